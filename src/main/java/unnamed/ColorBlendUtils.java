/*
 * Blends two ARGB colors by linear interpolation of each 8-bit channel.
 */
package unnamed;

public class ColorBlendUtils {
    /**
     * 颜色渐变
     *
     * @param ratio    颜色变化率
     * @param fromInt 开始颜色
     * @param toInt 结束颜色
     * @return int color
     */
    public static int blendColors(float ratio, int fromInt, int toInt) {

        final int fromA = ((fromInt >> 24) & 0xff);
        final int fromR = ((fromInt >> 16) & 0xff);
        final int fromG = ((fromInt >> 8) & 0xff);
        final int fromB = (fromInt & 0xff);
        final int toA = ((toInt >> 24) & 0xff);
        final int toR = ((toInt >> 16) & 0xff);
        final int toG = ((toInt >> 8) & 0xff);
        final int toB = (toInt & 0xff);


        // Each channel moves ratio of the way from start to end, and the cast truncates. Ratio 0.5
        // from 0xFF000000 to 0xFFFFFFFF gives red 0 + (int)127.5 = 127, so 0xFF7F7F7F. Ratio 0
        // returns fromInt's channels and ratio 1 returns toInt's.
        final int resultA = fromA + (int) ((toA - fromA) * ratio);
        final int resultR = fromR + (int) ((toR - fromR) * ratio);
        final int resultG = fromG + (int) ((toG - fromG) * ratio);
        final int resultB = fromB + (int) (ratio * (toB - fromB));
        return resultA << 24 | resultR << 16 | resultG << 8 | resultB;
    }
}
