// Stand-in for the JD Kepler SDK (not served; shopping service): the callback of SDK start-up.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
