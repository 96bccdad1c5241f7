/*
 * Hosts one ChooseAreaFragment in a frame and closes when the fragment reports a choice. onCreate
 * stores the activity as context, and replaceAreaFragment then adds a fresh fragment with this
 * activity as its callback. The fragment's setFragment call finishes the activity and ignores the
 * position and Info it receives.
 */
package com.mvc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.ChooseAreaFragment;
import com.mvc.info.Info;

public class ChooseAreasActivity extends BaseFragmentActivity  implements FragmentCallback{

	private Context context = null;
	private ChooseAreaFragment areaFragment = null;
	private FragmentManager fragmentManager;
	private FrameLayout frameLayout;
	private FragmentTransaction transaction;


	@Override
	public void setFragment(int position, Info info) 
	{
		finish();
	}
	
	private void replaceAreaFragment()
	{
		transaction = fragmentManager.beginTransaction();
		// An attached fragment is removed, and its callback cleared, in the same transaction that
		// adds its replacement.
		if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(areaFragment)) 
		{
			transaction.remove(areaFragment);
			areaFragment.doChooseCallBack(null);
			areaFragment = null;
		}
		areaFragment = new ChooseAreaFragment();
		areaFragment.doChooseCallBack((FragmentCallback) context);
		areaFragment.setVisibleCode(true);
		transaction.add(R.id.frameLayout_chooseAreas, areaFragment).commit();
		
	}

	
	private void init()
	{
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout_chooseAreas);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_areas_activity);
		// This must be set before replaceAreaFragment, which casts context to FragmentCallback.
		context = this;
		fragmentManager = getSupportFragmentManager();
	
		init();
		replaceAreaFragment();
	}
	
}
