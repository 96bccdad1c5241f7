/*
 * Lets an owner ask whether content can still scroll in a given vertical direction.
 */
package com.mvc.persionpage;

public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);

}
