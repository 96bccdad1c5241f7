package com.mvc.util;

/**
 * {@link ClickShowPercentUtil} under the name the list view models use for touch tracking
 * (TouchTracker.getInstance() is its instance: onTouchTracker, canSendScrollEvent).
 */
public final class TouchTracker {

    private TouchTracker() {
    }

    public static ClickShowPercentUtil getInstance() {
        return ClickShowPercentUtil.getInstance();
    }
}
