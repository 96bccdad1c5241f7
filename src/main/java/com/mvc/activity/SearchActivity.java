/*
 * Runs the search screen: a text field whose edits drive a suggestion list, a history tag cloud
 * backed by a local database, a hot-search grid, and result tabs delegated to SearchListView and
 * SearchUtil. Typing updates the static currentKeyword, then a pool thread fetches suggestions and
 * hands them to the UI thread through handleMessage. Every way of opening something (tab search,
 * suggestion, hot item, history tag) writes a typed history row and schedules refreshHistory about
 * a second later. The public static fields carry search state across the class and to other code,
 * and onDestroy resets most of them.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvc.application.AppContextHolder;
import com.mvc.bean.HistoryBean;
import com.mvc.bean.SearchHotBean;
import com.mvc.eventbus.EventBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.MapDataParser;
import com.mvc.rx.RxTasks;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.util.SearchListView;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.time.ChannelTimeRecorder2;
import com.mvc.widget.tagview.TagItem;
import com.mvc.widget.tagview.TagView;
import com.lorvinix.adapter.ThinkingAdapter;
import com.lorvinix.model.Base;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.SearchModel;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.FromPageTracker;
import com.lorvinix.util.SearchUtil;
import com.lorvinix.util.ShareMapCodeUtil;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.map.BaiduMapKeyManager;
import com.lorvinix.view.LazyMapStrategyActivity_Which;
import com.lorvinix.view.RecyclerViewWithLoadmore3;
import com.lorvinix.view.web.LazyStrategyActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;

import unnamed.AppConfig;
import unnamed.EventMessage;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ViewUtils;

/**
 * Also serves as the Handler.Callback for its WeakHandlers handler and as the SearchListView
 * callback, so the message codes used in handleMessage and the callbacks onTypeSelected,
 * onLoadingEnabled and onMapOpened form its contract with those two objects.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, SearchListView.SearchViewCallBack {

	// 页面标识
	public static int searchFlag = 0;
	// UI上方城市id
	public static String areaId = "";
	// UI上方城市名
	public static String areaName = "";
	// 搜索关键字
	public static String currentKeyword = "";
	// global搜索，国内 or 全球
	public static boolean globalSearch = false;
	/**
	 * The static analytics flags below decide what afterTextChanged and onDestroy report when
	 * input is cleared or the page closes; handleMessage sets hasThinkingResult, and onDestroy
	 * resets most of them.
	 */
	public static boolean tipsClicked = false;
	public static boolean resultClicked = false;
	public static boolean suppressEmptyResult = false;
	public static boolean hasThinkingResult = false;
	public static boolean hasSearchResult = false;
	/**
	 * Set by performSearch and history searches, and cleared to "" after afterTextChanged reports
	 * on it.
	 */
	public static String lastSearchKeyword = "";

	/**
	 * Builds the message text only and writes it nowhere, so the calls that follow have no visible
	 * effect.
	 */
	private void logDebug(String info) {
		String rtnTxt = " - - - " + info;
	}

	private void reserveHook() {

	}

	/**
	 * Opened in initData; onRegionSelected stores the display order per region id here.
	 */
	private SharedPreferences historyPrefs = null;
	/**
	 * Opened in initData; onRegionSelected stores the display name per region id here.
	 */
	private SharedPreferences areaNamePrefs = null;

	// 热搜本地缓存
	private static String searchCachePrefix = "search_";
	/**
	 * These three prefixes, plus the city code and user id, make up the hot-search cache key in
	 * loadHotSearch; reads and writes must use the same parts or the cache is never found.
	 */
	private static String hotCachePrefix = "hot_";
	private static String keywordCachePrefix = "keyword_";
	/**
	 * Set on a pool thread in loadHotSearch; null or missing means there is no fresh cached copy.
	 */
	private File hotCacheFile;
	private DetailCache cacheManager;

	// 是否在D圈搜索中
	private boolean isDChannel;

	// 屏幕宽度(像素)
	private int screenWidth8 = 0;
	private int pageIndex7 = 0;
	/**
	 * Active result tab, 1 to 5 (article, Q&A, coordinate, friend, live), as mapped in getType and
	 * performSearch. The default of 5 matches the live tab.
	 */
	private int searchType = 5;

	public String cityId = "";

	public String cityName = "";

	public String gid = "";

	public String gname = "";
	/**
	 * Shown as the input hint while the field is empty; updateSearchHint swaps it for a
	 * range-specific text.
	 */
	private String searchHint = "搜索目的地、游记、此刻";
	/**
	 * One-shot guard: set before a programmatic setText so onTextChanged skips the suggestion
	 * fetch once and then clears the flag.
	 */
	private boolean skipNextTextChange = false;
	/**
	 * Kept in sync by the immersionBar keyboard listener set up in initData; the range label
	 * beside the input is shown only while this is false.
	 */
	private boolean keyboardVisible = false;

	private Context activityContext;

	private HomeUtil commonUtil = null;

	/**
	 * Opened once in initData and used by every history read, write and clear in this class.
	 */
	private SQLiteDatabase historyDb; // 本地数据库
	private Gson gson;
	private IntentUtil intentUtil;
	/**
	 * Carries messages 1 (focus input), 2 (attach or refresh the suggestion adapter), 3 (merge
	 * fetched suggestions) and 5 (elapsed-time toast) back to handleMessage.
	 */
	private WeakHandlers.CallbackHandler handler;
	/**
	 * Created lazily by message 2 over thinkingModels, so later changes to that list show after
	 * notifyDataSetChanged.
	 */
	private ThinkingAdapter thinkingAdapter;
	private SearchUtil searchUtil = null;

	// 热搜条目尺寸(像素)
	private int spacingPx = 0;
	/**
	 * Pixel sizes from initData; spacingPx and itemHeightPx lay out the hot-rank grid in
	 * createHotRankItemView.
	 */
	private int largeItemHeightPx = 0;
	private int itemHeightPx = 0;

	// region UI control handle
	// --------------------------------------------------
	private RecyclerViewWithLoadmore3 resultRecyclerView;
	private Saila refreshLayout12;
	private LinearLayout searchContainer;
	private RelativeLayout historyContainer;
	private RelativeLayout historyLayout;
	private LinearLayout globalRegionLayout;

	private ListView thinkingListView;

	private SearchListView searchListView;

	private TagView historyTagView;

	private RelativeLayout searchLayout;
	private RelativeLayout deleteLayout;

	private FlexboxLayout hotSearchFlexbox;
	private LinearLayout hotSearchLayout;

	private TextView backView, articleTab, qaaTab, coordTab, liveTab, friendTab, hotTitle, cleanHistoryText, changeRangeText, rangeDescText, rightRangeText;

	private EditText searchInput;

	// endregion --------------------------------------------------

	private HashMap<String, String> changeTypeMap = new HashMap<>();

	/**
	 * Same order as the tags built in refreshHistory, so a tag click position indexes straight
	 * into this list.
	 */
	private List<Info> historyList = new ArrayList<>(); // 历史记录集合

	/**
	 * Backing list of the suggestion adapter: one local entry built in loadThinkingResults, with
	 * server results inserted ahead of it by message 3.
	 */
	private List<SearchModel> thinkingModels = new ArrayList<>();
	/**
	 * Set from the list carried by message 3 and moved into thinkingModels by it.
	 */
	private List<SearchModel> pendingThinkingModels = new ArrayList<>();
	/**
	 * Last keyword for which suggestions were requested; an equal keyword is not fetched again,
	 * and an empty input resets it to "".
	 */
	private String lastThinkingKeyword = "";
	private String currentInput = "";
	/**
	 * Created in initData; handleGuideUrl also creates it on its worker thread if it is still
	 * null.
	 */
	public GuideApi searchService = null;

	// 口令码工具
	private ShareMapCodeUtil shareMapCodeUtil = null;
	public String searchFrom = "";

	/**
	 * Set when a hot-rank item is opened, and read and cleared in onRestart to bring the history
	 * view back.
	 */
	public boolean returnedFromResult = false;

	/**
	 * If inodeId is empty, takes it from a guide URL of the form ".../inode/<id>.html"; the lazy
	 * group stops at the first ".html", so ".../inode/123.html" gives "123". Nothing happens when
	 * no id comes out. The view-count request runs only for URL type 1 with
	 * isNotificationAllowed() true, on a new thread, so the caller is never blocked.
	 */
	public void handleGuideUrl(String url, String inodeId) {
		int linkType = IntentUtil.getUrlType(url);
		if (StringHelper.Companion.isEmpty(inodeId)) {
			if (url == null) {
				url = "";
			}
			// The match ignores case, so "GUIDE." and "/INODE/" also pass; the regex below is
			// case-sensitive and may still find nothing.
			if (url.toLowerCase().contains("guide.") && url.toLowerCase().contains("/inode/")) {
				Matcher matcher;
				Pattern p = Pattern.compile("\\/inode\\/(.*?)\\.html");
				matcher = p.matcher(url);
				if (matcher.find()) {
					inodeId = matcher.group(1);
				}
			}
		}
		if (StringHelper.Companion.isEmpty(inodeId)) {
			return;
		}
		if ( (1 == linkType)
				&& isNotificationAllowed()) {
			final String finalInodeId = inodeId;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (null == SearchActivity.this.searchService) {
						SearchActivity.this.searchService = new GuideApi(activityContext);
					}
					SearchActivity.this.searchService
							.getInodeSearchViews(finalInodeId);
				}
			}).start();
		}
	}

	// 从字符串中提取json， 并解析，结果为一个list
	private void parseHotSearchJson(String hotSearch, List<Base0> hotSearchModels0) {
		// Appends to the caller's list instead of replacing it. Null, empty or unparseable input
		// adds nothing; an exception halfway through leaves the items parsed so far in place.
		if (hotSearch != null && !"".equals(hotSearch)) {
			try {
				JSONObject objRoot = new JSONObject(hotSearch);
				if (objRoot.length() == 0) {
					return;
				}
				// Expects a root object holding a "msg" array of objects with "title" and "nid"; a
				// missing or empty array ends parsing with nothing added.
				JSONArray array_msg = objRoot.optJSONArray("msg");
				if (array_msg == null || array_msg.length() == 0) {
					return;
				}
				JSONObject arrayObj;
				Base0 hotSearchModel;
				int length1 = array_msg.length();
				for (int i = 0; i < length1; i++) {
					arrayObj = array_msg.optJSONObject(i);
					// Empty or non-object entries are skipped, so the list can be shorter than the
					// array.
					if (arrayObj == null || arrayObj.length() <= 0) {
						continue;
					}
					hotSearchModel = new Base0();
					// title goes to params1 and nid to params2; createHotRankItemView reads them
					// back in that order as label and node id.
					hotSearchModel.setParams1(arrayObj.optString("title"));
					hotSearchModel.setParams2(arrayObj.optString("nid"));
					hotSearchModels0.add(hotSearchModel);
				}
			} catch (Exception Excep) {
				String ExcepText = Excep.toString();
				reserveHook();
				logDebug(" parse Hot, Exce:" + ExcepText);
			}
		}
	}

	/**
	 * Thin wrapper so that every history write in the class goes through historyDb; type codes
	 * such as "6", "7", "8", "64", "74" and "85" are matched by the history tag click handler.
	 */
	private void saveSearchHistory(String keyword, String tab, String type,
			String typeDescription) {
		HomeUtil.saveSearchHistory(historyDb, keyword, tab, type, typeDescription);
	}

	private void clearFocusAndHideKeyboard() {
		// Posted to the input's queue so it runs after pending layout and focus work instead of
		// racing it.
		searchInput.post(() -> {
			searchInput.clearFocus();
			KeyboardUtils.hideKeyboard(activityContext);
		});
	}

	// TextWatcher区域
	// ----------------- -----------------------------
	private boolean pendingInputLog = true; // pending input log flag

	/**
	 * Clears search history once for users whose stored USER_TYPE equals the fixed label below,
	 * guarded by the "clear0408" flag in its own prefs file. Any other user type just sets the
	 * flag, so the clear can never run later for them. Failures are swallowed and leave the flag
	 * unset.
	 */
	private void clearOldHistoryOnce() {
		try {
			if (prefs == null) {
				prefs = this.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
			}
			String user48 = prefs.getString(PrefKeys.USER_TYPE, "");
			logDebug("user48 = " + user48);
			SharedPreferences sphis = this.getSharedPreferences(
					"spsearchhist0408", Context.MODE_PRIVATE);
			if ("老用户".equals(user48)) {
				int code = sphis.getInt("clear0408", -1);
				logDebug("code = " + code);
				// -1 is the getInt default, meaning the flag was never written; the flag is
				// committed before the clear, so a crash during the clear does not repeat it.
				if (-1 == code) {
					sphis.edit().putInt("clear0408", 1).commit();
					LocalDatabaseUtil.clearSearchHistory(historyDb);
				}
			} else {
				sphis.edit().putInt("clear0408", 1).commit();
			}
		} catch (Exception Excep) {

		}
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String name;

			// Clearing the field resets the keyword, restores the hint, hides delete and range
			// controls, and shows history; loadThinkingResults then hides the suggestion list
			// because the keyword is empty.
			if (BaseActivity.isNullOrEmpty(s.toString())) {
				currentKeyword = "";
				onLoadingEnabled(false);
				prefs.edit().putString("SEARCH_KEYWORD", currentKeyword)
						.commit();
				searchInput.setHint(searchHint);
				deleteLayout.setVisibility(View.GONE);
				rightRangeText.setVisibility(View.GONE);
				refreshHistory();
				loadThinkingResults();
			} else {
				// 设置删除按钮显示
				deleteLayout.setVisibility(View.VISIBLE);

				// The keyword is committed to prefs on every keystroke, together with the active
				// tab code.
				currentKeyword = searchInput.getText().toString();
				prefs.edit().putString("SEARCH_KEYWORD", currentKeyword)
						.commit();
				prefs.edit().putInt("SEARCH_CODE", searchType).commit();

				searchInput.setHint("");
				deleteLayout.setVisibility(View.VISIBLE);

				name = "";
				if (globalSearch) {
					name = "全球";
					rightRangeText.setText(name);
				} else {
					name = areaName;
					rightRangeText.setText(name);
				}
				// The range label (global or area name) is shown only while the keyboard is
				// hidden; the keyboard listener in initData redoes this through
				// updateRightRangeVisibility.
				if (!keyboardVisible) {
					rightRangeText.setVisibility(View.VISIBLE);
				} else {
					rightRangeText.setVisibility(View.GONE);
				}

				// Programmatic setText from a history tag sets skipNextTextChange, so that one
				// change skips the suggestion fetch.
				if (!skipNextTextChange) {
					loadThinkingResults();
				} else {
					skipNextTextChange = false;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			Logger.debug(BaseActivity.simpleClassName, "afterTextChanged s = " + s);

			// Logs "Search_input" once per typing session; the flag is reset only when the field
			// is cleared.
			if (pendingInputLog) {
				pendingInputLog = false;
				ClickShowPercentUtil.getInstance().logTrackEvent("Search_input", "", "");
			}

			// On clearing, reports a tips-click for the previous keyword if results were shown and
			// nothing was clicked, and an empty-result report if nothing was shown; then the
			// per-session flags are reset for the next keyword.
			if (BaseActivity.isNullOrEmpty(s.toString())) {

				// 外围空， 上报统计 联想搜索 和 点击
				if ((hasSearchResult || hasThinkingResult) && !tipsClicked && !resultClicked) {
					ClickShowPercentUtil.getInstance().reportSearchTipsClick(lastSearchKeyword);
					lastSearchKeyword = "";
				}

				// 外围空， 上报统计无结果。
				if (!hasThinkingResult && !hasSearchResult) {
					ClickShowPercentUtil.getInstance().reportSearchResultEmpty(lastSearchKeyword);
					lastSearchKeyword = "";
				}
				pendingInputLog = true;
				tipsClicked = false;
				hasThinkingResult = false;
				hasSearchResult = false;
			} else {
				// Any non-empty text also clears the flag, so the input event is not logged again
				// until the field is emptied.
				pendingInputLog = false;
			}
		}
	};

	/**
	 * Removes any earlier subscription first, so onCreate, onResume and the onError retry never
	 * leave two live subscriptions.
	 */
	private void subscribeRxBus() {
		SubscriptionHelper.remove(busSubscription);

		SubscriptionHelper.add(busSubscription = EventBus.getInstance().toObservable(EventMessage.class).map(SearchResultFunc.INSTANCE).subscribe(new RxBusSubscriber<EventMessage>() {

			@Override
			protected void onEvent(EventMessage eventMessage) {
				if (eventMessage == null)
					return;
				// Position 10001 starts and 10002 ends the search time measure, keyed by the
				// D-channel label or the city name; 10003 and any other position do nothing.
				int pos = eventMessage.getPosition();
				if (pos == 10003) {
					return;
				} else if (pos == 10001) {
					if (isDChannel) {
						ClickShowPercentUtil.getInstance().startSearchUseTime("D圈搜索");
					} else {
						ClickShowPercentUtil.getInstance().startSearchUseTime(cityName);
					}
				} else if (pos == 10002) {
					if (isDChannel) {
						ClickShowPercentUtil.getInstance().endSearchUseTime("D圈搜索");
					} else {
						ClickShowPercentUtil.getInstance().endSearchUseTime(cityName);
					}
				}

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				Logger.debug(BaseActivity.simpleClassName, "收到事件 onError " + e.toString());
				// Resubscribes after an error so later bus events still reach this page.
				subscribeRxBus();
			}
		}));
	}


	/**
	 * Runs on a pool thread: tries a fresh cached copy first, falls back to the network only when
	 * that gives nothing and notifications are allowed, then builds the grid on the UI thread. A
	 * response with at least one item is cached; when nothing parses, the hot layout is hidden
	 * instead.
	 */
	private void loadHotSearch() {
		ThreadPool.getInstance().execute(() -> {
					boolean isUseCache = false;
					String hotSearchStr = "";
					// Global search swaps the city id for a fixed code in the cache key only; the
					// network call below still receives cityId along with the globalSearch flag.
					String cityCode = cityId;
					if (globalSearch) {
						cityCode = "2";
					}
					loadAccountInfo();
					// loadAccountInfo runs first so that super.userId is current, because the
					// cache key is per user.
					hotCacheFile = cacheManager.getFreshFile(searchCachePrefix, hotCachePrefix, keywordCachePrefix + cityCode + super.userId);
					if (hotCacheFile != null && hotCacheFile.exists()) {
						hotSearchStr = cacheManager.readFirstLine(hotCacheFile);
						isUseCache = true;
						logDebug(" - - - hot search , result:" + hotSearchStr);
					}
					if (BaseActivity.isNullOrEmpty(hotSearchStr) && isNotificationAllowed()) {
						isUseCache = false;
						hotSearchStr = searchService.getHotSearch(cityId, globalSearch);
						logDebug(" - - - hot search , result:" + hotSearchStr);
					}
					// Data that parses to zero items falls through to the hide branch, and is not
					// written to the cache.
					if (!BaseActivity.isNullOrEmpty(hotSearchStr)) {
						List<Base0> hotSearchModels0 = new ArrayList<Base0>();
						parseHotSearchJson(hotSearchStr, hotSearchModels0);
						final int hotSearchResultSize = hotSearchModels0.size();
						if (hotSearchResultSize > 0) {
							logDebug(" - - - hot search , 有数据 size =" + hotSearchResultSize);
							// Only network data is written, with 24 passed as the freshness value,
							// so a cache hit is never rewritten here.
							if (!isUseCache) {
								cacheManager.writeWithTimestamp(hotSearchStr, 24, searchCachePrefix, hotCachePrefix, keywordCachePrefix + cityCode + super.userId);
							}
							RxTasks.runOnUi(() ->  {
										// Visibility is decided from the input at the time this
										// runs on the UI thread, not from when the fetch began.
										if (BaseActivity.isNullOrEmpty(searchInput.getText().toString())) {
											searchContainer.setVisibility(View.GONE);
											historyContainer.setVisibility(View.VISIBLE);
										} else {
											searchContainer.setVisibility(View.VISIBLE);
											historyContainer.setVisibility(View.GONE);
										}

										hotSearchLayout.setVisibility(View.VISIBLE);
										hotSearchFlexbox.setFlexDirection(FlexDirection.ROW);
										hotSearchFlexbox.removeAllViews();
										View itemView;
										for (int i = 0; i < hotSearchResultSize; i++) {
											itemView = createHotRankItemView(i, hotSearchModels0.get(i));
											hotSearchFlexbox.addView(itemView);
										}
									}
							);
							// Returns so that the hide branch below runs only when there is no
							// data.
							return;
						}
					}
					// 无数据，隐藏热搜布局
					RxTasks.runOnUi(() -> {
						if (BaseActivity.isNullOrEmpty(searchInput.getText().toString())) {
							// History stays visible only if refreshHistory found rows, which it
							// shows by making historyLayout visible.
							if (View.GONE == historyLayout.getVisibility()) {
								historyContainer.setVisibility(View.GONE);
							} else {
								historyContainer.setVisibility(View.VISIBLE);
							}
						} else {
							searchContainer.setVisibility(View.VISIBLE);
							historyContainer.setVisibility(View.GONE);
						}
						hotSearchLayout.setVisibility(View.GONE);
					});
				}
		);
	}

	/**
	 * Builds one row for a hot-search message: the label background depends on the mark word's
	 * text length, with 2 or more picking the wider drawable, and an empty mark word hides the
	 * label. Clicking opens the URL, tracks it by page and range, and saves a type "8"/"hot"
	 * history row holding the message as JSON, which the history tag click parses back with Gson.
	 */
	private View createHotSearchItemView(SearchHotBean.Msg msg) {
		View view = View.inflate(activityContext, R.layout.item_search_hot, null);
		TextView keywordView = (TextView) view.findViewById(R.id.tvHotSearchKeyword);
		// Caps the keyword width at the screen width less 100dp, leaving room for the label.
		keywordView.setMaxWidth(screenWidth8 - HomeUtil.dpToPx(100.0F));
		TextView labelView = (TextView) view.findViewById(R.id.tvHotSearchLabel);
		String text = msg.getText();
		String markWord = msg.getMarkWord();
		int markLength = HomeUtil.getTextLength(markWord);
		keywordView.setText(text);
		if (markLength >= 2) {
			ViewUtils.setDrawable(labelView, R.drawable.search_bg_2);
		} else {
			ViewUtils.setDrawable(labelView, R.drawable.search_bg_1);
		}
		labelView.setText(markWord);
		if (BaseActivity.isNullOrEmpty(markWord)) {
			ViewUtils.gone(labelView);
		} else {
			ViewUtils.visible(labelView);
		}
		view.setOnClickListener(clickedView -> {
			handleGuideUrl(msg.getUrl(), "");
			IntentUtil.openUrl(activityContext, msg.getUrl());
			String hotText = msg.getText();
			String oidName = areaName;
			AnalyticsUtil.instance.trackEvent(R.string.noderesou, oidName);
			// Analytics tag: "全球" for global search or an empty area name, otherwise the area
			// name, prefixed by the current fragment; other fragments log nothing.
			if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_HOME) {
				if (globalSearch) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "首页_" + hotText);
				} else if (!BaseActivity.isNullOrEmpty(oidName)) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", oidName, "首页_" + hotText);
				} else {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "首页_" + hotText);
				}
			} else if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_DYNAMIC) {
				if (globalSearch) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "D圈_" + hotText);
				} else if (!BaseActivity.isNullOrEmpty(oidName)) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", oidName, "D圈_" + hotText);
				} else {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "D圈_" + hotText);
				}
			}
			saveSearchHistory(hotText, "8", "hot", gson.toJson(msg));
			// The one-second delay lets the history write settle before the list is re-read; the
			// refresh itself runs on the UI thread.
			ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
		});
		return view;
	}

	/**
	 * Builds one hot-rank cell sized for a two-column grid; the number shown is index + 1, and
	 * indexes 0 to 2 get a red number. Clicking opens the guide page for the node id and sets
	 * returnedFromResult, but unlike createHotSearchItemView it saves no history row.
	 */
	private View createHotRankItemView(int index, Base0 item) {
		View view = View.inflate(activityContext, R.layout.item_search_hot_2, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int screenWidth = this.screenWidth8;
		int spacing = this.spacingPx;
		// Two cells share the width minus three gaps (left, middle and right). Example: 1080 px
		// wide with 45 px spacing gives (1080 - 135) / 2 = 472 px per cell.
		params.width = (screenWidth - spacing - spacing - spacing) / 2;
		params.height = itemHeightPx;
		view.setLayoutParams(params);
		TextView keywordView = (TextView) view.findViewById(R.id.tvHotSearchKeyword);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView indexView = (TextView) view.findViewById(R.id.tvHotSearchIndex);
		String title = item.getParams1();
		String nodeId = item.getParams2();
		keywordView.setText(title);
		indexView.setText("" + (index + 1));
		if (index < 3) {
			indexView.setTextColor(Color.parseColor("#ff2544"));
		}
		view.setOnClickListener(clickedView -> {
			// The URL follows the ".../inode/<id>.html" form that handleGuideUrl parses, so the
			// node id is recovered there.
			String url = "http://guide.travel.example/inode/" + nodeId + ".html";
			returnedFromResult = true;
			handleGuideUrl(url, "");
			IntentUtil.openUrl(activityContext, url);
			String oidName = areaName;
			AnalyticsUtil.instance.trackEvent(R.string.noderesou, oidName);
			if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_HOME) {
				if (globalSearch) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "首页_" + title);
				} else if (!BaseActivity.isNullOrEmpty(oidName)) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", oidName, "首页_" + title);
				} else {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "首页_" + title);
				}
			} else if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_DYNAMIC) {
				if (globalSearch) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "D圈_" + title);
				} else if (!BaseActivity.isNullOrEmpty(oidName)) {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", oidName, "D圈_" + title);
				} else {
					ClickShowPercentUtil.getInstance().logTrackEvent("Search_keywords", "全球", "D圈_" + title);
				}
			}
			ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
		});
		return view;
	}

	/**
	 * Must run before the other setup in onCreate: it creates the context, the database, the
	 * prefs, the handler and the cache that later methods use without null checks.
	 */
	private void initData() {
		activityContext = this;
		// The keyboard listener keeps keyboardVisible current and re-evaluates the range label
		// each time the keyboard opens or closes.
		immersionBar.setOnKeyboardListener((isOpen, keyboardHeight) -> {
			Logger.debug(BaseActivity.simpleClassName, "键盘是否弹出了：" + isOpen);
			keyboardVisible = isOpen;
			updateRightRangeVisibility();
		}).init();
		commonUtil = new HomeUtil(activityContext);
		searchService = new GuideApi(activityContext);
		parseCallback = new ApiResponseParser(activityContext);
		historyDb = LocalDatabaseUtil.openDatabase(activityContext);
		handler = new WeakHandlers.CallbackHandler(this);
		// prefs is an inherited field; clearOldHistoryOnce and the TextWatcher rely on it being
		// set here.
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		historyPrefs = activityContext.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);
		areaNamePrefs = activityContext.getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE);
		if (gson == null) {
			gson = GsonUtils.Companion.get().getGson();
		}
		intentUtil = new IntentUtil(activityContext);
		screenWidth8 = HomeUtil.getScreenWidth();
		cacheManager = new DetailCache(activityContext);
		(shareMapCodeUtil = new ShareMapCodeUtil(activityContext)).setCallback(new UserSession(activityContext));
		// Message 1 focuses the input about 300 ms after setup, which gives the layout time to
		// attach before the keyboard is requested.
		handler.postDelayed(() -> handler.sendEmptyMessage(1), 300L);
		new BaiduMapKeyManager(activityContext).restartSdk("搜索页面");
		// Dimension values are rounded to the nearest pixel by adding 0.5 before truncating, e.g.
		// 15dp at density 3 gives 45.0 + 0.5 = 45.5, so 45 px.
		spacingPx = (int) (activityContext.getResources().getDimension(R.dimen.dp15) + 0.5);
		largeItemHeightPx = (int) (activityContext.getResources().getDimension(R.dimen.dp40) + 0.5);
		itemHeightPx = (int) (activityContext.getResources().getDimension(R.dimen.dp28) + 0.5);
	}


	/**
	 * Binds views and wires all listeners; it must run after initData, because the listeners use
	 * prefs, historyDb and the handler, and before handleIntentExtras, which writes to these
	 * views.
	 */
	private void initViews() {
		resultRecyclerView = (RecyclerViewWithLoadmore3) findViewById(R.id.recyclerViewHsl);
		refreshLayout12 = (Saila) findViewById(R.id.swipeRefreshLayout_Search);
		hotTitle = (TextView) findViewById(R.id.tv_hot_search_title);
		articleTab = (TextView) findViewById(R.id.tv_search_article);
		friendTab = (TextView) findViewById(R.id.tv_search_friend);
		qaaTab = (TextView) findViewById(R.id.tv_search_qaa);
		coordTab = (TextView) findViewById(R.id.tv_search_coord);
		liveTab = (TextView) findViewById(R.id.tv_search_live);
		backView = (TextView) findViewById(R.id.tv_search_back);
		searchInput = (EditText) findViewById(R.id.et_search_input);
		deleteLayout = (RelativeLayout) findViewById(R.id.relativeLayout_search_delete);
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_search);
		changeRangeText = (TextView) findViewById(R.id.tv_change_range);
		rangeDescText = (TextView) findViewById(R.id.tv_range_description);
		rightRangeText = (TextView) findViewById(R.id.tv_edit_right_range);
		globalRegionLayout = (LinearLayout) findViewById(R.id.ll_search_title_global_region);
		searchContainer = (LinearLayout) findViewById(R.id.ll_search_all_container);
		(searchListView = (SearchListView) findViewById(R.id.search_seachlistview)).sendUid(super.userId);
		// The list view calls back into onTypeSelected, onLoadingEnabled and onMapOpened.
		searchListView.setCallBack(this);
		(thinkingListView = (ListView) findViewById(R.id.lv_thinking)).setOnItemClickListener((parent, itemView, position, id) -> {
			// A suggestion click first captures the typed text, so the tips-click reports below
			// use what the user typed.
			currentKeyword = searchInput.getText().toString();
			SearchModel item = (SearchModel) parent.getAdapter().getItem(position);
			String itemSearchType = item.getSearchType();
			if (itemSearchType == null) {
				itemSearchType = "";
			}
			// kind: 0 region, 1 inode, 2 lazy bag, 3 play map; -1 (any other or null type) runs a
			// normal tab search.
			int kind = -1;
			int order = 0;
			switch (itemSearchType) {
				case "lazy_bag":
					kind = 2;
					break;
				case "region":
					kind = 0;
					break;
				case "inode":
					kind = 1;
					break;
				case "play_map":
					kind = 3;
					break;
				default:
					break;
			}
			if (kind != 0) {
				if (kind != 1) {
					if (kind != 2) {
						if (kind != 3) {
							// The local entry built in loadThinkingResults has no search type, so
							// it lands here and searches with its own type "5" and keyword. A
							// non-numeric type makes Integer.valueOf throw.
							searchType = Integer.valueOf(item.getType());
							currentKeyword = item.getKeyWord();
							performSearch();
							Context context = this.activityContext;
							HomeUtil.trackEventMap(context, context.getString(R.string.Search_tips_click),
									this.activityContext.getString(R.string.Search_tips_click_id), getType());
							UserLogUtil.getInstance()
									.writeData("", "", true, "点击搜索联想结果_", getType());
						} else {
							Context context = this.activityContext;
							HomeUtil.trackEventMap(context, context.getString(R.string.Search_result_click),
									this.activityContext.getString(R.string.Search_result_click_id), "懒人地图");
							Context tipsContext = this.activityContext;
							HomeUtil.trackEventMap(tipsContext, tipsContext.getString(R.string.Search_tips_click),
									this.activityContext.getString(R.string.Search_tips_click_id), "联想内容");
							UserLogUtil.getInstance()
									.writeData("", "", true, "点击搜索联想结果_", "懒人地图");
							String idString = item.getIdString();
							Base base = new MapModel();
							base.setIdString(idString);
							Intent intent = new Intent();
							intent.setClass(this, LazyMapStrategyActivity_Which.class);
							intent.putExtra("model", base);
							startActivity(intent);
							saveSearchHistory(item.getTitle(), "74", "play_map", item.getJson());
							// Saved as type "74"/"play_map" with the item JSON, which the history
							// tag handler rebuilds into a MapModel.
							ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
						}
					} else {
						Context context = this.activityContext;
						HomeUtil.trackEventMap(context, context.getString(R.string.Search_result_click),
								this.activityContext.getString(R.string.Search_result_click_id), "懒人包");
						Context tipsContext = this.activityContext;
						HomeUtil.trackEventMap(tipsContext, tipsContext.getString(R.string.Search_tips_click),
								this.activityContext.getString(R.string.Search_tips_click_id), "联想内容");
						UserLogUtil.getInstance()
								.writeData("", "", true, "点击搜索联想结果_", "懒人包");
						Intent intent = new Intent();
						intent.setClass(this, LazyStrategyActivity.class);
						intent.putExtra("id", item.getIdString());
						startActivity(intent);
						saveSearchHistory(item.getTitle(), "64", "lazy_bag", item.getJson());
						ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
					}
				} else {
					// openInodePage saves its own history row and schedules the refresh, so this
					// branch only tracks.
					openInodePage(item);
					Context context = this.activityContext;
					HomeUtil.trackEventMap(context, context.getString(R.string.Search_result_click),
							this.activityContext.getString(R.string.Search_result_click_id), "信息节点");
					Context tipsContext = this.activityContext;
					HomeUtil.trackEventMap(tipsContext, tipsContext.getString(R.string.Search_tips_click),
							this.activityContext.getString(R.string.Search_tips_click_id), "联想内容");
					UserLogUtil.getInstance()
							.writeData("", "", true, "点击搜索联想结果_", "信息节点");
					ClickShowPercentUtil.getInstance().reportSearchTipsClick(currentKeyword);
				}
			} else {
				// A missing or non-numeric order keeps 0.
				try {
					order = Integer.valueOf(item.getTheorder());
				} catch (Exception e) {}
				HomeUtil.saveRelation(item.getIdString(), item.getGid(), item.getGname(), order);
				onRegionSelected(item);
				Context context = this.activityContext;
				HomeUtil.trackEventMap(context, context.getString(R.string.Search_result_click),
						this.activityContext.getString(R.string.Search_result_click_id), "目的地");
				Context tipsContext = this.activityContext;
				HomeUtil.trackEventMap(tipsContext, tipsContext.getString(R.string.Search_tips_click),
						this.activityContext.getString(R.string.Search_tips_click_id), "联想内容");
				UserLogUtil.getInstance()
						.writeData("", "", true, "点击搜索联想结果_", "目的地");
				ClickShowPercentUtil.getInstance().reportSearchTipsClick(currentKeyword);
			}
		});
		backView.setOnClickListener(this);
		articleTab.setOnClickListener(this);
		qaaTab.setOnClickListener(this);
		coordTab.setOnClickListener(this);
		friendTab.setOnClickListener(this);
		liveTab.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		changeRangeText.setOnClickListener(this);
		// An empty field clears the stored keyword, so no stale keyword outlives a fresh page.
		if (TextUtils.isEmpty(searchInput.getText())) {
			prefs.edit().putString("SEARCH_KEYWORD", "").commit();
		}
		historyContainer = (RelativeLayout) findViewById(R.id.rl_search_history_container);
		historyLayout = (RelativeLayout) findViewById(R.id.rlSearchHistory);
		(cleanHistoryText = (TextView) findViewById(R.id.tv_search_history_clean)).setOnClickListener(this);
		(historyTagView = (TagView) findViewById(R.id.tagView_search)).setOnTagClickListener((tagView, position, tag) -> {
			// The tag position matches historyList, because refreshHistory builds the tags in list
			// order after trimming to 10.
			Info info = historyList.get(position);
			if (info == null) {
				return;
			}
			// A non-numeric stored type falls back to 1, which is treated as a keyword search.
			int historyType = 1;
			try {
				historyType = Integer.valueOf(info.getType());
			} catch (NumberFormatException e) {}
			String title = "";
			// Types 1 to 5 are keyword searches on that tab; larger types reopen the saved object
			// from its JSON.
			if (historyType <= 5) {
				// Set before setText so the TextWatcher does not start a suggestion fetch for this
				// programmatic change.
				skipNextTextChange = true;
				searchType = historyType;
				currentKeyword = info.getKeyWord();
				prefs.edit().putString("SEARCH_KEYWORD", currentKeyword).commit();
				prefs.edit().putInt("SEARCH_CODE", searchType).commit();
				searchInput.setText(currentKeyword);
				searchUtil.doSearch(currentKeyword, "", 1, true, true);
				saveSearchHistory(currentKeyword, "" + searchType, "", "");
				deleteLayout.setVisibility(View.VISIBLE);
				refreshHistory();
				lastSearchKeyword = currentKeyword;
				ClickShowPercentUtil.getInstance().logTrackEvent("Search_history_click", "", "");
			} else {
				// Each branch needs both the numeric type and the JSON type that the matching
				// saveSearchHistory call wrote; a mismatch does nothing but refresh.
				if (historyType == 6 && "region".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						SearchModel model = new SearchModel();
						parseCallback.fillSearchModel(null, json, model, "");
						HomeUtil.saveCurrentCityId(model.getIdString());
						onRegionSelected(model);
					} catch (Exception e) {
					}
				} else if (historyType == 7 && "inode".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						SearchModel model = new SearchModel();
						parseCallback.fillSearchModel(null, json, model, "");
						openInodePage(model);
					} catch (Exception e) {
					}
				} else if (historyType == 8 && "hot".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						// Parses the same JSON that createHotSearchItemView saved with
						// gson.toJson(msg).
						SearchHotBean.Msg msg = gson.fromJson(json, SearchHotBean.Msg.class);
						IntentUtil.openUrl(activityContext, msg.getUrl());
						saveSearchHistory(msg.getText(), "8", "hot", gson.toJson(msg));
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				} else if (historyType == 64 && "lazy_bag".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						SearchModel model = new SearchModel();
						parseCallback.fillSearchModel(null, json, model, "");
						Intent intent = new Intent();
						intent.setClass(this, LazyStrategyActivity.class);
						intent.putExtra("id", model.getIdString());
						startActivity(intent);
						saveSearchHistory(model.getTitle(), "64", "lazy_bag", json);
					} catch (Exception e) {
					}
				} else if (historyType == 74 && "play_map".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						SearchModel model = new SearchModel();
						parseCallback.fillSearchModel(null, json, model, "");
						String idString = model.getIdString();
						Base base = new MapModel();
						base.setIdString(idString);
						Intent intent = new Intent();
						intent.setClass(this, LazyMapStrategyActivity_Which.class);
						intent.putExtra("model", base);
						startActivity(intent);
						saveSearchHistory(model.getTitle(), "74", "play_map", json);
					} catch (Exception e) {
					}
				} else if (historyType == 85 && "lazymapzdy".equalsIgnoreCase(info.getJsonType())) {
					try {
						String json = info.getJson();
						// A null parse result leaves idString "" and title "", and the activity is
						// still started with a null model.
						Base base = new MapDataParser(activityContext).parseMapModel(json);
						String idString;
						if (base != null) {
							idString = base.getIdString();
							title = base.getTitle();
						} else {
							idString = "";
						}
						if (AppConfig.debugEnabled) {
							logDebug(" - - - Search Activity click his json= " + json);
							logDebug(" - - - Search Activity click his mMapModel= " + base);
							logDebug(" - - - Search Activity click his title= " + title);
							logDebug(" - - - Search Activity click his idMap= " + idString);
						}
						Intent intent = new Intent();
						intent.setClass(this, LazyMapStrategyActivity_Which.class);
						intent.putExtra("iswodeditu", "map_zidingyi_FenXiang");
						intent.putExtra("model", base);
						startActivity(intent);
						saveSearchHistory(title, "85", "lazymapzdy", json);
					} catch (Exception e) {
					}
				}
				// Every non-keyword branch refreshes history after the delay, including those
				// whose parse failed.
				ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
			}
		});
		hotSearchLayout = (LinearLayout) findViewById(R.id.llHotSearch);
		hotSearchFlexbox = (FlexboxLayout) findViewById(R.id.flexbox_hot_search);
		searchInput.addTextChangedListener(textWatcher);
		// IME_ACTION_SEARCH or the Enter key submits. Other actions are left to the
		// default handling by returning false.
		searchInput.setOnEditorActionListener((textView, actionId, event) -> {
			// Either check passes on its own, so keyboards that send only the Enter key event
			// without the search action still submit.
			if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
				return false;
			}
			currentKeyword = searchInput.getText().toString();
			prefs.edit().putString("SEARCH_KEYWORD", currentKeyword).commit();
			prefs.edit().putInt("SEARCH_CODE", searchType).commit();
			// An empty keyword stores the state but runs no search and writes no history.
			if (!"".equals(currentKeyword)) {
				saveSearchHistory(currentKeyword, "" + searchType, "", "");
				onSearchResultsShown();
				searchUtil.doSearch(currentKeyword, "", 1, true, true);
			}
			ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
			// Returns true so the keyboard does not handle the action a second time.
			return true;
		});
	}

	/**
	 * A missing or non-numeric getTheorder() counts as order 0. The order and display name are
	 * stored per region id, with showName preferred over title.
	 */
	private void onRegionSelected(SearchModel item) {
		// A null item does nothing, with no toast, save or navigation.
		if (item == null) {
			return;
		}
		int order = 0;
		try {
			order = Integer.valueOf(item.getTheorder());
		} catch (Exception e) {}
		// apply() writes asynchronously, while the prefs writes elsewhere in this class use
		// commit().
		historyPrefs.edit().putInt(item.getIdString(), order).apply();
		areaNamePrefs.edit().putString(item.getIdString(), TextUtils.isEmpty(item.getShowName()) ? item.getTitle() : item.getShowName()).apply();

		// Toasts about the switch only for orders 0 to 2, and only when the stored city name
		// differs from the title.
		if (order <= 2 && !prefs.getString("city_name", "").equals(item.getTitle()))
			ToastUtil.getInstance().showShortToastBottom("已为你切换到" + item.getTitle());

		String cityname = item.getShowName();
		String title = item.getTitle();
		if (BaseActivity.isNullOrEmpty(cityname)) {
			cityname = title;
		}
		// iTheOrder falls back to 3 for non-numeric input while order falls back to 0. For example
		// "abc" gives order 0, so the toast may show, and passes 3 to the homepage.
		String theOrder = item.getTheorder();
		int iTheOrder = 3;
		if (HomeUtil.isNumeric(theOrder)) {
			iTheOrder = HomeUtil.parseIntOrZero(theOrder);
		}
		String temp_gid = item.getGid();
		String temp_gname = item.getGname();
		// The parent relation is saved only when both gid and gname are present.
		if (!BaseActivity.isNullOrEmpty(temp_gid) && !BaseActivity.isNullOrEmpty(temp_gname)) {
			HomeUtil.saveRelation(item.getIdString(), temp_gid, temp_gname, order);
		}

		RegionUtil.getInstance().saveParentInfo(item.getIdString(), cityname, temp_gid, temp_gname);
		IntentUtil.saveCityAndStartHomepage(activityContext, item.getIdString(), cityname, iTheOrder);
		saveSearchHistory(item.getTitle(), "6", "region", item.getJson());
		ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
	}

	/**
	 * Passes the item's id string as the inode id, so handleGuideUrl skips the URL regex, then
	 * routes by app URL and saves a type "7"/"inode" history row.
	 */
	private void openInodePage(SearchModel item) {
		if (item == null) {
			return;
		}
		String url = item.getIdString();
		handleGuideUrl(item.getUrl(), url);
		intentUtil.routeByAppUrl(item.getUrl(), url, null);
		saveSearchHistory(item.getTitle(), "7", "inode", item.getJson());
		ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
	}


	/**
	 * Re-reads history from the database into historyList, keeps the first 10, and rebuilds the
	 * tags in the same order so tag positions map onto the list. Switching between history and
	 * results depends only on whether the input is empty.
	 */
	private void refreshHistory() {
		if (BaseActivity.isNullOrEmpty(searchInput.getText().toString())) {
			searchContainer.setVisibility(View.GONE);
			historyContainer.setVisibility(View.VISIBLE);
		} else {
			searchContainer.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.GONE);
		}

		historyList.clear();
		historyList.addAll(LocalDatabaseUtil.getSearchHistory(historyDb));
		Logger.debug(BaseActivity.simpleClassName, "listHistory.size() ==" + historyList.size());
		if (historyList.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			if (historyList.size() > 10) {
				// historyList becomes a subList view of the full list; the next clear() and addAll
				// work on that view.
				historyList = historyList.subList(0, 10);
			}
			final List<TagItem> tagList = new ArrayList<>();
			historyTagView.removeAllTags();
			// The tag cloud is limited to the screen width minus 20dp and at most 3 lines.
			historyTagView.setMaxWith(screenWidth8 - HomeUtil.dpToPx(20.0F));
			historyTagView.setMaxLineNum(3);
			for (int i = 0; i < historyList.size(); i++) {
				String name = historyList.get(i).getKeyWord();
				TagItem itemT = new TagItem(name);
				itemT.textColor = Color.parseColor("#474747");
				itemT.backgroundColor = Color.parseColor("#F8F8F8");
				itemT.borderColor = Color.parseColor("#F8F8F8");
				itemT.maxWidth = 8f;
				itemT.textSize = 15f;
				itemT.padding = 0f;
				itemT.deletable = false;
				tagList.add(itemT);
			}
			historyTagView.addTags(tagList);
		}
	}

	/**
	 * Stores the field this.searchType, not the argument; callers set the field first so both
	 * match, and the argument only selects the tab button.
	 */
	private void saveSearchState(int searchType) {
		prefs.edit().putInt("SEARCH_CODE", this.searchType).commit();
		prefs.edit().putString("SEARCH_KEYWORD", currentKeyword).commit();
		searchListView.selectButtonType(searchType);
	}

	// 联想搜索
	private void loadThinkingResults() {
		// Copies the keyword into currentInput; empty input hides the list and resets
		// lastThinkingKeyword so the same text typed again is fetched anew.
		if (BaseActivity.isNullOrEmpty(currentInput = currentKeyword)) {
			lastThinkingKeyword = "";
			thinkingListView.setVisibility(View.GONE);
			return;
		}
		if (currentInput.equals(lastThinkingKeyword)) {
			return;
		}
		// Text recognised as a shared map code skips suggestions, and lastThinkingKeyword is not
		// updated.
		if (shareMapCodeUtil.isMapLinkText(currentInput)) {
			logDebug(" - - - Search Activity  联想搜索  确定 地图id  ， return return ：" + currentInput);
			return;
		}
		lastThinkingKeyword = currentInput;
		thinkingListView.setVisibility(View.VISIBLE);
		// The list is rebuilt with a single local entry (type "5", the typed keyword); server
		// results are later inserted ahead of it by message 3.
		thinkingModels.clear();
		SearchModel liveModel = new SearchModel();
		liveModel.setType("5");
		liveModel.setTypeBehavior("local");
		liveModel.setTypeDetail("local");
		liveModel.setKeyWord(currentInput);
		thinkingModels.add(liveModel);
		SearchModel articleModel = new SearchModel();
		articleModel.setType("1");
		articleModel.setTypeBehavior("local");
		articleModel.setTypeDetail("local");
		articleModel.setKeyWord(currentInput);
		SearchModel coordModel = new SearchModel();
		coordModel.setType("3");
		coordModel.setTypeBehavior("local");
		coordModel.setTypeDetail("local");
		coordModel.setKeyWord(currentInput);
		SearchModel qaaModel = new SearchModel();
		qaaModel.setType("2");
		qaaModel.setTypeBehavior("local");
		qaaModel.setTypeDetail("local");
		qaaModel.setKeyWord(currentInput);
		SearchModel friendModel = new SearchModel();
		friendModel.setType("4");
		friendModel.setTypeBehavior("local");
		friendModel.setTypeDetail("local");
		friendModel.setKeyWord(currentInput);
		// Message 2 attaches or refreshes the adapter straight away, so the local entry shows
		// before the network answer.
		handler.sendEmptyMessage(2);
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				// Reads the static keyword at run time, which may already be newer than
				// currentInput if the user kept typing.
				String result = SearchActivity.this.searchService.searchTips(SearchActivity.currentKeyword, SearchActivity.areaId, SearchActivity.globalSearch);
				// An empty response sends no message 3, so hasThinkingResult keeps its previous
				// value.
				if (BaseActivity.isNullOrEmpty(result)) {
					return;
				}
				// The parsed list is built on this pool thread and carried by message 3, which
				// sets and drains pendingThinkingModels on the UI thread. Message 3 is sent even
				// when nothing parsed, so hasThinkingResult is reset to false in that case.
				List<SearchModel> found = new ArrayList<>();
				SearchModel model = SearchActivity.this.parseCallback.parseSearchModel(result);
				if (model != null && model.getList() != null && model.getList().size() > 0) {
					// Results for a keyword that no longer matches the input are dropped without a
					// message. Example: the request is for "Par" but the field now holds "Paris",
					// so nothing is merged.
					if (!SearchActivity.this.searchInput.getText().toString().equals(model.getKeyWord())) {
						return;
					}
					found = model.getList();
					// Elapsed time in seconds with one decimal, e.g. 1234 ms gives 1.234,
					// formatted as "1.2".
					float seconds = (System.currentTimeMillis() - startTime) / 1000.0F;
					DecimalFormat format = new DecimalFormat("#0.0");
					HomeUtil.trackEventMap(SearchActivity.this.activityContext, SearchActivity.this.activityContext.getString(R.string.Search_tips_time),
							SearchActivity.this.activityContext.getString(R.string.Search_tips_time_id), format.format(seconds));
					HomeUtil.trackEvent(SearchActivity.this.activityContext, SearchActivity.this.activityContext.getString(R.string.Search_tips),
							SearchActivity.this.activityContext.getString(R.string.Search_tips_id));
				}
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = found;
				SearchActivity.this.handler.sendMessage(msg);
			}
		});
	}

	/**
	 * The range label shows only when the input has text and the keyboard is hidden, with "全球" in
	 * global mode and the area name otherwise.
	 */
	private void updateRightRangeVisibility() {
		if (!TextUtils.isEmpty(searchInput.getText().toString())) {
			if (keyboardVisible) {
				rightRangeText.setVisibility(View.GONE);
			} else {
				if (globalSearch) {
					rightRangeText.setText("全球");
				} else {
					rightRangeText.setText(areaName);
				}
				rightRangeText.setVisibility(View.VISIBLE);
			}
		} else {
			rightRangeText.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty input takes focus and toggles the keyboard; otherwise focus is dropped and the
	 * keyboard hidden so the results show.
	 */
	private void focusOrHideKeyboard() {
		if (TextUtils.isEmpty(searchInput.getText())) {
			focusSearchInput();
		} else {
			clearFocusAndHideKeyboard();
		}
	}

	/**
	 * Posted, so the focus, keyboard toggle and cursor-at-end happen after the current layout
	 * pass.
	 */
	private void focusSearchInput() {
		searchInput.post(() -> {
			searchInput.requestFocus();
			KeyboardUtils.toggleKeyboard(activityContext);
			searchInput.setSelection(searchInput.getText().length());
		});
	}

	private Subscription busSubscription;

	public void onSearchResultsShown() {
		searchContainer.setVisibility(View.VISIBLE);
		historyContainer.setVisibility(View.GONE);
		thinkingListView.setVisibility(View.GONE);
		// the tab's list, shown by a tab's search before, gives the results area the screen
		searchListView.showViews(-1);
	}

	/**
	 * Reads the launch extras into the static and instance state; it needs initViews first,
	 * because it writes to hotTitle, the input and the list view. A "from" of article, qaa, coord,
	 * friend or live opens that tab empty, and any other non-empty value is typed into the input
	 * and searched as an article.
	 */
	public void handleIntentExtras() {
		Intent intent = getIntent();
		// pendingIntent is an inherited field; the extras below are read from it.
		pendingIntent = intent;
		if (intent != null) {
			String from = intent.getStringExtra("from");
			searchFlag = pendingIntent.getIntExtra("flag", 0);
			areaId = pendingIntent.getStringExtra("oid");
			areaName = pendingIntent.getStringExtra("name");
			isDChannel = pendingIntent.getBooleanExtra("isDChannel", false);
			cityId = pendingIntent.getStringExtra("oid");
			cityName = pendingIntent.getStringExtra("name");
			// The parent code and name are looked up from cityId and may be empty if the region is
			// unknown.
			gid = RegionUtil.getInstance().getParentCodeById(cityId);
			gname = RegionUtil.getInstance().getParentExtraById(cityId);
			reserveHook();
			logDebug(" - - - get data , from    =" + from);
			if (AppConfig.debugEnabled) {
				logDebug(" - - - get data , flag    =" + searchFlag);
				logDebug(" - - - get data , oid     =" + areaId);
				logDebug(" - - - get data , oidName =" + areaName);
				logDebug(" - - - get data , cityId  =" + cityId);
				logDebug(" - - - get data , cityName=" + cityName);
				logDebug(" - - - get data , gid     =" + gid);
				logDebug(" - - - get data , gname   =" + gname);
			}
			reserveHook();
			hotTitle.setText(cityName + "热榜");
			if (from != null) {
				if ("article".equals(from)) {
					searchType = 1;
					searchListView.setArticle("", "", 1, true);
				} else if ("qaa".equals(from)) {
					searchType = 2;
					searchListView.setQaa("", "", 1, true);
				} else if ("coord".equals(from)) {
					searchType = 3;
					searchListView.setCoord("", 1);
				} else if ("friend".equals(from)) {
					searchType = 4;
					searchListView.setFriend("", super.userId);
				} else if ("live".equals(from)) {
					searchType = 5;
					searchListView.setLive("", "", 1, true);
				} else if (!"".equals(from)) {
					searchType = 1;
					searchInput.setText(from);
					searchListView.setArticle(from, "", 1, true);
					prefs.edit().putString("SEARCH_KEYWORD", from).commit();
					prefs.edit().putInt("SEARCH_CODE", searchType).commit();
				}
				// Runs for every non-null "from", including "", which keeps the default tab and
				// only stores state and focuses.
				saveSearchState(searchType);
				focusSearchInput();
			}
		}
	}

	/**
	 * Called by SearchListView when a tab is chosen; it stores the old tab and keyword first, then
	 * sets the new tab, stores again and searches with the current input. Values outside 1 to 5
	 * change nothing after the first two writes.
	 */
	@Override
	public void onTypeSelected(int tab) {
		prefs.edit().putInt("SEARCH_CODE", searchType).commit();
		prefs.edit().putString("SEARCH_KEYWORD", currentKeyword).commit();
		switch (tab) {
			case 1:
				searchType = 1;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(1);
				focusOrHideKeyboard();
				performSearch();
				break;
			case 2:
				searchType = 2;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(2);
				focusOrHideKeyboard();
				performSearch();
				break;
			case 3:
				searchType = 3;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(3);
				focusOrHideKeyboard();
				performSearch();
				break;
			case 4:
				searchType = 4;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(4);
				focusOrHideKeyboard();
				performSearch();
				break;
			case 5:
				searchType = 5;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(5);
				focusOrHideKeyboard();
				performSearch();
				break;
		}
	}

	/**
	 * Tracks a tab change under a fixed label per tab; tab values outside 1 to 5 give an empty
	 * label and return without tracking.
	 */
	private void showSearchTypeTip(int tab) {
		String property;
		switch (tab) {
			case 1:
				property = "游记/文章";
				break;
			case 2:
				property = "问答";
				break;
			case 3:
				property = "坐标";
				break;
			case 4:
				property = "番友";
				break;
			case 5:
				property = "此刻";
				break;
			default:
				property = "";
				break;
		}

		if (TextUtils.isEmpty(property)) {
			return;
		}

		// Guards against the map having been set to null; it is otherwise created with the field.
		if (changeTypeMap == null)
			changeTypeMap = new HashMap<>();
		commonUtil.trackEventWithMap(changeTypeMap, getString(R.string.search_changetype), property, activityContext, getString(R.string.search_changetype_id));
	}

	@Override
	public void onLoadingEnabled(boolean enabled) {

	}

	/**
	 * History write and delayed refresh for maps opened from inside SearchListView, using the
	 * codes it passes.
	 */
	@Override
	public void onMapOpened(String keyword, String src, String type, String extraInfo) {
		saveSearchHistory(keyword, src, type, extraInfo);
		ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
	}

	/**
	 * Searches currentKeyword on the active tab, then hides suggestions, logs, hides the keyboard
	 * and saves history. Map-code text returns before any of this. A searchType outside 1 to 5
	 * runs no search but still saves and logs.
	 */
	private void performSearch() {
		// Updates lastSearchKeyword even when the map-code check below returns early.
		String keyword = lastSearchKeyword = currentKeyword;

		if (shareMapCodeUtil.isMapLinkText(keyword)) {
			logDebug(" - - - Search Activity  联想搜索  确定 地图id  ， return return ：" + currentKeyword);
			return;
		}

		switch (searchType) {
			case 1:
				searchListView.setArticle(currentKeyword, "", 1, true);
				break;
			case 2:
				searchListView.setQaa(currentKeyword, "", 1, true);
				break;
			case 3:
				searchListView.setCoord(currentKeyword, 1);
				break;
			case 4:
				searchListView.setFriend(currentKeyword, super.userId);
				break;
			case 5:
				searchListView.setLive(currentKeyword, "", 1, true);
				break;
		}
		// Puts the cursor at the end of the input.
		searchInput.setSelection(searchInput.getText().length());
		saveSearchState(searchType);
		thinkingListView.setVisibility(View.GONE);
		// 增加搜索日志
		UserLogUtil.getInstance().writeData("", "", true, "搜索_" + currentKeyword + "_", getType());
		clearFocusAndHideKeyboard();
		saveSearchHistory(currentKeyword, "" + searchType, "", "");
		ThreadPool.getInstance().delay(1000L, TimeUnit.MILLISECONDS).execute(() -> RxTasks.runOnUi(() -> refreshHistory()));
	}

	/**
	 * Label for the active tab; values outside 1 to 5 fall back to the article label.
	 */
	String getType() {
		String typeDesc = "游记/文章";
		if (searchType == 1) {
			typeDesc = "游记/文章";
		} else if (searchType == 2) {
			typeDesc = "问答";
		} else if (searchType == 3) {
			typeDesc = "坐标";
		} else if (searchType == 4) {
			typeDesc = "番友";
		} else if (searchType == 5) {
			typeDesc = "此刻";
		}
		return typeDesc;
	}

	@Override
	public boolean handleMessage(Message message) {
		// Messages that arrive after the activity stops running are dropped; each path returns
		// false.
		if (!AppContextHolder.getInstance().isActivityRunning(this)) {
			Logger.debug(BaseActivity.simpleClassName, "！！！isActivityRunning() == false！！！");
			return false;
		}
		int what = message.what;
		// Only a List payload replaces pendingThinkingModels; message 3 with any other payload
		// drains whatever list is already pending.
		if (what == 3 && message.obj instanceof List) {
			pendingThinkingModels = (List<SearchModel>) message.obj;
		}
		if (what != 1) {
			if (what != 2) {
				if (what != 3) {
					if (what == 5) {
						double seconds = (Double) message.obj;
						ToastUtil.getInstance().showShortToastBottom("耗时：" + seconds + " s");
					}
				} else if (pendingThinkingModels.size() > 0) {
					// Inserted at index 0, so server results come before the local entry. Example:
					// [local "Paris"] plus three results gives [r1, r2, r3, local].
					thinkingModels.addAll(0, pendingThinkingModels);
					pendingThinkingModels.clear();
					this.thinkingAdapter.notifyDataSetChanged();
					// Set only here; "Search_tips" is logged only while the list is visible.
					hasThinkingResult = true;
					if (thinkingListView.getVisibility() == View.VISIBLE) {
						ClickShowPercentUtil.getInstance().logTrackEvent("Search_tips", "", "");
					}
				} else {
					hasThinkingResult = false;
				}
			} else {
				// Creates the adapter on first use over thinkingModels; later messages only
				// refresh it.
				BaseAdapter adapter = this.thinkingAdapter;
				if (adapter == null) {
					ThinkingAdapter newAdapter = this.thinkingAdapter = new ThinkingAdapter(thinkingModels, activityContext);
					thinkingListView.setAdapter(newAdapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// Message 1, sent from initData after its delay.
			focusSearchInput();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded with a fixed request code of 2015 whatever requestCode was received; nothing
		// is forwarded until onCreate has built searchUtil.
		if (searchUtil != null)
			searchUtil.onActivityResultHandled(2015, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Time recording ends after the system back handling; finish() follows.
		new ChannelTimeRecorder2().endRecording();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Any open sort popup is closed before handling the click.
		searchListView.dismissOrderType();// 切换时取消排序弹框
		switch (v.getId()) {
			case R.id.tv_search_back:
				new ChannelTimeRecorder2().endRecording();
				finish();
				break;

			// Clearing the text fires the TextWatcher's empty branch, which resets the hint,
			// history and suggestions.
			case R.id.relativeLayout_search_delete:
				currentKeyword = "";
				searchInput.setText("");
				deleteLayout.setVisibility(View.GONE);
				prefs.edit().putString("SEARCH_KEYWORD", currentKeyword).commit();
				focusSearchInput();
				onLoadingEnabled(false);
				break;

			// Toggles the static global flag, updates the labels, hint and list range, then
			// reloads hot search for the new scope when empty or repeats the search with the
			// current text.
			case R.id.tv_change_range:
				globalSearch = !globalSearch;
				updateRangeLabels();
				updateSearchHint();
				searchListView.changeSearchRange();

				if (isNullOrEmpty(searchInput.getText().toString())) {
					clearFocusAndHideKeyboard();
					loadHotSearch();
				} else {
					currentKeyword = searchInput.getText().toString();
					searchUtil.doSearch(currentKeyword, "", 1, true, true);
				}

				// 切换搜索范围： 国内or全球搜索
				HomeUtil.trackEventMap(activityContext, activityContext.getString(R.string.Search_changerange), activityContext.getString(R.string.Search_changerange_id), globalSearch ? "全球搜索" : "国家地区搜索");
				// 增加切换日志
				UserLogUtil.getInstance().writeData("", "", true, "切换搜索范围", "");
				break;
			case R.id.tv_search_history_clean:
				LocalDatabaseUtil.clearSearchHistory(historyDb);
				refreshHistory();
				break;
			// The five tab cases match onTypeSelected: set the type, copy the input, store, fix
			// focus, search.
			case R.id.tv_search_article:
				searchType = 1;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(1);
				focusOrHideKeyboard();
				performSearch();
				break;
			case R.id.tv_search_qaa:
				searchType = 2;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(2);
				focusOrHideKeyboard();
				performSearch();
				break;
			case R.id.tv_search_coord:
				searchType = 3;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(3);
				focusOrHideKeyboard();
				performSearch();
				break;
			case R.id.tv_search_friend:
				searchType = 4;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(4);
				focusOrHideKeyboard();
				performSearch();
				break;
			case R.id.tv_search_live:
				searchType = 5;
				currentKeyword = searchInput.getText().toString();
				saveSearchState(5);
				focusOrHideKeyboard();
				performSearch();
				break;
			case R.id.relativeLayout_search:
				focusSearchInput();
				break;
		}


		// Runs after every click, including back and delete, and reports the tab active at that
		// point.
		showSearchTypeTip(searchType);

	}

	/**
	 * In global mode the button offers narrowing back to the area; otherwise it offers global
	 * search. The global/region block is hidden when USER_GID is "" or a single space.
	 */
	private void updateRangeLabels() {
		String text1 = "";
		String text2 = "";
		if (globalSearch) {
			text1 = "在 “" + areaName + "” 中搜索";
			text2 = "缩小搜索范围";
		} else {
			int flag = searchFlag;
			text2 = "不想在该范围内搜索";
			text1 = "全球搜索";
		}
		rangeDescText.setText(text2);
		changeRangeText.setText(text1);

		String gid = prefs.getString(PrefKeys.USER_GID, "");
		if ("".equals(gid) || " ".equals(gid)) {
			globalRegionLayout.setVisibility(View.GONE);
		} else {
			globalRegionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the hint and range label for the current range, and re-reads the input into
	 * currentKeyword. The hint shows only while the field is empty.
	 */
	private void updateSearchHint() {
		if (globalSearch) {
			searchHint = "在全球中搜索";
			rightRangeText.setText("全球");
		} else {
			searchHint = "在" + areaName + "中搜索";
			rightRangeText.setText(areaName);
		}

		// 记录当前输入框字符
		currentKeyword = searchInput.getText().toString();

		if (TextUtils.isEmpty(currentKeyword)) {
			searchInput.setHint(searchHint);
			rightRangeText.setVisibility(View.GONE);
		} else {
			searchInput.setHint("");
			if (!keyboardVisible) {
				rightRangeText.setVisibility(View.VISIBLE);
			} else {
				rightRangeText.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity_layout);
		try {
			// Missing extras or a failed read leave searchFrom at "".
			searchFrom = getIntent().getStringExtra("search_from_0117");
		} catch (Exception e) {
			;
		}

		// Order matters: initData creates the database and prefs, clearOldHistoryOnce needs the
		// database, initViews must come before handleIntentExtras, and the labels need the views
		// and the extras.
		initData();
		clearOldHistoryOnce();
		this.loadAccountInfo();
		this.initViews();
		this.handleIntentExtras();
		updateSearchHint();
		this.updateRangeLabels();
		// Hot search starts on a pool thread and refreshHistory runs right away, so either may set
		// the containers' visibility first.
		this.loadHotSearch();
		this.refreshHistory();
		// searchUtil exists only from here on; the listeners that call doSearch rely on no click
		// arriving before onCreate ends.
		searchUtil = new SearchUtil(activityContext, resultRecyclerView, refreshLayout12);

		subscribeRxBus();
		if (isDChannel) {
			ClickShowPercentUtil.getInstance().startSearchUseTime("D圈搜索");
		} else {
			ClickShowPercentUtil.getInstance().startSearchUseTime(cityName);
		}

		AnalyticsUtil.instance.trackPageEvent(R.string.cgtj3, "页面_搜索", "页面_搜索");
		new ChannelTimeRecorder2().startRecording(cityId);
	}

	@Override
	protected void onDestroy() {
		// The list view is destroyed before super.onDestroy().
		if (searchListView != null)
			searchListView.destroy();
		super.onDestroy();
		Logger.debug(BaseActivity.simpleClassName, "haveSearchResult=" + hasSearchResult + ", haveThinkingResult=" + hasThinkingResult + ", haveSend_Search_tips_click_norepeating=" + tipsClicked + ", haveSend_Search_result_click_norepeating="
				+ resultClicked);

		// 上报统计 联想搜索 和 点击
		if ((hasSearchResult || hasThinkingResult) && !tipsClicked && !resultClicked) {
			// Reports the tips-click or empty-result outcome for the last keyword, using the same
			// rules as afterTextChanged.
			ClickShowPercentUtil.getInstance().reportSearchTipsClick(currentKeyword);
		}
		// 上报统计无结果。
		if (!hasThinkingResult && !hasSearchResult) {
			ClickShowPercentUtil.getInstance().reportSearchResultEmpty(currentKeyword);
		}

		clearFocusAndHideKeyboard();
		// The statics outlive the activity, so they are reset here for the next instance.
		searchFlag = 0;
		areaId = "";
		areaName = "";
		currentKeyword = "";
		globalSearch = false;
		tipsClicked = false;
		hasThinkingResult = false;
		hasSearchResult = false;
		// Also drops the bus subscription, in case onPause did not already.
		SubscriptionHelper.remove(busSubscription);
		ClickShowPercentUtil.getInstance().clearSearchKeywords();
		if (isDChannel) {
			ClickShowPercentUtil.getInstance().endSearchUseTime("D圈搜索");
		} else {
			ClickShowPercentUtil.getInstance().endSearchUseTime(cityName);
		}
	}

	/**
	 * The bus subscription is dropped here. subscribeRxBus runs from onCreate, onResume and from
	 * its own onError.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SubscriptionHelper.remove(busSubscription);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a hot-rank item was opened, returning shows history instead of results.
		if (returnedFromResult) {
			returnedFromResult = false;
			searchContainer.setVisibility(View.GONE);
			historyContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resubscribes here because onPause removes the subscription.
		subscribeRxBus();


		// A fresh ShareMapCodeUtil checks the clipboard for a map code on each resume; failures
		// are ignored.
		try {
			ShareMapCodeUtil smc = new ShareMapCodeUtil(activityContext);
			smc.setCallback(new UserSession(activityContext));
			smc.checkClipboardOnStart();
		} catch (Exception Excep) {

		}
		new FromPageTracker().recordFrom(activityContext);
		// 增加搜索页面进入统计
		UserLogUtil.getInstance().writeData("搜索页面", "", false, "", "");

		// A non-zero searchFlag from the launch intent starts feed browsing time for the city;
		// zero ends it.
		if (searchFlag != 0) {
			FeedBrowsingTimeUtil.INSTANCE.beginGuide(cityId);
		} else {
			FeedBrowsingTimeUtil.INSTANCE.endGuide(true);
		}
		AnalyticsUtil.instance.trackEvent(R.string.user0, "搜索");

	}

}
