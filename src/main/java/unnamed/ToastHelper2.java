/*
 * Shows text messages in one reused Toast with a custom layout, at the bottom or top of the
 * screen. The first show call inflates the layout and creates the Toast. Later calls from either
 * method only replace its text and gravity, so calling showTop after showBottom moves the same
 * toast.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.R;

public class ToastHelper2 {
    private Toast toast = null;
    private Context context = null;
    public ToastHelper2(Context context) {
        this.context = context;
    }
    public boolean isEmpty(String str) {
        // Treats null, the empty string and "null" in any letter case as empty. Checking "" first
        // does not fail on null, because equalsIgnoreCase(null) returns false.
        if ("".equalsIgnoreCase(str) || str == null || "null".equalsIgnoreCase(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, density 2.75
        // with 45dp gives 123.75 + 0.5, which becomes 124.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     *
     * 函数功能：弹出显示控件在屏幕的底部
     */
    public void showBottom(String msg) {

        if (!isEmpty(msg)) {
            if (toast == null) {
                View layout = LayoutInflater.from(context).inflate(
                        R.layout.toast_layout0, null);
                // The inflated layout's root must itself be a TextView, or this cast throws.
                TextView text = (TextView) layout;
                text.setText(msg);

                toast = new Toast(context);

                toast.setView(layout);

            } else {
                View nowView = toast.getView();
                // Later calls reach the same TextView through getRootView of the toast's view.
                TextView textView = (TextView) nowView.getRootView();
                textView.setText(msg);
            }

            int bottomOffset = dpToPx(100f);

            toast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
            toast.show();

        }

    }

    /**
     *
     * 函数功能：弹出显示在顶部
     */
    public void showTop(String msg) {
        if (!isEmpty(msg)) {
            if (toast == null) {
                View layout = LayoutInflater.from(context).inflate(
                        R.layout.toast_layout0, null);
                TextView text = (TextView) layout;
                text.setText(msg);

                toast = new Toast(context);
                toast.setView(layout);

            } else {
                View nowView = toast.getView();
                TextView textView = (TextView) nowView.getRootView();
                textView.setText(msg);
            }

            int distance = dpToPx(45f);

            toast.setGravity(Gravity.TOP, 0, distance);
            toast.show();
        }

    }

}
