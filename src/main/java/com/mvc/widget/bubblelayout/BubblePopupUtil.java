/*
 * Builds a PopupWindow sized to the bubble's content; the caller still has to show it.
 */
package com.mvc.widget.bubblelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Wraps a bubble in a popup window.
 */
public class BubblePopupUtil {

    public static PopupWindow createPopupWindow(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background means only the path the bubble draws is visible, so the area
        // beside the arrow and around the rounded corners stays see-through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
