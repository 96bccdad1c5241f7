/*
 * Shows a user's concern and fans lists as two tabs, each backed by a fragment placed in
 * frame_dcaf. The "info" intent extra supplies the starting counts, the starting tab, the uid and
 * the isMe flag. A worker thread then fetches fresh counts, and handlerNum writes them to the tab
 * labels and to preferences. The first time a tab is opened, its fragment reports back through
 * setFragment, which closes that tab's loading dialog.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.DynamicConcernFragment;
import com.seldavio.cn.fragment.DynamicFansFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.FlowerDialog;

public class DynamicConcernAndFansActivity extends BaseNewActivity implements FragmentCallback {

	Context context = null;

	private FragmentManager fm;
	LinearLayout layout_dcaf_tab;
	private ViewPager pager_dcaf;
	private TextView tv_dcaf_back, tv_dynamicTab_left, tv_dynamicTab_right, tv_dynamicTab_leftLine,
			tv_dynamicTab_rightLine;
	private FrameLayout frame_dcaf;
	/**
	 * 1 opens the concern tab first; any other value opens the fans tab.
	 */
	private int codeActivity = 1;
	private String numFans = "0", numConcern = "0";

	private Info infoIntent = null;

	/**
	 * Set in onRestart and cleared in the next onStart; nothing else reads it.
	 */
	private int restartCode = 0;
	private DynamicConcernFragment mDynamicConcernFragment = null;
	private DynamicFansFragment mDynamicFansFragment = null;

	private FlowerDialog concernDialog = null, fansDialog = null;

	private JuneParse mJuneParse = null;
	private Info infoNum = null;

	private String uid_dd = "";
	private FanApi fanApi = null;
	private boolean isMe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_concern_fans_activity);
		context = this;

		mJuneParse = new JuneParse(context);

		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);

		fanApi = new FanApi(context);

		fm = getSupportFragmentManager();
		// init must come first because getIntentData writes the tab labels, and getIntentData must
		// precede getCFNum, which needs uid_dd.
		init();
		getIntentData();

		getCFNum();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (restartCode == 1) {
			restartCode = 0;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void getIntentData() {
		infoIntent = (Info) getIntent().getSerializableExtra("info");
		// With no extra, counts stay "0", uid_dd stays empty and no fragment is added, so
		// getCFNum's thread returns without a request.
		if (infoIntent == null)
			return;
		numConcern = infoIntent.getContent();
		numFans = infoIntent.getFollows();
		codeActivity = infoIntent.getCode();

		uid_dd = infoIntent.getUidQlist();
		isMe = infoIntent.getBooleanPl();
		Log.i("result2", " setFansFragment isme=" + isMe);

		tv_dynamicTab_left.setText(getString(R.string.dynamic_concern) + "  " + numConcern);
		tv_dynamicTab_right.setText(getString(R.string.dynamic_fans) + "  " + numFans);

		if (codeActivity == 1) {
			setTabLeftBlue();
			tv_dynamicTab_rightLine.setBackgroundResource(R.color.white);
			tv_dynamicTab_leftLine.setBackgroundResource(R.color.blue_top);
			setConcernFragment();
		} else {
			setTabRightBlue();
			tv_dynamicTab_rightLine.setBackgroundResource(R.color.blue_top);
			tv_dynamicTab_leftLine.setBackgroundResource(R.color.white);
			setFansFragment();
		}
	}

	private void setTabLeftBlue() {
		tv_dynamicTab_right.setTextColor(getResources().getColor(R.color.futi_gray_));
		tv_dynamicTab_left.setTextColor(getResources().getColor(R.color.blue_top));
	}

	private void setTabRightBlue() {
		tv_dynamicTab_right.setTextColor(getResources().getColor(R.color.blue_top));
		tv_dynamicTab_left.setTextColor(getResources().getColor(R.color.futi_gray_));
	}

	private void init() {
		frame_dcaf = (FrameLayout) findViewById(R.id.frame_dcaf);

		tv_dcaf_back = (TextView) findViewById(R.id.tv_dcaf_back);
		tv_dynamicTab_left = (TextView) findViewById(R.id.tv_dynamicTab_left);
		tv_dynamicTab_right = (TextView) findViewById(R.id.tv_dynamicTab_right);
		tv_dynamicTab_leftLine = (TextView) findViewById(R.id.tv_dynamicTab_leftLine);
		tv_dynamicTab_rightLine = (TextView) findViewById(R.id.tv_dynamicTab_rightLine);

		tv_dynamicTab_left.setOnClickListener(fansListener);
		tv_dynamicTab_right.setOnClickListener(fansListener);
		tv_dcaf_back.setOnClickListener(fansListener);

	}

	private void setConcernFragment() {

		concernDialog = getDialogQQAndSina(context);

		// Created once and reused, so switching tabs hides and shows the same instance instead of
		// rebuilding it.
		if (mDynamicConcernFragment == null)
			mDynamicConcernFragment = new DynamicConcernFragment(uid_dd, isMe);

		mDynamicConcernFragment.setFragmentCallback(this);
		FragmentTransaction ft = fm.beginTransaction();
		// Already added: swap visibility and close the dialog at once, since no new load starts.
		// The contains checks skip a fragment the manager doesn't hold yet, such as the fans
		// fragment before its tab was opened.
		if (mDynamicConcernFragment.isAdded()) {
			if (fm.getFragments() != null && fm.getFragments().contains(mDynamicFansFragment))
				ft.hide(mDynamicFansFragment);
			if (fm.getFragments() != null && fm.getFragments().contains(mDynamicConcernFragment))
				ft.show(mDynamicConcernFragment);
			// Lets the commit proceed even after the activity's state has been saved, though the
			// change may then not be restored.
			ft.commitAllowingStateLoss();

			if (concernDialog != null)
				concernDialog.dismiss();
		} else {
			// First opening: the dialog stays up until the fragment calls setFragment(1, ...).
			ft.add(R.id.frame_dcaf, mDynamicConcernFragment);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Same steps as setConcernFragment for the fans side, closed by setFragment(2, ...).
	 */
	private void setFansFragment() {
		if (mDynamicFansFragment == null) {
			mDynamicFansFragment = new DynamicFansFragment(uid_dd, isMe);
		}
		fansDialog = getDialogQQAndSina(context);

		mDynamicFansFragment.setFragmentCallback(this);
		FragmentTransaction ft = fm.beginTransaction();
		if (mDynamicFansFragment.isAdded()) {
			if (fm.getFragments() != null && fm.getFragments().contains(mDynamicConcernFragment))
				ft.hide(mDynamicConcernFragment);
			if (fm.getFragments() != null && fm.getFragments().contains(mDynamicFansFragment))
				ft.show(mDynamicFansFragment);
			ft.commitAllowingStateLoss();

			if (fansDialog != null)
				fansDialog.dismiss();
		} else {
			ft.add(R.id.frame_dcaf, mDynamicFansFragment);
			ft.commitAllowingStateLoss();
		}
	}

	View.OnClickListener fansListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_dcaf_back:
				finish();
				break;
			case R.id.tv_dynamicTab_left:
				setTabLeftBlue();
				tv_dynamicTab_rightLine.setBackgroundResource(R.color.white);
				tv_dynamicTab_leftLine.setBackgroundResource(R.color.blue_top);
				setConcernFragment();
				break;
			case R.id.tv_dynamicTab_right:
				setTabRightBlue();
				tv_dynamicTab_rightLine.setBackgroundResource(R.color.blue_top);
				tv_dynamicTab_leftLine.setBackgroundResource(R.color.white);
				setFansFragment();
				break;
			}
		}
	};

	private void setDataForPager1() {
		// Puts a one-page adapter on pager_dcaf with the dp10 page margin.
		pager_dcaf.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp10));
		pager_dcaf.setAdapter(new FragmentStatePagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {

				return null;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
	}

	private void setDataForPager2() {
		pager_dcaf.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp10));
		pager_dcaf.setAdapter(new FragmentStatePagerAdapter(fm) {
			@Override
			public Fragment getItem(int position) {

				return null;
			}

			@Override
			public int getCount() {
				return 1;
			}

		});
	}

	private void getCFNum() {
		// Runs only when checkNetwork passes; the request runs off the main thread and hands its
		// result over through infoNum and a message.
		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The empty test comes first because "".equals(null) is false, so null still
					// reaches the second check.
					if ("".equals(uid_dd) || uid_dd == null)
						return;
					String result = fanApi.getConcernAndFansNums(uid_dd);
					infoNum = mJuneParse.parseCFNum(result);
					handlerNum.sendEmptyMessage(1);
				}

			}).start();
		}
	}

	/**
	 * Created during field setup on the main thread, so the label updates run there.
	 */
	Handler handlerNum = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Example: parsed follows "12" and content "" give the labels concern "0" and fans
			// "12", and both counts are saved as count_concern and count_follow.
			if (infoNum != null) {
				numFans = infoNum.getFollows();
				numConcern = infoNum.getContent();
				if ("".equals(numConcern) || numConcern == null)
					numConcern = "0";

				tv_dynamicTab_left.setText(getString(R.string.dynamic_concern) + "  " + numConcern);
				if ("".equals(numFans) || numFans == null)
					numFans = "0";
				sp.edit().putString("count_concern", numConcern).commit();
				sp.edit().putString("count_follow", numFans).commit();
				tv_dynamicTab_right.setText(getString(R.string.dynamic_fans) + "  " + numFans);
			}
		};
	};

	@Override
	public void setFragment(int code, Info info) {
		if (code == 1) {
			if (concernDialog != null)
				concernDialog.dismiss();
		} else if (code == 2) {
			if (fansDialog != null)
				fansDialog.dismiss();
		}
	}

}
