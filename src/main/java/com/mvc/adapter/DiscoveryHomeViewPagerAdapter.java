/*
 * Pager adapter that hands a list of page views to ViewPagerAdapter; both constructors pass only
 * the view list to the superclass.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mvc.v7.ViewPagerAdapter;

import java.util.List;

public class DiscoveryHomeViewPagerAdapter extends ViewPagerAdapter {
    private Context context;

    public DiscoveryHomeViewPagerAdapter(List<View> listViews) {
        super(listViews);
    }

    public DiscoveryHomeViewPagerAdapter(Context context, List<View> listViews, List<Fragment> listFragment) {
        super(listViews);
    }
}
