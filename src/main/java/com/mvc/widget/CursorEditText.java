package com.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field that keeps the cursor at the end of its text, also after the text is set from
 * code.
 */
public class CursorEditText extends EditText {

    public CursorEditText(Context context) {
        super(context);
    }

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }
}
