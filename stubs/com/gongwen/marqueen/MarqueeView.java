// Stand-in for MarqueeView (com.gongwen, not served): a ViewFlipper that shows the factory's item views one after another.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    private MarqueeFactory<? extends View, ?> factory;
    private long animDuration = -1;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (View v : factory.getMarqueeViews()) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v);
        }
    }

    public void setAnimDuration(long duration) {
        animDuration = duration;
        applyDuration();
    }

    @Override
    public void setInAnimation(Context context, int resourceID) {
        super.setInAnimation(context, resourceID);
        applyDuration();
    }

    @Override
    public void setOutAnimation(Context context, int resourceID) {
        super.setOutAnimation(context, resourceID);
        applyDuration();
    }

    private void applyDuration() {
        if (animDuration < 0) {
            return;
        }
        if (getInAnimation() != null) {
            getInAnimation().setDuration(animDuration);
        }
        if (getOutAnimation() != null) {
            getOutAnimation().setDuration(animDuration);
        }
    }
}
