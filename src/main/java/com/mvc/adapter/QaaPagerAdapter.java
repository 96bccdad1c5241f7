/*
 * Serves a fixed list of support-library fragments to a ViewPager through FragmentPagerAdapter,
 * reporting zero pages when the list is null or empty.
 */
package com.mvc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class QaaPagerAdapter extends FragmentPagerAdapter{
	List<Fragment>  fragments=null;
	FragmentManager fragmentManager=null;
	FragmentTransaction transaction=null;
	public QaaPagerAdapter(FragmentManager fm,List<Fragment> fragmentsList) {
		super(fm);
		fragments=fragmentsList;
		fragmentManager=fm;
	}

	@Override
	public int getCount() {
		if (fragments==null||fragments.size()==0) {
			return 0;
		}
		else {
			return fragments.size();
		}
	}
	@Override
	public Fragment getItem(int position) {
		// The pager asks only for positions below getCount, so this null branch is reached only
		// through a direct call.
		if (fragments==null||fragments.size()==0) {
			return null;
		}
		else {
			return fragments.get(position);
		}
	}
}
