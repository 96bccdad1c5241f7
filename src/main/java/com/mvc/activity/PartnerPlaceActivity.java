/*
 * Shows the partner list screen for a region by filling a single PartnerFragment into
 * frameLayout_partner, showing a touch-blocking loading animation while it prepares. onCreate sets
 * up preferences, the file cache, the cipher and one fragment transaction, then getIntentData
 * reads the launch intent or browser URI and picks a path. When a region name is known, the list
 * comes from the encrypted per-region cache file if it is younger than DateUtils.daySeconds, or
 * else from the network, which also rewrites that cache. Every path fills fragmentArguments and
 * commits the shared transaction once.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.PartnerFragment;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.PartnerModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;
import unnamed.RegionInfo;

/** 约伴列表界面 */
@SuppressWarnings("deprecation")
public class PartnerPlaceActivity extends BaseFragmentActivity implements FragmentCallback {
	
	/** 活动辅助类 */
	private HomeUtil activityHelper = null;
	
	private Context context;
	
	/** 要传的参数 */
	private HashMap<String, String> paramMap = new HashMap<String, String>();
	
	/** 进入时所带的城ID **/
	private String parentId = "";
	/** 进入时所带的城市名 **/
	private String parentName = "";
	
	/** 用外部浏览器拉起APP的 flag */
	private boolean isWebIntent = false;
	/**
	 * Set only for browser launches, from the URI parameters "cityname" and "info_id"; passed on
	 * as city_web and colid_web.
	 */
	private String cityName = "";
	private String colId = "";
	/** 传给 PartnerFragment 的参数 */
	private Bundle fragmentArguments = new Bundle();
	/**
	 * 启动 PartnerPlaceActivity 的意图, 同时从中可以获取界面跳转时传递的数据
	 */
	private Intent intent;
	
	private RelativeLayout loadingLayout;
	private AnimationDrawable animPop;
	private AnimationDrawable animPop1;
	private AnimationDrawable animPop2;
	
	/**
	 * Seconds value read from preferences under cacheKey + parentId; 0 when that region was never
	 * cached.
	 */
	private long lastCacheTime;
	
	/**
	 * Taken once in onCreate, in seconds; used both for the cache age check and as the timestamp
	 * stored after a refresh.
	 */
	private long now;
	
	private PartnerModel partnerModel;
	
	/**
	 * Stays null when nothing could be parsed, which sends both loaders into the code-0 fallback.
	 */
	private List<PartnerModel> partnerList;
	
	private GuideApi partnerService;
	private ResponseParser partnerParser;
	
	/** 资源内容级别缓存文件 */
	private File cacheFile;
	/** 文件级缓存数据管理 */
	private DetailCache cacheFileManager;
	/** 缓存数据的加解密工具 */
	private CryptoUtils apiClient;
	
	/**
	 * Used both in the cache file lookup and as the preference key prefix, so each region's file
	 * and timestamp stay paired.
	 */
	private String cacheKey = "yueban_desc";
	private FragmentManager fragmentManager;
	/**
	 * Begun once in onCreate; whichever loading path runs adds the fragment and commits it exactly
	 * once.
	 */
	private FragmentTransaction fragmentTransaction;
	private PartnerFragment partnerFragment;
	private FrameLayout frameLayout;
	
	/**
	 * 缓存更新处理类
	 * 
	 * @param key
	 */
	private void refreshCacheInBackground(final String key) {
		new Thread() {
			@Override
			public void run() {
				String whichRuleToUseForEncryption = "20141230";
				String value = key; // 既定缓存数据
				
				// 更新缓存数据
				value = apiClient.desCbcEncrypt(whichRuleToUseForEncryption, value);
				// The old file is removed before writing the new value for this region.
				ArticleHtmlUtil.deleteRecursive(cacheFile);
				cacheFileManager.writeLookFile(value, parentId, cacheKey, "cache");
				
				// 更新该城市缓存项的时间戳
				preferences.edit().putLong(cacheKey + parentId, now).commit();
			}
		}.start();
	}
	
	/**
	 * 设置 Fragment 的参数
	 * 
	 */
	private void setFragmentArguments() {
		// Fallback arguments used whenever no partner list is available; the loaders overwrite
		// code with 1 and add region keys when they have one.
		fragmentArguments.putInt("code", 0);
		fragmentArguments.putBoolean("isWebIntent", isWebIntent);
		fragmentArguments.putString("colid_web", colId);
		fragmentArguments.putString("city_web", cityName);
		partnerFragment.setArguments(fragmentArguments);
	}
	
