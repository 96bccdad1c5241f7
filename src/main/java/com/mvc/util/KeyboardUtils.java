/*
 * Shows, hides and toggles the soft keyboard through the InputMethodManager service. Each helper
 * that fetches the service returns quietly when it is null, and it prints exceptions rather than
 * throwing them. Hiding needs an Activity with a focused view, because the window token comes from
 * that view. Showing for an EditText makes the field focusable again, which undoes
 * clearFocusAndHideKeyboard.
 */
package com.mvc.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏窗口上得键盘
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // A context that isn't an Activity falls through, and nothing is hidden.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus == null) {
                    return;
                }
                IBinder token = currentFocus.getWindowToken();
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除输入框的焦点，
     * 隐藏键盘
     */
    public static void clearFocusAndHideKeyboard(Context context, EditText et) {
        // 使输入框不能获得焦点
        if (et != null) {
            // Turning focusability off stops the field from taking focus again and reopening the
            // keyboard. showKeyboard turns it back on.
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.clearFocus();
        }
        //隐藏键盘
        hideKeyboard(context);
    }

    //打开或关闭软键盘
    public static void toggleKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // With no flags, this shows the keyboard if it is hidden and hides it if it is shown.
            // It needs no view.
            imm.toggleSoftInput(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示软键盘
    public static void showKeyboard(Context context, EditText et) {
        if (et != null) {
            //设置可获得焦点
            et.postDelayed(() -> {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                //请求获得焦点
                et.requestFocus();
                //调用系统输入法
                showSoftInput(context, et);
            }, 200);

        } else {
            //调用系统输入法
            View currentFocus = context instanceof Activity
                    ? ((Activity) context).getCurrentFocus() : null;
            if (currentFocus != null) {
                showSoftInput(context, currentFocus);
            } else {
                toggleKeyboard(context);
            }
        }
    }

    //为指定视图显示软键盘
    private static void showSoftInput(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
