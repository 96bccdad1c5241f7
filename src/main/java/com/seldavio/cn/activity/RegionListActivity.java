/*
 * Shows a grid of regions for one city id and lets the user filter it by typed text; tapping a
 * region opens RegionHomepageActivity. The city id comes from intent extras or from a VIEW link's
 * info_id parameter. The list is loaded from an encrypted file cache if it is less than three days
 * old, else from the network, and a fresh network result is written back to that cache. Worker
 * threads hand results to the main-thread handler as numbered messages, and the handler updates
 * the grid, the no-result text and the refresh spinner.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.application.ExitApplication;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class RegionListActivity extends BaseActivity {
	private Context context;
	private Intent intent;
	private int code;
	private FanApi fanapi;
	private FanParse fanParse;
	private HomepageUtil mHomepageUtil = null;
	/**
	 * Parameter map handed to every HomepageUtil event call made here.
	 */
	HashMap<String, String> maphome = new HashMap<>();
	private MyGridView gv_region;
	private TextView tv_back,tv_regionsearch_noresult,tv_right_delete;
	private RelativeLayout relativeLayout_regionlist_search,relativeLayout_regionlist_search2,relativeLayout_regionSearch;
	private ImageView img_regionsearch_right_delete,img_region_search;
	private LinearLayout ll_centersearch,ll_regionlist;
	private TextView tv_region_search;
	private RegionListAdapter mGridViewAdapter;
	/**
	 * City id whose regions are listed; it also names the cache file and the preference key.
	 */
	private String colid = "";
	Info info = null;
	/**
	 * Full region list from the last load; the five title lists below are built from it index for
	 * index.
	 */
	List<Info> cityListInfo = new ArrayList<Info>();
	/**
	 * Hits for the current search text; while that text is non-empty, grid positions index into
	 * this list.
	 */
	List<Info> searchedCityListInfo = new ArrayList<Info>();
	private EditText et_regionsearch;
	private InputMethodManager imm;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regionlist_activity_layout);
		ExitApplication.getInstance().addActivity(this);
		context = this;
		mHomepageUtil = new HomepageUtil(context);
		imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mDetailCache = new DetailCache(context);
		// The same fixed key string is passed again to decode and encode, so cache files written
		// here can be read back here.
		mEncryptCache = new EncryptCache("20141230");
		fanapi = new FanApi(context);
		fanParse = new FanParse(context);
		// initView must run first, because getDataFromIntent hides the search bar and may post
		// messages that use the refresh layout it sets up.
		initView();
		getDataFromIntent();
	}
	/**
	 * 接收intent的数据
	 */
	private void getDataFromIntent() {
		Bundle bundle = new Bundle();
		intent = getIntent();
		bundle = intent.getExtras();
		// Extras give the screen mode ("code") and the city id; with no extras code stays 0 and
		// colid stays empty.
		if (bundle != null) {
			code = bundle.getInt("code");
			colid = bundle.getString("cityId");
		}
		String action_ = intent.getAction();
		// A VIEW link overrides the extras: code becomes 0, the city id comes from the info_id
		// query parameter, and the screen is marked as opened from a push.
		if(Intent.ACTION_VIEW.equals(action_)){
			Uri uri = intent.getData();
			if (uri != null) {
				code = 0;
				colid = uri.getQueryParameter("info_id");
				codeService = Config.SERVICE_PUSH_CODE;
				String host_ = uri.getHost();
				Log.i("result2", " host_="+host_);
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "地区列表"+host_, context, context.getString(R.string.Web_launch_app_id));
			}
		}
		// Mode 0 hides the search bar; links and callers that send no code get this mode.
		if(code == 0){
			relativeLayout_regionSearch.setVisibility(View.GONE);
		}
		// With no city id there is nothing to load, so the else branch only stops the refresh
		// spinner.
		if(colid!=null&&!"".equals(colid)){
			key = colid+"_hotregionlist";
			long currenTime = System.currentTimeMillis()/1000;
			Long cacheTimeNew = sp.getLong(key, 0);
			fileCache = mDetailCache.getFileOfDetailCache(colid, "hotregionlist",
					"hotregionlist");
			// The stored stamp is in seconds, written by textCache. Example: cached 100000 seconds
			// ago, with the file present, loads from cache if 100000 is below three times
			// ChangTime.DAYOFMILLISECOND.
			if (fileCache.exists()&&(currenTime - cacheTimeNew)<ChangTime.DAYOFMILLISECOND*3) {
				getDataFromCache();
			} else {
				getDataFromNet();
			}
		}else{
			handler.sendEmptyMessage(6);
		}
	}
	/**
	 * Reads, decodes and parses the cache file off the main thread, then sends message 5 with the
	 * region list, or 6 if parsing gives null.
	 */
	private void getDataFromCache(){
		new Thread() {
			@Override
			public void run() {
				String resultF = mDetailCache
						.getContentFromFile(fileCache);
				resultF = mEncryptCache.decode("20141230",
						resultF);
				// The null check runs after equals, so a null decode result reaches the equals
				// call first.
				if (!"".equals(resultF) && resultF != null) {
					info = new Info();
					info = fanParse.parseHomeAllData(
							resultF, new DetailUtil(
									context), new FanEmojiUtil(
									context));
					if (null == info) {
						handler.sendEmptyMessage(6);
					} else {
						handler.obtainMessage(5, info.getListRlist()).sendToTarget();
					}

				} else {
					// Falls back to the network on the main thread, because getDataFromNet may
					// show a toast before it starts its own worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							getDataFromNet();
						}
					});
				}
			}
		}.start();
	}
	private void initView() {
		gv_region = (MyGridView) findViewById(R.id.gv_regionlist);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(listener);
		relativeLayout_regionlist_search = (RelativeLayout) findViewById(R.id.relativeLayout_regionlist_search);
		relativeLayout_regionlist_search2 = (RelativeLayout) findViewById(R.id.relativeLayout_regionlist_search2);
		relativeLayout_regionSearch = (RelativeLayout) findViewById(R.id.relativeLayout_regionSearch);
		tv_right_delete = (TextView) findViewById(R.id.tv_right_delete);
		img_regionsearch_right_delete = (ImageView) findViewById(R.id.img_regionsearch_right_delete);
		ll_centersearch = (LinearLayout) findViewById(R.id.ll_centersearch);
		ll_regionlist = (LinearLayout) findViewById(R.id.ll_regionlist);
		img_region_search = (ImageView) findViewById(R.id.img_region_search);
		tv_region_search = (TextView) findViewById(R.id.tv_region_search);
		tv_regionsearch_noresult = (TextView) findViewById(R.id.tv_regionsearch_noresult);
		et_regionsearch =  (EditText) findViewById(R.id.et_regionsearch);
		
		relativeLayout_regionlist_search.setOnClickListener(listener);
		relativeLayout_regionlist_search2.setOnClickListener(listener);
		tv_right_delete.setOnClickListener(listener);
		img_regionsearch_right_delete.setOnClickListener(listener);
		gv_region.setOnItemClickListener(gridItemListener);
		showAnimat();
		initSwipeRefresh();
	}
	/**
	 * Rebuilds the five parallel title lists from cityListInfo on a worker, then has the handler
	 * show the full grid.
	 */
	private void setGridView(){
		title_List = new ArrayList<String>();
		title_enList =  new ArrayList<String>();
		title_localList =  new ArrayList<String>();
		nickNameList =  new ArrayList<String>();
		quanPinNameList =  new ArrayList<String>();
		// An empty or null list just stops the spinner, and the grid keeps its previous adapter.
		if(cityListInfo!= null && cityListInfo.size()>0){
			final List<Info> cities = cityListInfo;
			final List<String> titles = title_List, titlesEn = title_enList, titlesLocal = title_localList, nickNames = nickNameList, quanPinNames = quanPinNameList;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Holds the activity lock while filling the lists; the search filter takes the
					// same lock, so it cannot read them half filled.
					synchronized (RegionListActivity.this) {
						for (int i = 0; i < cities.size(); i++) {
							titles.add(cities.get(i).getTitle());
							titlesEn.add(cities.get(i).getTitle_en());
							titlesLocal.add(cities.get(i).getTitle_local());
							nickNames.add(cities.get(i).getNickName());
							quanPinNames.add(cities.get(i).getQuanPinName());
							
						}
					}

					// The adapter is built on the worker but only attached to the grid by message
					// 1 on the main thread.
					mGridViewAdapter = new RegionListAdapter(context, cities);
					handler.sendEmptyMessage(1);

				}
			}).start();
		}else{
			handler.sendEmptyMessage(6);
		}
		et_regionsearch.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A fresh list for each change, so hits from the previous text do not pile up.
				searchedCityListInfo = new ArrayList<Info>();//循环会重复，每次搜索后刷新
				//对所有大小写进行统一 search_key
				String key = et_regionsearch.getText().toString();;
				// The text is lowercased and each field is lowercased below, so the match ignores
				// case. Example: typing "PAR" matches a title "Paris".
				key=key.toLowerCase();
				if ("".equals(key) || key == null) {
					img_regionsearch_right_delete.setVisibility(View.GONE);
					tv_right_delete.setVisibility(View.GONE);
					mGridViewAdapter = new RegionListAdapter(context, cityListInfo);
					handler.sendEmptyMessage(1);
					return;
				} else {
					img_regionsearch_right_delete.setVisibility(View.VISIBLE);
					tv_right_delete.setVisibility(View.VISIBLE);
					// A region is a hit if any of its title, English title, local title, nickname
					// or pinyin name contains the text.
					synchronized (RegionListActivity.this) {
						for (int i = 0; i < quanPinNameList.size(); i++) {
							//对所有大小写进行统一
							if (title_List.get(i).toLowerCase().contains(key)
									||	title_enList.get(i).toLowerCase().contains(key)
									|| title_localList.get(i).toLowerCase().contains(key)|| nickNameList.get(i).toLowerCase().contains(key)
									|| quanPinNameList.get(i).toLowerCase().contains(key)) {
								searchedCityListInfo.add(cityListInfo.get(i));
							}
						}
					}
					 // A HashSet removes entries it treats as equal; the hits then follow the
					 // set's order, not the source list's.
					 HashSet<Info> set = new HashSet<Info>(searchedCityListInfo);
					searchedCityListInfo.clear();
					searchedCityListInfo.addAll(set);
					// No hits sends message 0, which hides the grid and shows the no-result text.
					if (searchedCityListInfo == null||searchedCityListInfo.size()==0) {
						handler.sendEmptyMessage(0);
					} else {
						mGridViewAdapter = new RegionListAdapter(
								context, searchedCityListInfo);
						handler.sendEmptyMessage(3);
				
					}

				}
				
			}
			
		});
		et_regionsearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent event) {
				// Search action or Enter only hides the keyboard; filtering already happens on
				// each text change.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(), 0);
				}
				// Returning false leaves the editor's own handling of the action in place.
				return false;
			}
			
		});
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				toHomeFromPush();
				// Stops a running spinner before the screen closes.
				if(swipeRefreshLayout_saila.isRefreshing()){
					swipeRefreshLayout_saila.setRefreshing(false);
				}
				finish();
				break;
			case R.id.relativeLayout_regionlist_search:
			case R.id.ll_centersearch:
			case R.id.img_region_search:
			case R.id.tv_region_search:
				// Logs a search event, swaps in the editable search bar, focuses the field and
				// opens the keyboard.
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.districtlist_search), "", context, getString(R.string.districtlist_search_id));
				relativeLayout_regionlist_search.setVisibility(View.GONE);
				relativeLayout_regionlist_search2.setVisibility(View.VISIBLE);
				et_regionsearch.setCursorVisible(true);
				et_regionsearch.setFocusable(true);
				et_regionsearch.requestFocus();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.tv_right_delete:
			case R.id.img_regionsearch_right_delete:
				imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(), 0);
				// Clearing the text also fires afterTextChanged with empty text, which resets the
				// delete icons and the full list.
				et_regionsearch.setText("");
				relativeLayout_regionlist_search2.setVisibility(View.GONE);
				relativeLayout_regionlist_search.setVisibility(View.VISIBLE);
				tv_regionsearch_noresult.setVisibility(View.GONE);
				ll_regionlist.setVisibility(View.VISIBLE);
				mGridViewAdapter = new RegionListAdapter(context,
						cityListInfo);
				mGridViewAdapter.notifyDataSetChanged();
				gv_region.setAdapter(mGridViewAdapter);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Opens RegionHomepageActivity with the tapped region's id and name in a bundle stored under
	 * "home".
	 */
	AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Non-empty search text means the grid shows searchedCityListInfo, so the position is
			// read from that list.
			if (et_regionsearch.getText().toString()!=null&&
				!et_regionsearch.getText().toString().equals("")) {
				String searchedCityId = searchedCityListInfo.get(position).getIdString();
				String searchedCityName = searchedCityListInfo.get(position).getTitle();
				String searchedCityShowName = searchedCityListInfo.get(position).getShowname();
				// A show name that is neither empty nor "0" replaces the title. Example: title "A"
				// with show name "B" sends "B".
				if (searchedCityShowName!=null && !"".equals(searchedCityShowName) && !"0".equals(searchedCityShowName) ) {
					searchedCityName = searchedCityShowName;
				}
				Bundle b = new Bundle();
				// Only the search path sends code 1; the list path sends no code and also logs a
				// district event.
				b.putInt("code", 1);
				b.putString("cityId", searchedCityId);
				b.putString("cityName", searchedCityName);
				Intent intent = new Intent(context, RegionHomepageActivity.class);
				intent.putExtra("home", b);
				RegionListActivity.this.startActivity(intent);
				return;
			}else{
				String cityId = cityListInfo.get(position).getIdString();
				String cityName = cityListInfo.get(position).getTitle();
				String searchedCityShowName = cityListInfo.get(position).getShowname();
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.districtlist_district), cityName+"_"+cityId, context, getString(R.string.districtlist_district_id));
				if (searchedCityShowName!=null && !"".equals(searchedCityShowName) && !"0".equals(searchedCityShowName)) {
					cityName = searchedCityShowName;
				}
				Bundle b = new Bundle();
				b.putString("cityId", cityId);
				b.putString("cityName", cityName);
				Intent intent = new Intent(context, RegionHomepageActivity.class);
				intent.putExtra("home", b);
				RegionListActivity.this.startActivity(intent);
			}
		}

	};
	/**
	 * Runs on the main thread. Codes: 0 no result, 1 and 3 attach the adapter, 2 no-network toast,
	 * 5 new region list, 6 stop the spinner, 7 start it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message hides the loading animation, so the first result or failure ends it.
			stopAnimat();
			switch (msg.what) {
			case 0:
				ll_regionlist.setVisibility(View.GONE);
				tv_regionsearch_noresult.setVisibility(View.VISIBLE);
				break;
			case 1:
				tv_regionsearch_noresult.setVisibility(View.GONE);
				ll_regionlist.setVisibility(View.VISIBLE);
				mGridViewAdapter.notifyDataSetChanged();
				gv_region.setAdapter(mGridViewAdapter);
				break;
			case 2:
				toastMes("无网络");
				break;
			case 3:
				tv_regionsearch_noresult.setVisibility(View.GONE);
				ll_regionlist.setVisibility(View.VISIBLE);
				mGridViewAdapter.notifyDataSetChanged();
				gv_region.setAdapter(mGridViewAdapter);
				break;
			case 5:
				// The list from the cache or network worker replaces cityListInfo before the title
				// lists are rebuilt.
				cityListInfo = (List<Info>) msg.obj;
				setGridView();
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 6:
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 7:
				swipeRefreshLayout_saila.setRefreshing(true);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Parallel lists: entry i of each belongs to cityListInfo entry i, and the search filter
	 * relies on this.
	 */
	List<String> title_List;
	List<String> title_enList;
	List<String> title_localList;
	List<String> nickNameList;
	List<String> quanPinNameList;
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	/**
	 * Preference key for the cache time, set to the city id plus "_hotregionlist".
	 */
	private String key = "";
	/**
	 * Without a network connection it shows a toast and stops the spinner. Otherwise it fetches on
	 * a worker and sends 5 or 6 as getDataFromCache does, and also refreshes the cache.
	 */
	public void  getDataFromNet(){
		if (!checkNetwork()) {
			toastMes("无网络");
			handler.sendEmptyMessage(6);
			return;
		}
		new Thread(new Runnable() {
			String result = "";
			int whilecode = 0;

			@Override
			public void run() {
				// Makes at most three API calls; once a result is non-empty, the remaining passes
				// skip the call.
				while (whilecode < 3) {
					if ("".equals(result) || result == null) {
						result = fanapi.HomepageRefactorApi(uid, colid, "10", "week", false);
					}
					whilecode++;
				}
				if (!"".equals(result) && result != null) {
					info = new Info();
					info = fanParse.parseHomeAllData(
							result, new DetailUtil(
									context), new FanEmojiUtil(
									context));
					if (null == info) {
						handler.sendEmptyMessage(6);
					} else {
						// Only data that parses to a non-null result is cached, so a bad reply
						// never replaces a good cache.
						textCache(result,key,fileCache);
						handler.obtainMessage(5, info.getListRlist()).sendToTarget();
					}

				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}).start();
	
	}

	/**
	 * Encrypts the raw reply and replaces the cache file on a separate worker.
	 */
	private void textCache(final String resulte, final String key, final File file) {
		new Thread() {
			@Override
			public void run() {
				String str = resulte;
				str = mEncryptCache.encode("20141230", str);
				// Deletes the old file before the new one is saved.
				DetailUtil.deletePicFile(file);
				mDetailCache.saveJsonToFileTxt(str, colid,
						"hotregionlist","hotregionlist");
				// The time is stored only after the file is written, so a failed save never gets a
				// fresh stamp.
				sp.edit().putLong(key,System.currentTimeMillis()/1000).commit();
			}
		}.start();
	}
	private void initSwipeRefresh(){
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_regionlist);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
            @Override  
            public void onRefresh() {  
       
            	// A pull shows the spinner one second later and then reloads from the network,
            	// bypassing the cache.
            	swipeRefreshLayout_saila.postDelayed(new Runnable(){
					@Override
					public void run() {
						swipeRefreshLayout_saila.setRefreshing(true);
						getDataFromNet();
					}
					
				}, 1000);
            	
            }  
        });  
        /*设置上拉加载更多*/
        swipeRefreshLayout_saila.canBeLoadingMore(false);
	}
	RelativeLayout region_animat;
	AnimationDrawable frameAnim,frameAnim1 ,frameAnim2;
	/**
	 * Starts three frame animations as a loading indicator; stopAnimat ends them.
	 */
	private void showAnimat(){
		region_animat = (RelativeLayout) findViewById(R.id.regionlist_animat);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		 frameAnim = (AnimationDrawable)context.getResources()
				.getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable)context.getResources()
				.getDrawable(R.drawable.animpop1);
		 frameAnim2 = (AnimationDrawable)context.getResources()
				.getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	private void stopAnimat(){
		// The visibility check makes this run once: after the container is hidden, later messages
		// skip it.
		if(( region_animat!=null )&& region_animat.getVisibility() == View.VISIBLE){
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBackPressed() {
		// toHomeFromPush runs before the default back handling finishes the activity.
		toHomeFromPush();
		super.onBackPressed();
	}
}
