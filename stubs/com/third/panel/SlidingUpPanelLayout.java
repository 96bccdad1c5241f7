// Stand-in for the repackaged AndroidSlidingUpPanel (com.third.panel): hands on to the served
// com.sothree.slidinguppanel.SlidingUpPanelLayout. When inflated with its two children (main content, panel)
// they move into the served layout; with no children it is an empty frame that still keeps and reports its panel state.
package com.third.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        default void onPanelSlide(View panel, float slideOffset) {
        }

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final com.sothree.slidinguppanel.SlidingUpPanelLayout inner;
    private boolean innerInUse;
    private boolean moving;
    private PanelState state = PanelState.COLLAPSED;
    private final List<PanelSlideListener> listeners = new ArrayList<>();

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inner = new com.sothree.slidinguppanel.SlidingUpPanelLayout(context, attrs, defStyle);
        inner.setVisibility(VISIBLE); // shown or hidden as this frame is (it took the frame's android:visibility)
    }

    /** Once the main content and the panel are both added (inflated or added later), they move into the served layout. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (innerInUse) {
            inner.addView(child, index, params);
            return;
        }
        super.addView(child, index, params);
        // The library layout throws at measure unless it holds exactly two children; this frame
        // just waits until it holds two.
        if (!moving && getChildCount() == 2) {
            moving = true;
            View main = getChildAt(0), panel = getChildAt(1);
            removeAllViews();
            inner.addView(main);
            inner.addView(panel);
            super.addView(inner, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            innerInUse = true;
            moving = false;
            inner.setPanelState(toServed(state));
        }
    }

    private static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState toServed(PanelState s) {
        return s == null ? null : com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.valueOf(s.name());
    }

    private static PanelState fromServed(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState s) {
        return s == null ? null : PanelState.valueOf(s.name());
    }

    public PanelState getPanelState() {
        return innerInUse ? fromServed(inner.getPanelState()) : state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (innerInUse) {
            inner.setPanelState(toServed(newState));
            return;
        }
        PanelState old = state;
        state = newState;
        if (old != newState) {
            for (PanelSlideListener l : new ArrayList<>(listeners)) {
                // Passes this frame as the panel, where the library passes its sliding child view.
                l.onPanelStateChanged(this, old, newState);
            }
        }
    }

    public void addPanelSlideListener(final PanelSlideListener listener) {
        listeners.add(listener);
        inner.addPanelSlideListener(new com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState previousState,
                                            com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState newState) {
                listener.onPanelStateChanged(panel, fromServed(previousState), fromServed(newState));
            }
        });
    }

    public int getPanelHeight() {
        return inner.getPanelHeight();
    }

    public void setPanelHeight(int height) {
        inner.setPanelHeight(height);
    }

    public float getAnchorPoint() {
        return inner.getAnchorPoint();
    }

    public void setAnchorPoint(float anchorPoint) {
        inner.setAnchorPoint(anchorPoint);
    }

    public void setScrollableView(View scrollableView) {
        inner.setScrollableView(scrollableView);
    }

    public void setScrollableViewHelper(PanelScrollHelper helper) {
        inner.setScrollableViewHelper(helper);
    }

    public void setDragView(View dragView) {
        inner.setDragView(dragView);
    }

    public void setTouchEnabled(boolean enabled) {
        inner.setTouchEnabled(enabled);
    }

    public boolean isTouchEnabled() {
        return inner.isTouchEnabled();
    }
}
