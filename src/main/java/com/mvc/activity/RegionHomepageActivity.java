/*
 * Shows the home page for one region. It takes the region id, name and order from a "home" bundle
 * or a VIEW deep link, then hosts a HomepageStreamFragment in frameLayout_region. Title-bar taps
 * for back, map, search and share each log a stats event first and then act. The activity is the
 * fragment's FragmentCallback, so the fragment calls setFragment to open the live list or return
 * to the main home page. onResume saves the region as the current feed, and onDestroy posts event
 * 10003.
 */
package com.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.FragmentCallback;
import com.mvc.eventbus.EventBus;
import com.mvc.fragment.HomepageStreamFragment;
import com.mvc.info.Info;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.view.LiveListActivity;

import java.util.HashMap;

import unnamed.DebugLog;
import unnamed.PrefKeys;
import unnamed.EventMessage;
import unnamed.CityShareDbHelper;

/**
 * 地区主页
 */
public class RegionHomepageActivity extends BaseFragmentActivity implements
		FragmentCallback {
	private static final String TAG = "RegionHomepageActivity";
	private ImageView backImage;

	private TextView backText;

	private TextView locationText;

	private TextView titleText;

	private TextView searchHintText;

	private TextView shareText;

	private RelativeLayout searchLayout;
	private Context context;
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private Intent intent;
	private SharedPreferences preferences4;
	private HomeUtil statsTracker = null;
	private HashMap<String, String> statsParams = new HashMap<String, String>();
	private String regionId = "", regionName = "";
	/**
	 * Defaults to 3 but is overwritten by either source. A bundle without "theorder" gives 0.
	 */
	private int order = 3;
	private Bundle homeBundle = null;
	private HomepageStreamFragment streamFragment = null;
	private Intent targetIntent = null;
	/**
	 * True only between onResume and onPause.
	 */
	public boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_homepage_activity);
		context = this;
		statsTracker = new HomeUtil(this.context);
		preferences4 = context.getSharedPreferences(
				"sharedpreference_c_info", Context.MODE_PRIVATE);

		fragmentManager = getSupportFragmentManager();
		// The transaction is begun here and committed in initViews after the fragment is added.
		fragmentTransaction = fragmentManager.beginTransaction();
		// Must run before the fragment is built, because its Info carries regionId, regionName and
		// order.
		parseIntent();
		Info info = new Info();
		info.setFid(regionId);
		info.setShowname(regionName);
		info.setCodeOrder(order);
		streamFragment = HomepageStreamFragment.newInstance(2, info);
		// This activity receives the fragment's callbacks through setFragment.
		streamFragment.doHomepageStreamCallback((FragmentCallback) context);
		streamFragment.historyHolderDisplay(false);
		initViews();
	}

	public void parseIntent() {
		intent = getIntent();
		homeBundle = intent.getBundleExtra("home");
		if (homeBundle != null) {
			regionId = homeBundle.getString("cityId");
			regionName = homeBundle.getString("cityName");
			order = homeBundle.getInt("theorder");
			if (isNull(regionName)) {
				// If the bundle has no name, it is looked up by id in the city share table.
				regionName = CityShareDbHelper.getInstance().findNameById(regionId);
			}
			Logger.error(TAG, "regionId=" + regionId + ", regionShowName="
					+ regionName + ", theorder=" + order);
		}
		String action = intent.getAction();
		// A deep link overrides any values taken from the bundle.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				regionId = uri.getQueryParameter("info_id");
				regionName = uri.getQueryParameter("cityname");
				order = HomeUtil.toInt(uri.getQueryParameter("theorder"));
				if (isNull(regionName)) {
					regionName = uri.getQueryParameter("title");
				}
				Logger.error(TAG, "web唤醒：regionId=" + regionId
						+ ", regionShowName=" + regionName + ", theorder="
						+ order);
				// If the link lacks an id or a name, or its order is 0, the app is restarted and
				// this screen finished; the rest of the method still runs.
				if (isNull(regionId) || isNull(regionName) || order == 0) {
					AppContextHolder.getInstance().restartApplication(this);
					finish();
				}
				pushType = PrefKeys.PUSH_TYPE_DEFAULT;
				String temp_log = " regionId=" + regionId + " regionName="
						+ regionName;
				String temp_log2 = " host_=";
				String host_ = uri.getHost();
				temp_log2 = temp_log2 + host_;

				// The launch event is labelled with "地区主页" plus the link's host.
				AnalyticsUtil.instance
						.trackLaunchEvent(R.string.Web_launch_app_id,
								context.getString(R.string.Web_launch_app_id),
										"地区主页" + host_);

			}
		}

		// Last fallback for the title: the show name stored for the id.
		if (isNull(regionName)) {
			regionName = CityShareDbHelper.getInstance().findShowNameById(regionId);
		}
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.tv_region_title);
		titleText.setText(regionName);
		searchHintText = (TextView) findViewById(R.id.tvRhaSearchHint);
		searchHintText.setText("在" + regionName + "中搜索");
		backText = (TextView) findViewById(R.id.tv_region_back);
		backImage = (ImageView) findViewById(R.id.img_region_back);
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRhaSearch);
		locationText = (TextView) findViewById(R.id.tv_location);
		shareText = (TextView) findViewById(R.id.tvRhaShare);

		locationText.setOnClickListener(clickListener);
		shareText.setOnClickListener(clickListener);
		backText.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);

		FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayout_region);
		// commitAllowingStateLoss lets the fragment be added even if the activity state has
		// already been saved.
		fragmentTransaction.add(R.id.frameLayout_region, streamFragment);
		fragmentTransaction.commitAllowingStateLoss();

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Records this region as the current feed every time the screen comes back to the front.
		RegionUtil.getInstance().saveCurrentFeed(regionId, regionName);
	}

	@Override
	public void onBackPressed() { 
		// toHomeFromPush runs before the default back handling finishes the activity.
		toHomeFromPush();
		super.onBackPressed();
	}
	
 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (streamFragment != null && streamFragment.isAdded()
					&& streamFragment.isVisible()) {
				// Forwarded under request code 2015 whatever the original code was, and only for
				// RESULT_OK with data while the fragment is visible.
				streamFragment.onActivityResult(2015,
						resultCode, data);
			}
		}
	}
	  
    @Override
    protected void onNewIntent(Intent intent) {
    	 super.onNewIntent(intent);
    	 // Re-reads the region fields only; the title views and the fragment built in onCreate are
    	 // not rebuilt.
    	 parseIntent();
    }

	@Override
	protected void onRestart() {
		super.onRestart();
		if (streamFragment != null && streamFragment.isAdded()) {
			// Only called when the fragment is attached, to refresh its lazily loaded item on
			// return.
			streamFragment.refreshLazyStrategyItem();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Announces through the event bus, with code 10003 and no payload, that this screen is
		// gone.
		EventBus.getInstance().post(
				new EventMessage(null, 10003));
	 
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_region_back:
			case R.id.img_region_back:
				toHomeFromPush();
				statsTracker.trackEventWithMap(statsParams, RegionHomepageActivity.this
						.getString(R.string.district_back), regionName + "_" + regionId, context, RegionHomepageActivity.this.getString(R.string.district_back_id));
				finish();
				break;
			case R.id.tv_location:
				statsTracker.trackEventWithMap(statsParams, RegionHomepageActivity.this
						.getString(R.string.district_map), regionName + "_" + regionId, context, 
						RegionHomepageActivity.this.getString(R.string.district_map_id));
				// The stored value must be "name|lat|lng|zoom", e.g. "Old Town|31.2|121.4|12"
				// splits into four parts. A missing value or any other part count returns without
				// opening the map.
				String cLocation = preferences4.getString(regionId, "");
				if (BaseFragmentActivity.isNull(cLocation)) {
					return;
				}
				String locationArray[] = cLocation.split("\\|");
				if (locationArray.length != 4) {
					return;
				}
				String showName = locationArray[0];
				String lat = locationArray[1];
				String lng = locationArray[2];
				String mapZoom = locationArray[3];
				Info mInfo = new Info();
				mInfo.setShowname(showName);
				mInfo.setLat(lat);
				mInfo.setLng(lng);
				mInfo.setMapZoom(mapZoom);
				Intent intent = new Intent(context, PlLiveMapActivity.class);
				intent.putExtra("info", mInfo);
				intent.putExtra("regionId", regionId);
				context.startActivity(intent); 
				break;
			case R.id.relativeLayoutRhaSearch:// 区县内搜索
				statsTracker.trackEventWithMap(statsParams, RegionHomepageActivity.this
						.getString(R.string.district_search), regionName + "_" + regionId, context, 
						RegionHomepageActivity.this.getString(R.string.district_search_id));
				Intent searchIntent = new Intent(context,
						SearchActivity.class);
				// Flag 2 with the region id under "oid" scopes the search to this region.
				searchIntent.putExtra("flag", 2);
				searchIntent.putExtra("oid",
						regionId);
				searchIntent.putExtra("name", regionName);
				RegionHomepageActivity.this.startActivity(searchIntent);
				break;
			case R.id.tvRhaShare:
				ArticleHtmlUtil mIntel = new ArticleHtmlUtil(context);
				// The share link is built from the region id alone.
				String url = "http://region.share.example/a/" + regionId + ".html";
				DebugLog.companion.debug("url $ = " + url);
				String title = regionName+ "主页";
				new SharePresenter(context).shareContent(
						new TaskShare(context, mIntel, title, "", url, ""));
				break;
			}
		}
	};

	/**
	 * Flags 73076 and 73078 both open the live list for this region with an empty fid. Flag 100000
	 * returns to HomepageActivity2, clearing activities above it, and finishes this one. Other
	 * flags do nothing.
	 */
	@Override
	public void setFragment(int flag, Info info) {
		if(flag == 73076){
			Info tempInfo = new Info();  
			tempInfo.setLive_hr_id(regionId);
			tempInfo.setFid("");
			tempInfo.setLive_hr_name(regionName);
			tempInfo.setCodeActivity(LiveListActivity.Companion.getRegionCode());
			// One Intent is created lazily and reused by every branch.
			if (targetIntent == null) {
				targetIntent = new Intent();	
			}
			targetIntent.setClass(context,
					LiveListActivity.class);
			targetIntent.putExtra("info", tempInfo);
			context.startActivity(targetIntent);
		}else if(flag == 73078){
			Info tempInfo = new Info();  
			tempInfo.setLive_hr_id(regionId);
			tempInfo.setFid("");
			tempInfo.setLive_hr_name(regionName);
			tempInfo.setCodeActivity(LiveListActivity.Companion.getRegionCode());
			if (targetIntent == null) {
				targetIntent = new Intent();	
			}
			targetIntent.setClass(context,
					LiveListActivity.class);
			targetIntent.putExtra("info", tempInfo);
			context.startActivity(targetIntent);
		}else if(flag == 100000){
			if (targetIntent == null) {
				targetIntent = new Intent();	
			}
			targetIntent.setClass(context,
					HomepageActivity2.class);
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(targetIntent); 
			finish();
		}
	}
}
