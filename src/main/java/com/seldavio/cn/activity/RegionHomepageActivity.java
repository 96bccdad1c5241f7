/*
 * Shows a region's home page. It reads the region id, names and record from the launching intent's
 * bundle or, for ACTION_VIEW links, from URI query parameters, saves them to shared preferences,
 * sets the title and hosts RegionHomeFragment in a frame layout. Header taps record an analytics
 * event labelled name_id, then go back, open search for the region, or open the live map with the
 * held record. getDataFromNet fetches the region's page data on a worker thread and opens the map
 * with the first parsed record. onNewIntent reruns the intent parsing without rebuilding the
 * views.
 */
package com.seldavio.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.application.ExitApplication;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.RegionHomeFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/***
 * 地区 主页
 * 
 * **/
public class RegionHomepageActivity extends BaseFragmentActivity {
	/** 帧布局 **/
	FrameLayout frameLayout_region;
	/** 地区 fragment **/
	RegionHomeFragment mRegionHomeFragment;
	/** fragmentManager **/
	FragmentManager fm;
	/** FragmentTransaction **/
	FragmentTransaction mTransaction;
	/** 返回 文字 **/
	TextView tv_region_back;
	/** 图标 > **/
	ImageView img_region_back;
	/** 搜索 文字 **/
	TextView tv_search;
	/** 图表 search **/
	ImageView img_search;
	/** 位置 **/
	TextView tv_location;
	/** 位置 图标 **/
	ImageView img_location;
	/** 分享**/
	TextView tv_share;
	ImageView img_share;
	
