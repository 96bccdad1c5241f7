/*
 * Shows the regions under one city as a grid, with a text search over several name forms and
 * tap-through to a coordinate list or the home page. onCreate builds the helpers and calls
 * initViews and then initData. initData takes the city id from the extras or from a VIEW intent's
 * URI, then calls loadFromCache or loadFromNetwork depending on the cache file's age. Both loaders
 * replace the shared regions list on a pool thread and send message 5 to uiHandler. handleMessage
 * then runs setupSearch, which builds the name lists that the text watcher filters against.
 * onDestroy calls onLoadData, which clears and nulls those lists.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.mvc.adapter.RegionGridAdapter;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.RegionParse;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.RegionUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Implements Handler.Callback so that uiHandler, built with this activity, delivers the loaders'
 * and the filter's message codes to handleMessage on the UI thread.
 */
public class RegionListActivity extends BaseActivity implements Handler.Callback {
	private MyGridView gridView;
	private TextView backButton;
	private RelativeLayout searchLayout;
	private RelativeLayout searchPanel;
	private RelativeLayout searchBarLayout;
	private TextView clearText;
	private ImageView clearButton;
	private LinearLayout regionListLayout;
	private TextView noResultText;
	private EditText searchEdit;
	/**
	 * Used here only for event tracking through trackEventWithMap.
	 */
	private HomeUtil searchHistory = null;
	private HashMap<String, String> params = new HashMap<String, String>();
	private Intent intent;
	private Context context;
	/**
	 * Stays "" unless the extras or a VIEW URI supply an id; an empty or null id skips loading and
	 * only stops the refresh indicator.
	 */
	private String cityId = "";
	private RegionModel regionData = null;
	/**
	 * Replaced wholesale by the loader threads; while the search lists are published, index i of
	 * each name list describes regions.get(i).
	 */
	private List<RegionModel> regions = new ArrayList<RegionModel>();
	/**
	 * Holds the current search matches; item taps index into it whenever the search box has text.
	 */
	private List<RegionModel> filteredRegions = new ArrayList<RegionModel>();
	private List<String> titles;
	private List<String> titlesEn;
	private List<String> titlesLocal;
	private List<String> nickNames;
	private List<String> quanPinNames;
	private InputMethodManager inputMethodManager = null;
	private GuideApi regionService;
	private ApiResponseParser parseHelper;
	private RegionParse parser;
	/**
	 * Maps a tapped region's id to its order value.
	 */
	private SharedPreferences historyPrefs = null;
	private RegionGridAdapter adapter;
	/**
	 * True only when the "to_coord_list" extra equals "to_coord_list" ignoring case; it decides
	 * where a tap navigates.
	 */
	private boolean toCoordList = false;
	private String classify = "all";
	/**
	 * Created on the first tap and reused, with its extras overwritten on each tap.
	 */
	private Intent coordIntent = null;
	/**
	 * Assigned only when cityId is non-empty, by the same getLookFile naming that saveCache writes
	 * through.
	 */
	private File cacheFile = null;
	private AnimationDrawable popAnimation;
	private AnimationDrawable popAnimation1;
	private AnimationDrawable popAnimation2;
	private RelativeLayout animLayout;
	private DetailCache cacheManager = null;
	private WeakHandlers.WeakCallbackHandler uiHandler = null;
	/**
	 * Preference key holding the last save time in seconds; for cityId "12" it is
	 * "12_hotregionlist".
	 */
	private String cacheKey = "";
	/**
	 * A value of 0 hides the search bar; it is 0 when the extra is absent, because Bundle.getInt
	 * defaults to 0, and for VIEW launches.
	 */
	private int code;

