/*
 * Holds five page-indicator settings as plain get and set pairs. They start at the same values
 * PageIndicatorView starts with: no animation, horizontal, RTL off, interactive animation off and
 * auto visibility on. Setters store values as given, null included, and nothing here applies them
 * to a view.
 */
package com.mvc.mmk;

import com.mvc.mmk.animation.type.AnimationType;
import com.mvc.mmk.draw.data.Orientation;
import com.mvc.mmk.draw.data.RtlMode;

/**
 * A set of PageIndicatorView settings applied together.
 */
public class Customization {

    private AnimationType animationType = AnimationType.NONE;
    private Orientation orientation = Orientation.HORIZONTAL;
    private RtlMode rtlMode = RtlMode.Off;
    private boolean interactiveAnimation;
    /**
     * On by default, the same as the view's own default, which hides the dots when there is one
     * page or none.
     */
    private boolean autoVisibility = true;

    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public RtlMode getRtlMode() {
        return rtlMode;
    }

    public void setRtlMode(RtlMode rtlMode) {
        this.rtlMode = rtlMode;
    }

    public boolean isInteractiveAnimation() {
        return interactiveAnimation;
    }

    public void setInteractiveAnimation(boolean interactiveAnimation) {
        this.interactiveAnimation = interactiveAnimation;
    }

    public boolean isAutoVisibility() {
        return autoVisibility;
    }

    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
    }
}
