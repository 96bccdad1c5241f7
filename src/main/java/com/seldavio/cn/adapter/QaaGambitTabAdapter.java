/*
 * Shows a single list row for one topic, holding header text, three tab labels and a ViewPager of
 * three fragments. getView inflates the row once, stores its views in fields, tags and wires the
 * labels to tabListener, then calls forViewpagerAdapter to build the dynamic, best and all
 * fragments and give them to a QaaPagerAdapter over the supplied FragmentManager. Tapping a tab
 * label goes through tabListener to doQaaBestData, which moves the pager to the matching page. The
 * pager and fragment fields are shared state, so the tab handling depends on getView having set
 * them first.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.QaaPagerAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.application.AsyncImageView;
import com.mvc.fragment.QaaFragmentAll;
import com.mvc.fragment.QaaFragmentBest;
import com.mvc.fragment.QaaFragmentDynamic;
import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the row's views in plain fields rather than a holder, so each newly inflated row replaces
 * the references from any earlier one.
 */
public class QaaGambitTabAdapter extends FanBaseAdapter{
	
	TextView tv_gambit_parentRight;
	TextView tv_gambit_childRight;
	TextView tv_gambit_name;
	TextView tv_gambit_describe;

	TextView tv_standard_qaa;
	
	TextView tv_best_qaa;
	TextView tv_all_qaa;
	
	TextView tv_standard1_qaa;
	TextView tv_best1_qaa;
	TextView tv_all1_qaa;
	
	ViewPager pager_gambitAdapter;
	LinearLayout include_tabnavigation;

	/**
	 * The one item handed back by getItem for every position, whatever the list passed to the
	 * superclass holds.
	 */
	Info infoTab = null;
	/**
	 * Last tag read from a clicked label; with a single row it is 0.
	 */
	int clickPosition = 0;
	
	QaaFragmentDynamic mQaaDynamic = null;
	QaaFragmentBest  mQaaBest = null;
	QaaFragmentAll mQaaAll = null;
	FragmentTransaction mFragmentTransaction = null;
	FragmentManager fm = null;
	
	/**
	 * The list goes to the superclass, while infoTab backs getItem and fm is kept for building the
	 * pager's adapter.
	 */
	public QaaGambitTabAdapter(Context context, List<Info> list,Info infoTab,FragmentManager fm) {
		super(context, list);
		this.infoTab = infoTab;
		this.fm = fm;
		
	}
	@Override
	public int getCount() {
		// Always exactly one row, regardless of the size of the list given to the constructor.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return infoTab;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("result4","  &&  getView  &&  ");
		View view = null;
		view = convertView;
		// Views are looked up, listeners attached and the pager given its adapter only when the
		// row is first inflated; a recycled view keeps the fields and pages set on that first pass.
		if(view ==null){
			view = inflater.inflate(R.layout.qaa_gambit_adapter,null);
			tv_gambit_parentRight = (TextView) view.findViewById(R.id.tv_gambit_parentRight);
			tv_gambit_childRight = (TextView) view.findViewById(R.id.tv_gambit_childRight);
			tv_gambit_name = (TextView) view.findViewById(R.id.tv_gambit_name);
			tv_gambit_describe = (TextView) view.findViewById(R.id.tv_gambit_describe);
			
			tv_standard_qaa = (TextView) view.findViewById(R.id.tv_standard_qaa);
			tv_best_qaa = (TextView) view.findViewById(R.id.tv_best_qaa);
			tv_all_qaa = (TextView) view.findViewById(R.id.tv_all_qaa);
			
			tv_standard1_qaa = (TextView) view.findViewById(R.id.tv_standard1_qaa);
			tv_best1_qaa = (TextView) view.findViewById(R.id.tv_best1_qaa);
			tv_all1_qaa = (TextView) view.findViewById(R.id.tv_all1_qaa);
			pager_gambitAdapter = (ViewPager) view.findViewById(R.id.pager_gambitAdapter3);
			
			// Each tag holds the row position, which tabListener reads back with an Integer cast.
			tv_gambit_parentRight.setTag(position);
			tv_gambit_childRight.setTag(position);
			tv_standard_qaa.setTag(position);
			tv_best_qaa.setTag(position);
			tv_all_qaa.setTag(position);
			
			// The two header labels share the listener but match no case in it, so a click on them
			// only updates clickPosition.
			tv_gambit_parentRight.setOnClickListener(tabListener);
			tv_gambit_childRight.setOnClickListener(tabListener);
			tv_standard_qaa.setOnClickListener(tabListener);
			tv_best_qaa.setOnClickListener(tabListener);
			tv_all_qaa.setOnClickListener(tabListener);
			// Must come after pager_gambitAdapter is looked up, because it sets the adapter on
			// that field.
			forViewpagerAdapter();
		}
		return view;
	}
	
