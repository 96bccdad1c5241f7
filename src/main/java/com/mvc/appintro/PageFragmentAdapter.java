/*
 * Hands the prebuilt PageFragment list to a ViewPager by position. The list is kept by reference,
 * so getCount follows its current size and getItem throws for an index outside it.
 */
package com.mvc.appintro;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment  适配器
 */
public class PageFragmentAdapter extends FragmentPagerAdapter{

    private List<PageFragment> fragments = new ArrayList<>();

    public PageFragmentAdapter(FragmentManager fm, List<PageFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public PageFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
