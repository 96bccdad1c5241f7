package com.mvc.persionpage;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of {@link BaseFragment}s: each page's title is its fragment's getTitle, and
 * canScrollVertically asks the page shown whether its content can still scroll (for the
 * {@link ScrollableLayout} above it).
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final Resources resources;
    private final List<? extends BaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, Resources resources, List<? extends BaseFragment> fragments) {
        super(fm);
        this.resources = resources;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(resources);
    }

    public boolean canScrollVertically(int position, int direction) {
        return position >= 0 && position < getCount() && fragments.get(position).canScrollVertically(direction);
    }
}
