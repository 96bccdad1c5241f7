/*
 * Contract for a view whose background tint color list and blending mode can each be set and read
 * back.
 */
package com.seldavio.cn.newrefresh;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * 实现该接口的view将拥有获得控制tint的能力。
 */
public interface TintableBackgroundView {

    void setSupportBackgroundTintList(ColorStateList tint);

    ColorStateList getSupportBackgroundTintList();

    void setSupportBackgroundTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportBackgroundTintMode();
}
