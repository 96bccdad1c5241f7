package com.seldavio.cn.newrefresh;

import android.support.v4.view.WindowInsetsCompat;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a new {@link WindowInsetsCompat} is
 * dispatched to this view.
 */
public interface OnApplyWindowInsetsListener{
             /**
              * Returns the insets to keep using after this listener has handled them; v is the
              * view they were dispatched to.
              */
             WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
