/*
 * Maps HtmlActivity1.Type ordinals to case numbers 1 to 4 (AllDisclose, AllShaiDan, AllLive,
 * CommentList0); any other constant stays 0.
 */
package com.lorvinix.viewmodel.web;

import com.lorvinix.view.web.HtmlActivity1;

public final class Html1TypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[HtmlActivity1.Type.values().length];

    static {
        $EnumSwitchMapping$0[HtmlActivity1.Type.AllDisclose.ordinal()] = 1;
        $EnumSwitchMapping$0[HtmlActivity1.Type.AllShaiDan.ordinal()] = 2;
        $EnumSwitchMapping$0[HtmlActivity1.Type.AllLive.ordinal()] = 3;
        $EnumSwitchMapping$0[HtmlActivity1.Type.CommentList0.ordinal()] = 4;
    }
}
