// Stand-in for ExpandableSelector (repackaged as com.third, not served): one item: a drawable to show.
package com.third;

public class ColorItem {
    private final int resourceId;

    public ColorItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
