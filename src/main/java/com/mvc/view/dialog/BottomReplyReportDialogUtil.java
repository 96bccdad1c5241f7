/*
 * Shared singleton that builds a bottom-sheet menu of reply, report, edit, delete and cancel rows
 * and routes their clicks to a BottomReplyReportListener. The caller must call setActivity before
 * showDialog, dismissDialog or clearActivityRef, because those read activityRef and a null field
 * throws. showDialog only builds and configures the sheet; showExistingDialog displays it. The
 * Activity is held weakly, so the long-lived singleton does not keep it reachable, and
 * dismissDialog clears that reference, so each new display needs setActivity again.
 */
package com.mvc.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.BottomReplyReportListener;
import com.rey.material.app.BottomSheetDialog;

import java.lang.ref.WeakReference;

import unnamed.ViewUtils;

public class BottomReplyReportDialogUtil {

    public enum STYLE {
        DELETE, REPORT, REPLY, ALL, EDIT
    }

    /**
     * The most recently built sheet; it is set only when a build succeeds and is nulled by
     * dismissDialog.
     */
    private BottomSheetDialog dialog;
    private WeakReference<Activity> activityRef;

    public static BottomReplyReportDialogUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        public static BottomReplyReportDialogUtil instance = new BottomReplyReportDialogUtil();
    }

    public void clearActivityRef() {
        activityRef.clear();
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        clearActivityRef();
    }

    public BottomSheetDialog getDialog() {
        return dialog;
    }

    /**
     * Replaces the weak reference each time and returns this, so calls chain as
     * getInstance().setActivity(a).showDialog(style, listener).showExistingDialog().
     */
    public BottomReplyReportDialogUtil setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        return this;
    }

    public BottomReplyReportDialogUtil showDialog(STYLE style, BottomReplyReportListener listener) {
        Activity activity = activityRef.get();
        LayoutInflater inflater = null != activity ? (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
        // A visible earlier sheet is dismissed first; its field is overwritten only if a new one
        // is built below.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // If the Activity has been collected or cleared, nothing is built and the previous sheet
        // stays in the field.
        if (null != activityRef.get() && null != inflater) {
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.live_detail_report_dialog, null);
            LinearLayout ll_reply = view.findViewById(R.id.ll_reply);
            TextView tv_line_reply = view.findViewById(R.id.tv_line_reply);
            LinearLayout ll_report = view.findViewById(R.id.ll_report);
            TextView tv_line_report = view.findViewById(R.id.tv_line_report_);
            LinearLayout ll_bianji = view.findViewById(R.id.ll_bianji_);
            TextView tv_line_bianji = view.findViewById(R.id.tv_line_bianji_);
            LinearLayout ll_delete = view.findViewById(R.id.ll_delete_);
            TextView tv_line_delete = view.findViewById(R.id.tv_line_delete_);
            TextView cancel = view.findViewById(R.id.tv_cancel);

            dialog = new BottomSheetDialog(activityRef.get(), R.style.Dialog_BottomSheetDialog);
            dialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view);
            dialog.inDuration(200);
            dialog.outDuration(200);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Each case sets only the rows it names; any row it leaves alone keeps its visibility
            // from the layout. ALL changes only the edit row, and REPLY keeps the report row
            // visible.
            switch (style) {
                case ALL:
                    ViewUtils.gone(ll_bianji);
                    ViewUtils.gone(tv_line_bianji);
                    break;
                case DELETE:
                    ViewUtils.visible(ll_delete);
                    ViewUtils.visible(tv_line_delete);
                    ViewUtils.gone(ll_reply);
                    ViewUtils.gone(tv_line_reply);
                    ViewUtils.gone(ll_report);
                    ViewUtils.gone(tv_line_report);
                    ViewUtils.gone(ll_bianji);
                    ViewUtils.gone(tv_line_bianji);
                    break;
                case EDIT:
                    ViewUtils.visible(ll_bianji);
                    ViewUtils.visible(tv_line_bianji);
                    ViewUtils.visible(ll_delete);
                    ViewUtils.visible(tv_line_delete);
                    ViewUtils.gone(ll_reply);
                    ViewUtils.gone(tv_line_reply);
                    ViewUtils.gone(ll_report);
                    ViewUtils.gone(tv_line_report);
                    break;
                case REPORT:
                    ViewUtils.visible(ll_report);
                    ViewUtils.visible(tv_line_report);
                    ViewUtils.gone(ll_reply);
                    ViewUtils.gone(tv_line_reply);
                    ViewUtils.gone(ll_delete);
                    ViewUtils.gone(tv_line_delete);
                    ViewUtils.gone(ll_bianji);
                    ViewUtils.gone(tv_line_bianji);
                    break;
                case REPLY:
                    ViewUtils.visible(ll_reply);
                    ViewUtils.visible(tv_line_reply);
                    ViewUtils.gone(ll_delete);
                    ViewUtils.gone(tv_line_delete);
                    ViewUtils.visible(ll_report);
                    ViewUtils.visible(tv_line_report);
                    ViewUtils.gone(ll_bianji);
                    ViewUtils.gone(tv_line_bianji);
                    break;
            }

            // Click handlers are attached to every row regardless of the chosen style; a null
            // listener makes them do nothing.
            ll_reply.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onReplyClick();
                }
            });

            ll_delete.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onDeleteClick();
                }
            });

            // The sheet's one listener (LiveCommentListActivity) reports in onCopyClick (its
            // onReportClick is empty).
            ll_report.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onCopyClick();
                }
            });

            ll_bianji.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onEditClick();
                }
            });

            // Cancel goes through dismissDialog, which also clears the Activity reference;
            // dismissing by back press or an outside touch does not, so the field and reference
            // survive and showExistingDialog can show that sheet again.
            cancel.setOnClickListener(v -> {
                dismissDialog();
            });
        }
        return this;
    }

    public void showExistingDialog() {
        // Shows only a sheet that was built and is hidden, while its Activity is still referenced;
        // after dismissDialog this does nothing.
        if (null != activityRef && null != activityRef.get() && null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
