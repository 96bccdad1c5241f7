/*
 * The constructor attaches one input filter and one text watcher to an EditText. The filter drops
 * any edit whose resulting text breaks the digit limits. The watcher reports emptiness and text
 * changes to listeners that are set later through the setters. The paused flag, set by
 * pauseTextListener and cleared by resumeTextListener, only silences the text-change callback and
 * never the empty callbacks.
 */
package com.mvc.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Number input rules for an EditText: at most maxInteger digits before the point and maxDecimal
 * after it; tells when the field becomes empty or filled, and passes each change on (changes can
 * be paused while the screen rewrites the text itself).
 */
public class EditTextTools {

    public interface OnEmptyListener {
        void onEmpty();

        void onNotEmpty();
    }

    public interface OnTextChangedListener {
        void onTextChanged(String s);
    }

    private OnEmptyListener onEmptyListener;
    private OnTextChangedListener onTextChangedListener;
    private boolean paused;

    public EditTextTools(final EditText editText, final int maxInteger, final int maxDecimal) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit: the part before the replaced
                // range, then the new characters, then the part after it.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int point = result.indexOf('.');
                String integer = point < 0 ? result : result.substring(0, point);
                String decimal = point < 0 ? "" : result.substring(point + 1);
                // Returning an empty string drops the edit and returning null keeps it. With
                // maxInteger 3 and maxDecimal 2, typing 5 after 12.34 gives the decimal part 345,
                // which is longer than 2, so the edit is dropped. A second point always lands
                // inside the decimal part and is dropped the same way.
                if (integer.length() > maxInteger || decimal.length() > maxDecimal || decimal.contains(".")) {
                    return "";
                }
                return null;
            }
        }});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs even while paused, so the empty state follows every change, including
                // text the screen sets itself.
                if (onEmptyListener != null) {
                    if (s.length() == 0) {
                        onEmptyListener.onEmpty();
                    } else {
                        onEmptyListener.onNotEmpty();
                    }
                }
                if (!paused && onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.onEmptyListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    public void pauseTextListener() {
        paused = true;
    }

    public void resumeTextListener() {
        paused = false;
    }
}
