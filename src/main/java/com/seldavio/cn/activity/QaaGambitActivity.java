/*
 * Shows one question-and-answer topic, identified by a tag id from the launching intent, as three
 * tab fragments (dynamic, best, all) that take turns in a single FrameLayout, and shares that
 * topic through the social SDKs. onCreate must bind views in initial() before forRedPoint and the
 * tab switches touch them; onStart then opens the best tab once a tag id is known. The fragments
 * call back through setFragment to switch tabs or toggle the tab bar, and through the shareData
 * methods to set the share fields. judgeCacheExistOrNot loads a page from an encrypted file cache
 * or from the network on a worker thread, and the main-thread handler copies the parsed result
 * into the per-order lists and adapters. A red dot on the dynamic tab is driven by preference
 * flags and a one-day timer.
 */
package com.seldavio.cn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.adapter.QaaGambitTabAdapter;
import com.seldavio.cn.adapter.QaaPagerAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.QaaFragmentGambitAll;
import com.seldavio.cn.fragment.QaaFragmentGambitBest;
import com.seldavio.cn.fragment.QaaFragmentGambitDynamic;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.pull.PullToRefreshListView;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.WeiXinUtil;
import com.seldavio.cn.util.WelfareUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered in onCreate as both the share-data receiver and the FragmentCallback of each tab
 * fragment, and as the ArticleUtil detail listener, so every callback from those objects lands on
 * this activity.
 */
