/*
 * Cuts a TextView's text down to a multiple of the view's inner width and adds a colored suffix.
 * The work runs in a global layout listener, so it uses the view's real measured width instead of
 * the 0 it has before layout. The listener removes itself after its first run.
 */
package com.mvc.util;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

//TextView 的文本超出指定长度部分自动拼接指定后缀
public class EllipsizeTextHelper {
    /**
     * Null or empty text returns at once, and no listener is added. For example, a width of 320
     * with 10 px padding on each side and proportion 2 gives 600; subtracting a suffix of 40 and a
     * reserve of 28 leaves 532 px of single-line text.
     */
    public void setEllipsizedText(Context context, TextView textView, int proportion, String text, String suffix, int colorId, boolean showAllText) {
        if (TextUtils.isEmpty(text)) return;
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (showAllText) {
                    textView.setText(text);
                } else {
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint textPaint = textView.getPaint();
                    textPaint.setTextSize(textView.getTextSize());
                    float suffixWidth = textPaint.measureText(suffix);
                    //额外预留"占位"两个字的宽度
                    float oneChineseWord = textPaint.measureText("占位");
                    float allowWidth = ((textView.getWidth() - paddingLeft - paddingRight) * proportion) - suffixWidth - oneChineseWord;
                    CharSequence ells = TextUtils.ellipsize(text, textPaint, allowWidth, TextUtils.TruncateAt.END);
                    // When the text fits, ellipsize returns it unchanged. A shorter result
                    // therefore means it was cut, and only then is the suffix appended and colored
                    // from its first character to the end.
                    if (ells.length() < text.length()) {
                        ells += suffix;
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ells);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorId));
                        spanBuilder.setSpan(colorSpan, ells.length() - suffix.length(), ells.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(spanBuilder);
                    } else {
                        textView.setText(text);
                    }
                }
                // Removing the listener stops later layout passes from truncating the text again.
                // The version check uses the newer removal method from Jelly Bean onward and the
                // older one before that.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
