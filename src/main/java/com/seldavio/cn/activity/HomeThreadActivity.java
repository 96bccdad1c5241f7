/*
 * Hosts either the city thread feed or the Q&A section in one frame container, chosen once in
 * getIntentData from an Info extra or a VIEW deep link (which forces Q&A mode) and then fixed for
 * the activity's life. newFragment builds the fragments for that mode, and onStart shows the
 * homepage fragment or the Q&A best tab. Later tab taps and the segment control swap fragments
 * with hide/show transactions on the shared fm and ft fields. Red-dot state lives in
 * SharedPreferences: onCreate and onRestart write a marker before forRedPoint reads it, and
 * tapping the dynamic header clears the flag and stamps the time. init must run before
 * getIntentData, which toggles views, and getIntentData before newFragment, which reads the mode
 * and link values.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.fragment.GambitFragment;
import com.seldavio.cn.fragment.HomepageFragment;
import com.seldavio.cn.fragment.QaaFragmentAll;
import com.seldavio.cn.fragment.QaaFragmentBest;
import com.seldavio.cn.fragment.QaaFragmentDynamic;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.SegmentView;

import java.io.File;

/**
 * Implements FragmentCallback so fragments can report codes to setFragment, SegmentView's listener
 * for the two-position switch, and GambitFragment.GoneView, whose showView does nothing.
 */
public class HomeThreadActivity extends BaseFragmentActivity implements FragmentCallback, SegmentView.onSegmentViewClickListener, GambitFragment.GoneView{
	FrameLayout frameLayout_homeThread;
	LinearLayout linearLayout_qaa_onClick;
	TextView tv_search;
	TextView tv_back;
	TextView tv_hta_red; 
	ImageView img_thread_addQaa;
	ImageView img_thread_issue;
	ImageView img_thread_addQaa_search;
	ImageView img_thread_issue_search;
	
	HomepageFragment mHomepageFragment;
	QaaFragmentDynamic mQaaFragmentDynamic;
	QaaFragmentBest mQaaFragmentBest;
	QaaFragmentAll mQaaFragmentAll;
	GambitFragment gambitFragment;
	/**
	 * Shared by setThreadFragment and the three Q&A tab methods, each of which reassigns both
	 * before use; doGambitData uses its own local transaction instead of ft.
	 */
	FragmentTransaction ft;
	FragmentManager fm;

	
	SQLiteDatabase db;
	
	RelativeLayout relativeLayout_hta_qaaHome;
	TextView tv_cityName_qaaHome;
	TextView tv_qaaHome_question;
	TextView tv_best_qaaHome;
	TextView tv_all_qaaHome;
	TextView tv_standard1_qaaHome;
	TextView tv_best1_qaaHome;
	TextView tv_all1_qaaHome;
	
	RelativeLayout qaa_seg;
	SegmentView segView;
	
