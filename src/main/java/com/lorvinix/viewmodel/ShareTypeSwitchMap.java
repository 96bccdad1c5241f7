/*
 * Holds two independent ordinal-indexed tables for TaskShare.Type, each mapping WX to 1 and
 * WXCIRCLE to 2, with other constants at 0.
 */
package com.lorvinix.viewmodel;

import com.lorvinix.presenter.TaskShare;

public final class ShareTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[TaskShare.Type.values().length];
    /**
     * Same content as the first table but a separate array, so each can serve its own lookup.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[TaskShare.Type.values().length];

    static {
        $EnumSwitchMapping$0[TaskShare.Type.WX.ordinal()] = 1;
        $EnumSwitchMapping$0[TaskShare.Type.WXCIRCLE.ordinal()] = 2;
        $EnumSwitchMapping$1[TaskShare.Type.WX.ordinal()] = 1;
        $EnumSwitchMapping$1[TaskShare.Type.WXCIRCLE.ordinal()] = 2;
    }
}
