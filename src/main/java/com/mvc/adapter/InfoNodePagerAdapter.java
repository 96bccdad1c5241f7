package com.mvc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mvc.fragment.BaseLazyloadFragment;
import com.lorvinix.viewmodel.VmInfoNodeFromDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an info node opened from a detail page (live, Q&A or partner lists), one per
 * fragment the view model built; the tab strip draws the titles itself.
 */
public class InfoNodePagerAdapter extends FragmentPagerAdapter {

	private final List<BaseLazyloadFragment> fragments;

	public InfoNodePagerAdapter(VmInfoNodeFromDetailActivity viewModel, Context context,
								List<BaseLazyloadFragment> fragments, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragments = fragments != null ? fragments : new ArrayList<BaseLazyloadFragment>();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
