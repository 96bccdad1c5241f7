/*
 * Runs the question-and-answer screen: a title bar, three list tabs (dynamic, best, all) and a
 * two-segment switch between questions and the topic fragment, all sharing one child container.
 * onCreate loads preferences, the database, an animation and caches, and onCreateView then
 * inflates the layout, wires views through initQaa and shows the dynamic list. Tab taps and
 * segment clicks go to doQaaDynamicData, doQaaBestData, doQaaAllData or doGambitData. Each adds
 * its child the first time and afterwards shows it and hides the others. The field which remembers
 * the last list tab so that segment 0 can restore it, and fm is the manager that these switches
 * use.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.util.SegmentView;
import com.mvc.util.LoadingDialog;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 问答的主页面
 */
@SuppressLint("ValidFragment")
public class QaaFragment extends FanOptimizeBaseFragment implements SegmentView.onSegmentViewClickListener,
		GambitFragment.GoneView {

	QaaFragmentDynamic mQaaDynamic;
	QaaFragmentAll mQaaAll;
	QaaFragmentBest mQaaBest;
	GambitFragment gambitFragment;
	/**
	 * Set through doQaaNewCallback. It is used only when the user is not logged in, to ask the
	 * host to switch fragments.
	 */
	FragmentCallback callback = null;// 切换Fragment的接口
	DetailCache mDetailCache;
	CryptoUtils mEncryptCache;
	LoadingDialog mQaaDialog = null;
	TextView tv_cityName_qaaHome, tv_area_left_qaaHome, tv_area_qaaHome, tv_qaaHome_question;
	TextView tv_standard_qaaHome, tv_best_qaaHome, tv_all_qaaHome;
	TextView tv_standard1_qaaHome, tv_best1_qaaHome, tv_all1_qaaHome;
	TextView tv_search_question;
	ImageView img_area_qaaHome;
	SegmentView segView;
	SharedPreferences sp;// 存放共享参数
	SQLiteDatabase db;// 建立的数据库的类
	LinearLayout stuff, stuffUnderLine;
	RelativeLayout relativeLayout_qaaFragment_title, qaa_seg;
	Animation mInRightAnimation;
	/**
	 * Stays null after the no-argument constructor until setFm or doQaaDynamicData with type 1
	 * stores one. While it is null, each switch method falls back to getFragmentManager().
	 */
	FragmentManager fm = null;
	/**
	 * Holds "dynamic", "best" or "all", as set by the tab clicks. onSegmentViewClick reads it to
	 * reopen the same list when segment 0 is chosen again.
	 */
	String which = "dynamic";
	/**
	 * The last segment index clicked, exposed through getPosition.
	 */
	int position = 0;
	/**
	 * Set by the two-argument constructor and overwritten in onCreate with getActivity(), so the
	 * views and listeners use the host activity.
	 */
	Context context;
	/**
	 * Leaves fm and context null. onCreate fills context, and fm can be supplied later through
	 * setFm.
	 */
	public QaaFragment() {
	}

	/**
	 * With a null manager the activity's support manager is used, so context must then be a
	 * FragmentActivity or the cast throws ClassCastException.
	 */
	public QaaFragment(Context context,FragmentManager fm) {
		if(fm ==null ){
			this.fm = ((FragmentActivity) context).getSupportFragmentManager();
		}else{
			this.fm = fm;
		}
		this.context=context;
		
	}

	// 设置问答城市和口号
	public void setCityName() {
		tv_cityName_qaaHome.setText("问答");
		String city = sp.getString("city_name", "");
		// Names longer than four characters keep the first three and append "...". A
		// five-character name shows as three characters plus "...", and a four-character name is
		// shown whole. Needs sp from onCreate and the views from initQaa.
		if (city.length() > 4) {
			city = city.substring(0, 3) + "...";
			tv_area_qaaHome.setText(city);
		} else {
			tv_area_qaaHome.setText(city);
		}
	}

	/**
	 * 初始化数据， 视图，监听器
	 */
	private void initQaa(Context mContext, View v) {
		// Must run before any switch method, because they write to the underline views looked up
		// here.
		tv_area_left_qaaHome = (TextView) v.findViewById(R.id.tv_area_left_qaaHome);
		tv_area_qaaHome = (TextView) v.findViewById(R.id.tv_area_qaaHome);
		img_area_qaaHome = (ImageView) v.findViewById(R.id.img_area_qaaHome);
		tv_cityName_qaaHome = (TextView) v.findViewById(R.id.tv_cityName_qaaHome);
		tv_qaaHome_question = (TextView) v.findViewById(R.id.tv_qaaHome_question);
		tv_search_question = (TextView) v.findViewById(R.id.tv_search_question);
		tv_standard_qaaHome = (TextView) v.findViewById(R.id.tv_standard_qaaHome);
		tv_best_qaaHome = (TextView) v.findViewById(R.id.tv_best_qaaHome);
		tv_all_qaaHome = (TextView) v.findViewById(R.id.tv_all_qaaHome);
		tv_standard1_qaaHome = (TextView) v.findViewById(R.id.tv_standard1_qaaHome);
		tv_best1_qaaHome = (TextView) v.findViewById(R.id.tv_best1_qaaHome);
		tv_all1_qaaHome = (TextView) v.findViewById(R.id.tv_all1_qaaHome);
		stuff = (LinearLayout) v.findViewById(R.id.qaa_stuff);
		stuffUnderLine = (LinearLayout) v.findViewById(R.id.qaa_stuffunderline);
		relativeLayout_qaaFragment_title = (RelativeLayout) v.findViewById(R.id.relativeLayout_qaaFragment_title);
		qaa_seg = (RelativeLayout) v.findViewById(R.id.qaa_seg);
		qaa_seg.setVisibility(View.VISIBLE);
		segView = (SegmentView) v.findViewById(R.id.segmentView_qaa);
		// Labels the two segments. Segment 0 shows the question lists and segment 1 shows the
		// topic fragment.
		segView.setText_(mContext.getString(R.string.tv_wenti), mContext.getString(R.string.tv_huati));
		segView.setOnSegmentViewClickListener(this);
		/* 设置城市和标语 */
		setCityName();
		// All four children are created up front, so the null checks in the switch methods only
		// matter if a field is cleared later.
		mQaaDynamic = new QaaFragmentDynamic();
		mQaaBest = new QaaFragmentBest();
		mQaaAll = new QaaFragmentAll();
		gambitFragment = new GambitFragment();
		// Registers this fragment as the GoneView so the topic fragment can call showView to bring
		// back the tab strips.
		gambitFragment.setCallBack(this);
		// mContext must implement FragmentCallback, otherwise this cast throws ClassCastException.
		mQaaDynamic.doQaaCallback((FragmentCallback) mContext);
		mQaaBest.doQaaCallback((FragmentCallback) mContext);
		mQaaAll.doQaaCallback((FragmentCallback) mContext);
		relativeLayout_qaaFragment_title.setOnClickListener(listenerQaa);
		stuff.setOnClickListener(listenerQaa);// 控制空白控件条的点击事件
		stuffUnderLine.setOnClickListener(listenerQaa);
		tv_area_left_qaaHome.setOnClickListener(listenerQaa);
		tv_area_qaaHome.setOnClickListener(listenerQaa);
		img_area_qaaHome.setOnClickListener(listenerQaa);
		tv_qaaHome_question.setOnClickListener(listenerQaa);
		tv_search_question.setOnClickListener(listenerQaa);
		tv_standard_qaaHome.setOnClickListener(listenerQaa);
		tv_best_qaaHome.setOnClickListener(listenerQaa);
		tv_all_qaaHome.setOnClickListener(listenerQaa);
	}

	/** 监听器 */
	View.OnClickListener listenerQaa = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_qaaHome_question:
				/* 在QaaHomeFragment页面点击问题，发一个问题 */
				
				getUid(sp);
				// Because of short-circuiting, a null uid fails the second test and falls into the
				// else branch, since "".equals(null) is false.
				if (!"".equals(uid) && uid != null) {
					HomeUtil.startActivityIfLogin(context, new QaaNewQuestionActivity().getClass(), sp);
				} else {
					// 未登录时切换到登录页面
					if (callback != null) {
						// Asks the host to switch with code 1901. The return has the same effect
						// as the break. When no callback has been set, a logged-out tap does
						// nothing.
						callback.setFragment(1901, null);
						return;
					}
				}
				break;
			case R.id.tv_search_question:
				// Opens search with the source "qaa", flag 1, and the destination id and city name
				// from preferences, each empty when absent.
				Intent intent = new Intent(context, SearchActivity.class);
				intent.putExtra("from", "qaa");
				intent.putExtra("flag", 1);
				intent.putExtra("oid", sp.getString(PrefKeys.KEY_DESTINATION_ID, ""));
				intent.putExtra("name", sp.getString("city_name", ""));
				context.startActivity(intent);
				break;
			case R.id.tv_standard_qaaHome:
				// Each tab case highlights its own underline view, clears the other two, records
				// the choice in which and then switches the child.
				tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(0);
				which = "dynamic";
				doQaaDynamicData(0, fm);
				break;
			case R.id.tv_best_qaaHome:
				tv_best1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_qaaHome.setBackgroundResource(0);
				tv_standard1_qaaHome.setBackgroundResource(0);
				which = "best";
				doQaaBestData(fm);
				break;
			case R.id.tv_all_qaaHome:
				tv_all1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_best1_qaaHome.setBackgroundResource(0);
				tv_standard1_qaaHome.setBackgroundResource(0);
				which = "all";
				doQaaAllData(fm);
				break;
			}
		}
	};

	/** 初始化共享参数、数据库、动画和缓存 */
	@Override
	@SuppressLint("ValidFragment")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Every preference this class reads or writes goes through this sp, including the city,
		// the area flags and KEY_QAA_TYPE.
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		/* 存放QAAfragment中需要显示的数据的数据表获取 */
		db = LocalDatabaseUtil.getDatabase(context);

		/* 加载向右动画 */
		mInRightAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
		// The switch methods build a new CryptoUtils with the same argument when they reload a
		// list.
		mEncryptCache = new CryptoUtils("20141230");
		mDetailCache = new DetailCache(context);
	}

	/**
	 * 重写Fragment的相关生命周期函数,生成QAA页面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View parent = inflater.inflate(R.layout.qaa_new_fragment, container,
				false);

		initQaa(context, parent);
		// Opens the dynamic list every time the view is created, whichever tab was chosen before.
		doQaaDynamicData(0, fm);

		return parent;
	}

	/**
	 * Only type 1 stores fmm as the manager for later switches. A null fmm falls back to
	 * getFragmentManager(), and if that is also null the method returns without changing anything.
	 */
	public void doQaaDynamicData(int type, FragmentManager fmm) {
		if (type == 1) {
			this.fm = fmm;
		}
		if (fmm == null) {
			fmm = getFragmentManager();
		}
		if (fmm == null) {
			return;
		}
		// Each list switch stores 2 under KEY_QAA_TYPE before the transaction. doGambitData does
		// not write it.
		sp.edit().putInt(PrefKeys.KEY_QAA_TYPE, 2).commit();
		FragmentTransaction ft = fmm.beginTransaction();
		if (mQaaDynamic == null)
			mQaaDynamic = new QaaFragmentDynamic();
		// The same enter and exit animations are used for pop transitions, so going back through
		// the back stack animates the same way.
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		mQaaDynamic.setCityName(sp);
		mQaaDynamic.setStandard(sp);
		// Sets the underline here as well as in the click handler, so calls from outside also
		// leave the dynamic tab highlighted.
		tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
		tv_best1_qaaHome.setBackgroundResource(0);
		tv_all1_qaaHome.setBackgroundResource(0);
		mQaaDynamic.doOnRefreshComplete();
		// The first call for a child adds it to frameLayout_qaa_new, pushes it on the back
		// stack and hides its siblings. Later calls show it and hide its siblings. Only those
		// siblings fmm already holds are hidden, so a child not yet added is never hidden.
		if (mQaaDynamic.isAdded()) {
			// When the stored area flag is 1, the list reloads for the "city_tagid" destination
			// with the current network state. Nothing here resets the flag, so every switch
			// reloads while it stays 1. This happens only on the already-added path.
			int flag = sp.getInt("qaa_area_dynamic", 0);
			if (flag == 1) {
				String destId = sp.getString("city_tagid", "");
				mQaaDynamic.judgeCacheExistOrNot(null, context, new DetailCache(context),
						new CryptoUtils("20141230"), checkNetwork(context), "",
						destId, 1, uid);
			}

			if (mQaaDynamic != null
					&& fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaDynamic)) {
				ft.show(mQaaDynamic);
			}

			if (mQaaBest != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaBest)) {
				ft.hide(mQaaBest);
			}

			if (mQaaAll != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaAll)) {
				ft.hide(mQaaAll);
			}
			if (gambitFragment != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(gambitFragment)) {
				ft.hide(gambitFragment);
			}
			// The draft check also runs only when the child was already added.
			mQaaDynamic.checkDraftsWhileChangeUid(context);
			ft.commit();
		} else {
			ft.add(R.id.frameLayout_qaa_new, mQaaDynamic);
			hideSiblings(ft, fmm, mQaaDynamic);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * Mirrors doQaaDynamicData but reads the "qaa_area_best" flag and leaves the underline to the
	 * click handler. It never changes fm.
	 */
	private void doQaaBestData(FragmentManager fmm) {
		if (fmm == null) {
			fmm = getFragmentManager();
		}
		if (fmm == null) {
			return;
		}
		sp.edit().putInt(PrefKeys.KEY_QAA_TYPE, 2).commit();
		FragmentTransaction ft = fmm.beginTransaction();
		if (mQaaBest == null)
			mQaaBest = new QaaFragmentBest();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		mQaaBest.setCityName(sp);
		mQaaBest.setStandard(sp);
		mQaaBest.doOnRefreshComplete();
		if (mQaaBest.isAdded()) {
			int flag = sp.getInt("qaa_area_best", 0);
			if (flag == 1) {
				String destId = sp.getString("city_tagid", "");
				mQaaBest.judgeCacheExistOrNot(null, context,
						new DetailCache(context), new CryptoUtils("20141230"), checkNetwork(context), "",
						destId, 1, uid);
			}

			if (mQaaDynamic != null
					&& fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaDynamic)) {
				ft.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaBest)) {
				ft.show(mQaaBest);
			}

			if (mQaaAll != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaAll)) {
				ft.hide(mQaaAll);
			}
			if (gambitFragment != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(gambitFragment)) {
				ft.hide(gambitFragment);
			}
			mQaaBest.checkDraftsWhileChangeUid(context);
			ft.commit();
		} else {
			ft.add(R.id.frameLayout_qaa_new, mQaaBest);
			hideSiblings(ft, fmm, mQaaBest);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * Same as doQaaBestData for the all list, and reads the "qaa_area_all" flag.
	 */
	private void doQaaAllData(FragmentManager fmm) {
		if (fmm == null) {
			fmm = getFragmentManager();
		}
		if (fmm == null) {
			return;
		}
		sp.edit().putInt(PrefKeys.KEY_QAA_TYPE, 2).commit();
		FragmentTransaction ft = fmm.beginTransaction();
		if (mQaaAll == null)
			mQaaAll = new QaaFragmentAll();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		mQaaAll.setCityName(sp);
		mQaaAll.setStandard(sp);
		mQaaAll.doOnRefreshComplete();
		if (mQaaAll.isAdded()) {
			int flag = sp.getInt("qaa_area_all", 0);
			if (flag == 1) {
				String destId = sp.getString("city_tagid", "");
				mQaaAll.judgeCacheExistOrNot(null, context, new DetailCache(context),
						new CryptoUtils("20141230"), checkNetwork(context), "", destId,
						1, uid);
			}
			if (mQaaDynamic != null
					&& fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaDynamic)) {
				ft.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaBest)) {
				ft.hide(mQaaBest);
			}
			if (mQaaAll != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaAll)) {
				ft.show(mQaaAll);
			}
			if (gambitFragment != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(gambitFragment)) {
				ft.hide(gambitFragment);
			}
			mQaaAll.checkDraftsWhileChangeUid(context);
			ft.commit();
		} else {
			ft.add(R.id.frameLayout_qaa_new, mQaaAll);
			hideSiblings(ft, fmm, mQaaAll);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * A flag of 1 refreshes the topic fragment before it is shown, but only once it is already
	 * added. Unlike the list switches, it writes no preference and reloads no cache.
	 */
	public void doGambitData(int flag, FragmentManager fmm) {
		if (fmm == null) {
			fmm = getFragmentManager();
		}
		if (fmm == null) {
			return;
		}
		FragmentTransaction ft = fmm.beginTransaction();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		if (gambitFragment == null) {
			gambitFragment = new GambitFragment();
			gambitFragment.setCallBack(this);
		}
		if (gambitFragment.isAdded()) {
			if (mQaaDynamic != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaDynamic)) {
				ft.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaBest)) {
				ft.hide(mQaaBest);
			}
			if (mQaaAll != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(mQaaAll)) {
				ft.hide(mQaaAll);
			}
			if (gambitFragment != null && fmm.getFragments() != null
					&& fmm.getFragments().contains(gambitFragment)) {
				if (flag == 1) {
					gambitFragment.refreshData();
				}
				ft.show(gambitFragment);
			}
			ft.commit();
		} else {
			ft.add(R.id.frameLayout_qaa_new, gambitFragment);
			hideSiblings(ft, fmm, gambitFragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * Queues a hide for each of the four children, other than keep, that the manager already
	 * holds, compared by identity. Children not yet added are skipped, and nothing happens when
	 * the manager reports no fragment list.
	 */
	private void hideSiblings(FragmentTransaction ft, FragmentManager fmm, Fragment keep) {
		if (fmm.getFragments() == null) {
			return;
		}
		for (Fragment f : new Fragment[] { mQaaDynamic, mQaaBest, mQaaAll, gambitFragment }) {
			if (f != null && f != keep && fmm.getFragments().contains(f)) {
				ft.hide(f);
			}
		}
	}

	/**
	 * Forwards only to list children that are added and not hidden. The topic fragment is never
	 * checked.
	 */
	public void checkDraftsWhileChangeUid(Context context) {
		if (mQaaDynamic != null && mQaaDynamic.isAdded()
				&& !mQaaDynamic.isHidden()) {
			mQaaDynamic.checkDraftsWhileChangeUid(context);
		}
		if (mQaaBest != null && mQaaBest.isAdded() && !mQaaBest.isHidden()) {
			mQaaBest.checkDraftsWhileChangeUid(context);
		}
		if (mQaaAll != null && mQaaAll.isAdded() && !mQaaAll.isHidden()) {
			mQaaAll.checkDraftsWhileChangeUid(context);
		}
	}

	/**
	 * Only hiding does anything. Showing this fragment again leaves popups as they are.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// 隐藏帖子列表弹出框
		if (hidden) {
			// Each child that has a popup has it dismissed. A null child is skipped.
			if (mQaaDynamic != null && mQaaDynamic.getpop() != null) {
				mQaaDynamic.getpop().dismiss();
			}
			if (mQaaBest != null && mQaaBest.getpop() != null) {
				mQaaBest.getpop().dismiss();
			}
			if (mQaaAll != null && mQaaAll.getpop() != null) {
				mQaaAll.getpop().dismiss();
			}
		}
	}

	/**
	 * 设置切换fragment的监听
	 * 
	 * @param callback
	 */
	public void doQaaNewCallback(FragmentCallback callback) {
		// Must be called for logged-out question taps to reach the login switch.
		this.callback = callback;
	}

	/**
	 * For segment 0 the stored which picks the list to reopen, and the strips stay as they were.
	 * Any other position hides both tab strips and opens the topic fragment without refreshing it.
	 */
	@Override
	public void onSegmentViewClick(View v, int position) {
		this.position = position;
		if (position == 0) {
			if ("dynamic".equals(which)) {
				doQaaDynamicData(0, fm);
			}
			if ("all".equals(which)) {
				doQaaAllData(fm);
			}
			if ("best".equals(which)) {
				doQaaBestData(fm);
			}
		} else {
			stuff.setVisibility(View.GONE);
			stuffUnderLine.setVisibility(View.GONE);
			doGambitData(0, fm);
		}
	}

	/**
	 * Lets the host see which segment was last chosen.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Same fallback as the constructor: a null argument needs context to be a FragmentActivity.
	 */
	public void setFm(FragmentManager fmm) {
		if (fmm == null) {
			this.fm = ((FragmentActivity) context).getSupportFragmentManager();
		} else {
			this.fm = fmm;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repeats the city truncation on every start, so a city changed elsewhere shows when
		// returning. Unlike setCityName, it leaves the title text alone.
		String city = sp.getString("city_name", "");
		if (city.length() > 4) {
			city = city.substring(0, 3) + "...";
			tv_area_qaaHome.setText(city);
		} else {
			tv_area_qaaHome.setText(city);
		}
	}

	@Override
	public void showView() {
		// Called back by the topic fragment to restore the tab strips that onSegmentViewClick hid.
		stuff.setVisibility(View.VISIBLE);
		stuffUnderLine.setVisibility(View.VISIBLE);

	}
}
