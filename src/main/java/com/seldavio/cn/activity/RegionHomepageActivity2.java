/*
 * Shows a region or city home page that hosts RegionHomeFragment2. It takes the region id, names
 * and record from the intent's "home2" bundle or, for ACTION_VIEW links, from URI query
 * parameters, stores them in shared preferences under keys ending in 2, and sets the title. Header
 * taps log an analytics event labelled name_id, then finish, open region search, or open the live
 * map with the held record. getDataFromNet loads the region's page data on a worker thread and
 * opens the map with the first parsed record. onNewIntent repeats only the intent parsing.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseFragmentActivity;
import com.lorvinix.util.ToastUtil;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.SearchActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.application.AppContextHolder;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.seldavio.cn.fragment.RegionHomeFragment2;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.ArticleHtmlUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/***
 * 地区 /城市主页2
 * 
 * **/
public class RegionHomepageActivity2 extends BaseFragmentActivity {
	/**
	 * Created in onCreate and used by getDataFromNet to turn the API response into Info objects.
	 */
	FanParse fanParse = null;
	/** 帧布局 **/
	FrameLayout frameLayout_region;
	/** 地区 fragment **/
	RegionHomeFragment2 mRegionHomeFragment2;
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
	private HomepageUtil mHomepageUtil = null;// 统计所用
	/**
	 * A single map is reused for every analytics call made through mHomepageUtil.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();// 统计所用
	private String regionId = "";// 地区id
	private String regionName = "";// 地区城市名
	private String regionShowName = "";// 地区显示城市名
	private String lat = "";// 地区经纬度
	private String lng = "";// 地区经纬度
	private Info infoNew = null;
	/**
	 * Region record whose coordinates are read and which is passed to the map; null when the
	 * bundle lacks "info2".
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
		AppContextHolder.getInstance().addActivity(this);
		context = this;
		fanapi = new FanApi(context);
		fanParse = new FanParse(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mHomepageUtil = new HomepageUtil(context);
		// Opened before getDataFromIntent, which writes the region values here.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		WindowManager.LayoutParams llpp = getWindow().getAttributes();
		fm = getSupportFragmentManager();
		// Begun now and committed at the end of initView, once the fragment has been added.
		mTransaction = fm.beginTransaction();
		mRegionHomeFragment2 = new RegionHomeFragment2(llpp);
		// Has to precede initView, which reads regionShowName and regionName for the title.
		getDataFromIntent();
		initView();
	}
	
	/** 从 intent 获取地区数据 **/
	public void getDataFromIntent(){
		intent = getIntent();
		// Without this bundle the region fields keep whatever values they already had, for example
		// from an earlier intent passed through onNewIntent.
		bundle = intent.getBundleExtra("home2");
		if (null != bundle) {
			info = (Info) bundle.getSerializable("info2");
			regionId = bundle.getString("cityId2");
			regionName = bundle.getString("cityName2");
			regionShowName = bundle.getString("cityShowName2");
		} 

		String action_ = intent.getAction();// 判断是否是推送消息
		// A VIEW intent with a URI replaces the bundle's id and name; an absent query parameter
		// becomes null, and no analytics event is sent on this path.
		if (Intent.ACTION_VIEW.equals(action_)) {
			// 获得Intent传递过来的URI参数
			Uri uri = intent.getData();
			if (uri != null) {
				// 解析参数
				regionId = uri.getQueryParameter("info_id");
				regionName = uri.getQueryParameter("cityname");
			} 
		}
		
		// An empty, null or "0" display name is replaced by the plain name, so cityShowName2 ""
		// with cityName2 "B" shows "B".
		if (null == regionShowName || "".equalsIgnoreCase(regionShowName) || "0".equals(regionShowName)) {
			regionShowName = regionName;
		}
		
		// Four separate synchronous commits; the id is written under both "regionId2" and
		// Config.REGION_FID2.
		sp.edit().putString("regionId2", regionId).commit();
		sp.edit().putString("regionName2", regionName).commit();
		sp.edit().putString("regionShowName2", regionShowName).commit();
		sp.edit().putString(Config.REGION_FID2, regionId).commit();
		
		// If info is null the getter throws and the catch sets both coordinates to empty strings.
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
		// With no network, only a toast appears.
		if (!checkNetwork()) {
			ToastUtil.getInstance().showShortToastBottom("无网络");
		} else {
			new Thread(new Runnable() {
				String result = "";
				int whilecode = 0;
				@Override
				public void run() {
					// At most three API calls, stopping once a non-empty result arrives; whilecode
					// still counts every pass up to 3.
					while (whilecode < 3) {
						if ("".equals(result) || null == result) {
							result = fanapi.HomepageRefactorApi(userId,
									regionId, "1", "hot",false);
						}
						whilecode++;
					}
					if (!"".equals(result) && null != result) {
						infoNew = new Info();
						infoNew = fanParse.parseHomeAllData(result,new ArticleHtmlUtil(context),mFanEmojiUtil);
						if (null != infoNew) {
							info = new Info();
							// The first entry of the parsed list becomes the region record and is
							// labelled with the region name for the map screen.
							info = infoNew.getcInfoList().get(0);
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
	 * Shared across all instances because it is static; taps on search do nothing while it is
	 * false.
	 */
	public static boolean searchCanBeClick = false;//是否可以进行搜索
	
	public void initView() {
		tv_region_title = (TextView) findViewById(R.id.tv_region_title);
		// Shows the display name unless it is null, empty or "0", in which case the plain name is
		// used.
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
		mTransaction.add(R.id.frameLayout_region, mRegionHomeFragment2);
		// Permits committing after state is saved, accepting that this fragment add might be lost
		// on restore.
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards only result code -33 with a non-null intent to an attached fragment,
		// re-addressed as request code 2015.
		if (resultCode == -33) {
			if (null != intent && null != mRegionHomeFragment2 && mRegionHomeFragment2.isAdded()) {
				mRegionHomeFragment2.onActivityResult(2015, resultCode, intent);
			}
		}
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_region_back:// 返回
			case R.id.img_region_back:// 返回
				// Logs the back event with label name_id, such as "B_9" for name "B" and id "9",
				// before finishing.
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
					intent.putExtra("oid", regionId);
					intent.putExtra("name", regionShowName);
					startActivity(intent); 
				}else {
					LogUtils.print("searchCanBeClick == false");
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
				// The held record may be null if the intent gave none; the region id travels with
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
		// Makes getIntent return the new intent before reparsing; views built in initView keep
		// their old content.
		setIntent(intent);
		getDataFromIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the onResume call so the analytics SDK sees this page's visible span.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared flag, so search stays disabled until something sets it again.
		searchCanBeClick = false;
	}
}
