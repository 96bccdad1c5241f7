/*
 * Hosts a single area-choosing fragment in a frame layout and closes itself when that fragment
 * reports back through setFragment. onCreate registers the activity as the fragment's callback
 * before adding the fragment.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.fragment.ChooseAreaFragment;
import com.seldavio.cn.info.Info;

public class ChooseAreasActivity extends BaseFragmentActivity implements FragmentCallback{


	private Context context=null;
	private FragmentManager fm;
	private FrameLayout frameLayout_chooseAreas;
	private ChooseAreaFragment mChooseAreaFragment=null;
	private FragmentTransaction mTransaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_areas_activity);
		context=this;
		fm=getSupportFragmentManager();
		mChooseAreaFragment=new ChooseAreaFragment();
		// The activity itself implements FragmentCallback, so the fragment's choice reaches
		// setFragment below.
		mChooseAreaFragment.doChooseCallBack((FragmentCallback) context);
		init();
		// The fragment was just created and is not yet added, so this call always takes the add
		// branch.
		setChooseAreaFragment_1(2);

	}

	private void init() {
		frameLayout_chooseAreas = (FrameLayout) findViewById(R.id.frameLayout_chooseAreas);
	}

	/**
     * 城市选择fragment
     */
    private void setChooseAreaFragment_1(int code) {
        mTransaction=fm.beginTransaction();
        // Already-added path: shows the fragment again and resets its input. Code 1 also rebuilds
        // its list.
        if(mChooseAreaFragment.isAdded()){
            if(fm.getFragments()!=null){
                if(fm.getFragments().contains(mChooseAreaFragment)){
                    mTransaction.show(mChooseAreaFragment);
                }
            }
            mTransaction.commit();
            mChooseAreaFragment.cleanEditText();//清除edittext的输入内容
            if(code==1){
                mChooseAreaFragment.setChooseList();
            }
            mChooseAreaFragment.setVisibleCode(true);
            mChooseAreaFragment.setIsFirst();
            //控制backView的显示与否
            mChooseAreaFragment.showOrGoneTheBackBotton(sp);
        }
        else{
            mChooseAreaFragment.setVisibleCode(true);
            mChooseAreaFragment.setIsFirst();
            mTransaction.add(R.id.frameLayout_chooseAreas, mChooseAreaFragment);
            mTransaction.commit();
        }
    }

	@Override
	public void setFragment(int code, Info info) {
		// Any choice reported by the fragment simply closes this screen; code and info are not
		// read.
		finish();
	}

}
