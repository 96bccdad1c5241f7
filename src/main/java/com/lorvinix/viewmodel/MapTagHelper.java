/*
 * Maps Picker.TypeDisclose ordinals to case numbers: begin gives 1, end gives 2, and any other
 * constant stays 0.
 */
package com.lorvinix.viewmodel;

import com.lorvinix.presenter.shaidan.Picker;

public final class MapTagHelper {
    public static final int[] $EnumSwitchMapping$0 = new int[Picker.TypeDisclose.values().length];

    static {
        $EnumSwitchMapping$0[Picker.TypeDisclose.begin.ordinal()] = 1;
        $EnumSwitchMapping$0[Picker.TypeDisclose.end.ordinal()] = 2;
    }
}
