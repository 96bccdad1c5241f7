/*
 * Pages through a fixed list of ready-made views. Page i is the View at index i: it is added to
 * the ViewPager when instantiated and removed when destroyed. The View itself is returned as the
 * page key, so isViewFromObject just compares identities.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CcPagerAdapter extends PagerAdapter {
    List<View> views;
    Context context;

    public CcPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

}
