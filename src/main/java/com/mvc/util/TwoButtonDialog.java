/*
 * Builds a title-less dialog with a hint text and two buttons from R.layout.dialog_twobtn, centred
 * and 80% as wide as the display. Each constructor calls initViews, which finds the three views
 * and wires both buttons to the TwoDialogListener if one is set, or to dismiss if not. The setters
 * change button text and boldness and the hint text. setHintWithLink makes one keyword of the hint
 * clickable, and its LinkSpan opens whatever URL linkUrl holds when tapped. setListener replaces
 * both button handlers, so after it neither the TwoDialogListener nor the dismiss fallback runs.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvabex.app.R;

public class TwoButtonDialog extends Dialog {

    private final String TAG = "TwoButtonDialog";
    TextView hintView, leftButton, rightButton;
    /**
     * Read when a button is clicked, so it can be set before or after the dialog is shown; with a
     * listener set, dismissing is up to the listener.
     */
    TwoDialogListener listener;
    private String linkUrl;

    public TwoButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public TwoButtonDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public TwoButtonDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Called before setContentView, because window features must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_twobtn);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Multiplied before dividing, so a 1080-pixel display gives a dialog width of 864.
        int dialogWidth = wm.getDefaultDisplay().getWidth() * 8 / 10;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // A ColorDrawable with no colour is transparent, so only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        hintView = (TextView) findViewById(R.id.twobtndialog_hint);
        leftButton = (TextView) findViewById(R.id.twobtndialog_leftbtn);
        rightButton = (TextView) findViewById(R.id.twobtndialog_rightbtn);
        // The dialog only closes itself when no TwoDialogListener is set.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftBtnClick(v);
                } else {
                    dismiss();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightBtnClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public TextView getHintView() {
        return hintView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public int getLeftButtonId() {
        return leftButton.getId();
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public int getRightButtonId() {
        return rightButton.getId();
    }

    public void setRightTextBold(String text) {
        if (rightButton != null) {
            // The right button is the only one set here to bold text; every other text setter
            // clears fake bold.
            rightButton.getPaint().setFakeBoldText(true);
            rightButton.setText(text);
        }
    }

    public void setLeftText(String text) {
        if (leftButton != null) {
            leftButton.getPaint().setFakeBoldText(false);
            leftButton.setText(text);
        }
    }

    public void setHintResource(int resId) {
        if (hintView != null) {
            hintView.setText(resId);
        }
    }

    public void setHintText(String text) {
        if (hintView != null) {
            hintView.setText(text);
        }
    }

    /**
     * 设置提示文本，并把其中的关键字设为可点击的链接
     *
     * @param text 提示文本
     * @param key  要设置的关键字
     * @param url  点击关键字时打开的地址
     */
    public void setHintWithLink(String text, String key, String url) {
        // linkUrl is stored even when the hint view or the keyword is missing, and LinkSpan reads
        // it at click time, so each call changes where every existing span opens.
        linkUrl = url;
        if (hintView != null) {
            SpannableString ss = new SpannableString(text);

            //找到关键字的位置
            int start = text.indexOf(key);
            // If the keyword is not in the text, the method returns and the hint keeps its earlier
            // content.
            if (start < 0) {
                return;
            }
            // Example: for text "read the terms" and key "terms", start is 9 and end is 14; the
            // exclusive flags keep text inserted at either edge out of the link.
            int end = start + key.length();
            //设置点击事件

            ClickableSpan clickableSpan = new LinkSpan(getContext());
            ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintView.setText(ss);
            //设置TextView可点击
            hintView.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击高亮背景
            hintView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public void setLeftTextResource(int resId) {
        if (leftButton != null) {
            leftButton.getPaint().setFakeBoldText(false);
            leftButton.setText(resId);
        }
    }

    public void setLeftTextPlain(String text) {
        if (leftButton != null) {
            leftButton.getPaint().setFakeBoldText(false);
            leftButton.setText(text);
        }
    }

    public void setDialogListener(TwoDialogListener listener) {
        this.listener = listener;
    }

    public void setRightTextResource(int resId) {
        if (rightButton != null) {
            rightButton.getPaint().setFakeBoldText(false);
            rightButton.setText(resId);
        }
    }

    public void setRightTextPlain(String text) {
        if (rightButton != null) {
            rightButton.getPaint().setFakeBoldText(false);
            rightButton.setText(text);
        }
    }

    /**
     * Replaces the handlers installed by initViews on both buttons, so the TwoDialogListener and
     * the dismiss fallback no longer run.
     */
    public void setListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        leftButton.setOnClickListener(listener);
    }

    public interface TwoDialogListener {

        void leftBtnClick(View v);

        void rightBtnClick(View v);
    }

    /**
     * Non-static inner class, so every span reads the dialog's current linkUrl when clicked.
     */
    public class LinkSpan extends ClickableSpan {
        private Context context;

        public LinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            IntentUtil.openUrl(context, linkUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Colours the link with R.color.blue and removes the underline that ClickableSpan
            // draws by default.
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);//去掉下划线.
        }
    }

}
