/*
 * Strategy that returns the Y a ScrollableLayout settles at, after idle scrolling or after a
 * fling.
 */
package com.seldavio.cn.persionpage;

import com.mvc.persionpage.ScrollableLayout;

public interface CloseUpAlgorithm {

    int getIdleFinalY(ScrollableLayout layout, int initialY, int closeUpY);

    int getFlingFinalY(ScrollableLayout layout, boolean directionIsUp, int initialY, int velocityY, int closeUpY);

}
