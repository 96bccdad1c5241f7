/*
 * Maps each BaseFragment.TypeInterface constant, by its ordinal, to a case number: Dismiss gives
 * 1, Fail gives 2, and any other constant keeps the array default 0.
 */
package com.lorvinix.viewmodel;

import com.lorvinix.view.fragment.BaseFragment;

public final class BaseFragmentTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[BaseFragment.TypeInterface.values().length];

    static {
        $EnumSwitchMapping$0[BaseFragment.TypeInterface.Dismiss.ordinal()] = 1;
        $EnumSwitchMapping$0[BaseFragment.TypeInterface.Fail.ordinal()] = 2;
    }
}
