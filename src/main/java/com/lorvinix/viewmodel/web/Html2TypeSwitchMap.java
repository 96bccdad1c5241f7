/*
 * Maps HtmlActivity2.Type ordinals to case numbers: HangXianZhuYe gives 1, and all others stay 0.
 */
package com.lorvinix.viewmodel.web;

import com.lorvinix.view.web.HtmlActivity2;

public final class Html2TypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[HtmlActivity2.Type.values().length];

    static {
        $EnumSwitchMapping$0[HtmlActivity2.Type.HangXianZhuYe.ordinal()] = 1;
    }
}
