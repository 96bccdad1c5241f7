/*
 * Lookup table from BaseMap0.AxisQuadrant ordinals to case numbers 1 to 6, filled once in the
 * static block so switch code can branch on plain ints.
 */
package com.lorvinix.util.map;

import com.lorvinix.util.map.base.BaseMap0;

public final class AxisSwitchMap {
    /**
     * Sized by the enum's value count so any ordinal is a valid index; an entry not assigned below
     * stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BaseMap0.AxisQuadrant.values().length];

    static {
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.X轴.ordinal()] = 1;
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.Y轴.ordinal()] = 2;
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.第一象限.ordinal()] = 3;
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.第二象限.ordinal()] = 4;
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.第三象限.ordinal()] = 5;
        $EnumSwitchMapping$0[BaseMap0.AxisQuadrant.第四象限.ordinal()] = 6;
    }
}
