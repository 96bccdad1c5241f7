/*
 * Computes an animation duration from a layout's start, final and close-up Y.
 */
package com.seldavio.cn.persionpage;

import com.mvc.persionpage.ScrollableLayout;

public interface CloseUpIdleAnimationTime {

    long compute(ScrollableLayout layout, int initialY, int finalY, int closeUpY);

}
