/*
 * Maps Picker.TypeDisclose ordinals to case numbers: selectYouXiaoQi gives 1, and every other
 * constant stays 0.
 */
package com.lorvinix.viewmodel;

import com.lorvinix.presenter.shaidan.Picker;

public final class DiscloseSelectSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Picker.TypeDisclose.values().length];

    static {
        $EnumSwitchMapping$0[Picker.TypeDisclose.selectYouXiaoQi.ordinal()] = 1;
    }
}
