/*
 * Runs the question-and-answer screen: a title bar with a city label, a two-part segment switch,
 * three list tabs and a topic list, all swapped inside the container frameLayout_qaa_new. onCreate
 * loads shared preferences, the database, an animation and caches, and onCreateView binds the
 * views through initQaa and then shows the dynamic list at once. A tab click records the tab in
 * `which` and calls one of the doQaa*Data methods. Each of these adds its child fragment on first
 * use; on later calls it shows that fragment and hides the other lists and the topic fragment in
 * one transaction. The segment switch returns to the tab named by `which` or opens the topic list,
 * and GambitFragment calls showView to bring the tab strip back. Requests to the host go through
 * the FragmentCallback set by doQaaNewCallback.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.seldavio.cn.activity.QaaNewQuestionActivity;
import com.seldavio.cn.activity.SearchActivity;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.SegmentView;

import java.io.File;

/**
 * Lint is silenced because of the two-argument constructor. When the framework recreates this
 * fragment it uses the no-argument one, so context and fm start unset; onCreate restores context,
 * and each list method falls back to getFragmentManager while fm is null.
 */
@SuppressLint("ValidFragment")
public class QaaFragment extends FanOptimizeBaseFragment implements SegmentView.onSegmentViewClickListener,
		GambitFragment.GoneView {
	/**
	 * The plain tab labels take the clicks, while the matching "1" views only carry the
	 * check_backgound drawable that marks the selected tab.
	 */
	TextView tv_area_left_qaaHome, tv_area_qaaHome, tv_cityName_qaaHome, tv_qaaHome_question, tv_search_question,
			tv_standard_qaaHome, tv_best_qaaHome, tv_all_qaaHome, tv_standard1_qaaHome, tv_best1_qaaHome,
			tv_all1_qaaHome;
	ImageView img_area_qaaHome;
	/**
	 * These are the tab strip and its underline. They are hidden while the topic segment is shown
	 * and made visible again by showView.
	 */
	LinearLayout stuff, stuffUnderLine;
	RelativeLayout relativeLayout_qaaFragment_title, qaa_seg;
	/**
	 * The child lists are built in initQaa; each doQaa*Data method creates its own again if the
	 * field is still null.
	 */
	QaaFragmentDynamic mQaaDynamic;
	QaaFragmentBest mQaaBest;
	QaaFragmentAll mQaaAll;
	Animation mInRightAnimation;
	/**
	 * Stays null until doQaaNewCallback is called, so every use checks it first.
	 */
	FragmentCallback callback = null;
	FlowerDialog mQaaDialog = null;
	/**
	 * Manager used for all child transactions. It is null after the no-argument constructor until
	 * setFm or doQaaDynamicData with code 1 sets it.
	 */
	FragmentManager fm = null;
	/**
	 * Last chosen list tab, always one of "dynamic", "best" or "all"; onSegmentViewClick reads it
	 * to return to that tab.
	 */
	String which = "dynamic";
	Context context;
	GambitFragment gambitFragment;
	SharedPreferences sp;
	SQLiteDatabase db;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	/**
	 * Last segment index: 0 selects the question lists, any other value the topic list.
	 */
	int position = 0;
	SegmentView segView;

	public QaaFragment() {

	}

	/**
	 * When fm is null, context must be a FragmentActivity, or the cast throws ClassCastException.
	 */
	public QaaFragment(Context context, FragmentManager fm) {
		if (fm == null)
			this.fm = ((FragmentActivity) context).getSupportFragmentManager();
		else
			this.fm = fm;
		this.context = context;
	}

	@Override
	@SuppressLint("ValidFragment")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any constructor-supplied context with the attached activity, so later code
		// works after the fragment is recreated.
		context = getActivity();
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// db and sp are later passed to getUid when the ask-question view is clicked.
		db = FanDBOperator.initializeDB(context);
		mInRightAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
		mEncryptCache = new EncryptCache("20141230");
		mDetailCache = new DetailCache(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View v = inflater.inflate(R.layout.qaa_new_fragment, container, false);
		// initQaa must run first: doQaaDynamicData sets backgrounds on the tab views it binds and
		// uses the child fragments it creates.
		initQaa(context, v);
		// Code 0 keeps the stored fm. If that is null, the call falls back to getFragmentManager
		// for this call only.
		doQaaDynamicData(0, fm);
		return v;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start so the label follows a city change made elsewhere. Names longer than
		// 4 characters are cut to the first 3 plus "...": a 6-character name shows 3 characters
		// and "...", while a 4-character name stays whole. A missing key gives an empty label.
		String cityName = sp.getString("city_name", "");
		if (cityName.length() > 4) {
			cityName = cityName.substring(0, 3) + "...";
			tv_area_qaaHome.setText(cityName);
		} else
			tv_area_qaaHome.setText(cityName);
	}
	/**
	 * Same fallback as the constructor: a null argument takes the activity's support manager,
	 * which needs context to be a FragmentActivity.
	 */
	public void setFm(FragmentManager fm) {
		if (fm == null)
			this.fm = ((FragmentActivity) context).getSupportFragmentManager();
		else
			this.fm = fm;
	}

	/**
	 * 初始化问答
	 */
	private void initQaa(Context context, View v) {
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
		// The segment bar is forced visible whatever the layout declares.
		qaa_seg.setVisibility(View.VISIBLE);
		segView = (SegmentView) v.findViewById(R.id.segmentView_qaa);
		// The first label is segment position 0, which onSegmentViewClick maps to the question
		// lists; the second is the topic list.
		segView.setText_(context.getString(R.string.tv_wenti), context.getString(R.string.tv_huati));

		segView.setOnSegmentViewClickListener(this);
		// 设置城市
		setCityName();
		// Fresh child instances are made each time the view is built; they are only added to the
		// container when first shown.
		mQaaDynamic = new QaaFragmentDynamic();
		mQaaBest = new QaaFragmentBest();
		mQaaAll = new QaaFragmentAll();
		gambitFragment = new GambitFragment();
		gambitFragment.setCallBack(this);
		// The hosting context must implement FragmentCallback, or these casts throw
		// ClassCastException.
		mQaaDynamic.doQaaCallback((FragmentCallback) context);
		mQaaBest.doQaaCallback((FragmentCallback) context);
		mQaaAll.doQaaCallback((FragmentCallback) context);
		// One shared listener dispatches on the view id. The title bar, tab strip and underline
		// match no case, so their clicks are consumed with no action.
		relativeLayout_qaaFragment_title.setOnClickListener(listenerQaa);
		stuff.setOnClickListener(listenerQaa);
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

	public void setCityName() {
		// The title text is fixed, and the city label uses the same 3-plus-"..." truncation as
		// onStart.
		tv_cityName_qaaHome.setText("问答");
		String cityName = sp.getString("city_name", "");
		if (cityName.length() > 4) {
			cityName = cityName.substring(0, 3) + "...";
			tv_area_qaaHome.setText(cityName);
		} else
			tv_area_qaaHome.setText(cityName);
	}

	View.OnClickListener listenerQaa = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_qaaHome_question:
				// getUid refreshes the uid field from db and sp before it is tested.
				getUid(db, sp);
				// The literal-first equals also covers null; a missing uid sends code 1901 to the
				// host and opens nothing.
				if ("".equals(uid) || uid == null) {
					if (callback != null)
						callback.setFragment(1901, null);
				} else {
					// With a uid, the new-question activity class goes to
					// HomepageUtil.forEmaiActivate along with the preferences.
					HomepageUtil.forEmaiActivate(context, new QaaNewQuestionActivity().getClass(), sp);
				}
				break;
			// Each tab case moves the check background to its own indicator, records the tab in
			// `which`, and then shows that list.
			case R.id.tv_standard_qaaHome:
				tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_best1_qaaHome.setBackgroundResource(0);
				tv_all1_qaaHome.setBackgroundResource(0);
				which = "dynamic";
				doQaaDynamicData(0, fm);
				break;
			case R.id.tv_best_qaaHome:
				tv_standard1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_qaaHome.setBackgroundResource(0);
				which = "best";
				doQaaBestData(fm);
				break;
			case R.id.tv_all_qaaHome:
				tv_standard1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(0);
				tv_all1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				which = "all";
				doQaaAllData(fm);
				break;
			// All three area views share one action: host code 1.
			case R.id.tv_area_left_qaaHome:
			case R.id.tv_area_qaaHome:
			case R.id.img_area_qaaHome:
				if (callback != null)
					callback.setFragment(1, null);
				break;
			// The host is notified first, then SearchActivity starts with the stored city id and
			// name, which are empty strings when unset.
			case R.id.tv_search_question:
				if (callback != null)
					callback.setFragment(88108, null);
				Intent intentSearch = new Intent(context, SearchActivity.class);
				intentSearch.putExtra("from", "qaa");
				intentSearch.putExtra("flag", 1);
				intentSearch.putExtra("oid", sp.getString("city_colid", ""));
				intentSearch.putExtra("name", sp.getString("city_name", ""));
				context.startActivity(intentSearch);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 检查当前显示的问答列表的草稿
	 */
	public void checkDraftsWhileChangeUid(Context context) {
		// Only a list that is attached and visible is told; hidden or never-added lists are
		// skipped.
		if (mQaaDynamic != null && mQaaDynamic.isAdded() && !mQaaDynamic.isHidden())
			mQaaDynamic.checkDraftsWhileChangeUid(context);
		if (mQaaBest != null && mQaaBest.isAdded() && !mQaaBest.isHidden())
			mQaaBest.checkDraftsWhileChangeUid(context);
		if (mQaaAll != null && mQaaAll.isAdded() && !mQaaAll.isHidden())
			mQaaAll.checkDraftsWhileChangeUid(context);
	}

	/**
	 * 显示动态问答列表
	 */
	public void doQaaDynamicData(int codeFromActivity, FragmentManager fm) {
		// Code 1 stores the passed manager in the field, even a null one. Any other code uses the
		// argument for this call only.
		if (codeFromActivity == 1) {
			this.fm = fm;
		}
		// This fallback changes only the local parameter, not the field.
		if (fm == null) {
			fm = getFragmentManager();
		}
		if (fm != null) {
			// Writes 2 synchronously to IMG_CACHE_CODE before the transaction is built; the other
			// two list methods write the same value.
			sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();// 设置图片加载位置
			FragmentTransaction mFragmentTransaction = fm.beginTransaction();
			if (mQaaDynamic == null)
				mQaaDynamic = new QaaFragmentDynamic();
			// Animations apply only to operations added after this call, so they must be set
			// before any add, show or hide.
			mFragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
			mQaaDynamic.setCityName(sp);
			mQaaDynamic.setStandard(sp);
			// The indicator is reset to the first tab here, so it matches even when the call comes
			// from onCreateView or an activity, not from a tab click.
			tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
			tv_best1_qaaHome.setBackgroundResource(0);
			tv_all1_qaaHome.setBackgroundResource(0);
			// Called whether or not the fragment is already added.
			mQaaDynamic.doOnRefreshComplete();
			// The first call only adds the list and records it on the back stack, hiding nothing.
			// Later calls show it and hide every other child this manager holds.
			if (mQaaDynamic.isAdded()) {
				// When qaa_area_dynamic is 1, the list reloads through judgeCacheExistOrNot with
				// fresh cache objects, the network state, the qaa_id tag and the current uid.
				if (sp.getInt("qaa_area_dynamic", 0) == 1) {
					File fileQaa = null;
					String tagId_ = sp.getString("qaa_id", "");
					mQaaDynamic.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context), new EncryptCache("20141230"), checkNetwork(context), "", tagId_, 1,
							uid);
				}

				// Each show or hide is guarded by membership in fm.getFragments(), so a fragment
				// never added to this manager is left alone.
				if (mQaaDynamic != null && fm.getFragments() != null && fm.getFragments().contains(mQaaDynamic)) {
					mFragmentTransaction.show(mQaaDynamic);
				}
				if (mQaaBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaBest)) {
					mFragmentTransaction.hide(mQaaBest);
				}
				if (mQaaAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaAll)) {
					mFragmentTransaction.hide(mQaaAll);
				}
				if (gambitFragment != null && fm.getFragments() != null && fm.getFragments().contains(gambitFragment)) {
					mFragmentTransaction.hide(gambitFragment);
				}
				// Drafts are checked before the commit while the list is still the one being
				// shown.
				mQaaDynamic.checkDraftsWhileChangeUid(context);
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction.add(R.id.frameLayout_qaa_new, mQaaDynamic);
				// Back navigation pops this add.
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}
		}
	}

	/**
	 * Same flow as the dynamic list, but it leaves the tab indicators to the click handler and
	 * uses the qaa_area_best flag.
	 */
	private void doQaaBestData(FragmentManager fm) {
		if (fm == null) {
			fm = getFragmentManager();
		}
		if (fm != null) {
			sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();// 设置图片加载位置
			FragmentTransaction mFragmentTransaction = fm.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
			if (mQaaBest == null)
				mQaaBest = new QaaFragmentBest();
			mQaaBest.setCityName(sp);
			mQaaBest.setStandard(sp);
			mQaaBest.doOnRefreshComplete();
			if (mQaaBest.isAdded()) {
				if (sp.getInt("qaa_area_best", 0) == 1) {
					File fileQaa = null;
					String tagId_ = sp.getString("qaa_id", "");
					mQaaBest.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context), new EncryptCache("20141230"), checkNetwork(context), "", tagId_, 1,
							uid);
				}

				if (mQaaDynamic != null && fm.getFragments() != null && fm.getFragments().contains(mQaaDynamic)) {
					mFragmentTransaction.hide(mQaaDynamic);
				}
				if (mQaaBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaBest)) {
					mFragmentTransaction.show(mQaaBest);
				}
				if (mQaaAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaAll)) {
					mFragmentTransaction.hide(mQaaAll);
				}
				if (gambitFragment != null && fm.getFragments() != null && fm.getFragments().contains(gambitFragment)) {
					mFragmentTransaction.hide(gambitFragment);
				}
				mQaaBest.checkDraftsWhileChangeUid(context);
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction.add(R.id.frameLayout_qaa_new, mQaaBest);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}
		}
	}

	/**
	 * Same flow again for the full list, keyed on the qaa_area_all flag.
	 */
	private void doQaaAllData(FragmentManager fm) {
		if (fm == null) {
			fm = getFragmentManager();
		}
		if (fm != null) {
			sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();// 设置图片加载位置
			FragmentTransaction mFragmentTransaction = fm.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
			if (mQaaAll == null)
				mQaaAll = new QaaFragmentAll();
			mQaaAll.setCityName(sp);
			mQaaAll.setStandard(sp);
			mQaaAll.doOnRefreshComplete();
			if (mQaaAll.isAdded()) {
				if (sp.getInt("qaa_area_all", 0) == 1) {
					File fileQaa = null;
					String tagId_ = sp.getString("qaa_id", "");
					mQaaAll.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context),
							new EncryptCache("20141230"), checkNetwork(context), "", tagId_, 1, uid);
				}
				if (mQaaDynamic != null && fm.getFragments() != null && fm.getFragments().contains(mQaaDynamic)) {
					mFragmentTransaction.hide(mQaaDynamic);
				}
				if (mQaaBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaBest)) {
					mFragmentTransaction.hide(mQaaBest);
				}
				if (mQaaAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaAll)) {
					mFragmentTransaction.show(mQaaAll);
				}
				if (gambitFragment != null && fm.getFragments() != null && fm.getFragments().contains(gambitFragment)) {
					mFragmentTransaction.hide(gambitFragment);
				}
				mQaaAll.checkDraftsWhileChangeUid(context);
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction.add(R.id.frameLayout_qaa_new, mQaaAll);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}
		}
	}

	/**
	 * 透传
	 */
	public void doQaaNewCallback(FragmentCallback callback) {
		// Stored for the click and segment handlers, which skip host notices until it is set.
		this.callback = callback;
	}

	/**
	 * 是否显示
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Popups are dismissed in the order dynamic, best, all. A list whose popup is null is
		// skipped, and the lists after it are still checked.
		if (hidden) {
			// Only the hide transition acts; showing the screen again reopens no popup.
			if (mQaaDynamic != null) {
				if (mQaaDynamic.getpop() != null) {
					mQaaDynamic.getpop().dismiss();
				}
			}
			if (mQaaBest != null) {
				if (mQaaBest.getpop() != null) {
					mQaaBest.getpop().dismiss();
				}
			}
			if (mQaaAll != null) {
				if (mQaaAll.getpop() != null) {
					mQaaAll.getpop().dismiss();
				}
			}

		}
	}

	@Override
	public void onSegmentViewClick(View v, int position) {
		// Stored before branching, so getPosition reports the last tap.
		this.position = position;
		if (position == 0) {
			if (callback != null) {
				callback.setFragment(73013, null);
			}
			// `which` only ever holds these three values, so exactly one of these branches runs.
			if ("dynamic".equals(which))
				doQaaDynamicData(0, fm);
			if ("all".equals(which))
				doQaaAllData(fm);
			if ("best".equals(which))
				doQaaBestData(fm);
		} else {
			if (callback != null) {
				callback.setFragment(73014, null);
			}
			// The tab strip is hidden while topics are shown; GambitFragment restores it through
			// showView.
			stuff.setVisibility(View.GONE);
			stuffUnderLine.setVisibility(View.GONE);
			doGambitData(0, fm);
		}
	}

	/**
	 * 添加二级页面，话题列表
	 */
	public void doGambitData(int code, FragmentManager fm) {
		// Shows the topic list, hiding the three question lists in the same transaction, or adds
		// it on first use.
		if (fm == null) {
			fm = getFragmentManager();
		}
		if (fm != null) {
			FragmentTransaction mFragmentTransaction = fm.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
			// A recreated topic fragment gets this fragment as its callback again, so showView
			// still reaches it.
			if (gambitFragment == null) {
				gambitFragment = new GambitFragment();
				gambitFragment.setCallBack(this);
			}
			if (gambitFragment.isAdded()) {
				if (mQaaDynamic != null && fm.getFragments() != null && fm.getFragments().contains(mQaaDynamic)) {
					mFragmentTransaction.hide(mQaaDynamic);
				}
				if (mQaaBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaBest)) {
					mFragmentTransaction.hide(mQaaBest);
				}
				if (mQaaAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaAll)) {
					mFragmentTransaction.hide(mQaaAll);
				}
				if (gambitFragment != null && fm.getFragments() != null && fm.getFragments().contains(gambitFragment)) {
					// Code 1 refreshes only an already-added topic list; on the first add the code
					// is ignored.
					if (code == 1)
						gambitFragment.refreshData();
					mFragmentTransaction.show(gambitFragment);
				}
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction.add(R.id.frameLayout_qaa_new, gambitFragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}
		}
	}

	@Override
	public void showView() {
		// Called by GambitFragment through GoneView to undo the hiding done in onSegmentViewClick.
		stuff.setVisibility(View.VISIBLE);
		stuffUnderLine.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the segment last tapped, or 0 if none has been tapped yet.
	 */
	public int getPosition() {
		return position;
	}
}