	SharedPreferences sp;
	/**
	 * Serializable "info" extra; when present its code sets the mode, unless a VIEW deep link then
	 * overrides it.
	 */
	Info infoIntent = null;
	int codeTheadOrQaa = 1; // 1:逛城,2:问答
	/**
	 * Set to 1 in onRestart so the onStart that follows skips re-showing fragments and keeps the
	 * current tab; onStart and onPause put it back to 0.
	 */
	private int restartCode = 0;
	private int type = 1; // 1:动态;2:精华;3:全部
	Context context;//上下文
	/**
	 * cityName and tagId are filled only from a deep link's "cityname" and "info_id" query
	 * parameters and are handed to the Q&A fragments and GambitFragment; otherwise they stay
	 * empty.
	 */
	private String cityName = "";
	private String tagId = "";
	private boolean isWebIntent = false;//从网页链接打开
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_thread_layout);
		
		context = this;
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		db = FanDBOperator.initializeDB(context);//打开数据库
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		sp.edit().putInt(Config.HOME_INTO_ISSUE, 0).commit();
		
		init();
		getIntentData();
		newFragment();
		// Marks a fresh creation so forRedPoint may show the dot once a day has passed; onRestart
		// writes QAA_RED_RESTART here instead.
		sp.edit().putInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE, Config.QAA_RED_1).commit();
		forRedPoint();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs just before onStart, so this flag tells onStart the activity is coming
		// back from the background rather than starting for the first time.
		restartCode = 1;
		sp.edit().putInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE, Config.QAA_RED_RESTART).commit();
		forRedPoint();
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_cityName_qaaHome.setText(sp.getString("city_name", ""));
		// On a return from the background the fragments already shown are kept; only a first start
		// shows the initial fragment.
		if(restartCode ==1){
			restartCode = 0;
		}else{
			if(codeTheadOrQaa == 1){
				setThreadFragment();
			}else{
				// Q&A mode opens on the best tab: type 2 and its highlight are set so later
				// segment taps on position 0 return to this tab.
				type = 2;
				tv_standard1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_qaaHome.setBackgroundResource(0);
				doQaaBestData();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		restartCode = 0;
	}

	private void getIntentData(){
		// A missing extra leaves the default mode 1.
		infoIntent = (Info)getIntent().getSerializableExtra("info");
		if(infoIntent !=null){
			codeTheadOrQaa = infoIntent.getCode();
		}
		Intent intent = getIntent();
		String action_ = intent.getAction();
		// A VIEW intent carrying data is treated as a web-link launch: it forces Q&A mode and sets
		// codeService to the push code. getQueryParameter returns null for an absent parameter,
		// replacing the empty default.
		if(Intent.ACTION_VIEW.equals(action_)){
			Uri uri = intent.getData();
			if(uri != null){
				isWebIntent = true;
				tagId = uri.getQueryParameter("info_id");
				cityName = uri.getQueryParameter("cityname");
				codeTheadOrQaa = 2;
				codeService = Config.SERVICE_PUSH_CODE;
			}
		}
		
		// Thread mode hides the Q&A segment and tab row and shows the issue buttons; Q&A mode does
		// the reverse and hides the city name.
		if(codeTheadOrQaa == 1){ //扬城
			qaa_seg.setVisibility(View.GONE);
			tv_cityName_qaaHome.setVisibility(View.VISIBLE);
			img_thread_addQaa.setVisibility(View.GONE);
			img_thread_addQaa_search.setVisibility(View.GONE);
			img_thread_issue.setVisibility(View.VISIBLE);
			img_thread_issue_search.setVisibility(View.VISIBLE);
			linearLayout_qaa_onClick.setVisibility(View.GONE);
		}else{//问答
			qaa_seg.setVisibility(View.VISIBLE);
			tv_cityName_qaaHome.setVisibility(View.GONE);
			img_thread_addQaa.setVisibility(View.VISIBLE);
			img_thread_issue.setVisibility(View.GONE);
			img_thread_addQaa_search.setVisibility(View.VISIBLE);
			img_thread_issue_search.setVisibility(View.GONE);
			linearLayout_qaa_onClick.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 问答红点
	 */
	private void forRedPoint(){
		if(sp == null){
			sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		try{
			// The flag defaults to 1, so the dot shows until setRedPointGone first writes 0. After
			// that, showing it needs a day since the stored time plus the creation marker:
			// QAA_RED_1 shows it, QAA_RED_RESTART keeps a visible dot visible, any other value
			// hides it.
			if(sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED, 1) == 1){ //1:显示红点
				tv_hta_red.setVisibility(View.VISIBLE);
			}else{
				if(isMoreThan1Day()){
					if(sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,Config.QAA_RED_1) == Config.QAA_RED_1){
						tv_hta_red.setVisibility(View.VISIBLE);
					}else if(sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,Config.QAA_RED_1) == Config.QAA_RED_RESTART){
						// Under the restart marker a dot that is already visible stays visible;
						// one that is not visible is set to GONE.
						if(tv_hta_red.getVisibility() != View.VISIBLE){
							tv_hta_red.setVisibility(View.GONE);
						}
					}else{
						tv_hta_red.setVisibility(View.GONE);
					}
				}else{
					tv_hta_red.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){}
	}

	/**
	 * 是否已经过去了1天
	 */
	public boolean isMoreThan1Day(){
		// Returns true when no time is stored (0). Otherwise the absolute difference from now is
		// compared with 86,400,000 ms: stored 1,000 and now 3,601,000 gives 3,600,000, under a
		// day, so false; a difference of 90,000,000 gives true. Taking the absolute value means a
		// stored time in the future is measured the same way.
		boolean b_ = true;
		long timeOld = sp.getLong(Config.QAA_GAMBIT_DYNAMIC_TIME, 0);
		if(timeOld == 0){
			
		}else{
			long timeNow = System.currentTimeMillis();
			long delta_ = Math.abs(timeNow-timeOld);
			if(delta_ == 0){
				b_ = false;
			}else{
				long dd = 24* 60*60*1000;
				if(delta_ < dd){
					b_ = false;
				}
			}
		}
		return b_;
	}
	
	/**
	 * set gone
	 */
	private void setRedPointGone(){
		if(sp == null){
			sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		// Writing 0 and the current time means forRedPoint hides the dot now and keeps it hidden
		// for the next 24 hours.
		sp.edit().putInt(Config.QAA_GAMBIT_DYNAMIC_RED, 0).commit();
		//重置时间
		sp.edit().putLong(Config.QAA_GAMBIT_DYNAMIC_TIME, System.currentTimeMillis()).commit();
	}
	
	private void init() {
		frameLayout_homeThread = (FrameLayout)findViewById(R.id.frameLayout_homeThread);
		linearLayout_qaa_onClick = (LinearLayout)findViewById(R.id.linearLayout_qaa_onClick);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_back = (TextView) findViewById(R.id.tv_newThread_back);
		tv_cityName_qaaHome = (TextView) findViewById(R.id.tv_cityName_qaaHome);
		tv_qaaHome_question = (TextView) findViewById(R.id.tv_qaaHome_question);
		img_thread_addQaa = (ImageView) findViewById(R.id.img_thread_addQaa);
		img_thread_issue = (ImageView) findViewById(R.id.img_thread_issue);
		img_thread_addQaa_search = (ImageView) findViewById(R.id.img_thread_addQaa_search);
		img_thread_issue_search = (ImageView) findViewById(R.id.img_thread_issue_search);
		relativeLayout_hta_qaaHome = (RelativeLayout)findViewById(R.id.relativeLayout_hta_qaaHome);
		tv_hta_red = (TextView)findViewById(R.id.tv_hta_red);
		tv_best_qaaHome = (TextView)findViewById(R.id.tv_best_qaaHome);
		tv_all_qaaHome = (TextView)findViewById(R.id.tv_all_qaaHome);
		tv_standard1_qaaHome = (TextView)findViewById(R.id.tv_standard1_qaaHome);
		tv_best1_qaaHome = (TextView)findViewById(R.id.tv_best1_qaaHome);
		tv_all1_qaaHome = (TextView)findViewById(R.id.tv_all1_qaaHome);
	
		qaa_seg = (RelativeLayout)findViewById(R.id.qaa_seg);
		segView = (SegmentView)findViewById(R.id.segmentView_qaa);
		// Position 0 of this segment opens the Q&A list tabs and position 1 the topic fragment, as
		// handled in onSegmentViewClick.
		segView.setText_(context.getString(R.string.tv_wenti), context.getString(R.string.tv_huati));
		segView.setOnSegmentViewClickListener(this);
		
		// All these views share one listener that switches on the view id.
		tv_back.setOnClickListener(listener);
		tv_qaaHome_question.setOnClickListener(listener);
		tv_search.setOnClickListener(listener);
		relativeLayout_hta_qaaHome.setOnClickListener(listener);
		tv_best_qaaHome.setOnClickListener(listener);
		tv_all_qaaHome.setOnClickListener(listener);
	}
	
	/**
	 * 初始化new Fragment
	 */
	private void newFragment(){
		// Only the fragments of the current mode are created. The Q&A ones get the web-link flag,
		// tag id and city, and all take this activity as callback; the tab methods fall back to
		// plain instances if one is still null.
		if(codeTheadOrQaa == 1){ //扬城
			mHomepageFragment = new HomepageFragment();
			mHomepageFragment.doHomepageFragmentCallback((FragmentCallback) context);
		}else{//问答
			mQaaFragmentDynamic = new QaaFragmentDynamic(isWebIntent,tagId,cityName);
			mQaaFragmentBest = new QaaFragmentBest(isWebIntent,tagId,cityName);
			mQaaFragmentAll = new QaaFragmentAll(isWebIntent,tagId,cityName);
			mQaaFragmentDynamic.doQaaCallback(this);
			mQaaFragmentBest.doQaaCallback(this);
			mQaaFragmentAll.doQaaCallback(this);
		}
	}
	
	/**
	 * home
	 */
	private void setThreadFragment(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.push_right_out, R.anim.anim_in, R.anim.push_right_out);
		
		// mHomepageFragment is a new instance from newFragment, and onStart calls this only on a
		// first start, so that call takes the add branch into frameLayout_homeThread.
		if(mHomepageFragment.isAdded()){
			if(fm.getFragments() != null && fm.getFragments().contains(mHomepageFragment)){
				ft.show(mHomepageFragment);//显示homeFragment
			}
			mHomepageFragment.setStandard_();
		}else{
			ft.add(R.id.frameLayout_homeThread, mHomepageFragment);
			ft.commit();
		}
	}
	
	/**
	 * 问答fragment1
	 */
	private void doQaaDynamicData(){
		// Every Q&A tab method writes 2 under IMG_CACHE_CODE before switching.
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Null only when the activity was created in thread mode; this plain instance carries no
		// web-link values.
		if(mQaaFragmentDynamic == null){
			mQaaFragmentDynamic = new QaaFragmentDynamic();
		}
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
		// City and standard are refreshed from preferences on every switch, before either branch
		// runs.
		mQaaFragmentDynamic.setCityName(sp);
		mQaaFragmentDynamic.setStandard(sp);
		tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
		tv_best1_qaaHome.setBackgroundResource(0);
		tv_all1_qaaHome.setBackgroundResource(0);
		
		if(mQaaFragmentDynamic.isAdded()){
			// A value of 1 under "qaa_area_dynamic" makes an already added tab reload through
			// judgeCacheExistOrNot; the tag id is read from "qaa_id", except on a web-link launch
			// where it stays empty.
			if(sp.getInt("qaa_area_dynamic", 0) == 1){//变化
				File fileQaa = null;
				String tagId_ = "";
				if(!isWebIntent){
					tagId_ = sp.getString("qaa_id", "");
				}
				mQaaFragmentDynamic.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context),
						new EncryptCache("20141230"), checkNetwork(), "", tagId_, 1, uid);
			}
			
			// Show this tab and hide the other two lists and the topic fragment, each only when it
			// is non-null and already held by the manager.
			if(mQaaFragmentDynamic != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentDynamic)){
				ft.show(mQaaFragmentDynamic);
			}
			if(mQaaFragmentBest != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentBest)){
				ft.hide(mQaaFragmentBest);
			}
			if(mQaaFragmentAll != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentAll)){
				ft.hide(mQaaFragmentAll);
			}
			if(gambitFragment != null && fm.getFragments() !=null && fm.getFragments().contains(gambitFragment)){
				ft.hide(gambitFragment);
			}
			ft.commit();	
			// Code 21110 is a no-op in setFragment.
			setFragment(21110, null);
		}else{
			// The first visit adds the fragment and hides the siblings. It does not reload
			// data.
			if(mQaaFragmentBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaFragmentBest)){
				ft.hide(mQaaFragmentBest);
			}
			if(mQaaFragmentAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaFragmentAll)){
				ft.hide(mQaaFragmentAll);
			}
			if(gambitFragment != null && fm.getFragments() != null && fm.getFragments().contains(gambitFragment)){
				ft.hide(gambitFragment);
			}
			ft.add(R.id.frameLayout_homeThread, mQaaFragmentDynamic);
			ft.commit();
		}
	}
	
	/**
	 * 问答fragment2
	 */
	private void doQaaBestData(){
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
		
		if(mQaaFragmentBest == null){
			mQaaFragmentBest = new QaaFragmentBest();
		}
		mQaaFragmentBest.setCityName(sp);
		mQaaFragmentBest.setStandard(sp);
		
		if(mQaaFragmentBest.isAdded()){
			// Same reload rule as the dynamic tab, keyed on "qaa_area_best".
			if(sp.getInt("qaa_area_best", 0) == 1){//变化
				File fileQaa = null;
				String tagId_ = "";
				if(!isWebIntent){
					tagId_ = sp.getString("qaa_id", "");
				}
				mQaaFragmentBest.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context),
						new EncryptCache("20141230"), checkNetwork(), "", tagId_, 1, uid);
			}
			
			if(mQaaFragmentDynamic !=null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentDynamic)){
				ft.hide(mQaaFragmentDynamic);
			}
			if(mQaaFragmentBest != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentBest)){
				ft.show(mQaaFragmentBest);
			}
			if(mQaaFragmentAll != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentAll)){
				ft.hide(mQaaFragmentAll);
			}
			if(gambitFragment != null && fm.getFragments() !=null && fm.getFragments().contains(gambitFragment)){
				ft.hide(gambitFragment);
			}
			ft.commit();
			setFragment(21110, null);
		}else{
			// The first visit only adds and commits; the other fragments are not hidden in this
			// branch, unlike the dynamic tab's first visit.
			ft.add(R.id.frameLayout_homeThread, mQaaFragmentBest);//add to fragment
			ft.commit();
		}
	}
	
	/**
	 * 问答fragment3
	 */
	private void doQaaAllData(){
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);//进入——退出的效果
		
		if(mQaaFragmentAll == null){
			mQaaFragmentAll = new QaaFragmentAll();//创建对象，然后添加到fragment里面
		}
		mQaaFragmentAll.setCityName(sp);
		mQaaFragmentAll.setStandard(sp);
		
		if(mQaaFragmentAll.isAdded()){
			// Same reload rule as the dynamic tab, keyed on "qaa_area_all".
			if(sp.getInt("qaa_area_all", 0) == 1){//变化
				File fileQaa = null;
				String tagId_ = "";
				if(!isWebIntent){
					tagId_ = sp.getString("qaa_id", "");
				}
				mQaaFragmentAll.judgeCacheExistOrNot(fileQaa, context, new DetailCache(context),
						new EncryptCache("20141230"), checkNetwork(), "", tagId_, 1, uid);
			}
	
			if(mQaaFragmentDynamic != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentDynamic)){
				ft.hide(mQaaFragmentDynamic);//hide
			}
			if(mQaaFragmentBest != null &&getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentBest)){
				ft.hide(mQaaFragmentBest);
			}
			if(mQaaFragmentAll != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(mQaaFragmentAll)){
				ft.show(mQaaFragmentAll);//显示QaaAllFragment
			}
			if(gambitFragment != null && fm.getFragments() !=null && fm.getFragments().contains(gambitFragment)){
				ft.hide(gambitFragment);
			}
			ft.commit();
			setFragment(21110, null);
		}else{
			// As with the best tab, the first visit adds without hiding the other fragments.
			ft.add(R.id.frameLayout_homeThread, mQaaFragmentAll);
			ft.commit();
		}
	}
	
	/**
	 * 话题
	 */
	public void doGambitData(){
	    // fm is filled in here only if no tab method has set it yet; the transaction stays local,
	    // so ft is left untouched.
	    if(fm == null) {
            fm = getSupportFragmentManager();
        }

        if(fm != null) {
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
            // Created once and given this activity as its GoneView callback.
            if(gambitFragment == null) {
                gambitFragment = new GambitFragment();
                gambitFragment.setCallBack(this);
            }

            if(gambitFragment.isAdded()) {
                if(mQaaFragmentAll != null && fm.getFragments() != null && fm.getFragments().contains(mQaaFragmentAll)){
                    mFragmentTransaction.hide(mQaaFragmentAll);
                }
                if(mQaaFragmentDynamic != null && fm.getFragments() != null && fm.getFragments().contains(mQaaFragmentDynamic)){
                    mFragmentTransaction.hide(mQaaFragmentDynamic);
                }
                if(mQaaFragmentBest != null && fm.getFragments() != null && fm.getFragments().contains(mQaaFragmentBest)){
                    mFragmentTransaction.hide(mQaaFragmentBest);
                }
                if(gambitFragment != null && fm.getFragments() !=null && fm.getFragments().contains(gambitFragment)){
                    // On a repeat visit the tag id and web-link flag are pushed in through
                    // resetParams_ before showing.
                    gambitFragment.resetParams_(tagId, isWebIntent);
                    mFragmentTransaction.show(gambitFragment);
                }
                mFragmentTransaction.commit();
            } else {
                // On the first visit the same values go in as arguments under "tagid" and
                // "isWebIntent". This add is recorded on the back stack, unlike the tab methods'
                // transactions, and the Q&A lists are not hidden here.
                Bundle bundle = new Bundle();
                bundle.putString("tagid", tagId);
                bundle.putBoolean("isWebIntent", isWebIntent);
                gambitFragment.setArguments(bundle);
                mFragmentTransaction.add(R.id.frameLayout_homeThread, gambitFragment);
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
            }
        }
	}
	
	 private void doLogin1(){
			// An EMAIL_ACTIVATE value of "1" opens IssueActivity; any other value, including a
			// missing one, opens ActivateEmail.
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if("1".equals(activate_email)){//已激活
				Intent inten = new Intent(context, IssueActivity.class);
				startActivity(inten);
			}else{
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
			}
	 }
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			switch(v.getId()){
			// Copies "qaa_id_old" back into "qaa_id", the key the tab reloads read, then closes
			// the screen.
			case R.id.tv_newThread_back:
				toHomeFromPush();
				String oldtagid = sp.getString("qaa_id_old", "");
				sp.edit().putString("qaa_id", oldtagid).commit();
				
				finish();
				break;
			case R.id.tv_qaaHome_question:
				// uid is refreshed by getUid and treated as logged out when empty or null. Thread
				// mode then checks email activation in doLogin1, while Q&A mode hands the check
				// and the question activity's class to HomepageUtil.forEmaiActivate.
				getUid();
				if("".equals(uid) || uid == null){//未登录
					Intent inte = new Intent(context, LoginAndRegisterActivity.class);
					startActivity(inte);
				}else{ //问答提问:扬城发布帖子
					if(codeTheadOrQaa == 1){
						doLogin1();
					}else{
						HomepageUtil.forEmaiActivate(context, new QaaNewQuestionActivity().getClass(), sp);
					}
				}
				break;
			case R.id.tv_search:
				// Search is told which section opened it ("article" or "qaa") and gets the stored
				// city id and name, both empty when unset.
				Intent intentSearch = new Intent(context, SearchActivity.class);
				if(codeTheadOrQaa == 1){//扬城
					intentSearch.putExtra("from", "article");
				}else{
					intentSearch.putExtra("from", "qaa");
				}
				intentSearch.putExtra("flag", 1);
				intentSearch.putExtra("oid", sp.getString("city_colid", ""));
				intentSearch.putExtra("name", sp.getString("city_name", ""));
				context.startActivity(intentSearch);
				break;
			case R.id.relativeLayout_hta_qaaHome:
				// setRedPointGone stamps the current time first, so the forRedPoint call right
				// after finds less than a day has passed and hides the dot.
				setRedPointGone();
				forRedPoint();
				// type records the chosen list so onSegmentViewClick can return to it from the
				// topic view.
				type = 1;
				tv_standard1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_best1_qaaHome.setBackgroundResource(0);
				tv_all1_qaaHome.setBackgroundResource(0);
				doQaaDynamicData();
				break;
			case R.id.tv_best_qaaHome:
				type = 2;
				tv_standard1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				tv_all1_qaaHome.setBackgroundResource(0);
				doQaaBestData();
				break;
			case R.id.tv_all_qaaHome:
				type = 3;
				tv_standard1_qaaHome.setBackgroundResource(0);
				tv_best1_qaaHome.setBackgroundResource(0);
				tv_all1_qaaHome.setBackgroundResource(R.drawable.check_backgound);
				doQaaAllData();
				break;
			}
		}
	};
	
	@Override
	public void setFragment(int code, Info info) {
		// Fragments report through these codes: 21110, sent by the tab methods, does nothing, and
		// 1770 hides the homepage title; mHomepageFragment is only created in thread mode.
		if(code == 21110){
			
		}else if(code == 1770){
			mHomepageFragment.setTitleGone();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Runs the same toHomeFromPush step as the back button before finishing, but does not
		// restore "qaa_id".
		toHomeFromPush();
		finish();
		super.onBackPressed();
	}

	@Override
	public void onSegmentViewClick(View v, int position) {
		// Position 0 reopens the list last chosen by type and shows the tab row; position 1 shows
		// the topic fragment and hides the row. Other positions do nothing.
		switch(position){
		case 0:
			if(type == 1){
				doQaaDynamicData();
			}else if(type == 2){
				doQaaBestData();
			}else{
				doQaaAllData();
			}
			linearLayout_qaa_onClick.setVisibility(View.VISIBLE);
			break;
		case 1: //话题界面之上按钮不可见
			doGambitData();
			linearLayout_qaa_onClick.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * GoneView callback from GambitFragment; it takes no action.
	 */
	@Override
	public void showView() {
		
	}
}