	/**
	 * OnItemClickListener
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		// Checks the search text to learn which list the grid is showing: empty text means
		// positions index regions, otherwise they index filteredRegions.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (isNullOrEmpty(searchEdit.getText().toString())) {
				String id = regions.get(position).getIdString();
				String title = regions.get(position).getTitle();
				String showTitle = regions.get(position).getShowName();
				int theorder = regions.get(position).getCodeOrder();
				String gid = regions.get(position).getGid();
				String gname = regions.get(position).getGname();

				// The group relation is stored only when both gid and gname are non-empty.
				if ((!isNullOrEmpty(gid)) && (!isNullOrEmpty(gname))) {
					HomeUtil.saveRelation(id, gid, gname, theorder);
				}
				searchHistory.trackEventWithMap(params, getString(R.string.districtlist_district), title + "_" + id, context,
						getString(R.string.districtlist_district_id));

				// A null, empty or "0" display name falls back to the plain title.
				if (showTitle == null || "".equals(showTitle) || "0".equals(showTitle)) {
					showTitle = title;
				}

				// Records the region's order under its id in the history preferences.
				historyPrefs.edit().putInt(id, theorder).apply();

				Bundle bundle = new Bundle();
				bundle.putString("cityId", id);
				bundle.putString("cityName", showTitle);
				bundle.putString("cityShowName", showTitle);
				bundle.putInt("theorder", theorder);
				bundle.putSerializable("info", regions.get(position));
				if (coordIntent == null) {
					coordIntent = new Intent();
				}
				// With toCoordList set, the tap opens CoordActivity with the region and classify;
				// otherwise the parent info is saved and the home page is started for this region.
				if (toCoordList) {
					coordIntent.setClass(context, CoordActivity.class);
					coordIntent.putExtra("cityName", showTitle);
					coordIntent.putExtra("classify", classify);
					coordIntent.putExtra("regionId", id);
					coordIntent.putExtra("theorder", theorder);
					coordIntent.putExtra("cityShowName", showTitle);
					startActivity(coordIntent);
					UserLogUtil.getInstance().writeData("坐标列表_" + "", showTitle, false, "", "");
				}
				else {
					RegionUtil.getInstance().saveParentInfo(id, showTitle, gid, gname);
					IntentUtil.saveCityAndStartHomepage(context, id, showTitle, theorder);
				}
			}
			else {
				// Search branch: the position refers to filteredRegions, the list that the adapter
				// attached by message 3 was built from.
				String id = filteredRegions.get(position).getIdString();
				String title = filteredRegions.get(position).getTitle();
				String showTitle = filteredRegions.get(position).getShowName();
				if (showTitle == null || "".equals(showTitle) || "0".equals(showTitle)) {
					showTitle = title;
				}
				int theorder = filteredRegions.get(position).getCodeOrder();
				String gid = filteredRegions.get(position).getGid();
				String gname = filteredRegions.get(position).getGname();

				if ((!isNullOrEmpty(gid)) && (!isNullOrEmpty(gname))) {
					HomeUtil.saveRelation(id, gid, gname, theorder);
				}

				historyPrefs.edit().putInt(id, theorder).commit();

				Bundle bundle = new Bundle();
				bundle.putInt("code", 1);
				bundle.putString("cityId", id);
				bundle.putString("cityName", showTitle);
				bundle.putString("cityShowName", showTitle);
				bundle.putInt("theorder", theorder);
				bundle.putSerializable("info", filteredRegions.get(position));
				if (coordIntent == null) {
					coordIntent = new Intent();
				}
				if (toCoordList) {
					coordIntent.setClass(context, CoordActivity.class);
					coordIntent.putExtra("cityName", showTitle);
					coordIntent.putExtra("classify", classify);
					coordIntent.putExtra("regionId", id);
					coordIntent.putExtra("theorder", theorder);
					coordIntent.putExtra("cityShowName", showTitle);

					startActivity(coordIntent);
					UserLogUtil.getInstance().writeData("坐标列表_" + "", showTitle, false, "", "");
				}
				else {
					RegionUtil.getInstance().saveParentInfo(id, showTitle, gid, gname);
					IntentUtil.saveCityAndStartHomepage(context, id, showTitle, theorder);
				}
			}
		}
	};

	/**
	 * OnClickListener
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The back control finishes the screen; any of the four search entry points opens the
			// search panel; either delete control closes it and restores the full list.
			switch (v.getId()) {
			case R.id.tv_back:
				handleFinishState();
				// Stops the pull-to-refresh indicator before finishing so it is not left spinning.
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				finish();
				break;
			case R.id.img_region_search:
			case R.id.ll_centersearch:
			case R.id.relativeLayout_regionlist_search:
			case R.id.tv_region_search:
				// 搜索
				searchHistory.trackEventWithMap(params, getString(R.string.districtlist_search), "", context, getString(R.string.districtlist_search_id));
				// Swaps the collapsed search bar for the input panel, focuses the edit box and
				// toggles the soft keyboard.
				searchLayout.setVisibility(RelativeLayout.GONE);
				searchPanel.setVisibility(RelativeLayout.VISIBLE);
				searchEdit.setCursorVisible(true);
				searchEdit.setFocusable(true);
				searchEdit.requestFocus();
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.img_regionsearch_right_delete:
			case R.id.tv_right_delete:
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				// Clearing the text can also fire the watcher from setupSearch, which shows the
				// full list on empty text; the lines below rebuild and attach the full-list
				// adapter directly either way.
				searchEdit.setText("");
				searchPanel.setVisibility(RelativeLayout.GONE);
				searchLayout.setVisibility(RelativeLayout.VISIBLE);
				noResultText.setVisibility(TextView.GONE);
				regionListLayout.setVisibility(LinearLayout.VISIBLE);
				adapter = new RegionGridAdapter(context, regions, -1, prefs);
				adapter.notifyDataSetChanged();
				gridView.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Helpers are created before initViews and initData because the loaders started from
		// initData use cacheManager, regionService, parser and uiHandler.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regionlist_activity_layout);
		context = this;
		searchHistory = new HomeUtil(context);
		parser = new RegionParse();
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		cacheManager = new DetailCache(context);
		regionService = new GuideApi(context);
		parseHelper = new ApiResponseParser(context);
		uiHandler = new WeakHandlers.WeakCallbackHandler(this);
		historyPrefs = this.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);

		// Views must be bound first: initData hides searchBarLayout, and the loaders later touch
		// refreshLayout.
		initViews();// 初始化View
		initData();// 初始化数据

	}

	/**
	 * 从本地加载缓存
	 */
	private void loadFromCache() {
		ThreadPool.ioExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the IO pool. When the cached text is empty or null, the network load runs instead.
				String cacheStr = cacheManager.readFirstLine(cacheFile);
				// A cached text that does not parse sends message 6, so the refresh indicator
				// stops without showing data.
				if (!"".equals(cacheStr) && cacheStr != null) {
					regionData = parser.parseRegionDetail(cacheStr);
					if (regionData == null) {
						uiHandler.sendEmptyMessage(6);
						return;
					}
					// The list is replaced from the IO thread; message 5 then moves the rest of
					// the work to the UI thread.
					regions = regionData.getListRegion();
					uiHandler.sendEmptyMessage(5);
				}
				else {
					// Posting through refreshLayout starts the network fallback from the UI
					// thread.
					refreshLayout.post(new Runnable() {
						@Override
						public void run() {
							loadFromNetwork();
						}
					});
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The first message of any kind ends the loading animation.
		stopAnimation();
		// Codes: 0 no search result, 1 full list, 3 filtered list, 2 no-network toast, 5 data
		// loaded, 6 stop refreshing, 7 start refreshing.
		switch (msg.what) {
		case 0:
			regionListLayout.setVisibility(LinearLayout.GONE);
			noResultText.setVisibility(TextView.VISIBLE);
			break;
		case 1:
			noResultText.setVisibility(TextView.GONE);
			regionListLayout.setVisibility(LinearLayout.VISIBLE);
			// The adapter was just replaced, so it is re-attached to the grid here.
			adapter.notifyDataSetChanged();
			gridView.setAdapter(adapter);
			break;
		case 2:
			ToastUtil.getInstance().showNoNetworkToast();
			break;
		case 3:
			noResultText.setVisibility(TextView.GONE);
			regionListLayout.setVisibility(LinearLayout.VISIBLE);
			adapter.notifyDataSetChanged();
			gridView.setAdapter(adapter);
			break;
		case 5:
			// Rebuilds the search lists for the new regions; setupSearch also attaches the grid
			// adapter, through message 1, when the search box is empty.
			setupSearch();
			refreshLayout.setRefreshing(false);
			break;
		case 6:
			refreshLayout.setRefreshing(false);
			break;
		case 7:
			refreshLayout.setRefreshing(true);
			break;
		default:
			break;
		}
		// Returning true marks the message as fully handled by this callback.
		return true;
	}

	/**
	 * 数据来源为网络的情况
	 */
	public void loadFromNetwork() {
		// When isNotificationAllowed returns false, the no-network toast is shown and message 6
		// stops the refresh indicator.
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			uiHandler.sendEmptyMessage(6);
			return;
		}
		ThreadPool.networkExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the network pool and fetches the region list for the current cityId.
				String resultStr = regionService.getCountryIndex(cityId);

				if (!"".equals(resultStr) && resultStr != null) {
					regionData = parser.parseRegionDetail(resultStr);
					if (regionData == null) {
						uiHandler.sendEmptyMessage(6);
						return;
					}
					// The cache is written only after the response parses, so an unparseable
					// response does not overwrite the cached file.
					saveCache(resultStr, cacheKey, cacheFile);
					regions = regionData.getListRegion();
					uiHandler.sendEmptyMessage(5);
				}
				else {
					uiHandler.sendEmptyMessage(6);
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle bundle = new Bundle();
		intent = getIntent();
		bundle = intent.getExtras();
		if (bundle != null) {
			// Each value is taken as is from the extras; a missing "classify" replaces the "all"
			// default.
			code = bundle.getInt("code");
			cityId = bundle.getString("cityId");
			classify = bundle.getString("classify");
			toCoordList = "to_coord_list".equalsIgnoreCase(bundle.getString("to_coord_list"));
		}

		// A VIEW intent with a URI overrides the extras: code becomes 0, cityId comes from the
		// "info_id" query parameter, and a launch event is tracked with the URI host.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				code = 0;
				cityId = uri.getQueryParameter("info_id");
				currentState = PrefKeys.STATE_WEB_LAUNCH;
				String host = uri.getHost();
				AnalyticsUtil.instance.trackEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "地区列表" + host);
			}

		}
		if (code == 0) {
			searchBarLayout.setVisibility(RelativeLayout.GONE);
		}
		if (cityId != null && !"".equals(cityId)) {
			cacheKey = cityId + "_hotregionlist";
			// Both times are in seconds; the cache is used if the file exists and is younger than
			// three times DateUtils.EXPIRE_SECONDS.
			long now = System.currentTimeMillis() / 1000;
			// A key that was never written yields 0, so the age equals the current epoch seconds
			// and a network load follows for any expiry shorter than that.
			long latest = prefs.getLong(cacheKey, 0);
			cacheFile = cacheManager.getLookFile(cityId, "hotregionlist", "hotregionlist");
			if (cacheFile.exists() && now - latest < DateUtils.EXPIRE_SECONDS * 3L) {
				loadFromCache();
			}
			else {
				loadFromNetwork();
			}
		}
		else {
			uiHandler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		regionData = null;

		if (regions != null) {
			regions.clear();
			regions = null;
		}
		if (filteredRegions != null) {
			filteredRegions.clear();
			filteredRegions = null;
		}

		if (titles != null) {
			titles.clear();
			titles = null;
		}
		if (titlesEn != null) {
			titlesEn.clear();
			titlesEn = null;
		}
		if (titlesLocal != null) {
			titlesLocal.clear();
			titlesLocal = null;
		}
		if (nickNames != null) {
			nickNames.clear();
			nickNames = null;
		}
		if (quanPinNames != null) {
			quanPinNames.clear();
			quanPinNames = null;
		}

		if (gridView != null) {
			itemClickListener = null;
			gridView.setOnItemClickListener(null);
		}
		if (refreshLayout != null) {
			refreshLayout.destroy();
		}

		if (adapter != null) {
			adapter.clear();
		}
	}

	/**
	 * 初始化下拉刷新控件
	 */
	private void initRefresh() {
		AppUtil util = new AppUtil(context);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_regionlist);
		refreshLayout.setColorScheme(util.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(util.getWhiteColor());
		// A pull gesture shows the indicator and reloads from the network; the delay passed to
		// postDelayed is zero, so the work only runs after the gesture callback returns.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshLayout.setRefreshing(true);
						loadFromNetwork();
					}
				}, 000);
			}
		});
		refreshLayout.canBeLoadingMore(false);
	}

	/**
	 * 初始化view控件
	 */
	private void initViews() {
		// Finds every view, wires all the click listeners and then starts the loading animation
		// and the pull-to-refresh setup.
		gridView = (MyGridView) findViewById(R.id.gv_regionlist);
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(clickListener);
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_regionlist_search);
		searchPanel = (RelativeLayout) findViewById(R.id.relativeLayout_regionlist_search2);
		searchBarLayout = (RelativeLayout) findViewById(R.id.relativeLayout_regionSearch);
		clearText = (TextView) findViewById(R.id.tv_right_delete);
		clearButton = (ImageView) findViewById(R.id.img_regionsearch_right_delete);
		regionListLayout = (LinearLayout) findViewById(R.id.ll_regionlist);
		noResultText = (TextView) findViewById(R.id.tv_regionsearch_noresult);
		searchEdit = (EditText) findViewById(R.id.et_regionsearch);
		searchLayout.setOnClickListener(clickListener);
		searchPanel.setOnClickListener(clickListener);
		clearText.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		gridView.setOnItemClickListener(itemClickListener);

		// The animation keeps running until handleMessage processes its first message.
		startAnimation();
		initRefresh();
	}

	/**
	 * 设置搜索相关
	 */
	private void setupSearch() {
		// Fresh empty lists are set at once, so while the background copy is built the watcher's
		// size check fails; for example, titles has 0 entries and regions has 8, so typing is
		// ignored.
		titles = new ArrayList<String>();
		titlesEn = new ArrayList<String>();
		titlesLocal = new ArrayList<String>();
		nickNames = new ArrayList<String>();
		quanPinNames = new ArrayList<String>();
		if (regions != null && regions.size() > 0) {
			// Fills the lists off the UI thread from a copy of regions, then publishes them on the
			// UI thread and shows the full list or filters the text already typed.
			final List<RegionModel> current = regions;
			final List<RegionModel> source = new ArrayList<RegionModel>(regions);
			ThreadPool.computeExecutor().execute(new Runnable() {
				@Override
				public void run() {
					final List<String> t = new ArrayList<String>();
					final List<String> tEn = new ArrayList<String>();
					final List<String> tLocal = new ArrayList<String>();
					final List<String> nicks = new ArrayList<String>();
					final List<String> quanPin = new ArrayList<String>();
					for (int i = 0; i < source.size(); i++) {
						t.add(source.get(i).getTitle());
						tEn.add(source.get(i).getTitleEn());
						tLocal.add(source.get(i).getTitleLocal());
						nicks.add(source.get(i).getNickName());
						quanPin.add(source.get(i).getQuanPinName());
					}
					searchEdit.post(new Runnable() {
						@Override
						public void run() {
							if (regions != current) {
								return;
							}
							titles = t;
							titlesEn = tEn;
							titlesLocal = tLocal;
							nickNames = nicks;
							quanPinNames = quanPin;
							String keyword = searchEdit.getText().toString();
							if (isNullOrEmpty(keyword)) {
								adapter = new RegionGridAdapter(context, regions, -1, prefs);
								uiHandler.sendEmptyMessage(1);
							}
							else {
								// Setting the same text again fires afterTextChanged, so a keyword
								// typed during the build is filtered against the new lists.
								searchEdit.setText(keyword);
								searchEdit.setSelection(searchEdit.length());
							}
						}
					});
				}
			});

			searchEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Matching waits until setupSearch has published the name lists.
					if (titles.size() != regions.size()) {
						return;
					}
					filteredRegions = new ArrayList<RegionModel>();
					// Matching is a case-insensitive substring test over five name forms; for
					// example, "par" matches the title "Paris".
					String keyword = searchEdit.getText().toString().toLowerCase();
					if (!"".equals(keyword) && keyword != null) {
						clearButton.setVisibility(ImageView.VISIBLE);
						clearText.setVisibility(ImageView.VISIBLE);
						for (int i = 0; i < regions.size(); i++) {

							if (titles.get(i).toLowerCase().contains(keyword) || titlesEn.get(i).toLowerCase().contains(keyword)
									|| titlesLocal.get(i).toLowerCase().contains(keyword)
									|| nickNames.get(i).toLowerCase().contains(keyword)
									|| quanPinNames.get(i).toLowerCase().contains(keyword)) {

								filteredRegions.add(regions.get(i));
							}
						}
						// filteredRegions去掉相同的数据
						HashSet<RegionModel> h = new HashSet<RegionModel>(filteredRegions);
						filteredRegions.clear();
						filteredRegions.addAll(h);

						// No match sends message 0, which hides the grid and shows the no-result
						// text.
						if (filteredRegions == null || filteredRegions.size() == 0) {
							uiHandler.sendEmptyMessage(0);
							return;
						}
						// The new adapter is attached by message 3, which keeps tap positions in
						// step with filteredRegions.
						adapter = new RegionGridAdapter(context, filteredRegions, -1, prefs);
						uiHandler.sendEmptyMessage(3);
					}
					else {
						// Empty text hides both clear controls and brings back the full list.
						clearButton.setVisibility(ImageView.GONE);
						clearText.setVisibility(ImageView.GONE);
						adapter = new RegionGridAdapter(context, regions, -1, prefs);
						uiHandler.sendEmptyMessage(1);
					}
				}

			});
			searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 软键盘搜索按钮按下的相应事件或者回车键按下的相应事件
						inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 收起软键盘
					}
					// Returning false leaves the editor action to its default handling after the
					// keyboard is hidden.
					return false;
				}
			});
		}

	}

	/**
	 * Starts the three frame animations shown while the first load runs.
	 */
	private void startAnimation() {
		animLayout = (RelativeLayout)findViewById(R.id.regionlist_animat);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		popAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		popAnimation1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		popAnimation2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(popAnimation);
		img2.setImageDrawable(popAnimation1);
		img3.setImageDrawable(popAnimation2);
		popAnimation.start();
		popAnimation1.start();
		popAnimation2.start();
	}

	private void stopAnimation() {
		// The visibility check makes the stop happen once; later messages find the layout hidden
		// and skip it.
		if (animLayout != null && animLayout.getVisibility() == RelativeLayout.VISIBLE) {
			popAnimation.stop();
			popAnimation1.stop();
			popAnimation2.stop();
			animLayout.setVisibility(RelativeLayout.GONE);
		}
	}

	/**
	 * Deletes the old file, writes the new content under the same cityId and "hotregionlist" names
	 * that initData reads, then stores the save time in seconds under the key checked by initData.
	 */
	private void saveCache(String content, String cacheKey, File cacheFile) {
		// 使用文件存入缓存
		ArticleHtmlUtil.deleteRecursive(cacheFile);
		cacheManager.writeLookFile(content, cityId, "hotregionlist", "hotregionlist");
		prefs.edit().putLong(cacheKey, System.currentTimeMillis() / 1000).apply();
	}

	@Override
	public void onBackPressed() {
		handleFinishState();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the lists, listeners and adapter data once the activity is destroyed.
		super.onDestroy();
		onLoadData();
	}

}
