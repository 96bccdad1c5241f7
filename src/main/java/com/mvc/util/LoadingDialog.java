/*
 * Builds centered progress and message dialogs in the FlowerProgressDialog style, attached to the
 * current activity from AppContextHolder or to a given Activity. A static shared dialog gives one
 * app-wide center spinner. showCenterLoading creates it, and dismissCenterLoading or its own
 * dismiss listener drops it. The instance show methods build a new dialog, keep it in widgetDialog
 * and return it. setMessage, startSpinner, stopSpinner and onWindowFocusChanged then work on that
 * kept dialog. The message variants dim the host window to 0.7 alpha and set it back to 1 on
 * dismiss.
 */
package com.mvc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoadingDialog extends Dialog {
    /**
     * Dialog most recently built by this instance's show methods. It is a separate LoadingDialog,
     * not this one, and its own widgetDialog stays null.
     */
    private LoadingDialog widgetDialog=null;

    /**
     * Single shared center spinner; null means none is showing, which lets showCenterLoading avoid
     * stacking a second one.
     */
    private static LoadingDialog sharedCenterDialog;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示消息
     */
    public static LoadingDialog createMessageDialog(Context context, String loadingMsg) {
        Activity attachActivity = AppContextHolder.getInstance().currentActivity();
        final LoadingDialog dialog = new LoadingDialog(attachActivity,
                R.style.FlowerProgressDialog);
        dialog.setContentView(R.layout.flower_msg_layout);

        LayoutParams attr = dialog.getWindow().getAttributes();

        attr.gravity = Gravity.CENTER;

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        TextView loadMsgTv = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        loadMsgTv.setText(loadingMsg);

        //弹框显示时调暗宿主窗口，关闭后恢复
        final Window window = attachActivity.getWindow();
        final LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);

        //宿主Activity有效时才显示
        if (AppContextHolder.getInstance().isActivityValid(attachActivity)) {
            dialog.show();
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
        }

        return dialog;
    }

    /**
     * Dismisses the shared spinner if there is one and clears the reference even when dismiss
     * throws, so the next showCenterLoading builds a fresh dialog.
     */
    public static void dismissCenterLoading() {
        if (sharedCenterDialog != null) {
            try {
                sharedCenterDialog.dismiss();
            } catch (Exception e) {
                String mis = " dialog mis Exp:" + e.toString();
            }
            sharedCenterDialog = null;
        }
    }

    /**
     * Does nothing while a shared spinner exists, so repeated calls show a single dialog. Back
     * press may cancel it; touches outside may not.
     */
    public static void showCenterLoading(final Activity context) {
        // 正在加载
        if (sharedCenterDialog == null) {
            sharedCenterDialog = new LoadingDialog(context,
                    R.style.FlowerProgressDialog);
            sharedCenterDialog.setContentView(R.layout.dialog_center_loading);

            LayoutParams attr = sharedCenterDialog.getWindow()
                    .getAttributes();

            attr.gravity = Gravity.CENTER;
            sharedCenterDialog.setCanceledOnTouchOutside(false);
            sharedCenterDialog.setCancelable(true);
            sharedCenterDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Compares identity so a listener from an older dialog cannot clear a newer
                    // shared one.
                    if (sharedCenterDialog == dialog) {
                        sharedCenterDialog = null;
                    }
                }
            });
            sharedCenterDialog.show();
        }
    }


    /**
     * 填充弹框
     */
    public LoadingDialog showLoadingWidget(Context context) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        widgetDialog = new LoadingDialog(context, R.style.FlowerProgressDialog);
        widgetDialog.setContentView(R.layout.flower_loading_widget);
        LayoutParams attr = widgetDialog.getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        widgetDialog.setCanceledOnTouchOutside(true);
        widgetDialog.setCancelable(true);
        //宿主Activity有效时才显示
        if (AppContextHolder.getInstance().isActivityValid((Activity) context)) {
            widgetDialog.show();
        }
        return widgetDialog;
    }


    /**
     * 显示消息
     */
    public LoadingDialog showMessageDialog(Context context) {
        Activity attachActivity = AppContextHolder.getInstance().currentActivity();
        widgetDialog = new LoadingDialog(attachActivity, R.style.FlowerProgressDialog);
        widgetDialog.setContentView(R.layout.flower_msg_layout);

        LayoutParams attr = widgetDialog.getWindow().getAttributes();

        attr.gravity = Gravity.CENTER;
        widgetDialog.setCanceledOnTouchOutside(false);
        widgetDialog.setCancelable(true);

        //弹框显示时调暗宿主窗口，关闭后恢复
        final Window window = attachActivity.getWindow();
        final LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);

        //宿主Activity有效时才显示
        if (AppContextHolder.getInstance().isActivityValid(attachActivity)) {
            widgetDialog.show();
            widgetDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
        }
        return widgetDialog;
    }

    /**
     * Instance form of createMessageDialog with the same layout, text and dimming; the dialog is
     * also kept in widgetDialog for setMessage.
     */
    public LoadingDialog showMessageWithText(Context context, String loadingMsg) {
        Activity attachActivity = AppContextHolder.getInstance().currentActivity();
        widgetDialog = new LoadingDialog(attachActivity, R.style.FlowerProgressDialog);
        widgetDialog.setContentView(R.layout.flower_msg_layout);
        LayoutParams attr = widgetDialog.getWindow().getAttributes();

        attr.gravity = Gravity.CENTER;
        widgetDialog.setCanceledOnTouchOutside(false);
        widgetDialog.setCancelable(true);

        TextView loadMsgTv = (TextView) widgetDialog.findViewById(R.id.id_tv_loadingmsg);
        loadMsgTv.setText(loadingMsg);
        //弹框显示时调暗宿主窗口，关闭后恢复
        final Window window = attachActivity.getWindow();
        final LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);


        //宿主Activity有效时才显示
        if (AppContextHolder.getInstance().isActivityValid(attachActivity)) {
            widgetDialog.show();
            widgetDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
        }
        return widgetDialog;
    }

    /**
     * Builds the progress message dialog but does not show it, so the caller must call show() on
     * the result. The host window is dimmed at once, and the restore listener is always attached.
     * cancelable controls whether back press closes it.
     */
    public LoadingDialog showProgressDialog(Context context, boolean cancelable,
                                                   String loadingMsg) {
        Activity attachActivity = AppContextHolder.getInstance().currentActivity();
        widgetDialog = new LoadingDialog(attachActivity,
                R.style.FlowerProgressDialog);
        widgetDialog.setContentView(R.layout.dialog_msg_progress_layout);

        LayoutParams attr = widgetDialog.getWindow().getAttributes();

        attr.gravity = Gravity.CENTER;

        widgetDialog.setCanceledOnTouchOutside(false);
        widgetDialog.setCancelable(cancelable);
        TextView loadMsgTv = (TextView) widgetDialog.findViewById(R.id.id_tv_loadingmsg);
        loadMsgTv.setText(loadingMsg);

        //弹框显示时调暗宿主窗口，关闭后恢复
        final Window window = attachActivity.getWindow();
        final LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);

        widgetDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });

        return widgetDialog;
    }

    /**
     * 填充弹框
     */
    public LoadingDialog showFlowerLoading(Context context) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        widgetDialog = new LoadingDialog(context, R.style.FlowerProgressDialog);
        widgetDialog.setContentView(R.layout.flower_loading_widget);
        LayoutParams attr = widgetDialog.getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        widgetDialog.setCanceledOnTouchOutside(false);
        widgetDialog.setCancelable(true);
        //宿主Activity有效时才显示
        if (AppContextHolder.getInstance().isActivityValid((Activity) context)) {
            widgetDialog.show();
        }
        return widgetDialog;
    }

    /**
     * 修改提示信息
     */
    public LoadingDialog setMessage(String message){
        TextView tv=(TextView) widgetDialog.findViewById(R.id.id_tv_loadingmsg);
        if(tv!=null) {
            tv.setText(message);
        }
        return widgetDialog;
    }

    /**
     * Starts the ProgressWheel in the kept dialog only if it is not already spinning. A missing
     * dialog, a missing wheel or any exception is ignored.
     */
    public void startSpinner(){
        try {
            if(widgetDialog!=null) {
                ProgressWheel pWheel = (ProgressWheel) widgetDialog.findViewById(R.id.progress_view);
                if (pWheel != null && !pWheel.isSpinning()) {
                    pWheel.spin();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Counterpart of startSpinner: stops the wheel only while it spins, with the same tolerance
     * for missing views and exceptions.
     */
    public void stopSpinner(){
        try{
            if(widgetDialog!=null) {
                ProgressWheel pWheel = (ProgressWheel) widgetDialog.findViewById(R.id.progress_view);
                if (pWheel != null && pWheel.isSpinning()) {
                    pWheel.stopSpinning();
                }
            }
        }catch(Exception e){
        }
    }
    /**
     * Starts the frame animation behind the view with id flower on every focus change, gained or
     * lost. It uses the kept dialog if there is one and this dialog otherwise, and returns early
     * for layouts without that image.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LoadingDialog target = widgetDialog != null ? widgetDialog : this;
        ImageView imageView = (ImageView) target.findViewById(R.id.flower);
        if (imageView == null) {
            return;
        }
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
    }
}
