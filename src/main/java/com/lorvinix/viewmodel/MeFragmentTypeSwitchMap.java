/*
 * Maps each VmMeFragment.Type constant, by its ordinal, to a case number from 1 to 21. The lookup
 * goes through ordinal(), so reordering the enum keeps each constant's number.
 */
package com.lorvinix.viewmodel;

public final class MeFragmentTypeSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; a constant added to
     * the enum without an entry below stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VmMeFragment.Type.values().length];

    static {
        // Numbers follow the order of the entries in this block, not the enum's declaration order;
        // for example, 第1分割线 gives 3 and 提意见 gives 21.
        $EnumSwitchMapping$0[VmMeFragment.Type.未登录.ordinal()] = 1;
        $EnumSwitchMapping$0[VmMeFragment.Type.已登录.ordinal()] = 2;
        $EnumSwitchMapping$0[VmMeFragment.Type.第1分割线.ordinal()] = 3;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的收藏.ordinal()] = 4;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的草稿.ordinal()] = 5;
        $EnumSwitchMapping$0[VmMeFragment.Type.浏览历史.ordinal()] = 6;
        $EnumSwitchMapping$0[VmMeFragment.Type.第2分割线.ordinal()] = 7;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的游记文章.ordinal()] = 8;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的回答.ordinal()] = 9;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的约伴.ordinal()] = 10;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的此刻.ordinal()] = 11;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的点评.ordinal()] = 12;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的晒单.ordinal()] = 13;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的爆料.ordinal()] = 14;
        $EnumSwitchMapping$0[VmMeFragment.Type.第3分割线.ordinal()] = 15;
        $EnumSwitchMapping$0[VmMeFragment.Type.邀请入群活动.ordinal()] = 16;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的订单.ordinal()] = 17;
        $EnumSwitchMapping$0[VmMeFragment.Type.我的地图.ordinal()] = 18;
        $EnumSwitchMapping$0[VmMeFragment.Type.商务合作.ordinal()] = 19;
        $EnumSwitchMapping$0[VmMeFragment.Type.消息.ordinal()] = 20;
        $EnumSwitchMapping$0[VmMeFragment.Type.提意见.ordinal()] = 21;
    }
}
