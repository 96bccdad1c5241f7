// Stand-in for the Baidu Map SDK (not served; native + service): a fade between two alpha values.
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