	/**
	 * 显示加载动画
	 */
	private void showLoadingAnimation() {
		loadingLayout = (RelativeLayout)findViewById(R.id.home_animat);
		ImageView imageView1 = (ImageView)findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView)findViewById(R.id.imageView2);
		ImageView imageView3 = (ImageView)findViewById(R.id.imageView3);
		// 显示加载动画
		loadingLayout.setVisibility(View.VISIBLE);
		// Returning true consumes every touch, so the views beneath cannot be used while loading.
		loadingLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		animPop = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop);
		animPop1 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop1);
		animPop2 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop2);
		imageView1.setImageDrawable(animPop);
		imageView2.setImageDrawable(animPop1);
		imageView3.setImageDrawable(animPop2);
		animPop.start();
		animPop1.start();
		animPop2.start();
	}
	
	/**
	 * 隐藏加载动画
	 */
	private void hideLoadingAnimation() {
		// loadingLayout is only looked up by showLoadingAnimation, so a hide that arrives first
		// does nothing.
		if (null != loadingLayout && loadingLayout.getVisibility() == View.VISIBLE) {
			animPop.stop();
			animPop1.stop();
			animPop2.stop();
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取 Intent 里带过来的数据
	 */
	public void getIntentData() {
		intent = getIntent();
		if (intent == null) {
			return;
		}
		
		// Defaults to 0, which only adds the fragment with the fallback arguments.
		int i = intent.getIntExtra("code", 0);
		
		parentId = intent.getStringExtra("parentId");
		
		// 外部浏览器调起 APP
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				isWebIntent = true;
				colId = uri.getQueryParameter("info_id");
				parentId = uri.getQueryParameter("gid");
				parentName = uri.getQueryParameter("parentname");
				cityName = uri.getQueryParameter("cityname");
				// Example: info_id=12 and gid=12 gives 0; a different gid or a missing info_id
				// gives 1, the region-list path.
				if (colId != null && colId.equals(parentId)) {
					i = 0;
				} else {
					i = 1;
				}
				currentState = PrefKeys.STATE_PARTNER;
				String host = uri.getHost();
				
				com.lorvinix.util.AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "约伴列表" + host);
			}
		}
		if (i == 1) {
			
			// A name from the region table replaces any parentname from the URI; otherwise the URI
			// or intent value stays.
			RegionInfo info = RegionUtil.getInstance().findRegionById(parentId);
			
			if (info != null) {
				parentName = info.getRegionName();
			}
			
			// Without a region name there is nothing to key the list on, so the fragment gets only
			// the fallback arguments.
			if (isNull(parentName)) {
				setFragmentArguments();
				frameLayout = (FrameLayout)findViewById(R.id.frameLayout_partner);
				fragmentTransaction.add(R.id.frameLayout_partner, partnerFragment);
				fragmentTransaction.commitAllowingStateLoss();
			} else {
				cacheFile = cacheFileManager.getLookFile(parentId, cacheKey, "cache");
				lastCacheTime = preferences.getLong(cacheKey + parentId, 0);
				/** 缓存存在，且没有过期 */
				boolean cacheValid = cacheFile.exists() && now - lastCacheTime < (DateUtils.daySeconds * 1L);
				if (cacheValid) {
					loadFromCache();
				} else {
					loadFromNetwork();
				}
			}
			
		} else {
			setFragmentArguments();
			frameLayout = (FrameLayout)findViewById(R.id.frameLayout_partner);
			fragmentTransaction.add(R.id.frameLayout_partner, partnerFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// 处理首次启动应用直接跳转指定页
		toHomeFromPush();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partnerplace_activity_layout);
		context = this;
		partnerParser = new ResponseParser(this);
		partnerService = new GuideApi(context);
		activityHelper = new HomeUtil(this);
		// 获取sharedPreference
		this.preferences = this.context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		this.cacheFileManager = new DetailCache(this.context);
		this.apiClient = new CryptoUtils("20141230");
		// Stored in seconds to match the timestamps saved in preferences.
		now = System.currentTimeMillis() / 1000;
		// The message is queued on the main looper, so the animation starts after onCreate
		// returns.
		loadingHandler.sendEmptyMessage(1);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		partnerFragment = new PartnerFragment();
		// Lets the fragment call setFragment on this activity.
		partnerFragment.doPartnerCallback((FragmentCallback)context);
		// 获取传递过来的参数数据
		getIntentData();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the animation and hides the overlay when the screen goes away.
		loadingHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		loadingHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UserLogUtil.getInstance().writeData("约伴列表", "", false, "", "");

	}
	
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 0:
				Logger.logMessage("约伴--停止加载动画");
				hideLoadingAnimation();
				break;
			case 1:
				Logger.logMessage("约伴--开始加载动画");
				showLoadingAnimation();
				break;
			}
		}
	};
	
	@Override
	public void setFragment(int pageSource, Info data) {
		switch (pageSource) {
		// Both values fall through to the same filter screen.
		case 73067:
			// 约伴筛选类型
		case 73068: {
			Intent filterIntent = new Intent(context, PartnerFilterTypeActivity.class);
			filterIntent.putExtra("info", data);
			// Request code 300 identifies this launch when its result comes back.
			startActivityForResult(filterIntent, 300);
			break;
		}
		
		default:
			break;
		}
		
	}
	
	public void loadFromCache() {
		new Thread() {
			@Override
			public void run() {
				
				// Only the first line is read, matching the single encrypted value that
				// refreshCacheInBackground writes.
				String content = cacheFileManager.readFirstLine(cacheFile);
				String whichRuleToUseForEncryption = "20141230";
				content = apiClient.desCbcDecrypt(whichRuleToUseForEncryption, content);
				if (isNull(content)) {
					setFragmentArguments();
				} else {
					partnerModel = partnerParser.parsePartnerList(content);
				}
				if (partnerModel == null) {
					setFragmentArguments();
				} else if (-1 == partnerModel.getCode()) {
					setFragmentArguments();
				} else if ("0".equals(partnerModel.getStatus())) {
					setFragmentArguments();
				} else {
					partnerList = partnerModel.getListInfo();
				}
				if (partnerList != null) {
					// A missing or empty boundId_ becomes "0".
					String boundId_ = intent.getStringExtra("boundId_");
					if (boundId_ == null || "".equals(boundId_)) {
						boundId_ = "0";
					}
					String boundName_ = "";
					if (partnerList != null && partnerList.size() != 0) {
						// The loop does not break, so if several entries share the id, the last
						// one's city wins.
						for (int j = 0; j < partnerList.size(); j++) {
							if (boundId_.equals(partnerList.get(j).getPartner_filter_seid())) {
								boundName_ = partnerList.get(j).getPartner_filter_city();
							}
						}
						// Here boundName_ is stored only for a non-empty list; the network path
						// always stores it.
						fragmentArguments.putString("boundName_", boundName_);
					}
					fragmentArguments.putInt("code", 1);
					fragmentArguments.putString("boundId_", boundId_);
					fragmentArguments.putString("parentId", parentId);
					fragmentArguments.putString("parentName", parentName);
					fragmentArguments.putBoolean("isWebIntent", isWebIntent);
					fragmentArguments.putString("colid_web", colId);
					fragmentArguments.putString("city_web", cityName);
					partnerFragment.setArguments(fragmentArguments);
				} else {
					setFragmentArguments();
				}
				// This runs on the worker thread that built the arguments, so the fragment is
				// added only after they are set.
				frameLayout = (FrameLayout)findViewById(R.id.frameLayout_partner);
				fragmentTransaction.add(R.id.frameLayout_partner, partnerFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		}.start();
	}
	
	public void loadFromNetwork() {
		new Thread() {
			@Override
			public void run() {
				String city = "";
				// Regions within the level limit are queried by their own id; others use the id of
				// their region entry, and if that lookup yields nothing, parentId itself.
				boolean isSubLevel = RegionUtil.getInstance().isLevelWithinLimit(parentId);
				
				if (isSubLevel) {
					city = parentId;
				} else {
					RegionInfo info = RegionUtil.getInstance().findRegionById(parentId);
					if (info != null) {
						city = info.getRegionId();
					}
				}
				if (isNull(city)) {
					city = parentId;
				}
				// The raw response is kept in content so that a good list can later be cached
				// unchanged.
				String content = partnerService.getHotCity(city);
				if (content == null || "".equals(content)) {
					setFragmentArguments();
				} else {
					partnerModel = partnerParser.parsePartnerList(content);
				}
				if (partnerModel == null) {
					setFragmentArguments();
				} else if (-1 == partnerModel.getCode()) {
					setFragmentArguments();
				} else if ("0".equals(partnerModel.getStatus())) {
					setFragmentArguments();
				} else {
					partnerList = partnerModel.getListInfo();
				}
				if (partnerList != null) {
					String boundId_ = intent.getStringExtra("boundId_");
					// Null, empty or "0" all become "0".
					if (boundId_ == null || "".equals(boundId_) || "0".equals(boundId_)) {
						boundId_ = "0";
					}
					String boundName_ = "";
					if (partnerList != null && partnerList.size() != 0) {
						for (int j = 0; j < partnerList.size(); j++) {
							if (boundId_.equals(partnerList.get(j).getPartner_filter_seid())) {
								boundName_ = partnerList.get(j).getPartner_filter_city();
							}
						}
					}
					fragmentArguments.putInt("code", 1);
					fragmentArguments.putString("boundId_", boundId_);
					fragmentArguments.putString("boundName_", boundName_);
					fragmentArguments.putString("parentId", parentId);
					fragmentArguments.putString("parentName", parentName);
					fragmentArguments.putBoolean("isWebIntent", isWebIntent);
					fragmentArguments.putString("colid_web", colId);
					fragmentArguments.putString("city_web", cityName);
					partnerFragment.setArguments(fragmentArguments);
					// Only a response that produced a list is cached; failed responses leave the
					// old file and timestamp in place.
					refreshCacheInBackground(content);
				} else {
					setFragmentArguments();
				}
				frameLayout = (FrameLayout)findViewById(R.id.frameLayout_partner);
				fragmentTransaction.add(R.id.frameLayout_partner, partnerFragment);
				fragmentTransaction.commitAllowingStateLoss();
			}
		}.start();
	}
}
