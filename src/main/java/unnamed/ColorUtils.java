/*
 * Color arithmetic on packed ARGB ints: scaling alpha and blending two colors channel by channel.
 */
package unnamed;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Keeps the RGB bits and replaces alpha with round(alpha * factor). For example, 0x80FF0000
     * with factor 0.5 gives alpha 64, which is 0x40FF0000.
     */
    public static int withAlpha(int color,float factor){
        return color & 0xffffff | Math.round((float) Color.alpha(color) * factor) << 24;
    }

    /**
     * Ratio 0 returns color1 and ratio 1 returns color2. In between, each channel is interpolated:
     * black to white at 0.5 gives round(127.5) = 128 per channel, which is 0xFF808080.
     */
    public static int blend(int color1, int color2, float ratio) {
        if (color1 == color2) {
            return color2;
        } else if (ratio == 0f) {
            return color1;
        } else if (ratio == 1f) {
            return color2;
        }

        final float a = lerpChannel(Color.alpha(color1), Color.alpha(color2), ratio);
        final float r = lerpChannel(Color.red(color1), Color.red(color2), ratio);
        final float g = lerpChannel(Color.green(color1), Color.green(color2), ratio);
        final float b = lerpChannel(Color.blue(color1), Color.blue(color2), ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private static int lerpChannel(int a, int b, float ratio) {
        return Math.round(a + ratio * (b - a));
    }

}
