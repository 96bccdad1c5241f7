/*
 * Maps FanPopupUtil.MenuType ordinals to case numbers: Edit gives 1, Delete gives 2, Inform gives
 * 3, and any other constant stays 0.
 */
package com.lorvinix.viewmodel;

import com.mvc.util.dialog.FanPopupUtil;

public final class MenuTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[FanPopupUtil.MenuType.values().length];

    static {
        $EnumSwitchMapping$0[FanPopupUtil.MenuType.Edit.ordinal()] = 1;
        $EnumSwitchMapping$0[FanPopupUtil.MenuType.Delete.ordinal()] = 2;
        $EnumSwitchMapping$0[FanPopupUtil.MenuType.Inform.ordinal()] = 3;
    }
}
