/*
 * Converts dp sizes to pixels through ScreenHelper and applies them as TextView maximum widths,
 * skipping any null view.
 */
package com.lorvinix.util;

import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

public final class TextMaxWidthHelper {
   public final void setMaxWidthDp( @Nullable TextView view,float value){
       int px = ScreenHelper.Companion.dpToPx(value);
       if (view != null){
           view.setMaxWidth(px);
       }
   }

    /**
     * Converts and applies each value independently, so a null first view does not stop the
     * second.
     */
    public final void setMaxWidthDpPair( @Nullable TextView view,float value,
                                         @Nullable TextView view2,float value2){
        int px = ScreenHelper.Companion.dpToPx(value);
        if (view != null){
            view.setMaxWidth(px);
        }
        int px2 = ScreenHelper.Companion.dpToPx(value2);
        if (view2 != null){
            view2.setMaxWidth(px2);
        }
    }
}
