// Stand-in for ExpandableSelector (repackaged as com.third, not served): the callback of a tap on an item.
package com.third;

import android.view.View;

public interface OnExpandableItemClickListener {
    void onExpandableItemClickListener(int index, View view);
}