public class QaaGambitActivity extends BaseFragmentActivity implements
		FragmentCallback, ShareWidget.DetailShare,
		QaaFragmentGambitDynamic.GetShareDataDynamic,
		QaaFragmentGambitBest.GetShareDataBest,
		QaaFragmentGambitAll.GetShareDataAll, ArticleUtil.ArticleDetailUtil {
	FrameLayout pager_gambitAdapter, frame_gambit_tab;
	TextView tv_qaa_cityName_, tv_area_qaa, tv_qaa_question;
	TextView qaa_backToQuestion, qaa_backToQuestion_, coord_search_question, tv_area_left_qaa;
	ImageView img_qaa_right_, img_qaa_share, img_backToQuestion, img_area_qaa;
	private TextView tv_qga_red;
	private RelativeLayout relativeLayout_standard_gambitQaa;
	// 最热、精华、动态
	TextView tv_best_gambitQaa, tv_all_gambitQaa, tv_standard1_gambitQaa,
			tv_best1_gambitQaa, tv_all1_gambitQaa;
	PullToRefreshListView lv_qaa_gambit;
	SharedPreferences sp;

	private Context context;
	// cache
	DetailCache mDetailCache = null;
	EncryptCache mEncryptCache = null;
	HashMap<String, String> maphome = new HashMap<String, String>();
	// 适配器、缓存、网络请求
	int mHeadHeight = 0;
	Dialog mDialog = null;
	PopupWindow popFloatGambit = null;
	DetailUtil mDetailUtil = null;
	WelfareUtil mWelfareUtil = null;
	Dialog dialogLookAuthor = null;
	QaaFragmentAdapter adapterAll = null;
	QaaFragmentAdapter adapterStandard = null;
	QaaFragmentAdapter adapterBest = null;
	QaaGambitTabAdapter adapterTab = null;
	/**
	 * Chosen in doInHandler from order_: 1 for the empty order (dynamic), 2 for "zan", 3 for
	 * "all"; doAdapter switches on it.
	 */
	int adapterCode = 1;
	private Handler mHandler = null;
	// 填充数据的list
	List<Info> uidList = null;
	/**
	 * Lists written by doInHandler for each order; a refresh replaces the whole list object rather
	 * than editing it.
	 */
	List<Info> listStandard = null, listBest = null, listAll = null;
	/**
	 * The list each adapter was last built with, or was pointed at after a load-more.
	 */
	List<Info> listStandardT = null, listBestT = null, listAllT = null;
	/**
	 * The list object handed to parseQaaLoadmore for that order; doInHandler sets it to the same
	 * object as the base list.
	 */
	List<Info> listStandardMore = null, listBestMore = null,
			listAllMore = null;
	/**
	 * Written by worker threads (infoQaa, infoLoadmore) or by the cache read (infoQaaCache) and
	 * read later by the handler when messages 1 or 2 arrive.
	 */
	Info infoQaa = null, infoQaaCache = null, infoLoadmore = null;
	int bottomStandard_ = 0, bottomBest_ = 0, bottomAll_ = 0;
	// 作者、城市、话题ID、排列順序
	String uid = "", cityName = "", tagId_ = "", order_ = "";
	// fileCache
	String resultQaa = "";
	File fileQaa = null;
	int pagenow = 1;
	FanApi fanApi = null;
	FanParse fanParse = null;
	/**
	 * Set by onRestart so that the onStart which follows skips reloading the best tab; cleared in
	 * onStart and onPause.
	 */
	int restartCode = 0;// 是否经过onRestart()
	private UserInfo mInfo;
	QQAuth mQQAuth;
	Tencent mTencent;

	private IWXAPI api = null;
	// qaa分享
	private String appkeyWx = "YOUR_WX_APP_ID";
	private String shareUrl = "";
	private String shareImgUrl = "http://www.askhub.example/o/logo.png";

	private String shareContent = "晨星问答";
	private String shareTitle = "";
	/**
	 * 0 sends the WeChat share to the timeline scene; any other value leaves the request's default
	 * scene.
	 */
	private int friendCode = 1;
	FragmentTransaction mFragmentTransaction;
	FragmentManager fm;
	QaaFragmentGambitAll mQaaAll;
	QaaFragmentGambitBest mQaaBest;
	QaaFragmentGambitDynamic mQaaDynamic;
	// animation
	Animation mInAnimation, mInRightAnimation, mOutAnimation;
	// fragmentList
	List<Fragment> listFragment;
	List<Fragment> listTemporary = new ArrayList<Fragment>();
	QaaPagerAdapter mQaaPagerAdatper;
	FlowerDialog mQaaDialog;
	// 友盟分享部分
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private String tag_dcp_ = "", is_parent_ = "", is_child_ = "";
	private int refreshOrLoadmore = 1;// 1为刷新，2为加载更多
	private FanEmojiUtil mFanEmojiUtil = null;
	private ArticleUtil mArticleUtil = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initial() runs, because every findViewById there reads
		// from it.
		setContentView(R.layout.qaa_gambit_layout2);
		context = this;
		// 数据
		sp = this.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		mEncryptCache = new EncryptCache("YOUR_CACHE_KEY");
		mDetailCache = new DetailCache(this);
		mDetailUtil = new DetailUtil(context);
		mWelfareUtil = new WelfareUtil(this);
		mFanEmojiUtil=new FanEmojiUtil(this);
		mArticleUtil=new ArticleUtil(context);
		// The cast works because context was set to this activity, which implements
		// ArticleUtil.ArticleDetailUtil.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);
		fm = getSupportFragmentManager();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		mInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_animation);
		mInRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_right);
		mOutAnimation = AnimationUtils
				.loadAnimation(this, R.anim.out_animation);
		initial();
		// Writing QAA_RED_1 as the create flag before forRedPoint makes a fresh launch count as
		// eligible to show the dot once the day has passed.
		sp.edit()
				.putInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
						Config.QAA_RED_1).commit();
		forRedPoint();
		mQaaDynamic = new QaaFragmentGambitDynamic();
		mQaaBest = new QaaFragmentGambitBest();
		mQaaAll = new QaaFragmentGambitAll();
		// Each fragment gets this activity for share data and, through doQaaCallback, for
		// FragmentCallback, so tab switches and share fields flow back here.
		mQaaDynamic.setGetShareDataBack(this);
		mQaaBest.setGetShareDataBack(this);
		mQaaAll.setGetShareDataBack(this);
		mQaaDynamic.doQaaCallback(this);
		mQaaBest.doQaaCallback(this);
		mQaaAll.doQaaCallback(this);
		// 新浪配置
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setDefaultShareLocation(false);
		// Reads the tag id here and again in onStart, so the first onStart already has tagId_ and
		// shareUrl.
		getIntentData();
	}

	/**
	 * Marks the restart so the next onStart keeps the current tab, and stores QAA_RED_RESTART so
	 * forRedPoint hides the dot even after a day has passed.
	 */
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
		refreshOrLoadmore = 1;
		sp.edit()
				.putInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
						Config.QAA_RED_RESTART)
				.commit();
		forRedPoint();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-reading the intent here picks up a tag id on every start, including after a restart.
		getIntentData();
		// After onRestart the flag is consumed once and nothing reloads; on any other start a
		// known tag id reopens the best tab with codeFragment 0 and codeNewData 1.
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			// "".equals is tried first, and it returns false for null, so the null check that
			// follows is reached without an exception.
			if (!"".equals(tagId_) && tagId_ != null) {
				getUid();
				forFrameLayoutBestNew(0,1);
			}
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Resetting here means a start that is not preceded by onRestart always reloads.
		restartCode = 0;
		refreshOrLoadmore = 1;
		// The share dialog is dismissed so it is not left showing while the activity is paused.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * When QAA_GAMBIT_DYNAMIC_RED is 1, or missing (the default is 1), the dot shows; otherwise it
	 * shows only when more than a day has passed and the create flag still holds QAA_RED_1.
	 */
	private void forRedPoint() {
		if (sp == null) {
			sp = this.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
		// An exception in this block, for instance if tv_qga_red is still unbound, is caught and
		// the dot is left as it was.
		try{
			if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED, 1) == 1) {
				// 推送来的和刚启动进入的
				tv_qga_red.setVisibility(View.VISIBLE);
			} else {
				if (isMoreThan1Day()) {
					if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
							Config.QAA_RED_1) == Config.QAA_RED_1) {
						tv_qga_red.setVisibility(View.VISIBLE);
					} else if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
							Config.QAA_RED_1) == Config.QAA_RED_RESTART) {
						// while onRestart initial
						tv_qga_red.setVisibility(View.GONE);
					} else {
						tv_qga_red.setVisibility(View.GONE);
					}
				} else {
	
					tv_qga_red.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			
		}
	}

	/**
	 * Clearing the flag and stamping the current time means forRedPoint shows the dot again only
	 * after 24 hours, and only when the create flag is QAA_RED_1.
	 */
	private void setRedPointGone() {
		if (sp == null) {
			sp = this.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
		sp.edit().putInt(Config.QAA_GAMBIT_DYNAMIC_RED, 0).commit();
		sp.edit()
				.putLong(Config.QAA_GAMBIT_DYNAMIC_TIME,
						System.currentTimeMillis()).commit();
	}

	/**
	 * A stored time of 0 (never stamped) counts as more than a day. Example: stamped one hour ago
	 * gives a delta of 3,600,000 ms, below 86,400,000, so the result is false.
	 */
	public boolean isMoreThan1Day() {
		long timeOld = sp.getLong(Config.QAA_GAMBIT_DYNAMIC_TIME, 0);
		if (timeOld == 0) {
			return true;
		} else {
			long timeNow = System.currentTimeMillis();
			// Math.abs lets a clock that moved backwards still be measured by distance; a delta of
			// exactly 0 is treated as less than a day.
			long delta_ = Math.abs(timeNow - timeOld);
			if (delta_ == 0) {
				return false;
			} else {
				// The int product 86,400,000 fits in an int before it is widened to long.
				long dd = 24 * 60 * 60 * 1000;
				if (delta_ < dd) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}

	/**
	 * Prefers a serialized Info under "info"; otherwise uses the "qaaTagId" string. If neither is
	 * present, tagId_ and shareUrl keep their previous values.
	 */
	private void getIntentData() {
		Intent mmIn = getIntent();
		if (mmIn != null) {
			Info infoIn = (Info) mmIn.getSerializableExtra("info");
			if (infoIn != null) {
				tagId_ = infoIn.getTagId();
				// The tag id is also saved under "qaa_id_gambit" in the shared preferences file.
				sp.edit().putString("qaa_id_gambit", tagId_).commit();
				shareUrl = "http://wenda.askhub.example/tags/" + tagId_ + ".html";
			} else {
				String tag_Id = mmIn.getStringExtra("qaaTagId");
				if (!"".equals(tag_Id) && tag_Id != null) {
					tagId_ = tag_Id;
					sp.edit().putString("qaa_id_gambit", tagId_).commit();
					shareUrl = "http://wenda.askhub.example/tags/" + tagId_
							+ ".html";
				}
			}
		}
	}

	/**
	 * If the dynamic fragment is already added, one transaction shows it and hides the others the
	 * manager holds; if not, it is added to the container instead.
	 */
	private void forFrameLayoutDynamic(int codeFragment) {

		tv_standard1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
		tv_best1_gambitQaa.setBackgroundResource(0);
		tv_all1_gambitQaa.setBackgroundResource(0);

		// The transaction uses the same anim_in/anim_out pair for enter, exit and the back-stack
		// pops.
		fm = getSupportFragmentManager();
		FragmentTransaction mFb = fm.beginTransaction();
		mFb.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		if (mQaaDynamic.isAdded()) {

			// The contains checks mean show and hide are only called on fragments the manager
			// currently holds.
			if (mQaaDynamic != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaDynamic)) {
				mFb.show(mQaaDynamic);
			}

			if (mQaaBest != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaBest)) {
				mFb.hide(mQaaBest);
			}

			if (mQaaAll != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaAll)) {
				mFb.hide(mQaaAll);
			}
			mFb.commit();
			// codeFragment 1 (a tab tap) scrolls an attached fragment to its head; before it is
			// attached, the request is passed on through setQaaScroll(1).
			if (codeFragment == 1) {
				mQaaDynamic.qaaScrollToHead(this);
			}
		} else {

			if (codeFragment == 1) {
				mQaaDynamic.setQaaScroll(1);
			}

			mFb.add(R.id.pager_gambitAdapter3, mQaaDynamic);
			mFb.commit();
		}

		pager_gambitAdapter.setVisibility(View.VISIBLE);
	}

	/**
	 * Same show/hide-or-add pattern as the dynamic tab, for the best fragment, and it also calls
	 * changeTag on a fragment that is already added.
	 */
	private void forFrameLayoutBest(int codeFragment) {

		tv_standard1_gambitQaa.setBackgroundResource(0);
		tv_best1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
		tv_all1_gambitQaa.setBackgroundResource(0);

		fm = getSupportFragmentManager();
		FragmentTransaction mFb = fm.beginTransaction();
		mFb.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		if (mQaaBest.isAdded()) {

			if (mQaaDynamic != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaDynamic)) {
				mFb.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaBest)) {
				mFb.show(mQaaBest);
			}


			if (mQaaAll != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaAll)) {
				mFb.hide(mQaaAll);
			}
			mFb.commit();
			if (codeFragment == 1) {
				mQaaBest.qaaScrollToHead(this);
			}
			mQaaBest.changeTag();
		} else {
			if (codeFragment == 1) {
				mQaaBest.setQaaScroll(1);
			}
			mFb.add(R.id.pager_gambitAdapter3, mQaaBest);
			mFb.commit();
		}
	}

	/**
	 * Like forFrameLayoutBest, but once the fragment is shown it also calls setFragment with
	 * 21110, a code none of its branches handle, and with codeNewData 1 it pushes tagId_ into the
	 * fragment.
	 */
	private void forFrameLayoutBestNew(int codeFragment, int codeNewData) {

		tv_standard1_gambitQaa.setBackgroundResource(0);
		tv_best1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
		tv_all1_gambitQaa.setBackgroundResource(0);

		fm = getSupportFragmentManager();
		FragmentTransaction mFb = fm.beginTransaction();
		mFb.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		// From onStart on first launch, the best fragment is not yet added, so this takes the add
		// branch and tagId_ is not pushed at this point.
		if (mQaaBest.isAdded()) {

			if (mQaaDynamic != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaDynamic)) {
				mFb.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaBest)) {
				mFb.show(mQaaBest);
			}

			if (mQaaAll != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaAll)) {
				mFb.hide(mQaaAll);
			}
			mFb.commit();
			if (codeFragment == 1) {
				mQaaBest.qaaScrollToHead(this);
			}
			mQaaBest.changeTag();
			setFragment(21110, null);
			if (codeNewData == 1) {
				mQaaBest.setDynamicData(tagId_);
			}

		} else {
			if (codeFragment == 1) {
				mQaaBest.setQaaScroll(1);
			}
			mFb.add(R.id.pager_gambitAdapter3, mQaaBest);
			mFb.commit();
		}
	}

	/**
	 * Dynamic-tab version of forFrameLayoutBestNew: it shows or adds the fragment, and when it is
	 * already added it can push tagId_ through setDynamicData.
	 */
	private void forFrameLayoutDynamicNew(int codeFragment, int codeNewData) {

		tv_standard1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
		tv_best1_gambitQaa.setBackgroundResource(0);
		tv_all1_gambitQaa.setBackgroundResource(0);

		fm = getSupportFragmentManager();
		FragmentTransaction mFb = fm.beginTransaction();
		mFb.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);
		if (mQaaDynamic.isAdded()) {

			if (mQaaDynamic != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaDynamic)) {
				mFb.show(mQaaDynamic);
			}

			if (mQaaBest != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaBest)) {
				mFb.hide(mQaaBest);
			}

			if (mQaaAll != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaAll)) {
				mFb.hide(mQaaAll);
			}
			mFb.commit();
			if (codeFragment == 1) {
				mQaaDynamic.qaaScrollToHead(this);
			}
			setFragment(21110, null);
			if (codeNewData == 1) {
				mQaaDynamic.setDynamicData(tagId_);
			}
		} else {

			if (codeFragment == 1) {
				mQaaDynamic.setQaaScroll(1);
			}

			mFb.add(R.id.pager_gambitAdapter3, mQaaDynamic);
			mFb.commit();
		}
	}

	/**
	 * Same show/hide-or-add pattern for the all fragment, with changeTag called after it is shown.
	 */
	private void forFrameLayoutAll(int codeFragment) {
		tv_standard1_gambitQaa.setBackgroundResource(0);
		tv_best1_gambitQaa.setBackgroundResource(0);
		tv_all1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);

		fm = getSupportFragmentManager();
		FragmentTransaction mFb = fm.beginTransaction();
		mFb.setCustomAnimations(R.anim.anim_in, R.anim.anim_out,
				R.anim.anim_in, R.anim.anim_out);

		if (mQaaAll.isAdded()) {

			if (mQaaDynamic != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaDynamic)) {
				mFb.hide(mQaaDynamic);
			}

			if (mQaaBest != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaBest)) {
				mFb.hide(mQaaBest);

			}

			if (mQaaAll != null && fm.getFragments() != null
					&& fm.getFragments().contains(mQaaAll)) {
				mFb.show(mQaaAll);
			}
			mFb.commit();
			if (codeFragment == 1) {
				mQaaAll.qaaScrollToHead(this);
			}
			mQaaAll.changeTag();
		} else {
			if (codeFragment == 1) {
				mQaaAll.setQaaScroll(1);
			}
			mFb.add(R.id.pager_gambitAdapter3, mQaaAll);
			mFb.commit();
		}
	}

	/**
	 * Binds the header and tab views, hides the area and city controls, shows the back and share
	 * controls, and sends every click to gambitListener.
	 */
	private void initial() {
		pager_gambitAdapter = (FrameLayout) findViewById(R.id.pager_gambitAdapter3);
		tv_qaa_cityName_ = (TextView) findViewById(R.id.tv_qaa_cityName_dynamic);

		tv_area_left_qaa = (TextView) findViewById(R.id.tv_area_left_qaaDynamic);
		tv_area_qaa = (TextView) findViewById(R.id.tv_area_qaaDynamic);
		img_area_qaa = (ImageView) findViewById(R.id.img_area_qaaDynamic);

		img_qaa_right_ = (ImageView) findViewById(R.id.img_qaa_right_dynamic);
		tv_qaa_question = (TextView) findViewById(R.id.tv_qaa_questionDynamic);
		img_qaa_share = (ImageView) findViewById(R.id.img_qaa_share);
		qaa_backToQuestion = (TextView) findViewById(R.id.qaa_backToQuestion);
		qaa_backToQuestion_ = (TextView) findViewById(R.id.qaa_backToQuestion_);

		img_backToQuestion = (ImageView) findViewById(R.id.img_backToQuestion);

		coord_search_question = (TextView) findViewById(R.id.coord_search_question);

		frame_gambit_tab = (FrameLayout) findViewById(R.id.frame_gambit_tab);
		tv_qga_red = (TextView) findViewById(R.id.tv_qga_red);
		relativeLayout_standard_gambitQaa = (RelativeLayout) findViewById(R.id.relativeLayout_standard_gambitQaa);
		tv_best_gambitQaa = (TextView) findViewById(R.id.tv_best_gambitQaa);
		tv_all_gambitQaa = (TextView) findViewById(R.id.tv_all_gambitQaa);
		tv_standard1_gambitQaa = (TextView) findViewById(R.id.tv_standard1_gambitQaa);
		tv_best1_gambitQaa = (TextView) findViewById(R.id.tv_best1_gambitQaa);
		tv_all1_gambitQaa = (TextView) findViewById(R.id.tv_all1_gambitQaa);
		relativeLayout_standard_gambitQaa.setOnClickListener(gambitListener);
		tv_best_gambitQaa.setOnClickListener(gambitListener);
		tv_all_gambitQaa.setOnClickListener(gambitListener);
		tv_area_qaa.setVisibility(View.GONE);
		img_area_qaa.setVisibility(View.GONE);
		tv_area_left_qaa.setVisibility(View.GONE);
		img_qaa_right_.setVisibility(View.GONE);
		qaa_backToQuestion.setVisibility(View.VISIBLE);
		qaa_backToQuestion_.setVisibility(TextView.VISIBLE);
		img_backToQuestion.setVisibility(View.VISIBLE);
		img_qaa_share.setVisibility(View.VISIBLE);
		tv_qaa_cityName_.setText("话题");
		tv_area_left_qaa.setOnClickListener(gambitListener);
		tv_area_qaa.setOnClickListener(gambitListener);
		img_area_qaa.setOnClickListener(gambitListener);
		tv_qaa_question.setOnClickListener(gambitListener);
		qaa_backToQuestion_.setOnClickListener(gambitListener);
		qaa_backToQuestion.setOnClickListener(gambitListener);
		coord_search_question.setOnClickListener(gambitListener);
	}

	/**
	 * Picks between cache and network by file key and mode. Example: tagId_ "12", order_ "zan",
	 * page 2 looks up key "12zan", page "2", group "qaa". Any refreshOrLoadmore other than 1 or 2
	 * does nothing.
	 */
	public void judgeCacheExistOrNot(File file, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow,
			String uid, int refreshOrLoadmore) {
		// The handler later reads this field in doInHandler, so it must hold the request's order
		// before any message for it is posted.
		this.order_ = order_;
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(
				tagId_ + order_, pagenow + "", "qaa");
		if (fileOfDetailCache.exists()) {
			// A refresh reads the cache once. The read posts message 2 on success.
			if (refreshOrLoadmore == 1) {
				getDataFromCache(fileOfDetailCache, context, order_,
						mDetailCache, mEncryptCache);
			} else if (refreshOrLoadmore == 2) {
				loadMoreDataFromNet(netWork, context, order_, uid, tagId_,
						pagenow);
			}
		} else {// 若无缓存，则从网络上获取
			if (refreshOrLoadmore == 1) {
				getDataFromNet(netWork, context, order_, uid, tagId_, pagenow);
			} else if (refreshOrLoadmore == 2) {
				loadMoreDataFromNet(netWork, context, order_, uid, tagId_,
						pagenow);
			}
		}
	}

	/**
	 * Runs on the caller's thread: reads the file, decodes it with the same key makeCache_ encodes
	 * with, then parses it. Code 1 posts message 2; code -2 is parsed again and then posts 2; code
	 * 0, other codes or an empty result post nothing.
	 */
	private void getDataFromCache(File fileQaa, Context context, String order_,
			DetailCache mDetailCache, EncryptCache mEncryptCache) {
		String resultCache = mDetailCache.getContentFromFile(fileQaa);
		resultCache = mEncryptCache.decode("YOUR_CACHE_KEY", resultCache);
		if (!"".equals(resultCache) && resultCache != null) {
			if (fanParse == null) {
				fanParse = new FanParse(context);
			}
			infoQaaCache = null;
			infoQaaCache = fanParse.parseQaa(resultCache, order_, mFanEmojiUtil);
			
			if (infoQaaCache != null && infoQaaCache.getCode() != 0) {
				if (infoQaaCache.getCode() == 1) {
					handler.sendEmptyMessage(2);
				} else if (infoQaaCache.getCode() == -2) {
					infoQaaCache = fanParse.parseQaa(resultCache, order_, mFanEmojiUtil);
					handler.sendEmptyMessage(2);
				}
			}
		}
	}

	/**
	 * With no network it shows a toast; with an empty or null tag id it does nothing; otherwise
	 * the request runs on a new thread and every result reaches the UI through the handler.
	 */
	private void getDataFromNet(boolean netWork, Context context,
			String order_, String uid, String tagId_, int pagenow) {

		if (!netWork) {
			toastMes(context.getString(R.string.no_network));
		} else {
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						// resultQaa is a field, so it is reset before the retry loop to keep a
						// previous response from ending the loop early.
						resultQaa = "";
						// 最多请求3次
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							// Up to 3 calls are made; the loop stops at the first non-empty
							// response.
							if ("".equals(resultQaa) || resultQaa == null) {
								resultQaa = fanApi.qaaApi(order_, tagId_, uid,
										pagenow + "");
							} else {
								break;
							}
						}
						Log.i("result2", " resultQaa=" + resultQaa);
						if ("".equals(resultQaa) || resultQaa == null) {
							getRefreshComplete(order_);
						} else {
							infoQaa = null;
							infoQaa = fanParse.parseQaa(resultQaa, order_, mFanEmojiUtil);
							if (infoQaa == null) {
								getRefreshComplete(order_);
							} else {
								Print.LogPrint("infoQaa.getCode()---"
										+ infoQaa.getCode());
								// Outcomes: code 0, a null parse or any unlisted code posts 17;
								// code 1 with items posts 1 and writes the cache; code 1 with no
								// items posts 17 and 0 (the empty toast); code -2 is parsed again,
								// then posts 1 and writes the cache.
								if (infoQaa.getCode() == 0) {
									getRefreshComplete(order_);
								} else if (infoQaa.getCode() == 1) {
									if (infoQaa.getListInfo() != null
											&& infoQaa.getListInfo().size() > 0) {
										// Message 1 is queued before the cache write, so the
										// handler can fill the list while this thread is still
										// saving the file.
										handler.sendEmptyMessage(1);
										makeCache_(fileQaa, resultQaa, tagId_,
												pagenow + "", order_,
												mEncryptCache, mDetailCache);
									} else {
										getRefreshComplete(order_);
										handler.sendEmptyMessage(0);
									}
								} else if (infoQaa.getCode() == -2) {
									infoQaa = fanParse.parseQaa(resultQaa,
											order_, mFanEmojiUtil);
									handler.sendEmptyMessage(1);
									makeCache_(fileQaa, resultQaa, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);
								} else {
									getRefreshComplete(order_);
								}
							}
						}
					}
				};
				new Thread(mRunnable).start();
			}
		}
	}

	/**
	 * Same network checks and 3-attempt loop as getDataFromNet, but the response is parsed into
	 * the More list that matches the current order.
	 */
	private void loadMoreDataFromNet(boolean netWork, Context context,
			String order_, String uid, String tagId_, int pagenow) {
		if (!netWork) {
			toastMes(context.getString(R.string.no_network));
		} else {
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						String resultLoadmore_ = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultLoadmore_)
									|| resultLoadmore_ == null) {
								resultLoadmore_ = fanApi.qaaApi(order_, tagId_,
										uid, pagenow + "");
							} else {
								break;
							}
						}
						if ("".equals(resultLoadmore_)
								|| resultLoadmore_ == null) {
							getRefreshComplete(order_);
						} else {
							infoLoadmore = null;
							// "zan" goes to listBestMore and "all" to listAllMore, while an empty
							// or null order goes to listStandardMore; any other order leaves
							// infoLoadmore null, which posts 17.
							if (!"".equals(order_) && order_ != null) {
								if ("zan".equals(order_)) {
									infoLoadmore = fanParse.parseQaaLoadmore(
											resultLoadmore_, order_,
											listBestMore, mFanEmojiUtil);
								} else if ("all".equals(order_)) {
									infoLoadmore = fanParse.parseQaaLoadmore(
											resultLoadmore_, order_,
											listAllMore, mFanEmojiUtil);
								}
							} else {
								infoLoadmore = fanParse.parseQaaLoadmore(
										resultLoadmore_, order_,
										listStandardMore, mFanEmojiUtil);
							}

							// Code 1 posts the order's load-more message and caches the page; code
							// 3 posts 6, which shows the no-more-data toast; anything else posts
							// 17.
							if (infoLoadmore == null) {
								getRefreshComplete(order_);
							} else if (infoLoadmore.getCode() == 1) {
								loadmoreWidget(order_);
								makeCache_(fileQaa, resultLoadmore_, tagId_,
										pagenow + "", order_, mEncryptCache,
										mDetailCache);
							} else if (infoLoadmore.getCode() == 3) {
								handler.sendEmptyMessage(6);
							} else {
								getRefreshComplete(order_);
							}
						}
					}
				};
				new Thread(mRunnable).start();

			}
		}
	}

	/**
	 * Runs on the main thread, called from doInHandler. An empty or null list only refreshes the
	 * existing adapter; otherwise the list is copied into its T field and a new adapter is built
	 * around it.
	 */
	private void doAdapter(int code) {
		switch (code) {
		case 1:
			if (listStandard == null || listStandard.size() == 0) {
				if (adapterStandard != null) {
					adapterStandard.notifyDataSetChanged();
				}
				getRefreshComplete("");
			} else {
				listStandardT = listStandard;
				adapterTab = new QaaGambitTabAdapter(this, listStandardT, null,
						fm);
				// qaa_gambit_layout2 holds no list view (the tab fragments show the lists), so
				// lv_qaa_gambit is never bound.
				if (lv_qaa_gambit != null) {
					lv_qaa_gambit.setAdapter(adapterTab);
				}
				getRefreshComplete("");
			}
			break;
		case 2:
			if (listBest == null || listBest.size() == 0) {
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
				getRefreshComplete("zan");
			} else {
				listBestT = listBest;
				// Best and all each get a fresh QaaFragmentAdapter, and the tab code is passed
				// through as the third argument.
				adapterBest = new QaaFragmentAdapter(this, listBestT, code, 2);
				getRefreshComplete("zan");
			}
			break;
		case 3:
			if (listAll == null || listAll.size() == 0) {
				if (adapterAll != null) {
					adapterAll.notifyDataSetChanged();
				}
				getRefreshComplete("all");
			} else {
				listAllT = listAll;
				adapterAll = new QaaFragmentAdapter(this, listAllT, code, 2);
				getRefreshComplete("all");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A non-null file is deleted first. The text is then encoded and saved under the same
	 * tagId_+order_, page and "qaa" key that judgeCacheExistOrNot reads, so a later refresh of
	 * that page can come from the cache.
	 */
	private void makeCache_(File fileQaa, String rer, String tagId_,
			String pagenow, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {

		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}
		mDetailCache.saveJsonToFileTxt(
				mEncryptCache.encode("YOUR_CACHE_KEY", rer), tagId_ + order_,
				pagenow, "qaa");
	}

	/**
	 * Posts message 17 to the handler.
	 */
	private void getRefreshComplete(String order_) {
		handler.sendEmptyMessage(17);
	}

	/**
	 * Maps the order to the handler message that swaps in the grown list: "zan" to 8, "all" to 9,
	 * and empty or null to 7; any other order posts nothing.
	 */
	private void loadmoreWidget(String order_) {
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				handler.sendEmptyMessage(8);
			} else if ("all".equals(order_)) {
				handler.sendEmptyMessage(9);
			}
		} else {
			handler.sendEmptyMessage(7);
		}
	}

	/**
	 * Stores the parsed list under the current order_ and aliases the More list to it, so the next
	 * load-more parse receives that same list object.
	 */
	private void doInHandler(Info infoHandler) {
		if ("all".equals(order_)) {
			listAll = infoHandler.getListInfo();
			listAllMore = listAll;
			adapterCode = 3;
		} else if ("zan".equals(order_)) {
			listBest = infoHandler.getListInfo();
			listBestMore = listBest;
			adapterCode = 2;
		} else {
			adapterCode = 1;
			listStandard = infoHandler.getListInfo();
			listStandardMore = listStandard;
		}
		doAdapter(adapterCode);
	}

	/**
	 * Created by a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there; worker threads hand their results over only through this object.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The tag description and parent/child flags are cleared on every message, and only
			// messages 1 and 2 fill them again.
			tag_dcp_ = "";
			is_parent_ = "";
			is_child_ = "";
			if (msg.what == -1) {
			} else if (msg.what == 0) {
				// 代表請求成功且沒有數據
				toastMes("暂无内容");
			} else if (msg.what == 1) {
				// 代表請求成功且有數據 有標籤的參數
				shareUrl = "http://wenda.askhub.example/tags/"
						+ infoQaa.getTagId() + ".html";
				shareTitle = infoQaa.getTagName();
				shareImgUrl=infoQaa.getTag_img();
				tag_dcp_ = infoQaa.getTag_dcp();
				is_parent_ = infoQaa.getIs_ftag();
				is_child_ = infoQaa.getIs_ctag();
				doInHandler(infoQaa);
			} else if (msg.what == 2) {
				// 有缓存的情况
				shareUrl = "http://wenda.askhub.example/tags/"
						+ infoQaaCache.getTagId() + ".html";
				shareTitle = infoQaaCache.getTagName();
				shareImgUrl=infoQaaCache.getTag_img();
				tag_dcp_ = infoQaaCache.getTag_dcp();
				is_parent_ = infoQaaCache.getIs_ftag();
				is_child_ = infoQaaCache.getIs_ctag();
				doInHandler(infoQaaCache);
			} else if (msg.what == 3) {
			} else if (msg.what == 4) {
			} else if (msg.what == 5) {

			} else if (msg.what == 6) {
				toastMes(" 没有更多数据 ");
			} else if (msg.what == 7) {
				// 加载更多完成后的处理
				if (listStandardMore != null) {
					listStandardT = listStandardMore;
				}
				if (adapterStandard != null) {
					adapterStandard.notifyDataSetChanged();
				}
			} else if (msg.what == 8) {
				if (listBestMore != null) {
					listBestT = listBestMore;
				}
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
			} else if (msg.what == 9) {
				if (listAllMore != null) {
					listAllT = listAllMore;
				}
				if (adapterAll != null) {
					adapterAll.notifyDataSetChanged();
				}
			} else if (msg.what == 17) {
			} else if (msg.what == 18) {
			} else if (msg.what == 19) {
			}
		};
	};

	/**
	 * One listener serves the header, the tab buttons and the share dialog, which is built with
	 * this listener so its cancel button lands in popup_cancel.
	 */
	View.OnClickListener gambitListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// mDialog is only created in the share case, and popup_cancel is dismissed through
			// that dialog.
			case R.id.popup_cancel:
				mDialog.dismiss();
				break;
			case R.id.coord_search_question:
				Intent intent = new Intent(context, SearchActivity.class);
				intent.putExtra("from", "qaa");
				intent.putExtra("flag", 1);
				// The search screen gets the saved city id and name, with "" when none is stored.
				intent.putExtra("oid", sp.getString("city_colid", ""));
				intent.putExtra("name", sp.getString("city_name", ""));
				startActivity(intent);
				HomepageUtil.setCustomIncidentParamsNoCity(context,
						getString(R.string.topic_home_search),
						getString(R.string.topic_home_search_id));
				break;
			case R.id.tv_gambit_parentRight:
				Info infoF = new Info();
				infoF.setTagId(tagId_);
				infoF.setType_("f");
				Intent intentF = new Intent(
						QaaGambitActivity.this,
						QaaGambitFatherAndChildActivity.class);
				intentF.putExtra("info", infoF);
				startActivity(intentF);
				break;
			case R.id.tv_gambit_childRight:
				Info infoC = new Info();
				infoC.setTagId(tagId_);
				infoC.setType_("c");
				Intent intentC = new Intent(
						QaaGambitActivity.this,
						QaaGambitFatherAndChildActivity.class);
				intentC.putExtra("info", infoC);
				startActivity(intentC);
				break;
			case R.id.qaa_backToQuestion_:
			// Both back controls, like onBackPressed, call toHomeFromPush before finishing.
			case R.id.qaa_backToQuestion:
				toHomeFromPush();
				finish();
				break;
			case R.id.tv_qaa_questionDynamic:
				// 分享tag（关注）
				api=mDetailUtil.registerWX(QaaGambitActivity.this, appkeyWx);
				if (mDialog == null) {
					mDialog = DetailUtil
							.showShareWindowNew(context, gambitListener);
				} else {
					mDialog.show();
				}
				break;
			case R.id.tv_best_gambitQaa:
				// The highlight is also set inside forFrameLayoutBest; passing 1 there requests a
				// scroll to the head.
				tv_standard1_gambitQaa.setBackgroundResource(0);
				tv_best1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_gambitQaa.setBackgroundResource(0);
				forFrameLayoutBest(1);
				break;
			case R.id.tv_all_gambitQaa:
				tv_standard1_gambitQaa.setBackgroundResource(0);
				tv_best1_gambitQaa.setBackgroundResource(0);
				tv_all1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
				forFrameLayoutAll(1);
				break;
			case R.id.relativeLayout_standard_gambitQaa:
				tv_standard1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
				tv_best1_gambitQaa.setBackgroundResource(0);
				tv_all1_gambitQaa.setBackgroundResource(0);
				// Opening the dynamic tab by tap clears the red dot and restarts its one-day
				// timer.
				forFrameLayoutDynamic(1);
				setRedPointGone();
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Shares with the current share fields; a = 0 targets the timeline.
	 */
	private void shareToWX(int a) {
		friendCode = a;
		ShareWX(shareTitle, shareContent, shareUrl, shareImgUrl, friendCode);
	}

	/**
	 * Without an image URL the request is sent at once on the calling thread. Otherwise a thread
	 * downloads the image and converts it with WeiXinUtil.bmpToByteArray(thumb, true) into
	 * msg.thumbData before sending. If the download throws, the request is still sent, without a
	 * thumbnail.
	 */
	public void ShareWX(final String title, final String content,
			final String url, final String imgUrl, final int friend) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = "";
		if ("".equals(imgUrl) || imgUrl == null) {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (friend == 0) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		} else {
			// 先下载缩略图再发送
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL mURL = new URL(imgUrl);
						InputStream mIn = mURL.openStream();
						try {
							Bitmap thumb = BitmapFactory.decodeStream(mIn);
							msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
						} finally {
							// The stream is closed in finally, so it is released even when
							// decoding throws.
							mIn.close();
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					if (friend == 0) {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					api.sendReq(req);
				}
			}).start();
		}
	}

	/**
	 * Makes the request's transaction id from the type plus the current time; for example, type
	 * "webpage" at time 12345 gives "webpage12345", and a null type gives just "12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Builds the dialog on the first call; later calls show it again only when it is hidden.
	 */
	private void qaaDialog() {
		if (mQaaDialog == null) {
			mQaaDialog = getDialogQQAndSina(this);
		} else {
			if (!mQaaDialog.isShowing()) {
				mQaaDialog.show();
			}
		}
	}

	/**
	 * Fragments drive the UI through this. 13 shows the tab bar and re-checks the dot; 14 hides
	 * the bar; both are skipped when the "qaa_float_bar" preference is 1 (the default is 2). 1, 2
	 * and 3 switch tabs without scrolling, and any other code, such as 21110, does nothing.
	 */
	@Override
	public void setFragment(int code, Info info) {
		if (code == 13) {
			if (sp.getInt("qaa_float_bar", 2) != 1) {
				if (frame_gambit_tab.getVisibility() == View.GONE
						|| frame_gambit_tab.getVisibility() == View.INVISIBLE) {
					forRedPoint();
					frame_gambit_tab.setVisibility(View.VISIBLE);
				}
			}
		} else if (code == 14) {
			if (sp.getInt("qaa_float_bar", 2) != 1) {
				if (frame_gambit_tab.getVisibility() == View.VISIBLE) {
					frame_gambit_tab.setVisibility(View.GONE);
				}
			}
		} else if (code == 1) {
			tv_standard1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
			tv_best1_gambitQaa.setBackgroundResource(0);
			tv_all1_gambitQaa.setBackgroundResource(0);
			forFrameLayoutDynamic(0);
			setRedPointGone();
		} else if (code == 2) {
			tv_standard1_gambitQaa.setBackgroundResource(0);
			tv_best1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
			tv_all1_gambitQaa.setBackgroundResource(0);
			forFrameLayoutBest(0);
		} else if (code == 3) {
			tv_standard1_gambitQaa.setBackgroundResource(0);
			tv_best1_gambitQaa.setBackgroundResource(0);
			tv_all1_gambitQaa.setBackgroundResource(R.drawable.check_backgound);
			forFrameLayoutAll(0);
		}
	}


	/**
	 * Each fragment overwrites the same three share fields, so the next share uses whichever tab
	 * reported last.
	 */
	@Override
	public void shareDataDynamic(Info info, String shareUrl) {
		this.shareUrl = shareUrl;
		shareTitle = info.getTagName();
		shareImgUrl=info.getTag_img();
	}

	@Override
	public void shareDataBest(Info info, String shareUrl) {
		this.shareUrl = shareUrl;
		shareTitle = info.getTagName();
		shareImgUrl=info.getTag_img();
	}

	@Override
	public void shareDataAll(Info info, String shareUrl) {
		this.shareUrl = shareUrl;
		shareTitle = info.getTagName();
		shareImgUrl=info.getTag_img();
	}

	/**
	 * The share image is reset to the fixed logo URL before ArticleUtil.share runs, so any tag
	 * image set earlier is not used on this path; the title gets the suffix from getTitle0117.
	 */
	@Override
	public void setback(int code) {
		shareImgUrl = "http://www.askhub.example/o/logo.png";
		mArticleUtil.share(code,  mController,  api, mTencent, mDetailUtil, shareUrl, shareImgUrl,
				getTitle0117(shareTitle), shareContent, 87);
	}

	@Override
	public void doHandler(int code, Info info) {
				
	}
	
	
	/**
	 * Only code 8 has an effect: it shows mes as a toast.
	 */
	public void share(int code, String mes) {
		switch (code) {
		case 8:
			toastMes(mes);
			break;
		default:
			break;
		}
	}

	@Override
	public void setRefresh(boolean refresh) {
		
	}

	/**
	 * An empty or null title becomes "..."; for example, "Java" is returned as "Java (分享自@晨星)".
	 */
	public String getTitle0117(String title) {
		if ("".equals(title) || title == null) {
			title = "...";
		}
		return title+" (分享自@晨星)";
	}
	
	/**
	 * Hands the result to the Umeng SSO handler registered for that request code, which includes
	 * the Sina handler set in onCreate; when none matches, the lookup returns null and nothing
	 * happens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Calls toHomeFromPush before the default back handling, like the on-screen back controls.
	 */
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}
}
