/*
 * Draws one circle per ViewPager page and keeps count and selected in step with the pager through
 * the OnPageChangeListener callbacks. On attach it rebinds the pager it already holds, or else
 * binds the first ViewPager among its parent's direct children. On detach it removes its listener.
 * Count, radius, padding and orientation setters request layout because onMeasure sizes the row
 * from them, while colour and RTL setters only invalidate. With interactive animation on,
 * onPageScrolled feeds selected and offset so onDraw can paint a selected dot sliding between two
 * pages.
 */
package com.mvc.mmk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mvc.mmk.animation.type.AnimationType;
import com.mvc.mmk.draw.data.Orientation;
import com.mvc.mmk.draw.data.RtlMode;

/**
 * Page dots for a ViewPager: one dot per page, the selected one in the selected colour. It binds
 * itself to the first ViewPager among its siblings (or one given with setViewPager) and follows
 * its pages; with auto visibility it hides when there is only one page. Radius and padding are in
 * dp.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once, because radius and padding are stored in pixels as dp times this density.
     */
    private final float density;
    private int count;
    private int selected;
    /**
     * Fraction of a page the pager is scrolled past selected. Only onPageScrolled makes it
     * non-zero, and setSelected resets it to 0.
     */
    private float offset;
    private int selectedColor = Color.parseColor("#ffffff");
    private int unselectedColor = Color.parseColor("#33ffffff");
    private float radius;
    private float padding;
    private AnimationType animationType = AnimationType.NONE;
    private Orientation orientation = Orientation.HORIZONTAL;
    private RtlMode rtlMode = RtlMode.Off;
    private boolean interactiveAnimation;
    private boolean autoVisibility = true;
    private ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 6 dp radius and an 8 dp gap; at density 2 that is 12 px and 16 px.
        radius = 6 * density;
        padding = 8 * density;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setRadius(float dp) {
        radius = dp * density;
        requestLayout();
    }

    public void setPadding(float dp) {
        padding = dp * density;
        requestLayout();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation == null ? Orientation.HORIZONTAL : orientation;
        requestLayout();
    }

    public void setRtlMode(RtlMode mode) {
        rtlMode = mode == null ? RtlMode.Off : mode;
        invalidate();
    }

    /** Moves the selection with the finger while a page is dragged. */
    public void setInteractiveAnimation(boolean interactive) {
        interactiveAnimation = interactive;
    }

    public void setAutoVisibility(boolean auto) {
        // updateVisibility does nothing once autoVisibility is false, so an INVISIBLE it set
        // earlier is undone here. For example, with count 1 the dots are hidden, and
        // setAutoVisibility(false) shows them again.
        if (autoVisibility && !auto && count <= 1 && getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }
        autoVisibility = auto;
        updateVisibility();
    }

    public void setCount(int count) {
        // Negative counts clamp to 0.
        this.count = Math.max(0, count);
        updateVisibility();
        requestLayout();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        setSelected(position);
    }

    public void setSelected(int position) {
        // Clamps to the range 0 to count-1, and to 0 when count is 0. With count 5, position 7
        // gives 4 and -2 gives 0.
        selected = Math.max(0, Math.min(position, Math.max(0, count - 1)));
        offset = 0;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager so it no longer drives this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            PagerAdapter adapter = pager.getAdapter();
            // A pager without an adapter gives 0 dots, which auto visibility hides.
            setCount(adapter == null ? 0 : adapter.getCount());
            setSelected(pager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the listener that onDetachedFromWindow removed and re-reads the adapter
        // count and current page.
        if (viewPager != null) {
            setViewPager(viewPager);
        } else {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                // Only direct siblings are searched, and the first ViewPager wins.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ViewPager) {
                        setViewPager((ViewPager) group.getChildAt(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    private void updateVisibility() {
        if (autoVisibility) {
            // Hides at a count of 0 or 1; with autoVisibility off, visibility is left to the
            // caller.
            setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The length is count diameters plus count-1 gaps. Three dots at a 12 px radius with 16 px
        // padding give 72 + 32 = 104 px, and across is one diameter, 24 px.
        int along = (int) (count * radius * 2 + Math.max(0, count - 1) * padding);
        int across = (int) (radius * 2);
        int w = orientation == Orientation.HORIZONTAL ? along : across;
        int h = orientation == Orientation.HORIZONTAL ? across : along;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Auto follows the view's resolved layout direction.
        boolean rtl = rtlMode == RtlMode.On
                || (rtlMode == RtlMode.Auto && getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        float step = radius * 2 + padding;
        for (int i = 0; i < count; i++) {
            // Slot positions always run from the start edge, but in RTL slot i paints page
            // count-1-i, so page 0 sits at the far end.
            int index = rtl ? count - 1 - i : i;
            // The centre of slot i is radius + i × step, for example 12 + 2 × 40 = 92 px for slot
            // 2.
            float along = radius + i * step;
            float cx = orientation == Orientation.HORIZONTAL ? getPaddingLeft() + along : getPaddingLeft() + radius;
            float cy = orientation == Orientation.HORIZONTAL ? getPaddingTop() + radius : getPaddingTop() + along;
            paint.setColor(index == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        // Drawn over the dots already painted, and only while dragging toward an existing next
        // page.
        if (interactiveAnimation && animationType != AnimationType.NONE && offset > 0 && selected + 1 < count) {
            // The selected colour slides toward the next dot while the page is dragged.
            int i = rtl ? count - 1 - selected : selected;
            // Shifts by offset slots from the selected slot, backwards in RTL. With selected 1 and
            // offset 0.5 in LTR, the centre is radius + 1.5 steps.
            float along = radius + (i + (rtl ? -offset : offset)) * step;
            float cx = orientation == Orientation.HORIZONTAL ? getPaddingLeft() + along : getPaddingLeft() + radius;
            float cy = orientation == Orientation.HORIZONTAL ? getPaddingTop() + radius : getPaddingTop() + along;
            paint.setColor(selectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (interactiveAnimation) {
            // Writes selected without clamping, so during a drag the highlighted page is the one
            // left of the finger.
            selected = position;
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Re-reads the count when the adapter's size has changed since binding, so setSelected
        // clamps against the current size.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != count) {
            setCount(viewPager.getAdapter().getCount());
        }
        setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
