/*
 * Callbacks for setting a fragment by number and Info, picking an id, and dynamic updates.
 */
package com.mvc.callback;

import com.mvc.info.Info;

public interface FragmentCallback {

    void setFragment(int num, Info chart);

    interface OnAlertSelectId {
        void onIdSelected(int id);
    }

    interface DynamicCallback {
        void onDynamicUpdate();
    }

}
