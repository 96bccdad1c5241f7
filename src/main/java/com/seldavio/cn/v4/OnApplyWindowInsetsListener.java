/*
 * Callback given a view and its WindowInsetsCompat; it returns the insets to use.
 */
package com.seldavio.cn.v4;

import android.support.v4.view.WindowInsetsCompat;

import android.view.View;

public interface OnApplyWindowInsetsListener
{
    public abstract WindowInsetsCompat onApplyWindowInsets(View v,
            WindowInsetsCompat insets);
}
