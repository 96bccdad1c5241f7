/*
 * Reports live state and info changes, each with a mode and Info.
 */
package com.mvc.callback;

import com.mvc.info.Info;

public interface LiveBottomInterface {
    void onLiveStateChanged(String action, int mode, Info topic);

    void onLiveInfoChanged(int type, int mode, Info topic);
}
