/*
 * Holds default settings for a time picker: its type, button labels, colors, text size, a tag and
 * the unit suffixes from year down to minute.
 */
package unnamed;

import android.graphics.Color;

import com.jzxiang.pickerview.data.Type;

public class PickerConfig {

    // timepicker
    public static final Type DEFAULT_TYPE = Type.ALL;
    // cancel/confirm
    public static String cancelButtonText = "取消";
    public static String confirmButtonText = "确定";
    public static final boolean SHOW_LABELS = true;
    /**
     * Colors are 0xAARRGGBB ints, and each color here is fully opaque.
     */
    public static final int THEME_COLOR = 0xFFE60012;
    public static final int WHEEL_ITEM_COLOR = Color.WHITE;
    public static final int CENTER_COLOR = 0xFF404040;
    public static final int DIVIDER_COLOR = 0xFF999999;
    public static final int TEXT_SIZE = 12;
    public static String pickerTag = "TimePicker";
    public static String yearUnit = "年";
    public static String monthUnit = "月";
    public static String dayUnit = "日";
    public static String hourUnit = "时";
    public static String minuteUnit = "分";

}
