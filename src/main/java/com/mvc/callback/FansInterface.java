package com.mvc.callback;

/**
 * Told when the followed or fans list changed, so the host can refresh its counts.
 */
public interface FansInterface {
    void onFansChanged();
}
