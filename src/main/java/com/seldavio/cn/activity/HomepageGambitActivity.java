/*
 * Hosts a GambitFragment in frameLayout_homepage_qaa and routes the header buttons to back,
 * ask-a-question and search screens. onCreate opens the preferences and the database, reads the
 * saved city tag id and builds HomepageUtil, then reads the launching Intent before initView, so
 * the fragment's argument bundle carries colid_, tagid and isWebIntent. A browser launch
 * (ACTION_VIEW with data) overrides those ids from the URI and records a launch event. The
 * question button reads the login state into fields first, then picks either login or the
 * new-question screen.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseFragmentActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.SearchActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.fragment.GambitFragment;
import com.seldavio.cn.fragment.LoginAndRegisterFragment;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答话题列表界面
 * 
 */
public class HomepageGambitActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Intent intent;
	private TextView tv_back, tv_qaaHome_question, tv_search_question;
	private ImageView img_back, iv_search_add, img_right_qaaHome;
	FragmentManager fm = null;

	FragmentCallback callback = null;
	GambitFragment gambitFragment;

	/**
	 * These three are passed to the fragment as arguments. colid_ can end up null, because
	 * getStringExtra and getQueryParameter return null when the key is absent.
	 */
	private String colid_ = "";
	private String tagid = "";
	private boolean isWebIntent = false;

	private HomepageUtil mHomepageUtil = null;

	HashMap<String, String> maphome = new HashMap<String, String>();

	Context context;
	SharedPreferences sp;
	SQLiteDatabase db;
	LoginAndRegisterFragment mLoginAndRegisterFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_gambit_aitivity_layout);

		context = this;
		// Mode 0 is Context.MODE_PRIVATE.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		// This is the default tag id. A web launch replaces it with the URI's info_id.
		tagid = sp.getString("city_tagid", "");

		// Must be built before getDataFromIntent, which uses it to record the web launch.
		mHomepageUtil = new HomepageUtil(context);

		getDataFromIntent();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_qaaHome_question = (TextView) findViewById(R.id.tv_qaaHome_question);
		tv_search_question = (TextView) findViewById(R.id.tv_search_question);
		img_back = (ImageView) findViewById(R.id.img_back);
		iv_search_add = (ImageView) findViewById(R.id.iv_search_add);
		img_right_qaaHome = (ImageView) findViewById(R.id.img_right_qaaHome);
		tv_back.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_search_question.setOnClickListener(this);
		iv_search_add.setOnClickListener(this);
		tv_qaaHome_question.setOnClickListener(this);
		img_right_qaaHome.setOnClickListener(this);
		// After recreation the manager already holds the fragment under QaaGambitTag. Returning
		// here avoids adding a second copy, and that fragment keeps its earlier arguments.
		if (gambitFragment == null) {
			gambitFragment = (GambitFragment) getSupportFragmentManager()
					.findFragmentByTag("QaaGambitTag");
			if (gambitFragment != null) {
				return;
			}
			gambitFragment = new GambitFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("colid_", colid_);
		bundle.putString("tagid", tagid);
		bundle.putBoolean("isWebIntent", isWebIntent);
		gambitFragment.setArguments(bundle);
		FragmentManager manager1 = getSupportFragmentManager();
		FragmentTransaction transaction1 = manager1.beginTransaction();
		transaction1.add(R.id.frameLayout_homepage_qaa, gambitFragment,
				"QaaGambitTag");
		transaction1.commit();
	}

	/**
	 * 从启动activity的Intent获取要问答的信息
	 */
	private void getDataFromIntent() {
		intent = getIntent();
		if (intent != null) {
			colid_ = intent.getStringExtra("colid_");

			String action_ = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action_)) {
				Uri uri = intent.getData();
				if (uri != null) {
					isWebIntent = true;
					// Example: a URI ending in ?info_id=12&regionid=7 gives tagid "12" and colid_
					// "7".
					tagid = uri
							.getQueryParameter("info_id");
					colid_ = uri.getQueryParameter("regionid");
					pushType = PrefKeys.SERVICE_PUSH_CODE;
					String host_ = uri.getHost();
					Log.i("result2", " host_=" + host_);
					mHomepageUtil.setCustomIncidentTimes(maphome, context
							.getString(R.string.Web_launch_app_id),
							"问答话题列表" + host_, context, context
									.getString(R.string.Web_launch_app_id));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.img_back:
			// toHomeFromPush runs before finish, as it does in onBackPressed, so both ways out
			// behave alike.
			toHomeFromPush();
			finish();
			break;
		case R.id.tv_qaaHome_question:
		case R.id.img_right_qaaHome:
			// Refreshes userId and the related fields before the check. An empty or null id means
			// no one is logged in.
			getUid();
			if ("".equals(userId) || userId == null) {
				// 未登录
				Intent i = new Intent(this, LoginAndRegisterActivity.class);
				startActivity(i);
			} else {
				// 已登陆
				HomepageUtil.forEmaiActivate(context,
						new QaaNewQuestionActivity().getClass(), sp);
			}
			break;
		case R.id.tv_search_question:
		case R.id.iv_search_add:
			if (callback != null) {
				callback.setFragment(88108, null);
			}
			// Search opens in qaa mode with the saved city's colid and name. Each is empty when
			// not yet stored.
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

	/**
	 * 获取登录用户信息，优先从SharedPreferences读取，否则从数据库读取并保存
	 */
	public void getUid(SQLiteDatabase db, SharedPreferences sp) {

		// Preferences are read first. A non-empty uid means the other four values are loaded from
		// the same file.
		userId = sp.getString(PrefKeys.UID_KEY, "");

		if (!"".equals(userId) && userId != null) {
			activeStatus = sp.getString(PrefKeys.KEY_ACTIVE_STATUS, "");
			sessionKey = sp.getString(PrefKeys.EMAIL_KEY, "");
			userName = sp.getString(PrefKeys.USERNAME_KEY, "");
			dbAvatar = sp.getString(PrefKeys.AVATAR_KEY, "");
		} else {
			// Only the first stored login row is used. With no rows, every field is reset to an
			// empty string.
			// The login is kept in the preferences only (the old tb_fan_login table is gone).
			ArrayList<Info> uidList = null;

			if (uidList == null || uidList.size() == 0) {
				userId = "";
				activeStatus = "";
				sessionKey = "";
				userName = "";
				dbAvatar = "";

			} else {
				Info info = uidList.get(0);
				userId = info.getUserInfo_uid();
				activeStatus = info.getUserInfo_activate();
				sessionKey = info.getUserInfo_email();
				userName = info.getUserInfo_username();
				dbAvatar = info.getUserInfo_avatarurl();

			}
			// Writes the resolved values back under the same keys. commit is synchronous, so the
			// next read sees them.
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(PrefKeys.UID_KEY, userId);
			ed.putString(PrefKeys.KEY_ACTIVE_STATUS, activeStatus);
			ed.putString(PrefKeys.EMAIL_KEY, sessionKey);
			ed.putString(PrefKeys.USERNAME_KEY, userName);
			ed.putString(PrefKeys.AVATAR_KEY, dbAvatar);
			ed.commit();
		}
	}

	/**
	 * 返回键获取主页标志
	 */
	@Override
	public void onBackPressed() {
		// Must run before super, which finishes the activity.
		toHomeFromPush();
		super.onBackPressed();
	}

}
