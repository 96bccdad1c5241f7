/*
 * Passes a list of views to ViewPagerAdapter; the second constructor also takes a context and a
 * fragment list but only passes viewList on.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldavio.cn.v7.ViewPagerAdapter;

import java.util.List;

public class DiscoveryHomeViewPagerAdapter extends ViewPagerAdapter {
	private Context context;

	public DiscoveryHomeViewPagerAdapter(List<View> viewList) {
		super(viewList);
	}
	public DiscoveryHomeViewPagerAdapter(Context context,List<View> viewList,List<Fragment> list) {
		super(viewList);
	}

}
