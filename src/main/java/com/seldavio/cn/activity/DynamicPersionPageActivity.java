/*
 * Shows a user profile page for either the signed-in user or another user, deciding which from the
 * launch Intent and the stored uid. onCreate works out isMe and the shown uid (uid_dd), measures
 * the header, wires one shared click listener, and builds a two-page pager inside a
 * ScrollableLayout whose collapse distance is the header height plus the divider height. Network
 * calls for the profile, follower counts, follow status and follow/unfollow run on plain threads.
 * Each thread stores its result in a field and then posts a message code to handler or handlerNum,
 * which update views on the main thread. onStart refreshes the counts on every start and, after a
 * restart, re-reads the own profile from preferences. The stat tiles report taps through setback
 * with a code that picks the screen to open.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.DynamicPersionInformationFragment;
import com.seldavio.cn.fragment.Dynamic_DynamicFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.persionpage.BaseFragment;
import com.seldavio.cn.persionpage.CanScrollVerticallyDelegate;
import com.seldavio.cn.persionpage.OnScrollChangedListener;
import com.seldavio.cn.persionpage.ScrollableLayout;
import com.seldavio.cn.persionpage.ViewPagerAdapter;
import com.seldavio.cn.util.DynamicView;
import com.seldavio.cn.util.FanImgTestUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.v4.ViewPager;
import com.seldavio.cn.view.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Profile screen; it receives tap codes from the stat tiles through setback and a callback from
 * the information fragment through setBack.
 */
