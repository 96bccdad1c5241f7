/*
 * Shows short messages as toasts built from app layouts, through one lazily created instance.
 * Every path ignores null or empty text and hands the view work to RxTasks.runOnUi; the default
 * layout and its text view are inflated once and reused, the loading layout is cached on its own,
 * and custom layouts are inflated per call. The preset placements are bottom or top offset by 90
 * dp, or centre, and many public methods only forward to these with fixed arguments.
 */
package com.lorvinix.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.hjq.toast.ToastUtils;
import com.mvc.application.FanApplication;
import com.mvc.rx.RxTasks;
import com.mvc.util.HomeUtil;

import unnamed.AppConfig;

/**
 * Toast工具类
 */

public class ToastUtil {


    /**
     * The holder class is loaded on the first call, so the instance and its inflater are created
     * then, exactly once.
     */
    public static ToastUtil getInstance() {
        return ToastHolder.instance;
    }

    private static class ToastHolder {
        private static ToastUtil instance = new ToastUtil();
    }

    /**
     * 90 dp, converted once when the instance is built, is the vertical distance from the top or
     * bottom edge.
     */
    private int toastOffsetY = HomeUtil.dpToPx(90.0f);

    private TextView toastMsgView;
    private View toastView;
    private View loadingView;
    /**
     * Looked up from the application; if it is null, the layout-based toasts below show nothing.
     */
    private LayoutInflater inflater = (LayoutInflater) FanApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public void showLongToastBottom(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastAt(msg, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);

    }

    public void showShortToastBottom(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastAt(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
    }

    public void showToastCenter(String msg, int toastLength) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastAt(msg, toastLength, Gravity.CENTER, 0, 0);
    }

    public void showToastTop(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastAt(msg, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);

    }
    public void showToastTopWithDuration(String msg,int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastAt(msg, duration, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
    }

    public void showToastAt(String msg,int toastLength,int gravity,int xOffset,int yOffset) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        RxTasks.runOnUi(() -> {
            if (inflater == null) {
                return;
            }
            // The shared view is inflated on first use and reused, so each later toast only
            // replaces the text in that same view.
            if (toastView == null) {
                toastView = inflater.inflate(R.layout.layout_common_custom_toast_ui,null);
            }
            if (toastMsgView == null) {
                toastMsgView = toastView.findViewById(R.id.toast_msg);
            }
            String strShortMsg = msg;
            // Text longer than 30 characters is cut to its first 28: a 31-character message shows
            // characters 0 to 27, while exactly 30 is shown whole.
            if (msg.length() > 30) {
                strShortMsg = msg.substring(0,28);
            }
            toastMsgView.setText(strShortMsg);
            Toast e = ToastUtils.getToast();
            e.setView(toastView);
            e.setDuration(toastLength);
            e.setGravity(gravity,xOffset,yOffset);
            e.show();
        });
    }


    /**
     * 用于开发时候的接口提示
     */
    public void showToastIfEnabled(String msg){
        // Only while AppConfig.proxyEnabled is set; otherwise the call does nothing.
        if (AppConfig.proxyEnabled) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            showToastAt(msg, Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
        }
    }

    /**
     * 提示网络错误
     */
    public void showNoNetworkToast(){
        showShortToastBottom(
                FanApplication.getInstance().getString(R.string.no_network));
    }

    // The names other callers use for the toasts above.
    public void show(String msg) {
        showShortToastBottom(msg);
    }

    public void showToast(String msg) {
        showShortToastBottom(msg);
    }

    /**
     * Unlike the one-argument showToast, this one is centred and uses the given duration.
     */
    public void showToast(String msg, int toastLength) {
        showToastCenter(msg, toastLength);
    }

    public void showShortToast(String msg) {
        showShortToastBottom(msg);
    }

    public void showToastBottom(String msg) {
        showShortToastBottom(msg);
    }

    public void showWithDuration(String msg, int duration) {
        showToastTopWithDuration(msg, duration);
    }

    public void showCustom(int layoutId, String msg, int toastLength) {
        showCustomToast(layoutId, msg, toastLength);
    }

    public void showNoNetwork() {
        showNoNetworkToast();
    }

    /**
     * showNetError, showNetworkError, showNetworkErrorToast and showError all show the same
     * no-network text as showNoNetwork.
     */
    public void showNetError() {
        showNoNetworkToast();
    }

    public void showNetworkError() {
        showNoNetworkToast();
    }

    public void showNetworkErrorToast() {
        showNoNetworkToast();
    }

    public void showError() {
        showNoNetworkToast();
    }

    /** A feed item of a type this version can't open: its type, as the development hint above. */
    public void showTypeToast(String type) {
        showToastIfEnabled("type=" + type);
    }


    /**
     * 在中间显示提示框
     */
    public void showLoadingToast(String msg, int toastLength) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        RxTasks.runOnUi(() -> {
            if (inflater == null) {
                return;
            }
            if (loadingView == null) {
                loadingView = inflater.inflate(R.layout.layout_common_loading_toast_ui,null);
            }
            // Unlike showToastAt, the text is not shortened and the text view is looked up on
            // every call from the cached loading view; the toast is always centred.
            TextView toastMsgView1 = loadingView.findViewById(R.id.toast_msg);
            toastMsgView1.setText(msg);
            Toast toast = ToastUtils.getToast();
            toast.setView(loadingView);
            toast.setDuration(toastLength);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }


    public void showCustomToast(int layoutId, String msg ,int toastLength) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        RxTasks.runOnUi(() -> {
            if (inflater == null) {
                // Without an inflater the text goes to showShortToastBottom instead, dropping
                // layoutId and toastLength.
                showShortToastBottom(msg);
                return;
            }

            // A fresh view is inflated from layoutId on each call; the layout must contain a
            // TextView with id toast_msg, since setText follows directly.
            View customView = inflater.inflate(layoutId,null);
            TextView toastMsgView1 = customView.findViewById(R.id.toast_msg);
            toastMsgView1.setText(msg);
            Toast toast = ToastUtils.getToast();
            toast.setView(customView);
            toast.setDuration(toastLength);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }



}
