/*
 * Shows a user's followed list and fans list as two tabs, each a fragment placed in the frame_dcaf
 * container and switched by hiding one and showing the other. onCreate runs removeRestored, then
 * init, then getIntentData, because opening the starting tab needs the bound views and a fragment
 * manager with no old fragments left in it. Counts are fetched on a worker thread at every onStart
 * and whenever a fragment calls onFansChanged; the worker stores the reply in result and
 * messageHandler applies it on the main thread.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.FansInterface;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.DynamicConcernFragment;
import com.mvc.fragment.DynamicFansFragment;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.LoadingDialog;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class DynamicConcernAndFansActivity extends BaseFragmentActivity implements
		FragmentCallback, FansInterface {

	Context appContext;
    private ViewPager viewPager;
	private FragmentManager fragmentManager;
	private FrameLayout frameLayout;
	private TextView concernTab, fansTab, fansTabLine, concernTabLine , backButton;

	/**
	 * Starting tab read from the Info code; 1 opens the concern tab and every other value opens
	 * the fans tab.
	 */
	private int initialTab = 1;//1:concern. 2:fans
	private String fansCount = "0";
	private String concernCount = "0";
	
	private Info info = null;
	
	/**
	 * Set by onRestart and cleared by onStart; counts are fetched on every start either way.
	 */
	private int restartedFlag = 0;

	private DynamicConcernFragment concernFragment = null;
	private DynamicFansFragment fansFragment = null;

	private LoadingDialog concernLoadingDialog = null;
	private LoadingDialog fansLoadingDialog = null;
	
	private ResponseParser jsonParser = null;

	/**
	 * Written by the worker thread in fetchCounts and read by messageHandler; it holds the last
	 * parsed count reply.
	 */
	private Info result = null;
	
	/**
	 * Uid list from the Info extra; it is passed to both fragments and to the count request, and
	 * while it is empty no count request is made.
	 */
	private String uidList = "";
	
	LinearLayout linearLayout;

	private GuideApi apiClient = null;
	

	private boolean isMe = false;

    private void setupPager() {
        viewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.dp10));
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return null;
            }
        });

    }
    private void resetPager() {
        viewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.dp10));
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return null;
            }
        });

    }
	/**
	 * Runs on the main thread after fetchCounts posts message 1. It copies result to a local so a
	 * reply written later by another worker does not change it midway, turns null or empty counts
	 * into "0", relabels both tabs and saves the counts under count_concern and count_follow. For
	 * example a reply with content "12" and follows "" shows concern 12 and fans 0.
	 */
	Handler messageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			final Info current = result;
			if(current == null){
				return;
			}
			
			try{
				fansCount = current.getFollows();
				concernCount = current.getContent();
				// The null test comes second, but "".equals(null) is false, so a null count still
				// reaches it.
				if("".equals(concernCount) || concernCount == null){
					concernCount = "0";
				}
				concernTab.setText(getString(R.string.dynamic_concern) + "  " + concernCount);
				
				if("".equals(fansCount) || fansCount == null){
					fansCount = "0";
				}
				preferences.edit().putString("count_concern", concernCount).commit();
				preferences.edit().putString("count_follow", fansCount).commit();	
				fansTab.setText(getString(R.string.dynamic_fans) + "  "+ fansCount);
			}catch(Exception exception){
				exception.printStackTrace();
			}
		}
	};

	/**
	 * Each tab click colours the chosen tab's text and underline blue and the other tab gray and
	 * white, then shows that tab's fragment; the back label finishes the activity.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		
        @Override
        public void onClick(View view) {
        	int id = view.getId();
        	switch (id) {
			case R.id.tv_dynamicTab_left:
				selectConcernTab();
				fansTabLine.setBackgroundResource(R.color.white);
				concernTabLine.setBackgroundResource(R.color.blue_27a0c9);
				showConcernFragment();
				break;

			case R.id.tv_dynamicTab_right:
				selectFansTab();
				fansTabLine.setBackgroundResource(R.color.blue_27a0c9);
				concernTabLine.setBackgroundResource(R.color.white);
				showFansFragment();
				break;
			case R.id.tv_dcaf_back:
				finish();
				break;
			default:
				break;
			}
        }
	};
	/**
	 * Without the Info extra it returns before any tab is labelled or any fragment shown, and
	 * uidList stays empty so fetchCounts sends nothing. Otherwise it copies counts, starting tab,
	 * uid list and isMe from the extra, then opens the starting tab just as a tab click would.
	 */
	private void getIntentData() {
		Intent intent = getIntent(); 
		
		info = (Info) intent.getSerializableExtra("info");
		if(info == null){
			return ;
		}
		concernCount = info.getContent();
		fansCount = info.getFollows();
		initialTab = info.getCode();
		uidList = info.getUidQlist();
		isMe = info.getBooleanPl();
		String msg = " setFansFragment isme=" + isMe;
		concernTab.setText(getString(R.string.dynamic_concern) + "  " + concernCount);
		fansTab.setText(getString(R.string.dynamic_fans) + "  " + fansCount);
		
		if(initialTab == 1){
			selectConcernTab();
			fansTabLine.setBackgroundResource(R.color.white);
			concernTabLine.setBackgroundResource(R.color.blue_27a0c9);
			showConcernFragment();
		}else{
			selectFansTab();
			fansTabLine.setBackgroundResource(R.color.blue_27a0c9);
			concernTabLine.setBackgroundResource(R.color.white);
			showFansFragment();
		}
	}

	private void init() {
		frameLayout = (FrameLayout) findViewById(R.id.frame_dcaf);
		backButton = (TextView)findViewById(R.id.tv_dcaf_back);
		concernTab = (TextView) findViewById(R.id.tv_dynamicTab_left);
		fansTab = (TextView) findViewById(R.id.tv_dynamicTab_right);
		concernTabLine = (TextView) findViewById(R.id.tv_dynamicTab_leftLine);
		fansTabLine = (TextView) findViewById(R.id.tv_dynamicTab_rightLine);
		
		concernTab.setOnClickListener(tabClickListener);
		fansTab.setOnClickListener(tabClickListener);
		backButton.setOnClickListener(tabClickListener);
	}
	
	/**
	 * Skipped without network. The worker quits when uidList is null or empty; otherwise it
	 * requests counts for the list, parses them into result and posts message 1 so the views
	 * change only on the main thread.
	 */
	private void fetchCounts() {
		if(checkNetwork()){
			new Thread(new Runnable(){
				
				@Override
				public void run() {
					if("".equals(uidList) || uidList == null){
						return ;
					}
					String result_ = apiClient.getCountList(uidList);
					result = jsonParser.parseFollowCount(result_);
					
					messageHandler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
	
	/**
	 * Creates the concern fragment once and reuses it. When it is already added, the fans fragment
	 * is hidden, this one shown and the loading dialog closed at once; on first use it is added to
	 * frame_dcaf and the dialog stays until the fragment calls setFragment with index 1.
	 */
	private void showConcernFragment() {
		concernLoadingDialog = showLoadingDialog(appContext);
		if(concernFragment == null){
			concernFragment = new DynamicConcernFragment(uidList,isMe);
		}
	
		concernFragment.setFragmentCallback(this);
		concernFragment.setFansInterface(this);
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(concernFragment.isAdded()){
			// The contains checks skip hide and show for a fragment that is null or not held by
			// the manager.
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(fansFragment)){
				fragmentTransaction.hide(fansFragment);
			}
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(concernFragment)){
				fragmentTransaction.show(concernFragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
			if(concernLoadingDialog != null){
				concernLoadingDialog.dismiss();
			}
		}else{
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(fansFragment)){
				fragmentTransaction.hide(fansFragment);
			}
			fragmentTransaction.add(R.id.frame_dcaf, concernFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Mirror of showConcernFragment for the fans tab; on first use its dialog waits for
	 * setFragment with index 2.
	 */
	private void showFansFragment() {
		if(fansFragment == null){
			fansFragment = new DynamicFansFragment(uidList,isMe);
		}
		fansLoadingDialog = showLoadingDialog(appContext);
		fansFragment.setFragmentCallback(this);
		fansFragment.setFansInterface(this);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(fansFragment.isAdded()){
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(concernFragment)){
				fragmentTransaction.hide(concernFragment);
			}
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(fansFragment)){
				fragmentTransaction.show(fansFragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
			if(fansLoadingDialog != null){
				fansLoadingDialog.dismiss();
			}
		}else{
			if(fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(concernFragment)){
				fragmentTransaction.hide(concernFragment);
			}
			fragmentTransaction.add(R.id.frame_dcaf, fansFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void selectConcernTab() {
		fansTab.setTextColor(getResources().getColor(R.color.futi_gray_));
		concernTab.setTextColor(getResources().getColor(R.color.blue_27a0c9));

	}

	private void selectFansTab() {
		fansTab.setTextColor(getResources().getColor(R.color.blue_27a0c9));
		concernTab.setTextColor(getResources().getColor(R.color.futi_gray_));
	}
	
	/**
	 * The parser, preferences, client and fragment manager are set before getIntentData, since
	 * opening a tab needs the manager and the count fetch at onStart needs the client and parser.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_concern_fans_activity);
		
		appContext = this;
		jsonParser = new ResponseParser(appContext);
		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		apiClient = new GuideApi(appContext);
		fragmentManager = getSupportFragmentManager();
		removeRestored();
		init();
		getIntentData();
	}
	
	/**
	 * Fragments restored after recreation lost the uid, isMe and callbacks they were built with, so
	 * they are removed at once, before they load, and getIntentData adds new ones in their place.
	 */
	private void removeRestored() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for(Fragment fragment : fragmentManager.getFragments()){
			if(fragment instanceof DynamicConcernFragment || fragment instanceof DynamicFansFragment){
				fragmentTransaction.remove(fragment);
			}
		}
		// Removals take effect only at this commit, so the loop can queue them while iterating;
		// committing now rather than later makes sure the old fragments are gone before
		// getIntentData adds new ones to the same container.
		fragmentTransaction.commitNowAllowingStateLoss();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restartedFlag = 1;
	}
	
	/**
	 * Counts are refreshed on every start, including a return from another screen, so counts
	 * changed meanwhile show in the tab labels.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		fetchCounts();
		
		if(restartedFlag == 1){
			restartedFlag = 0;
			return;
		}
		
	}

	/**
	 * Called by either fragment; it refetches the counts for both tabs.
	 */
	@Override
	public void onFansChanged() {
		fetchCounts();
	}

	/**
	 * Fragments call this with their own index; 1 closes the concern dialog, 2 the fans dialog,
	 * and any other index does nothing.
	 */
	@Override
	public void setFragment(int index, Info info) {
		if(index == 1){
			if(concernLoadingDialog != null){
				concernLoadingDialog.dismiss();
			}
		}else if(index == 2){
			if(fansLoadingDialog != null){
				fansLoadingDialog.dismiss();
			}

		}
	}

	
	
	
}