@SuppressLint({ "ViewHolder", "NewApi" })
public class DynamicPersionPageActivity extends BaseNewActivity implements
		DynamicView.DynamicViewCallBack, FragmentCallback.DynamicCallback {

	// Bundle key under which onSaveInstanceState stores the scroll offset and setDataForPager2
	// restores it.
	private static final String ARG_LAST_SCROLL_Y = "arg.LastScrollY";
	private LinearLayout layout_dfa_tab;
	private RelativeLayout relativeLayout_headAndName;
	private TextView tv_dpif_dividerUpTab;
	// heightRe and heightTv hold the measured header and divider heights; their sum is the scroll
	// layout's maximum scroll and the offset used to fully collapse the header.
	private int heightRe = 0;
	private int heightTv = 0;
	private LinearLayout linearLayout_dpif_consernAndTalk, linearLayout_dpif_detail1,
			linearLayout_dpif_detail2,linearLayout_dpif_addFriend,linearLayout_dpif_beenAdded,linearLayout_dpif_sendMessage;
	private TextView tv_iiiii, tv_dppa_rightEdit;
	private RelativeLayout relativeLayout_dpif_signatureAndEdit;
	private TextView tv_dpif_edit, tv_dpif_signature;
	// True when the page shows the signed-in user's own profile; getIntentData forces it to false
	// whenever no uid is stored.
	private boolean isMe = false;
	// Uid of the other user taken from the intent's Info; stays empty on the own page.
	private String friendUid = "";
	private String userName = "";
	private String headUrl = "";
	private String sinaNickName = "";
	private String gender = "";
	private String signature_ = "";
	private String nickname_ = "";
	private String resideplace_ = "";
	private String user_medal_level = "";
	private String user_medal_Name = "";
	private String user_medal_Description = "";
	private TextView tv_fans_fans, tv_fans_fansNum, tv_fans_concern,
			tv_fans_concernNum;
	private Context context = null;
	private TextView tv_fans_userName;
	private ImageView img_fans_gender;
	private ImageView img_user_medal;
	private ImageView img_fans_head;
	private TextView tv_dppg_middle; // 中间
	private LayoutInflater mInflater;
	private TextView tv_fans_back;
	private TextView tv_dynamicTab_left;
	private TextView tv_dynamicTab_right;
	private TextView tv_dynamicTab_leftLine;
	private TextView tv_dynamicTab_rightLine;
	private ViewPager pager_fans;
	private DynamicView dv_dpif_issue, dv_dpif_answer, dv_dpif_tip,
			dv_dpif_question,dv_dpif_partner,dv_dpif_live;
	private Info info = null;
	private FanApi fanApi = null;
	private FanParse fanParse = null;
	// Set to 1 in onRestart and reset in onStart, so onStart can tell a return to the screen apart
	// from the first start.
	private int restartCode = 0;
	private Intent intent = null;
	private Intent dcafIntent = null;
	private JuneParse mJuneParse = null;
	private Info infoNum = null;
	// Counts are kept as strings and default to "0"; handlerNum replaces empty or null server
	// values with "0" before showing them.
	private String numFans = "0";
	private String numConcern = "0";
	// Uid whose profile, counts and dynamics are shown: the own uid when isMe, otherwise
	// friendUid.
	private String uid_dd = "";
	private ScrollableLayout mScrollableLayout;
	private FragmentManager fm;
	private Dynamic_DynamicFragment mDynamic_DynamicFragment;
	private DynamicPersionInformationFragment mDynamicPersionInformationFragment;
	private FanNetTimeLogUtil mFanLogUtil;
	// Follow state as "1" (following) or "0" (not); it is set before the request is sent and
	// flipped back by handlerNum message 3 when the request fails.
	private String concernOrNot = "0";
	// Parsed follow/unfollow response, written by the worker thread and read by handlerNum message
	// 3.
	private Info infoCC = null;
	// Created on the first tap of the "been added" button and reused after that.
	private Dialog mCancelConcernDialog = null;
	private LinearLayout dynamic_dppa_cancel_dialog;
	private JuneUtil mJuneUtil = null;
    private DisplayImageOptions options = null;
    private RelativeLayout ll_user_name_gender;
    private Intent intentParam = null;
    private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
    private RelativeLayout relativeLayout_ddpa_dialog_cancel;
	private FanImgTestUtil mFanImgTestUtil = null;
	private ImageView img_fans_headRefresh = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_fansfollow_layout);

        context = DynamicPersionPageActivity.this;
		// sp is an inherited field; every preference read and write in this class goes through it.
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		fanApi = new FanApi(DynamicPersionPageActivity.this);
		fanParse = new FanParse(DynamicPersionPageActivity.this);
		mJuneParse = new JuneParse(DynamicPersionPageActivity.this);
		mJuneUtil = new JuneUtil(DynamicPersionPageActivity.this);
        mFanLogUtil = new FanNetTimeLogUtil(context);
        mFanImgTestUtil = new FanImgTestUtil();
		fm = getSupportFragmentManager();
        options = JuneUtil.getOptionsCircleNoCacheMeFragment();
        JuneUtil.initImageLoader(context, options);

		// getIntentData compares the uid field with the target uid, so getUid is called first.
		getUid();
		getIntentData();
		uid_dd = "";
		if (isMe) {
			uid_dd = uid;
		} else {
			uid_dd = friendUid;
		}
		// isMePage must run before init, because init registers a listener on tv_dppa_rightEdit,
		// which only isMePage looks up.
		judgeConcernOrNot(isMe);
		isMePage(isMe);
		init();
        sp.edit().putString("sinabindName_", "").commit();
        // setDataForPager2 creates mScrollableLayout and uses heightRe and heightTv from init, so
        // it must follow init and come before the scroll call below.
        setDataForPager2(savedInstanceState);
        // Opening with the flag "from_live_medal" selects the second tab and collapses the header
        // fully, the same as tapping the medal icon.
        if (info != null && info.flag != null && "from_live_medal".equals(info.flag)) {
			tv_dynamicTab_right.performClick();
			mScrollableLayout.scrollTo(0, heightRe + heightTv);
		}
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Marks the restart so the next onStart refreshes the page from preferences instead of
		// reloading it.
		restartCode = 1;

		// Re-stores this page's friend uid in the shared FRIEND_UID preference when the user comes
		// back to it.
		if (!"".equals(friendUid) && friendUid != null) {
			sp.edit().putString(Config.FRIEND_UID, friendUid).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// uid is re-read on every start so the checks below see the current login.
		getUid();
		judgeHeadImgChangeOrNot();
		
		// Follower and following counts are fetched on every start, not only on the first.
		getCFNum();
		if (restartCode == 1) {
			restartCode = 0;
			if (!"".equals(uid) && uid!=null) {
				// If the signed-in uid now matches the shown uid, the page switches to own-profile
				// mode; nothing in this branch switches it back to false.
				if (uid.equalsIgnoreCase(uid_dd)) {
					isMe = true;
				}
				if (isMe) {
					uid_dd = uid;
				} else {
					uid_dd = friendUid;
				}
				judgeConcernOrNot(isMe);
				isMePage(isMe);

			}
			if (isMe) {
				userName = sp.getString(Config.USER_NAME, "");
				sinaNickName = sp.getString("sinabindName", "");
				headUrl = sp.getString(Config.HEAD_IMG_ME_URL, "");
				gender = sp.getString(Config.USER_GENDER, "");
				signature_ = sp.getString(Config.USER_SIGNATURE, "");
				resideplace_ = sp.getString(Config.USER_RESIDEPLACE, "");
				user_medal_level = sp.getString(Config.USER_MEDAL_LEVEL, "");
				// Message 1 skips the code 5 block in handler and only renders the fields just
				// read from preferences.
				handler.sendEmptyMessage(1);
				if (mDynamicPersionInformationFragment!=null&&mDynamicPersionInformationFragment.isAdded()) {
					mDynamicPersionInformationFragment.setResidePlaceAndSignature(context, signature_, resideplace_);
				}
				
			}
		} else {
			// The first start loads the profile through setDataForView, from preferences for the
			// own page or from the network for another user.
			setDataForView();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	private void getIntentData() {
		intent = getIntent();

		if (intent != null) {
			intent.getAction();
			String key_web = "";
			// Info passed by the caller; its flag field also drives the medal shortcut in
			// onCreate.
			info = (Info) intent.getSerializableExtra("info");
			String HEAD_IMG_SEARCH = intent.getStringExtra(Config.HEAD_IMG_SEARCH);
			// A head image URL passed in the extra is loaded with Picasso's memory and network
			// caches bypassed, so any stale copy is replaced.
			if (HEAD_IMG_SEARCH != null && !"".equals(HEAD_IMG_SEARCH) && !"null".equalsIgnoreCase(HEAD_IMG_SEARCH) ) {
				Log.i("result2", " HEAD_IMG_SEARCH " + HEAD_IMG_SEARCH);
				img_fans_headRefresh = (ImageView) findViewById(R.id.img_fans_headRefresh);
				Picasso.with(context).invalidate(HEAD_IMG_SEARCH);
				Picasso.with(context).load(HEAD_IMG_SEARCH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).fit().into(img_fans_headRefresh);
				mFanImgTestUtil.getNetImg(context, HEAD_IMG_SEARCH, null);
			}
             // When the Info flag equals the fixed marker string, the page shows the Info's uid
             // and becomes an own page only if that uid equals the signed-in uid; other launches
             // are treated as the own page.
             if (info != null && info.flag.equals("是")) {
				isMe = false;
				friendUid = info.getUid();
				sp.edit().putString(Config.FRIEND_UID, friendUid).commit();
				if (!"".equals(uid) && uid != null) {

					if (uid.equals(friendUid)) {
						isMe = true;
					}

				}
			} else {
				if ("bbs_home".equals(key_web)) {
					isMe = false;

					sp.edit().putString(Config.FRIEND_UID, friendUid).commit();
					if (!"".equals(uid) && uid != null) {

						if (uid.equals(friendUid)) {
							isMe = true;
						}

					}
				} else {
					isMe = true;
				}
			}
			// Without a login the page can never be an own page.
			if ("".equals(uid) || uid == null || "null".equalsIgnoreCase(uid)) {
				isMe = false;
			}
			// The decision is saved to preferences under IS_ME.
			sp.edit().putBoolean(Config.IS_ME, isMe).commit();
		}
	}

	private void init() {
		mInflater = getLayoutInflater();
		layout_dfa_tab = (LinearLayout) findViewById(R.id.layout_dfa_tab);
		relativeLayout_headAndName = (RelativeLayout) findViewById(R.id.relativeLayout_headAndName);
		tv_dpif_dividerUpTab = (TextView) findViewById(R.id.tv_dpif_dividerUpTab);
		// UNSPECIFIED measure specs give each view's natural height before the first layout pass,
		// so the collapse distance is known when the pager is set up.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		relativeLayout_headAndName.measure(w, h);
		tv_dpif_dividerUpTab.measure(w, h);
		heightRe = relativeLayout_headAndName.getMeasuredHeight();
		heightTv = tv_dpif_dividerUpTab.getMeasuredHeight();
		
		// The cancel-follow dialog content is inflated once; both of its buttons go through
		// fansListener.
		dynamic_dppa_cancel_dialog = (LinearLayout) getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(fansListener);
		relativeLayout_ddpa_dialog_cancel.setOnClickListener(fansListener);
		ll_user_name_gender = (RelativeLayout) findViewById(R.id.ll_user_name_gender);
		pager_fans = (ViewPager) findViewById(R.id.pager_fans2);
		tv_fans_userName = (TextView) findViewById(R.id.tv_fans_userName);
		img_fans_gender = (ImageView) findViewById(R.id.img_fans_gender);
		img_user_medal = (ImageView) findViewById(R.id.img_user_medal);
		img_fans_head = (ImageView) findViewById(R.id.img_fans_head);
		tv_fans_back = (TextView) findViewById(R.id.tv_fans_back);
		tv_dppg_middle = (TextView) findViewById(R.id.tv_dppg_middle);
		tv_fans_concern = (TextView) findViewById(R.id.tv_fans_concern);
		tv_fans_concernNum = (TextView) findViewById(R.id.tv_fans_concernNum);
		tv_fans_fans = (TextView) findViewById(R.id.tv_fans_fans);
		tv_fans_fansNum = (TextView) findViewById(R.id.tv_fans_fansNum);

		tv_dynamicTab_left = (TextView) findViewById(R.id.tv_dynamicTab_left);
		tv_dynamicTab_right = (TextView) findViewById(R.id.tv_dynamicTab_right);
		tv_dynamicTab_leftLine = (TextView) findViewById(R.id.tv_dynamicTab_leftLine);
		tv_dynamicTab_rightLine = (TextView) findViewById(R.id.tv_dynamicTab_rightLine);
		linearLayout_dpif_addFriend = (LinearLayout) findViewById(R.id.linearLayout_dpif_addFriend);
		linearLayout_dpif_beenAdded = (LinearLayout) findViewById(R.id.linearLayout_dpif_beenAdded);
		linearLayout_dpif_sendMessage = (LinearLayout) findViewById(R.id.linearLayout_dpif_sendMessage);
		dv_dpif_issue = (DynamicView) findViewById(R.id.dv_dpif_issue);
		dv_dpif_answer = (DynamicView) findViewById(R.id.dv_dpif_answer);
		dv_dpif_tip = (DynamicView) findViewById(R.id.dv_dpif_tip);
		dv_dpif_question = (DynamicView) findViewById(R.id.dv_dpif_question);
		dv_dpif_partner = (DynamicView) findViewById(R.id.dv_dpif_partner);
		dv_dpif_live = (DynamicView) findViewById(R.id.dv_dpif_live);

		dv_dpif_issue.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		dv_dpif_answer.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		dv_dpif_tip.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		dv_dpif_question.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		dv_dpif_live.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		dv_dpif_partner.doDynamicViewCallBack(DynamicPersionPageActivity.this);
		tv_dppa_rightEdit.setOnClickListener(fansListener);
		tv_dynamicTab_left.setOnClickListener(fansListener);
		tv_dynamicTab_right.setOnClickListener(fansListener);
		tv_fans_concern.setOnClickListener(fansListener);
		tv_fans_concernNum.setOnClickListener(fansListener);
		tv_fans_fans.setOnClickListener(fansListener);
		tv_fans_fansNum.setOnClickListener(fansListener);
		tv_fans_back.setOnClickListener(fansListener);
		img_user_medal.setOnClickListener(fansListener);
		linearLayout_dpif_sendMessage.setOnClickListener(fansListener);
		linearLayout_dpif_addFriend.setOnClickListener(fansListener);
		linearLayout_dpif_beenAdded.setOnClickListener(fansListener);

		// Page 0 is the dynamics list (left tab) and page 1 the information page (right tab); the
		// listener moves the blue underline and text colour to match.
		pager_fans.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					tv_dynamicTab_rightLine
							.setBackgroundResource(R.color.white);
					tv_dynamicTab_leftLine
							.setBackgroundResource(R.color.blue_top);
					setTabLeftBlue();
				} else {
					tv_dynamicTab_rightLine
							.setBackgroundResource(R.color.blue_top);
					tv_dynamicTab_leftLine
							.setBackgroundResource(R.color.white);
					setTabRightBlue();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}
	
	// Runs only for another user's page with a network; the request is skipped if either uid is
	// empty, and then the add/added buttons keep their layout default.
	private void judgeConcernOrNot(final boolean isMe) {
		if (!isMe && checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = "";
					if (!"".equals(uid) && uid != null && !"".equals(friendUid) && friendUid != null) {
						result = fanApi.judgeConcernOrNOt(uid, friendUid);
						Log.i("result4", "  **  judge concern =" + result);
						concernOrNot = mJuneParse.parseConcernOrNot(result);
						// Message 2 shows either the "added" or the "add" button, depending on
						// concernOrNot.
						handlerNum.sendEmptyMessage(2);
					}
				}
			}).start();
		}

	}

	// Looks up the views it toggles itself, because onCreate calls it before init.
	private void isMePage(boolean isMe) {
		linearLayout_dpif_consernAndTalk = (LinearLayout) findViewById(R.id.linearLayout_dpif_consernAndTalk);
		tv_iiiii = (TextView) findViewById(R.id.tv_iiiii);
		linearLayout_dpif_detail1 = (LinearLayout) findViewById(R.id.linearLayout_dpif_detail1);
		linearLayout_dpif_detail2 = (LinearLayout) findViewById(R.id.linearLayout_dpif_detail2);
		tv_dppa_rightEdit = (TextView) findViewById(R.id.tv_dppa_rightEdit);
		relativeLayout_dpif_signatureAndEdit = (RelativeLayout) findViewById(R.id.relativeLayout_dpif_signatureAndEdit);
		tv_dpif_edit = (TextView) findViewById(R.id.tv_dpif_edit);
		tv_dpif_signature = (TextView) findViewById(R.id.tv_dpif_signature);
		tv_dpif_edit.setOnClickListener(fansListener);
		if (!isMe) {
			linearLayout_dpif_consernAndTalk.setVisibility(LinearLayout.VISIBLE);
			tv_iiiii.setVisibility(TextView.VISIBLE);
			linearLayout_dpif_detail1.setVisibility(LinearLayout.VISIBLE);
			linearLayout_dpif_detail2.setVisibility(LinearLayout.VISIBLE);
			// tv_dppa_rightEdit is hidden in both modes; on the own page only tv_dpif_edit offers
			// editing.
			tv_dppa_rightEdit.setVisibility(TextView.GONE);
			tv_dpif_edit.setVisibility(TextView.GONE);
		} else {
			linearLayout_dpif_consernAndTalk.setVisibility(LinearLayout.GONE);
			tv_iiiii.setVisibility(TextView.GONE);
			linearLayout_dpif_detail1.setVisibility(LinearLayout.GONE);
			linearLayout_dpif_detail2.setVisibility(LinearLayout.GONE);
			tv_dppa_rightEdit.setVisibility(TextView.GONE);
			tv_dpif_edit.setVisibility(TextView.VISIBLE);
		}

	}

	private void setDataForView() {
		
		// Own profile data comes from preferences; another user's profile is fetched with
		// getNewDataFriend, which later posts message 5.
		if (isMe) {
			userName = sp.getString(Config.USER_NAME, "");
			sinaNickName = sp.getString("sinabindName", "");
			headUrl = sp.getString(Config.HEAD_IMG_ME_URL, "");
			gender = sp.getString(Config.USER_GENDER, "");
			signature_ = sp.getString(Config.USER_SIGNATURE, "");
			user_medal_level = sp.getString(Config.USER_MEDAL_LEVEL, "");

			handler.sendEmptyMessage(1);
		} else if (!"".equals(friendUid) && friendUid != null) {
			getNewDataFriend(friendUid);

		} else {
			toastMes(" 未获取到该番友 id");
		}

	}

	// Handles code 5 (friend profile parsed into info), code 1 (own fields already filled) and
	// code 0 (no network). Only code 5 touches info; all three codes then render the current
	// fields.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 5) {

				// A null parse result shows every tile with "0" and returns before rendering the
				// header, so the name and avatar stay unchanged.
				if (info == null) {
					dv_dpif_issue.setEventCode("游记/文章", "0", 1);
					dv_dpif_answer
							.setEventCode("回答", "0", 3);
					dv_dpif_tip.setEventCode("点评", "0", 4);
					dv_dpif_question.setEventCode("关注的问题",
							"0", 5);
					dv_dpif_live.setEventCode("此刻",
							"0", 6);
					dv_dpif_partner.setEventCode("约伴",
							"0", 7);
					return;
				} else {
					userName = info.getUser_name();
					headUrl = info.getUserInfo_avatarurl();
					gender = info.getGender();
					signature_ = info.getSignature_();
					user_medal_level = info.getMedal_url();
                    user_medal_Name = info.getName();
                    user_medal_Description = info.getDescription();
					
					// Tile codes 1 and 3 to 7 match the cases handled in setback.
					dv_dpif_issue.setEventCode("游记/文章",
							info.getCount_thread(), 1);
					dv_dpif_answer.setEventCode("回答",
							info.getAcount(), 3);
					dv_dpif_tip.setEventCode("点评",
							info.getCount_comment(), 4);
					dv_dpif_question.setEventCode("关注的问题",
							info.getFollows(), 5);
					dv_dpif_live.setEventCode("此刻",
							info.getLive_num(), 6);
					dv_dpif_partner.setEventCode("约伴",
							info.getPartner_num()+"", 7);
				}
			}
			ensureGender();

			Log.i("result2", "  ** person headurl=" + headUrl);
			// 头像
			if (!"".equals(headUrl) && headUrl != null) {
				Picasso.with(context).invalidate(headUrl);
				mFanImgTestUtil.getNetImg(context, headUrl, null);
                ImageLoader.getInstance().displayImage(headUrl, img_fans_head, options,  new SimpleImageLoadingListener());
			}
			//名字
			int length = 0;
			if (userName!=null && !"".equals(userName)) {
				length = userName.length();
			}
			// A name of 14 or more characters shown next to a visible gender icon centers the name
			// row; for example, a 14-character name with gender "1" is centered.
			if (img_fans_gender.getVisibility() == TextView.VISIBLE&&length>=14) {
				 ll_user_name_gender.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			tv_fans_userName.setText(userName);
			tv_dppg_middle.setText(userName);
			if (!"".equals(signature_)&&signature_ != null
					&& !"null".equalsIgnoreCase(signature_)) {
				tv_dpif_signature.setText(signature_);
				tv_dpif_signature.setVisibility(TextView.VISIBLE);

				// 重新计算 relativeLayout_headAndName 高度
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				relativeLayout_headAndName.measure(w, h);
				heightRe = relativeLayout_headAndName.getMeasuredHeight();
				mScrollableLayout.setMaxScrollY(heightRe + heightTv);

			} else {
				tv_dpif_signature.setText("");
				tv_dpif_signature.setVisibility(TextView.GONE);
			}

		}
	};

	private void ensureGender() {

		// Gender "1" shows the male icon and "2" the female icon; empty, null or any other value
		// hides the icon.
		if ("".equals(gender) || gender == null) {
			img_fans_gender.setVisibility(TextView.GONE);
		} else if ("1".equals(gender)) {
			img_fans_gender.setVisibility(TextView.VISIBLE);
			img_fans_gender.setImageDrawable(getResources().getDrawable(
					R.drawable.me_gender_man));
		} else if ("2".equals(gender)) {
			img_fans_gender.setVisibility(TextView.VISIBLE);
			img_fans_gender.setImageDrawable(getResources().getDrawable(
					R.drawable.me_gender_woman));
		} else {
			img_fans_gender.setVisibility(TextView.GONE);
		}
		
		if (TextUtils.isEmpty(user_medal_level)) {
			img_user_medal.setVisibility(TextView.GONE);
		} else {
			img_user_medal.setVisibility(TextView.VISIBLE);
			// The medal drawable is found by name, for example level "3" gives "medal_level_3".
			// getIdentifier returns 0 when no such drawable exists, and then the icon is hidden.
			String imgName = "medal_level_" + user_medal_level;
			Print.LogPrint("Activity imgName--->" + imgName);
			int imgID = this.getResources().getIdentifier(imgName, "drawable",context.getPackageName());
			if (imgID > 0) {
				Print.LogPrint("Activity Picasso--->into(img_user_medal)");
				Picasso.with(context).load(imgID).into(img_user_medal);
			} else {
				img_user_medal.setVisibility(TextView.GONE);
			}
		}
	}
	
	private void setDataForPager2(Bundle savedInstanceState) {
		// 拉动时距离
		pager_fans.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.dp10));
		final ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager(), getResources(), getFragments());
		pager_fans.setAdapter(adapter);
		// A limit of 2 keeps both pages alive while switching tabs.
		pager_fans.setOffscreenPageLimit(2);

		mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);

		mScrollableLayout.setMaxScrollY(heightRe + heightTv);
		// The scroll layout asks this delegate, passing the current page index, whether that page
		// can still scroll in the given direction.
		mScrollableLayout
				.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
					@Override
					public boolean canScrollVertically(int direction) {
						return adapter.canScrollVertically(
								pager_fans.getCurrentItem(), direction);
					}
				});
		mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int y, int oldY, int maxY) {
						float alpha = 1;
						if (y >= maxY) {
							alpha = y - maxY;
						}
						// The header moves by half the scroll offset with integer division, for
						// example y = 75 moves it 37 px.
						relativeLayout_headAndName.setTranslationY(y / 2);
					}
				});

		if (savedInstanceState != null) {
			final int y = savedInstanceState.getInt(ARG_LAST_SCROLL_Y);
			// The saved offset is applied in a posted Runnable so it runs after the layout has
			// been laid out.
			mScrollableLayout.post(new Runnable() {
				@Override
				public void run() {
					mScrollableLayout.scrollTo(0, y);
				}
			});
		}

	}

	private void getCFNum() {
		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = "";
					// Counts are fetched for uid_dd, so they belong to whichever profile is shown;
					// the result goes to handlerNum as message 1.
					if (!"".equals(uid_dd) && uid_dd != null) {
						result = fanApi.getConcernAndFansNums(uid_dd);
						infoNum = mJuneParse.parseCFNum(result);
						handlerNum.sendEmptyMessage(1);
					}
				}
			}).start();
				}

	}

	Handler handlerNum = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 1 shows the counts: getFollows holds the fan count and getContent the
			// following count.
			if (msg.what == 1) {
				if (infoNum != null) {
					numFans = infoNum.getFollows();
					numConcern = infoNum.getContent();
					if ("".equals(numConcern) || numConcern == null) {
						numConcern = "0";
					} 
					tv_fans_concernNum.setText(numConcern);

					if ("".equals(numFans) || numFans == null) {
						numFans = "0";
					} 
					tv_fans_fansNum.setText(numFans);

				}
			} else if (msg.what == 2) {
				if ("1".equals(concernOrNot)) {
					linearLayout_dpif_beenAdded.setVisibility(LinearLayout.VISIBLE);
					linearLayout_dpif_addFriend.setVisibility(LinearLayout.GONE);
				}else {
					linearLayout_dpif_beenAdded.setVisibility(LinearLayout.GONE);
					linearLayout_dpif_addFriend.setVisibility(LinearLayout.VISIBLE);
				}
				
			} else if (msg.what == 3) {
                if (infoCC == null) {
                    toastMes(" cc null");
                    if ("1".equals(concernOrNot)) {
                        concernOrNot = "0";
                    } else if ("0".equals(concernOrNot)) {
                        concernOrNot = "1";
                    }
                    handlerNum.sendEmptyMessage(2);
                } else {
                    String status = infoCC.getStatus();
                    if (!"1".equals(status)) {
                        if ("1".equals(concernOrNot)) {
                            concernOrNot = "0";
                        } else if ("0".equals(concernOrNot)) {
                            concernOrNot = "1";
                        }
                        handlerNum.sendEmptyMessage(2);
                        toastMes(infoCC.getMsgAdminInfo());
                    }
				}
			}
		}
	};
	
	
	public void getNewDataFriend(final String u) {

		// An empty placeholder Info is set at once, so info is not null while the thread runs; the
		// thread then replaces it with the parsed result.
		info = new Info();
		info.medialList = new ArrayList<>();

		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
                    Long startTime = System.currentTimeMillis();
					String result = "";
					int whileCode = 0;
					// Makes three passes but calls the API only while the result is still empty;
					// for example, an empty first reply and a filled second reply lead to two
					// calls.
					while (whileCode < 3) {
						if ("".equals(result) || result == null) {
							result = fanApi.seeOtherPersonApi(u);
						}
						whileCode++;
					}
					Log.i("result2", " friend =" + result);
					info = fanParse.parsePerson(result);
					if (info!=null) {
						String errorCode = info.getStatus();
						// A missing status is treated as "1". Status codes of three or more
						// characters are reported as errors, and shorter ones send the load time
						// measured from startTime.
						if (errorCode==null) {
							errorCode = "1";
						}
						if (errorCode.length() >= 3) {
							mFanLogUtil.sendErrorCode(errorCode, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id));
						} else {
							String msg = "用户个人主页";
							mFanLogUtil.sendTime(startTime, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id), msg);
						}
					}
					// Message 5 is posted even when parsing returned null; the handler then shows
					// zeroed tiles.
					handler.sendEmptyMessage(5);
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
			// Message 0 renders whatever fields are already set, without touching info.
			handler.sendEmptyMessage(0);
		}
	}

	View.OnClickListener fansListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_dppa_rightEdit:
			case R.id.tv_dpif_edit:
				// Request code 10. Extras are added only when a head URL is known.
				// onActivityResult does not check the request code.
				if (intentParam==null) {
					intentParam = new Intent();
				}
				intentParam.setClass(context, EditUserInfoActivity.class);
				if (headUrl == null||"".equals(headUrl)) {
					
				} else {
					intentParam.putExtra("icon", "1");
					intentParam.putExtra("gender", gender);
				}
				startActivityForResult(intentParam, 10);
				break;
			case R.id.tv_dynamicTab_left:
				pager_fans.setCurrentItem(0);
				break;
			case R.id.tv_dynamicTab_right:
				pager_fans.setCurrentItem(1);
				break;
			case R.id.tv_fans_fansNum:
			case R.id.tv_fans_fans: {
				// The same Intent is reused for both count lists. Each tap puts a new Info under
				// "info", with code 2 for fans and code 1 for following.
				if (dcafIntent == null) {
					dcafIntent = new Intent(context,
							DynamicConcernAndFansActivity.class);

				}

				Info info = new Info();
				info.setCode(2);
				info.setContent(numConcern);
				info.setFollows(numFans);
				info.setUidQlist(uid_dd);
				info.setBooleanPl(isMe);

				dcafIntent.putExtra("info", info);
				startActivity(dcafIntent);
				break;
			}
			case R.id.tv_fans_concernNum:
			case R.id.tv_fans_concern: {
				if (dcafIntent == null) {
					dcafIntent = new Intent(context,
							DynamicConcernAndFansActivity.class);

				}

				Info info = new Info();
				info.setCode(1);
				info.setContent(numConcern);
				info.setFollows(numFans);
				info.setUidQlist(uid_dd);
				info.setBooleanPl(isMe);

				dcafIntent.putExtra("info", info);
				startActivity(dcafIntent);
				break;
			}

			case R.id.tv_fans_back:
				finish();

				break;
			case R.id.linearLayout_dpif_addFriend:
				if (!checkNetwork()) {
					toastMes(getString(R.string.no_network));
				} else {
					
					// The state is set to "following" before the request; handlerNum message 3
					// reverts it if the request fails.
					concernOrNot = "1";
					doConcernAndCancel("add", friendUid);
				}
				
				break;
			case R.id.relativeLayout_ddpa_dialog_cancel:
				if (mCancelConcernDialog!=null) {
					mCancelConcernDialog.dismiss();
				}
				break;
			case R.id.relativeLayout_ddpa_dialog_cancelConcern:
				if (mCancelConcernDialog!=null) {
					mCancelConcernDialog.dismiss();
				}
				if (!checkNetwork()) {
					toastMes(getString(R.string.no_network));
				} else {
					// The dialog is dismissed before the network check, so it closes even when
					// there is no network.
					concernOrNot = "0";
					doConcernAndCancel("del", friendUid);
				}
				
				break;
			case R.id.linearLayout_dpif_beenAdded:
				if (mCancelConcernDialog!=null) {
					mCancelConcernDialog.show();
				} else {
					// The dialog is built once with the inflated cancel view; later taps only show
					// it again.
					mCancelConcernDialog =  mJuneUtil.ShowBottomDialog(context, dynamic_dppa_cancel_dialog);
				}
				
				break;
				case R.id.linearLayout_dpif_sendMessage:
					if (judgeLoginAndEmailStatus()) {
						Info info = new Info();
						Intent intent = new Intent(context,	InformationDetail.class);
						info.setTouid(friendUid);
						info.setUserInfo_uid(uid);
						info.setUser_name(userName);
						intent.putExtra("info", info);
						startActivity(intent);
					}
				break;
				case R.id.img_user_medal:
                    // Same as the "from_live_medal" launch: the second tab is selected and the
                    // header fully collapsed.
                    tv_dynamicTab_right.performClick();
                    mScrollableLayout.scrollTo(0, heightRe + heightTv);
                    break;
			default:
				break;
			}
		}

		
	};

	  /**
	   *  取消关注 和 关注
	   * @param flag del or add
	   * @param fuid
	   * 
	   */
	private void doConcernAndCancel(String flag,String fuid) {
		
		// Message 2 redraws the buttons at once from the state the caller has just set, and
		// concernOrCancel later posts message 3 with the server result.
		if (judgeLoginAndEmailStatus()) {
			handlerNum.sendEmptyMessage(2);
			concernOrCancel(flag,fuid);
		}
		
	}


	  /**
	   *  是否登录，是否激活邮箱
	   * @return  true 登录 且 认证
	   */
	private boolean judgeLoginAndEmailStatus() {
		// Returns true only with a stored uid and EMAIL_ACTIVATE equal to "1"; otherwise it opens
		// the email activation screen or the login screen and returns false.
		boolean loginAndActive = false;
		if (!"".equals(uid) && uid != null) {
			String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				loginAndActive = true;
			} else {
				loginAndActive = false;
				Intent intent = new Intent(context, ActivateEmail.class);
				context.startActivity(intent);
			}
		} else {
			loginAndActive = false;
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		}
		return loginAndActive;
	}
	
	  /**
	   *  管理服务器请求关注 or 取消
	   * @param type del or add
	   * @param fuid
	   * 
	   * 请求网络在子线程中
	   */
	private void concernOrCancel(final String type,final String fuid) {
		// The network is checked again here because this method can also be reached without the
		// caller's check.
		if (!checkNetwork()) {
			toastMes(context.getString(R.string.no_network));
		} else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Log.i("result4", " **  crCancelApi :uid=" + uid
							+ " ** fuid=" + fuid + "type=" + type);
					// The result is stored in infoCC and then handed to the main thread with
					// message 3; uid is the actor and fuid the user followed or unfollowed.
					String result_ = fanApi.concernOrCancelApi(uid, fuid, type);
					infoCC = mJuneParse.parseConcernCancel(result_);
					handlerNum.sendEmptyMessage(3);
					Log.i("result4", " **  concernOrCancelApi :=" + result_);
				}
			}).start();
		}
	}

	private void setTabLeftBlue() {
		tv_dynamicTab_right.setTextColor(getResources().getColor(
				R.color.futi_gray_));
		tv_dynamicTab_left.setTextColor(getResources().getColor(
				R.color.blue_top));
	}

	private void setTabRightBlue() {
		tv_dynamicTab_right.setTextColor(getResources().getColor(
				R.color.blue_top));
		tv_dynamicTab_left
				.setTextColor(getResources().getColor(R.color.futi_gray_));
	}

	@Override
	public void setback(int code) {

		// All cases use friendUid. Cases 1 to 5 do nothing when it is empty, while cases 6 and 7
		// have no such check.
		switch (code) {
		case 1:
			// Codes 1 and 2 both open ToMeDetailActivity, passing 69 and 99 as the Info code.
			toMeDetailFragment(69);
			break;
		case 2:
			toMeDetailFragment(99);
			break;
		case 3: // 回答
			toAnserAndQuestionPage("answered");
			break;
		case 4: //点评
			if (!"".equals(friendUid) && friendUid!=null) {
				Intent intent = new Intent(context,CoordMyCommentActivity.class);
				intent.putExtra("uid", friendUid);
				startActivity(intent);
			}
			break;
		case 5: //关注的问题
			 toAnserAndQuestionPage("concered");
			break;
		case 6: //此刻
			Intent intent = new Intent(context, PlMeLiveActivity.class);
			intent.putExtra("uid", friendUid);
			startActivity(intent);
			break;
			
		case 7: //约伴
			Intent intent1 = new Intent(context, PartnerMine.class);
			intent1.putExtra("uid", friendUid);
			startActivity(intent1);
			break;

		default:
			break;
		}

	}

	@Override
	public void setBack() {

	}
	
	public void toMeDetailFragment(int code) {
		Info info1 = null;
		if (!"".equals(friendUid) && friendUid!=null) {
			if (info1==null) {
				info1 = new Info();
			}
			info1.setUserInfo_uid(friendUid);
			info1.setUserInfo_username(userName);
			info1.setCode(code);
			Intent intent = new Intent(context, ToMeDetailActivity.class);
			intent.putExtra("info", info1);
			// FLAG_ACTIVITY_NEW_TASK is added before starting the detail screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}
	
	public void toAnserAndQuestionPage(String status) {
		Info infoA = null;
		if (!"".equals(friendUid) && friendUid!=null) {
			infoA = new Info();
			Intent i = new Intent(DynamicPersionPageActivity.this,
					MeAnswerDetailActivity.class);
			infoA.setStatus(status);
			infoA.setUid(friendUid);
			i.putExtra("info", infoA);
			startActivity(i);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the scroll offset that setDataForPager2 restores after the activity is recreated.
		outState.putInt(ARG_LAST_SCROLL_Y, mScrollableLayout.getScrollY());
		super.onSaveInstanceState(outState);
	}
	
	private List<BaseFragment> getFragments() {
		FragmentManager manager = getSupportFragmentManager();
		List<BaseFragment> list = new ArrayList<BaseFragment>();
		Dynamic_DynamicFragment l_oDynamic_DynamicFragment = null;
		final String TAG_LIST_FRAGMENT = "tag.ListViewFragment";
		final String TAG_TAB_FRAGMENT = "tag.ConfigurationFragment";
		Fragment fragment = null;
		// Looking fragments up by tag lets a recreated activity reuse fragments the manager still
		// holds, and new ones are created only when the lookup returns null.
		fragment = manager.findFragmentByTag(TAG_LIST_FRAGMENT);
		mDynamicPersionInformationFragment = (DynamicPersionInformationFragment) fragment;
		if (mDynamicPersionInformationFragment == null) {
			mDynamicPersionInformationFragment = new DynamicPersionInformationFragment();
		}
		mDynamicPersionInformationFragment
				.setDynamicCallback((FragmentCallback.DynamicCallback) context);
		fragment = manager.findFragmentByTag(TAG_TAB_FRAGMENT);
		mDynamic_DynamicFragment = (Dynamic_DynamicFragment) fragment;
		if (mDynamic_DynamicFragment == null) {
			// uid_dd has already been set in onCreate at this point, so the dynamics list is built
			// for the shown profile.
			mDynamic_DynamicFragment = Dynamic_DynamicFragment.newInstance(2, uid_dd);
		}
		l_oDynamic_DynamicFragment = mDynamic_DynamicFragment;
		
		// The list order fixes the pages: the dynamics fragment is page 0 and the information
		// fragment page 1, matching the left and right tabs.
		Collections.addAll(list, new BaseFragment[] { l_oDynamic_DynamicFragment,
				mDynamicPersionInformationFragment });
		return list;
	}
	

	public void wipeCacheHead(Context context) {
		// Reloads the own avatar URL from preferences into the header image; the context parameter
		// is not used.
		String url = sp.getString(Config.HEAD_IMG_ME_URL, "");
		if (!"".equals(url) && url!=null) {
			ImageLoader.getInstance().displayImage(url, img_fans_head, options, new SimpleImageLoadingListener());
		}
	}

	private Bitmap memoryBitmap;
	Bitmap mm;
	
	private void judgeHeadImgChangeOrNot() {
		int iii = sp.getInt(Config.CHANGE_HEAD_IMG_PERSIONPAGE, 0);
		// CHANGE_HEAD_IMG_PERSIONPAGE acts as a one-shot flag: it is reset to 0 before the new
		// image is handled, so each change is applied once.
		if (iii == 1) {
			sp.edit().putInt(Config.CHANGE_HEAD_IMG_PERSIONPAGE, 0).commit();
			
			String path = sp.getString(Config.CHANGE_HEAD_IMG_PATH,"");
			if (!"".equals(path) && path!=null) {
				// The new head image is decoded from the stored local path and passed, with the
				// own avatar URL and the header view, to clearOldMemory1.
				memoryBitmap = ImageUtil.getimage(path);
				mJuneUtil.clearOldMemory1(0,sp.getString(
						Config.HEAD_IMG_ME_URL, ""), memoryBitmap,img_fans_head);
			}
			// The dynamics fragment is told to refresh its head image only when it is attached.
			if (mDynamic_DynamicFragment != null && mDynamic_DynamicFragment.isAdded()) {
				mDynamic_DynamicFragment.refreshHeadImg();
				
			}
			
			 
		}
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("result2", "  ..DynamicPersionPageActivity..  ");
		// Runs for every returning screen, whatever the request code: it applies any pending head
		// image change and then reloads the avatar.
		judgeHeadImgChangeOrNot();
		wipeCacheHead(context);
		
	}
}
