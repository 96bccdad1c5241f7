/*
 * Opens the partner place screen: it shows a frame-animation overlay, reads the launching intent
 * (including a web link), then fills an argument bundle for one PartnerFragment and adds it to the
 * frame layout. When the intent asks for a city view (code 1), the parent region name is looked up
 * in the stored region list. The city's destination data comes from an encrypted per-city file
 * cache while that cache is fresh, and from the network otherwise; a parsed network reply is
 * written back to the cache. The shared Bundle b and the transaction opened in onCreate are filled
 * and committed once, on whichever path runs. The fragment calls back through setFragment to open
 * the filter screen.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.PartnerFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PartnerPlaceActivity extends BaseFragmentActivity implements
FragmentCallback{
	
	HomepageUtil mHomepageUtil = null;
	HashMap<String, String> maphome = new HashMap<String, String>();
	File fileCache ;
	DetailCache mDetailCache ;
	EncryptCache mEncryptCache ;
	long cacheTime;	//缓存时间
	long currenTime;	//当前时间
	RelativeLayout region_animat;
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	JuneParse juneParse;
	/**
	 * Region id from the "parentId" extra or the web link's gid; it keys both the cache file and
	 * the cache-time preference.
	 */
	String parentId_ = "";
	String parentName_ = "";
	FragmentManager fm;
	FragmentTransaction mTransaction;
	PartnerFragment mPartnerFragment;
	FanApi fanApi;
	Info infoP;
	List<Info> listAllCity;
	/**
	 * Set only for ACTION_VIEW launches that carry a data URI; together with colid_web and
	 * city_web it is copied into every bundle the fragment receives.
	 */
	private boolean isWebIntent = false;
	private String city_web = "";
	private String colid_web = "";
	FrameLayout frameLayout_partner;
	SharedPreferences spAreas;
	Intent intent;
	/**
	 * One Bundle shared by every path, including the worker threads. Code 0 carries only the web
	 * fields, while code 1 adds the bound and parent ids and names before the bundle is set as the
	 * fragment's arguments.
	 */
	Bundle b = new Bundle();
	Context context;
	/**
	 * Prefix for both the cache file name and the preference key; for parentId_ "12" the time is
	 * stored under "yueban_desc12".
	 */
	String filterKey = "yueban_desc";
	/**
	 * Created with no looper argument during construction on the main thread, so messages sent
	 * from onCreate, onPause and onDestroy run showAnimat and stopAnimat on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://停止动画
				Print.LogPrint("约伴--停止加载动画");
				stopAnimat();
				break;
			case 1://开始动画
				Print.LogPrint("约伴--开始加载动画");
				showAnimat();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partnerplace_activity_layout);
		context = this;
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(this);
		// sp is inherited from the base class and also holds the per-city cache times written by
		// textCache.
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		spAreas = context.getSharedPreferences("regionlist", 0);
		mDetailCache = new DetailCache(context);
		// The same key is passed again to encode and decode, so cache files are read back with the
		// key they were written with.
		mEncryptCache = new EncryptCache("20141230");
		// Read once per activity, so every cache check and cache stamp in this instance uses this
		// start time.
		currenTime = System.currentTimeMillis()/1000;	// 当前时间
		handler.sendEmptyMessage(1);
		fm=getSupportFragmentManager();
		// The transaction begun here is the one every load path later adds the fragment to and
		// commits, so it must exist before getIntentData runs.
		mTransaction=fm.beginTransaction();
		mPartnerFragment=new PartnerFragment();
		// Registers this activity as the fragment's callback, which routes the fragment's requests
		// to setFragment.
		mPartnerFragment.doPartnerCallback(((FragmentCallback)context));
		
		getIntentData();
	}
	@Override
	protected void onPause() {
		super.onPause();
		handler.sendEmptyMessage(0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.sendEmptyMessage(0);
	}

	public void getIntentData(){
		intent = getIntent();
		if(intent!=null){
			// Without a "code" extra this is 0, which goes straight to the argument-only branch at
			// the end.
			int code = intent.getIntExtra("code", 0);
			 parentId_ = intent.getStringExtra("parentId");
			
			String action_ = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action_)) {//网页启动
				Uri uri = intent.getData();
				if (uri != null) {
					isWebIntent = true;
					colid_web = uri.getQueryParameter("info_id");	//获取网页传递过来的ID
					parentId_ = uri.getQueryParameter("gid");	//获取网页传递过来的ID
					parentName_ = uri.getQueryParameter("parentname");
					city_web = uri.getQueryParameter("cityname");
					Log.i("result4", " colid_web="+colid_web+" parent="+parentId_+" parentName_="+parentName_+" city_web="+city_web);
					// When info_id equals gid the link names the parent itself and code 0 is used.
					// Otherwise code 1 loads city data: info_id=8 with gid=3 loads region 3.
					if(colid_web!=null && colid_web.equals(parentId_)){
						code = 0;
					}else{
						code = 1;
					}
					// Stored in the inherited codeService field for a web launch; onBackPressed
					// calls toHomeFromPush before the default back handling.
					codeService = Config.SERVICE_PUSH_CODE; //记录服务启动，返回主换面
					String host_ = uri.getHost();
					Log.i("result2", " host_="+host_);
					// Records a custom event through HomepageUtil whose label includes the link's
					// host.
					mHomepageUtil.setCustomIncidentTimes( maphome,context.getString(R.string.Web_launch_app_id), "约伴列表"+host_, context, context.getString(R.string.Web_launch_app_id));
				}
			}
			if(code==1){
				// The region list is kept as the raw reply string in the "regionlist" preferences.
				String arealist = spAreas.getString("arealist", "");
				if(TextUtils.isEmpty(arealist)){
					// getRegionData fetches on its own thread, so this reread returns only what is
					// stored already; an empty value still leads to the code 0 branch below.
					getRegionData();
					arealist = spAreas.getString("arealist", "");
				}
				if(fanParse == null)
					fanParse = new FanParse(context);
				if(TextUtils.isEmpty(arealist)){
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
					frameLayout_partner = (FrameLayout) findViewById(R.id.frameLayout_partner);
					mTransaction.add(R.id.frameLayout_partner, mPartnerFragment);
					mTransaction.commitAllowingStateLoss();
				}else{
					List<Info> listOverseas = fanParse.parseAreaAndCity2(arealist);  //地理位置信息
					if (listOverseas==null || listOverseas.size()==0) {
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
						frameLayout_partner = (FrameLayout) findViewById(R.id.frameLayout_partner);
						mTransaction.add(R.id.frameLayout_partner, mPartnerFragment);
						mTransaction.commitAllowingStateLoss();
					}else{
						// Walks every city of every area; the last entry whose region id equals
						// parentId_ sets parentName_, which otherwise keeps its web-link or empty
						// value.
						for (int i = 0; i < listOverseas.size(); i++) {
							List<Info> info = listOverseas.get(i).getListInfo();
							for(int j = 0; j< info.size();j++){
								if(parentId_.equals(info.get(j).getRegionId()))
									parentName_ = info.get(j).getTagTitle();
							}
						}
						fileCache = mDetailCache.getFileOfDetailCache(parentId_, filterKey, "cache");		//约伴
						cacheTime = sp.getLong(filterKey + parentId_, 0);	//该城市的缓存时间
						// cacheTime is written by textCache from currenTime, so both values are
						// seconds since the epoch, one per city. A missing preference reads as 0,
						// which sends a city's first opening to the network.
						if (fileCache.exists() && currenTime-cacheTime<1*ChangTime.DAYOFMILLISECOND) {
							getDestinationFromCache();		
						} else {
							getDestinationFromNet();
						}
					}
				}
			}else{
				b.putInt("code", 0);
				b.putString("chooseareagone", "1");
				b.putBoolean("isWebIntent", isWebIntent);
				b.putString("colid_web", colid_web);
				b.putString("city_web", city_web);
				mPartnerFragment.setArguments(b);
				frameLayout_partner = (FrameLayout) findViewById(R.id.frameLayout_partner);
				mTransaction.add(R.id.frameLayout_partner, mPartnerFragment);
				mTransaction.commitAllowingStateLoss();
			}
		}
	}
	/**
	 * 从缓存中读取数据
	 */
	public void getDestinationFromCache(){
		// Rechecked because the method is public; when the file is gone the network path runs
		// instead.
		if(fileCache.exists()){
			new Thread(){
				public void run() {
					// On a worker thread: read the file, decode it with the key textCache used,
					// then parse it into infoP.
					String str = mDetailCache.getContentFromFile(fileCache);
					str = mEncryptCache.decode("20141230", str);
					if(str==null || "".equals(str)  ){
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}else{
						infoP = juneParse.parsePartnerDestination(str);
					}
					// A null infoP, code -1 or status "0" each leave listAllCity unset, so the
					// bundle ends as code 0.
					if(infoP==null){
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}else if(-1 == infoP.getCode()){
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}else if("0".equals(infoP.getStatus())){
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}else{
						listAllCity = infoP.getListInfo();
					}
					
					if(listAllCity!=null){
						String boundName = ""; 
						// A missing or empty "boundId_" becomes "0"; the last list entry whose
						// filter id matches supplies boundName_, and on this path boundName_ is
						// set only when the list is non-empty.
						String boundId = intent.getStringExtra("boundId_");
						if(boundId==null || "".equals(boundId)){
							boundId = "0";
						}
						if(listAllCity!=null && listAllCity.size()!=0){
							for(int i=0;i<listAllCity.size();i++){
								if(boundId.equals(listAllCity.get(i).getPartner_filter_seid())){
									boundName = listAllCity.get(i).getPartner_filter_city();
								}
							}
							b.putString("boundName_",boundName);
						}
						b.putInt("code", 1);
						b.putString("boundId_", boundId);
						b.putString("parentId", parentId_);
						b.putString("parentName", parentName_);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}else{
						b.putInt("code", 0);
						b.putString("chooseareagone", "1");
						b.putBoolean("isWebIntent", isWebIntent);
						b.putString("colid_web", colid_web);
						b.putString("city_web", city_web);
						mPartnerFragment.setArguments(b);
					}
					// commitAllowingStateLoss lets the commit go ahead even if the activity has
					// already saved its state, in which case the change is not kept in that saved
					// state.
					frameLayout_partner = (FrameLayout) findViewById(R.id.frameLayout_partner);
					mTransaction.add(R.id.frameLayout_partner, mPartnerFragment);
					mTransaction.commitAllowingStateLoss();
					
				}
			}.start();
		}else{
			getDestinationFromNet();
		}
	}
	/**
	 * 从服务器获取数据
	 */
	public void getDestinationFromNet(){
		new Thread(){
			public void run() {
				// Requests the hot places for parentId_; a null or empty reply skips parsing and
				// relies on the fallback checks below.
				String str = fanApi.partnerHotPlace(parentId_);
				if(str==null || "".equals(str) ){
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}else{
					infoP = juneParse.parsePartnerDestination(str);
				}
				if(infoP==null){
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}else if(-1 == infoP.getCode()){
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}else if("0".equals(infoP.getStatus())){
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}else{
					listAllCity = infoP.getListInfo();
				}
				if(listAllCity!=null){
					// Only a reply that parsed into a city list is cached, so failed, status "0"
					// or code -1 replies never replace the file.
					textCache(str);	//缓存
					String boundName = ""; 
					String boundId = intent.getStringExtra("boundId_");
					// Null, empty and "0" all end as "0"; unlike the cache path, boundName_ is
					// always put here, empty when nothing matches.
					if(boundId==null || "".equals(boundId) || "0".equals(boundId)){
						boundId = "0";
					}
					if(listAllCity!=null && listAllCity.size()!=0){
						for(int i=0;i<listAllCity.size();i++){
							if(boundId.equals(listAllCity.get(i).getPartner_filter_seid())){
								boundName = listAllCity.get(i).getPartner_filter_city();
							}
						}
					}
					b.putInt("code", 1);
					b.putString("boundId_", boundId);
					b.putString("boundName_",boundName);
					b.putString("parentId", parentId_);
					b.putString("parentName", parentName_);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}else{
					b.putInt("code", 0);
					b.putString("chooseareagone", "1");
					b.putBoolean("isWebIntent", isWebIntent);
					b.putString("colid_web", colid_web);
					b.putString("city_web", city_web);
					mPartnerFragment.setArguments(b);
				}
				frameLayout_partner = (FrameLayout) findViewById(R.id.frameLayout_partner);
				mTransaction.add(R.id.frameLayout_partner, mPartnerFragment);
				mTransaction.commitAllowingStateLoss();
			}
		}.start();
	}
	
	/**
	 * 将数据保存到缓存中
	 * @param resulte
	 */
	private void textCache(final String resulte){
		// Encodes the raw reply, removes the file found in getIntentData, writes the new one under
		// the same parentId_ and filterKey, then stamps currenTime (the activity's start time, not
		// the write time) under filterKey + parentId_.
		new Thread(){
			public void run() {
				String str = resulte;
				str = mEncryptCache.encode("20141230", str);
				// The old file is removed first so only the newly saved content remains for this
				// city.
				DetailUtil.deletePicFile(fileCache);//先将原数据删除
				mDetailCache.saveJsonToFileTxt(str, parentId_, filterKey, "cache");
				sp.edit().putLong(filterKey + parentId_, currenTime).commit();
			};
		}.start();
	}
	private void showAnimat() {
		// Shows the loading overlay; each call reloads the three drawables and restarts them.
		region_animat = (RelativeLayout) findViewById(R.id.home_animat);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		// Returning true consumes every touch on the overlay, so the views beneath get none while
		// it is visible.
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Three frame animations, each on its own image view, started together; stopAnimat stops
		// the same three fields.
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	private void stopAnimat() {
		// Does nothing if showAnimat never ran, and the visibility check makes a second stop
		// message (onPause followed by onDestroy) a no-op.
		if(region_animat!=null){
			if(region_animat.getVisibility()==View.VISIBLE){
				frameAnim.stop();
				frameAnim1.stop();
				frameAnim2.stop();
				region_animat.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// toHomeFromPush from the base class runs before the default back handling finishes the
		// activity.
		toHomeFromPush();
		super.onBackPressed();
	}
	private void getRegionData(){ 
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Three passes, but getRegionList is called only while result is null or empty, so
				// the first non-empty reply ends the calls.
				int whilecode = 0;
				String result = "";
				while(whilecode<3){
					if(result == null || "".equals(result))
						result = fanApi.getRegionList();
					whilecode++;
				}
				// An empty result after three tries leaves the stored list unchanged.
				if(!TextUtils.isEmpty(result))
					spAreas.edit().putString("arealist", result).commit();
			}
		}).start();
	}
	@Override
	public void setFragment(int code, Info info) {
		// Codes 73067 and 73068 both open PartnerFilterTypeActivity with the given Info under
		// request 300; any other code is ignored.
		switch (code) {
		case 73067:
		case 73068:
			Intent filterIntent = new Intent(context ,PartnerFilterTypeActivity.class);
			filterIntent.putExtra("info", info);
			startActivityForResult(filterIntent, 300);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results, including request 300 from the filter screen, go only to the base handling;
		// nothing here reads them.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