    /**
     * 给viewpager适配
     */
    private void forViewpagerAdapter() {
    
		// Builds new fragments on every call and replaces the fields, so the fields always refer
		// to the set held by the current pager adapter.
		mQaaDynamic = new QaaFragmentDynamic();
		mQaaBest = new QaaFragmentBest();
		mQaaAll = new QaaFragmentAll();
		
		// Insertion order fixes the page index: dynamic is 0, best is 1, all is 2, which the code
		// mapping in doQaaBestData relies on.
		List<Fragment> listFragment = new ArrayList<Fragment>();
		listFragment.add(mQaaDynamic);
		listFragment.add(mQaaBest);
		listFragment.add(mQaaAll);
		Log.i("result4","&&   forViewpagerAdapter ");
		pager_gambitAdapter.setAdapter(new QaaPagerAdapter(fm, listFragment));
	
    }
	
    /**
     * 设置对应viewpager中对于的fragment
     * @param code  1-最新   2-精华  3-全部
     */
    private void doQaaBestData(FragmentManager fm,int code,QaaFragmentDynamic mQaaDynamic,QaaFragmentBest  mQaaBest,QaaFragmentAll mQaaAll){
    	// The page is code minus one; for example the best label sends code 2 and shows page 1,
    	// and any code outside 1 to 3 leaves the page unchanged.
    	if(code == 1){
    		pager_gambitAdapter.setCurrentItem(0);
    	}else if(code == 2){
    		pager_gambitAdapter.setCurrentItem(1);	
    	}else if(code == 3){
    		pager_gambitAdapter.setCurrentItem(2);	
    	}
    
    }
    
    /**
     * Reads the position tag, then picks the tab code from the clicked view's id.
     */
    View.OnClickListener tabListener = new View.OnClickListener() {
		public void onClick(View v) {
			clickPosition = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.tv_standard_qaa:
				Log.i("result4", "&&   tv_standard_qaa  &&");
				doQaaBestData(fm,1,mQaaDynamic,mQaaBest,mQaaAll);
				break;
			case R.id.tv_best_qaa:
				Log.i("result4", "&&   tv_best_qaa  &&");
				doQaaBestData(fm,2,mQaaDynamic,mQaaBest,mQaaAll);
				break;
			case R.id.tv_all_qaa:
				Log.i("result4", "&&   tv_all_qaa  &&");
				doQaaBestData(fm,3,mQaaDynamic,mQaaBest,mQaaAll);
				break;
			default:
				break;
			}
		}
	};

	class ItemAdapter {
		AsyncImageView img_gambit_top;
		TextView tv_gambit_parentRight;
		TextView tv_gambit_childRight;
		TextView tv_gambit_name;
		TextView tv_gambit_describe;
		TextView tv_standard_qaa;
		TextView tv_best_qaa;
		TextView tv_all_qaa;
		TextView tv_standard1_qaa;
		TextView tv_best1_qaa;
		TextView tv_all1_qaa;
		ViewPager pager_gambitAdapter;
		LinearLayout include_tabnavigation;
    }

}