	private Context context;
	private SharedPreferences sp;
	private Intent intent;
	private FanApi fanapi;
	/**
	 * One map instance is reused and handed to every analytics call made through mHomepageUtil.
	 */
	private HomepageUtil mHomepageUtil = null;// 统计所用
	HashMap<String, String> maphome = new HashMap<String, String>();// 统计所用
	private String regionId = "";// 地区id
	private String regionName = "";// 地区城市名
	private String regionShowName = "";// 地区显示城市名
	private String lat = "";// 地区经纬度
	private String lng = "";// 地区经纬度
	/**
	 * Holds the parsed network result; only the first entry of its list is kept, in info.
	 */
	private Info infoNew = null;
	/**
	 * Region record used for the coordinates and passed to the map screen; stays null if the
	 * bundle had no "info" entry.
	 */
	private Info info = null;
	private Bundle bundle = null;// bundle 数据
	private FanEmojiUtil mFanEmojiUtil = null;
	TextView tv_region_title;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_homepage_activity);
		ExitApplication.getInstance().addActivity(this);
		context = this;
		fanapi = new FanApi(context);
		fanParse = new FanParse(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mHomepageUtil = new HomepageUtil(context);
		// Preferences must be opened before getDataFromIntent, because that call writes the region
		// fields into them.
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		WindowManager.LayoutParams llpp = getWindow().getAttributes();
		fm = getSupportFragmentManager();
		// The transaction is begun here but committed only at the end of initView, after the
		// fragment has been added.
		mTransaction = fm.beginTransaction();
		mRegionHomeFragment = new RegionHomeFragment(llpp);
		// Must run before initView, because the title is chosen from the region names this call
		// sets.
		getDataFromIntent();
		initView();
	}
	
	/** 从 intent 获取地区数据 **/
	public void getDataFromIntent(){
		intent = getIntent();
		// When no bundle is present the region fields keep their previous values, which matters
		// when onNewIntent calls this again.
		bundle = intent.getBundleExtra("home");
		if (null != bundle) {
			info = (Info) bundle.getSerializable("info");
			regionId = bundle.getString("cityId");
			regionName = bundle.getString("cityName");
			regionShowName = bundle.getString("cityShowName");
		} 

		String action_ = intent.getAction();// 判断是否是推送消息
		// A VIEW intent that carries a URI overrides the id and name taken from the bundle; a
		// missing query parameter yields null.
		if (Intent.ACTION_VIEW.equals(action_)) {
			// 获得Intent传递过来的URI参数
			Uri uri = intent.getData();
			if (uri != null) {
				// 解析参数
				regionId = uri.getQueryParameter("info_id");
				regionName = uri.getQueryParameter("cityname");
				codeService = Config.SERVICE_PUSH_CODE;
				Log.i("result4", " regionId=" + regionId + " regionName=" + regionName);
				// 统计
				String host_ = uri.getHost();
				Log.i("result2", " host_=" + host_);
				// Counts the launch under an event name that ends with the URI host.
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "地区主页"
						+ host_, context, context.getString(R.string.Web_launch_app_id));
			} 
		}
		
		// Falls back to the plain name when the display name is null, empty or "0"; for example
		// cityShowName "0" with cityName "A" leaves regionShowName as "A".
		if (null == regionShowName || "".equalsIgnoreCase(regionShowName) || "0".equals(regionShowName)) {
			regionShowName = regionName;
		}
		
		// Each value is committed separately and synchronously; regionId is stored under both
		// "regionId" and Config.REGION_FID.
		sp.edit().putString("regionId", regionId).commit();
		sp.edit().putString("regionName", regionName).commit();
		sp.edit().putString("regionShowName", regionShowName).commit();
		sp.edit().putString(Config.REGION_FID, regionId).commit();
		
		// A null info makes getLat throw, so the catch leaves both coordinates empty.
		try {
			lat = info.getLat();// 纬度
			lng = info.getLng();// 经度
		} catch (Exception e) {
			lat = "";
			lng = "";
			e.printStackTrace();
		}
		
	}

	/***
	 * 从网络获取地区数据并打开地图
	 ***/
	public void getDataFromNet() {
		// Without a network only a toast is shown and nothing is fetched.
		if (!checkNetwork()) {
			toastMes("无网络");
		} else {
			new Thread(new Runnable() {
				String result = "";
				int whilecode = 0;
				@Override
				public void run() {
					// Up to three passes, calling the API only while result is null or empty: if
					// the first call returns "" and the second returns data, the third pass skips
					// the call and the loop ends with whilecode at 3.
					while (whilecode < 3) {
						if ("".equals(result) || null == result) {
							result = fanapi.HomepageRefactorApi(uid,
									regionId, "1", "hot",false);
						}
						whilecode++;
					}
					if (!"".equals(result) && null != result) {
						infoNew = new Info();
						infoNew = fanParse.parseHomeAllData(result,new DetailUtil(context),mFanEmojiUtil);
						if (null != infoNew) {
							info = new Info();
							// Takes the first entry of the parsed list as the region record and
							// tags it with the region name before it goes to the map.
							info = (Info) infoNew.getcInfoList().get(0);
							info.setLive_location(regionName); // 设置location名称
							Intent intentMap = new Intent(context,
									PlLiveMapActivity.class);
							intentMap.putExtra("info", info);
							lat = info.getLat();// 纬度
							lng = info.getLng();// 经度

							((Activity) context).startActivity(intentMap);
						}
					}
				}
			}).start();
		}

	}

	/**
	 * Static, so every instance shares it; search taps are ignored while it is false, and
	 * onDestroy resets it.
	 */
	public static boolean searchCanBeClick = false;//是否可以进行搜索
	
	public void initView() {
		tv_region_title = (TextView) findViewById(R.id.tv_region_title);
		// Repeats the fallback test from getDataFromIntent, so the display name is shown unless it
		// is null, empty or "0".
		if (null != regionShowName && !"".equalsIgnoreCase(regionShowName) && !"0".equalsIgnoreCase(regionShowName)) {
			tv_region_title.setText(regionShowName);
		} else {
			tv_region_title.setText(regionName);
		}
		tv_region_back = (TextView) findViewById(R.id.tv_region_back);
		img_region_back = (ImageView) findViewById(R.id.img_region_back);

		tv_search = (TextView) findViewById(R.id.tv_search);
		img_search = (ImageView) findViewById(R.id.img_search);

		tv_location = (TextView) findViewById(R.id.tv_location);
		img_location = (ImageView) findViewById(R.id.img_location);

		img_location.setOnClickListener(onclick);
		tv_location.setOnClickListener(onclick);

		tv_region_back.setOnClickListener(onclick);
		img_region_back.setOnClickListener(onclick);

		tv_search.setOnClickListener(onclick);
		img_search.setOnClickListener(onclick);

		frameLayout_region = (FrameLayout) findViewById(R.id.frameLayout_region);
		mTransaction.add(R.id.frameLayout_region, mRegionHomeFragment);
		// Allows the commit even after instance state has been saved, so this add may not be
		// restored.
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code -22 with a non-null intent is forwarded, under request code 2015, and
		// only while the fragment is attached.
		if (resultCode == -22) {
			if (null != intent && null != mRegionHomeFragment && mRegionHomeFragment.isAdded()) {
				mRegionHomeFragment.onActivityResult(2015, resultCode, intent);
			}
		}
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_region_back:// 返回
			case R.id.img_region_back:// 返回
				toHomeFromPush();
				// The event label is name_id; for example name "A" with id "7" gives "A_7".
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome ,
						context.getString(R.string.district_back),
						regionName+"_"+regionId, context,
						context.getString(R.string.district_back_id));
				finish();
				break;
			case R.id.tv_search:// 搜索
			case R.id.img_search:
				if(searchCanBeClick){
					mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
							context.getString(R.string.district_search), regionName + "_"
									+ regionId, context,
							context.getString(R.string.district_search_id));
					Intent intent = new Intent(context, SearchActivity.class);
					intent.putExtra("flag", 2);// 搜索地区
					// The id and display name tell the search screen which region to search in.
					intent.putExtra("oid", regionId);
					intent.putExtra("name", regionShowName);
					startActivity(intent); 
				}else {
					Print.LogPrint("searchCanBeClick == false");
				}
				break;				
			case R.id.tv_location:// 位置
			case R.id.img_location:
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						context.getString(R.string.district_map), regionName + "_"
								+ regionId, context,
						context.getString(R.string.district_map_id));
				Intent intentMap = new Intent(context,
						PlLiveMapActivity.class);
				// info may be null here when the intent supplied none; regionId is sent alongside
				// it.
				intentMap.putExtra("info", info);
				intentMap.putExtra("regionId", regionId);
				((Activity) context).startActivity(intentMap);
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets getDataFromIntent read it; the title and fragment set up in
		// initView are not refreshed.
		setIntent(intent);
		getDataFromIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics SDK can time this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared flag so a later instance starts with search disabled.
		searchCanBeClick = false;
	}
}
