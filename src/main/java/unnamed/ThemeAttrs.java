/*
 * Reads colors from the theme of a given context by attribute id, falling back to a
 * caller-supplied default, and adds small TypedArray and unit-conversion helpers. Most color
 * getters use the platform attribute on API 21 and above and the library's own R.attr before that.
 * One static TypedValue is reused by every lookup, so calls share its contents.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import com.rey.material.R;

public class ThemeAttrs {
    /**
     * Created on first use and overwritten by each resolveThemeColor call.
     */
    private static TypedValue cachedValue = null;

    /**
     * Resolves the attribute with references followed; an integer-typed result, which includes the
     * color types, is returned as is, while a string type means it points to a resource file and
     * is read through getColor. An unresolved attribute, a null theme, any other type or any
     * exception yields defaultColor.
     */
    private static int resolveThemeColor(Context context, int id, int defaultColor) {
        if (cachedValue == null)
            cachedValue = new TypedValue();
        try {
            Resources.Theme theme = context.getTheme();
            if (theme != null && theme.resolveAttribute(id, cachedValue, true)) {
                if (cachedValue.type >= TypedValue.TYPE_FIRST_INT
                        && cachedValue.type <= TypedValue.TYPE_LAST_INT)
                    return cachedValue.data;
                else if (cachedValue.type == TypedValue.TYPE_STRING)
                    return context.getResources().getColor(cachedValue.resourceId);
            }
        } catch (Exception e) {
        }
        return defaultColor;
    }

    /**
     * Returns a color only when the window background resolves to a plain color or color resource;
     * otherwise defaultColor.
     */
    public static int getWindowBackground(Context context, int defaultColor) {
        return resolveThemeColor(context, android.R.attr.windowBackground, defaultColor);
    }

    /**
     * The platform attribute exists only from API 21, so older versions fall back to the library
     * attribute of the same name.
     */
    @TargetApi(21)
    public static int getColorPrimary(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorPrimary, defaultColor);
        return resolveThemeColor(context, R.attr.colorPrimary, defaultColor);
    }

    @TargetApi(21)
    public static int getColorPrimaryDark(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorPrimaryDark, defaultColor);
        return resolveThemeColor(context, R.attr.colorPrimaryDark, defaultColor);
    }

    @TargetApi(21)
    public static int getColorAccent(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorAccent, defaultColor);
        return resolveThemeColor(context, R.attr.colorAccent, defaultColor);
    }

    public static int getTextColorPrimary(Context context, int defaultColor) {
        return resolveThemeColor(context, android.R.attr.textColorPrimary, defaultColor);
    }

    public static int getTextColorSecondary(Context context, int defaultColor) {
        return resolveThemeColor(context, android.R.attr.textColorSecondary, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlNormal(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorControlNormal, defaultColor);
        return resolveThemeColor(context, R.attr.colorControlNormal, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlActivated(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorControlActivated, defaultColor);
        return resolveThemeColor(context, R.attr.colorControlActivated, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlHighlight(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorControlHighlight, defaultColor);
        return resolveThemeColor(context, R.attr.colorControlHighlight, defaultColor);
    }

    /**
     * Always uses the library attribute, whatever the API level.
     */
    @TargetApi(21)
    public static int getColorSwitchThumbNormal(Context context, int defaultColor) {
        return resolveThemeColor(context, R.attr.colorSwitchThumbNormal, defaultColor);
    }

    @TargetApi(21)
    public static int getColorButtonNormal(Context context, int defaultColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Android 5.0+
            return resolveThemeColor(context, android.R.attr.colorButtonNormal, defaultColor);
        return resolveThemeColor(context, R.attr.colorButtonNormal, defaultColor);
    }

    /**
     * A null from getString yields defaultValue.
     */
    public static CharSequence getStringOrDefault(TypedArray attr, int index, CharSequence defaultValue) {
        String s = attr.getString(index);
        return s != null ? s : defaultValue;
    }

    /**
     * TypedArray.getType exists only from API 21; before that the type comes from peekValue, and a
     * missing value reports TYPE_NULL.
     */
    public static int getType(TypedArray attr, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return attr.getType(index);

        TypedValue value = attr.peekValue(index);
        return value == null ? TypedValue.TYPE_NULL : value.type;
    }

    /**
     * Adding 0.5 before the cast rounds non-negative results to the nearest pixel; at density 1.5,
     * 3 dp gives 4.5 plus 0.5, so 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Same rounding, but sp also scales by the user's font size setting.
     */
    public static int spToPx(Context context, int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
