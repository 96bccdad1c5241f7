/*
 * Lets the user pick a city from a grouped region list and stores the choice in shared
 * preferences. onCreateView finds the views and calls setChooseList. setChooseList loads the list
 * JSON from a bundled raw resource on first run, from a cache file younger than a day, or from the
 * network, and parses it into listOverseas. Background threads and UI callbacks report through
 * handler message codes, which rebuild the adapter, show the no-result panel, or stop the loading
 * overlay and the pull-to-refresh spinner. Typing filters the cities of listOverseas into
 * searchedCityList, and item clicks write the chosen city to preferences and pass a code to the
 * FragmentCallback.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.SearchActivity;
import com.seldavio.cn.adapter.ChooseAreaGridViewAdapter;
import com.seldavio.cn.adapter.SearchAreaAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 城市选择，有断网处理
 */
public class ChooseAreaFragment extends FanOptimizeBaseFragment {
	Context context;
	RelativeLayout relativeLayout_caf_back;
	InputStream fileAll;
	InputStream fileInLand;
	InputStream fileConnection;
	InputStream fileOverSeas;
	/**
	 * Parsed region groups, where each element's getListInfo holds the cities of one group. The
	 * loaders write it, some of them on background threads, and the search filter and the adapter
	 * builder read it.
	 */
	List<Info> listOverseas;
	ChooseAreaGridViewAdapter adapter;
	ListView lv_choose_overseas;
	Info info;
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	LayoutInflater inflater;
	private View v;
	RelativeLayout region_animat;
	private RelativeLayout relativeLayout_caf_ignore;
	FanApi fanApi;
	private HomepageUtil mHomepageUtil = null;
	HashMap<String, String> maphome = new HashMap<String, String>();
	private SearchAreaAdapter mSearchAreaAdapter;
	ArrayList<Info> cityList = new ArrayList<Info>();
	private RelativeLayout relativeLayout_regionlist_search;
	private RelativeLayout relativeLayout_regionlist_search2;

	/**
	 * Filtered result of the search box. Search-mode clicks index it by list position, so it must
	 * stay in step with the SearchAreaAdapter being shown.
	 */
	ArrayList<Info> searchedCityList = new ArrayList<Info>();
	ArrayList<String> cityNameList = new ArrayList<String>();
	ArrayList<String> cityPicList = new ArrayList<String>();

	ArrayList<String> searchedCityNameList = new ArrayList<String>();
	ArrayList<String> searchedCityPicList = new ArrayList<String>();

	LinearLayout ll_noresult;
	private EditText et_regionsearch;
	private ImageView img_regionsearch_right_delete;
	private TextView tv_right_delete;

	private InputMethodManager imm;
	TextView tv_lookmore2, tv_choose_hongKong, tv_choose_taiWan,
			tv_choose_japan, tv_choose_korea, tv_choose_singapore,
			tv_choose_tailand, tv_choose_macao, tv_choose_southeast_asia,
			tv_choose_problem, tv_choose_overseas, tv_choose_play,
			tv_choose_malasyia, tv_choose_bali, tv_choose_maldives;
	RelativeLayout relativeLayout_lookMore;
	SharedPreferences sp, sp1;
	SharedPreferences.Editor editor = null;
	SharedPreferences.Editor editor1 = null;
	Saila swipeRefreshLayout_saila;

	ArrayList<String> title_enList;
	ArrayList<String> title_localList;
	ArrayList<String> nickNameList;
	ArrayList<String> quanPinNameList;
	File fileCache = null;
	/**
	 * Receives navigation codes and is set through doChooseCallBack. The item click handlers skip
	 * all preference writes while it is null.
	 */
	FragmentCallback callback = null;
	String destination = "";
	SharedPreferences spAreas;
	FanParse fanParse = null;
	private boolean isFirst = false;
	/**
	 * When true, the back button stays visible even when no destination is stored; it is set by
	 * setVisibleCode and applied in onStart.
	 */
	private boolean showAlways = false;

	/**
	 * Item click handler installed in initialize; getAdapter replaces it each time the full list
	 * is rebuilt. With search text present the row position indexes searchedCityList, otherwise
	 * the adapter's item is used.
	 */
	AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long arg3) {

			if (!"".equals(et_regionsearch.getText().toString())) {

				info = searchedCityList.get(position);
				if (info == null) {
					return;
				}
			} else {
				info = (Info) parent.getItemAtPosition(position);
				if (info == null) {
					return;
				}
			}
			if (callback != null) {

				// Writes the chosen city's ids and names and sets each qaa_area and choose_code
				// flag to 1 in one commit. Setting choose_is_first to false makes message 6 show
				// the look-more row from then on.
				editor = sp.edit();
				editor.putString("city_colid", info.getRegionId());
				editor.putString(Config.FID, info.getRegionId());
				editor.putString("destination", info.getRegionId());
				editor.putString("city_tagid", info.getTagId());
				editor.putString("theorder", info.getTheOrder());
				editor.putInt("qaa_area", 1);
				editor.putInt("qaa_area_dynamic", 1);
				editor.putInt("qaa_area_best", 1);
				editor.putInt("qaa_area_all", 1);

				editor.putInt("choose_code_home", 1);
				editor.putInt("choose_code_pl", 1);
				editor.putInt("choose_code_qaa", 1);
				editor.putInt("choose_code_live", 1);
				editor.putInt("areas_code", 1);
				editor.putString("short_name12", info.getShort_anme());
				editor.putString("city_name", info.getTagTitle());
				editor.putString("yueban_hotcity_colid_", info.getRegionId());
				editor.putString("qaa_id", info.getTagId());
				editor.putBoolean("choose_is_first", false);
				editor.commit();

				if (callback != null) {
					callback.setFragment(300000, null);
				}

			}
		}

	};

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_caf_back:
				// A stored destination selects code 9092 and an empty one selects 2368.
				destination = sp.getString("destination", "");
				if (callback != null) {
					if ("".equals(destination) || destination == null) {
						callback.setFragment(2368, null);
					} else {
						callback.setFragment(9092, null);
					}
				}
				break;
			case R.id.relativeLayout_caf_ignore:
				if (callback != null) {
					callback.setFragment(3000009, null);
				}
				break;
			case R.id.relativeLayout_lookmore:
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.countrylist_search_more), "",
						context, getString(R.string.countrylist_search_more_id));
				// The search text is passed with spaces removed and lower-cased, the same
				// normalisation the filter applies.
				String keys = et_regionsearch.getText().toString()
						.replaceAll(" ", "").toLowerCase();
				Intent intentsearch = new Intent(getActivity(),
						SearchActivity.class);
				intentsearch.putExtra("flag", 1);
				intentsearch.putExtra("oid", sp.getString("city_colid", ""));
				intentsearch.putExtra("name", sp.getString("city_name", ""));
				intentsearch.putExtra("from", keys);
				startActivity(intentsearch);
				break;
			case R.id.relativeLayout_regionlist_search:
			case R.id.ll_centersearch:
			case R.id.img_region_search:
			case R.id.tv_region_search:
				// A tap on any part of the idle search bar swaps it for the editable bar, focuses
				// the field and toggles the soft keyboard.
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.countrylist_search), "", context,
						getString(R.string.countrylist_search_id));
				relativeLayout_regionlist_search.setVisibility(View.GONE);
				relativeLayout_regionlist_search2.setVisibility(View.VISIBLE);
				tv_right_delete.setVisibility(View.GONE);
				img_regionsearch_right_delete.setVisibility(View.GONE);
				et_regionsearch.setCursorVisible(true);
				et_regionsearch.setFocusable(true);
				et_regionsearch.requestFocus();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.tv_right_delete:
			case R.id.img_regionsearch_right_delete:
				lv_choose_overseas.setVisibility(View.VISIBLE);
				ll_noresult.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(),
						0);
				// Emptying the field fires afterTextChanged, which sends message 1 to rebuild the
				// full list.
				et_regionsearch.setText("");
				tv_right_delete.setVisibility(View.GONE);
				img_regionsearch_right_delete.setVisibility(View.GONE);
				relativeLayout_regionlist_search2.setVisibility(View.GONE);
				relativeLayout_regionlist_search.setVisibility(View.VISIBLE);
				break;
			}

		}
	};

	/**
	 * Bound to the looper of the thread that constructs the fragment, so background loaders post
	 * message codes here to touch views. 0 shows the loading overlay, 1 and 2 rebuild the full
	 * list (1 also hides the clear buttons), 4 falls back to raw data, 5 refreshes the search
	 * adapter, 6 shows the no-result panel, and -1 ends loading. Any other code shows an error
	 * toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {

				showAnimat();

			} else if (msg.what == 1) {

				tv_right_delete.setVisibility(View.GONE);
				img_regionsearch_right_delete.setVisibility(View.GONE);
				lv_choose_overseas.setVisibility(View.VISIBLE);
				ll_noresult.setVisibility(View.GONE);
				getAdapter(lv_choose_overseas, listOverseas);

			} else if (msg.what == 2) {
				lv_choose_overseas.setVisibility(View.VISIBLE);
				ll_noresult.setVisibility(View.GONE);
				getAdapter(lv_choose_overseas, listOverseas);

			} else if (msg.what == 4) {
				// Used when a network load fails or parses to nothing: the bundled data replaces
				// listOverseas, then the list is rebuilt and loading ends.
				getDataFromRaw();
				handler.sendEmptyMessage(1);

				handler.sendEmptyMessage(-1);

			} else if (msg.what == 5) {
				mSearchAreaAdapter.notifyDataSetChanged();
			} else if (msg.what == 6) {

				lv_choose_overseas.setVisibility(View.GONE);
				ll_noresult.setVisibility(View.VISIBLE);
				boolean choose = sp.getBoolean("choose_is_first", true);
				if (choose) {
					relativeLayout_lookMore.setVisibility(View.GONE);
				} else {
					relativeLayout_lookMore.setVisibility(View.VISIBLE);
				}

				String key = et_regionsearch.getText().toString();

				// Long keys are cut for display, so "abcdefghij" (10 characters) becomes
				// "abcdefg...", while an 8-character key is shown whole.
				if (key.length() > 8) {
					key = key.substring(0, 7) + "...";
				}

				tv_lookmore2.setText(key);

			} else if (msg.what == -1) {
				// Ends both loading indicators. stopAnimat acts only while the overlay is visible,
				// so a repeated -1 does nothing further.
				if (swipeRefreshLayout_saila.isRefreshing()) {
					swipeRefreshLayout_saila.setRefreshing(false);
				}
				stopAnimat();
			} else {
				String strError = context.getString(R.string.tv_choose_error);
				toastMes(strError, context);
			}

		};
	};

	private RelativeLayout relativeLayout_regionSearch;
	private ImageView img_region_search;
	private TextView tv_region_search;
	private LinearLayout ll_centersearch;

	/**
	 * Prepares the preferences, the keyboard service and the helpers before onCreateView, whose
	 * listeners and loaders use them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		sp = context.getApplicationContext().getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME, 0);
		spAreas = context.getApplicationContext().getSharedPreferences(
				"regionlist", 0);
		sp1 = context.getApplicationContext().getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME2, 0);
		imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.choose_fragment_layout_160801, null);
		// initialize must run first, since setChooseList clears et_regionsearch and the messages
		// it queues touch the list views.
		initialize(getActivity(), v);
		setChooseList();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		showOrGoneTheBackBotton(sp);
		// Clearing the text here, in onResume and in onPause fires afterTextChanged, so each
		// return to the screen shows the full list instead of an old search.
		et_regionsearch.setText("");
	}

	public void showOrGoneTheBackBotton(SharedPreferences sp) {
		// The back button shows when a destination is stored or showAlways is set, and is hidden
		// otherwise.
		destination = sp.getString("destination", "");
		if (!"".equals(destination) && destination != null) {
			setBackButtonVisble();
		} else {
			if (showAlways) {
				setBackButtonVisble();
			} else {
				setBackButtonGone();
			}
		}
	}

	public void onPause() {
		super.onPause();
		et_regionsearch.setText("");
	}

	public void initialize(Context context, View v) {
		// 返回按钮布局
		relativeLayout_caf_back = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_caf_back);
		lv_choose_overseas = (ListView) v
				.findViewById(R.id.gv_choose_overseas);

		relativeLayout_caf_ignore = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_caf_ignore);
		setIsFirst(); // 如果是 Home 界面 则显示

		relativeLayout_caf_ignore.setOnClickListener(listener);

		// 添加下拉刷新
		initSwipeRefresh(v);

		ll_noresult = (LinearLayout) v.findViewById(R.id.ll_noresult);
		tv_lookmore2 = (TextView) v.findViewById(R.id.tv_lookmore2);
		relativeLayout_lookMore = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_lookmore);
		relativeLayout_lookMore.setOnClickListener(listener);

		relativeLayout_regionlist_search = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_regionlist_search);
		relativeLayout_regionlist_search2 = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_regionlist_search2);
		relativeLayout_regionSearch = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_regionSearch);
		tv_right_delete = (TextView) v.findViewById(R.id.tv_right_delete);
		img_regionsearch_right_delete = (ImageView) v
				.findViewById(R.id.img_regionsearch_right_delete);
		ll_centersearch = (LinearLayout) v.findViewById(R.id.ll_centersearch);
		img_region_search = (ImageView) v.findViewById(R.id.img_region_search);
		tv_region_search = (TextView) v.findViewById(R.id.tv_region_search);

		et_regionsearch = (EditText) v.findViewById(R.id.et_regionsearch);
		et_regionsearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_regionsearch.setText("");
		relativeLayout_regionlist_search.setOnClickListener(listener);
		relativeLayout_regionlist_search2.setOnClickListener(listener);
		tv_right_delete.setOnClickListener(listener);
		img_regionsearch_right_delete.setOnClickListener(listener);

		relativeLayout_caf_back.setOnClickListener(listener);
		lv_choose_overseas.setOnItemClickListener(gridListener);

		et_regionsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-runs the filter over listOverseas. A non-empty key disables
				// pull-to-refresh and matches six name fields of each city, then shows either the
				// no-result panel (6) or a new SearchAreaAdapter (5). An empty key re-enables
				// refresh and sends 1.
				ll_noresult.setVisibility(View.GONE);
				lv_choose_overseas.setVisibility(View.VISIBLE);
				// Spaces are removed before matching, so typing "new york" searches for "newyork"
				// in the lower-cased names.
				String key = et_regionsearch.getText().toString()
						.replaceAll(" ", "").toLowerCase();
				if (!"".equals(key) && key != null) {
					swipeRefreshLayout_saila.setEnabled(false);
					tv_right_delete.setVisibility(View.VISIBLE);
					img_regionsearch_right_delete.setVisibility(View.VISIBLE);
					if (searchedCityList != null) {
						searchedCityList.clear();
					}

					if (listOverseas != null && listOverseas.size() != 0) {
						// The outer loop starts at index 1, so the group at index 0 is never
						// searched.
						for (int i = 1; i < listOverseas.size(); i++) {
							List<Info> cityInfos = listOverseas.get(i).getListInfo();
							for (int j = 0; j < cityInfos.size(); j++) {
								if ((cityInfos.get(j).getTagTitle().toString()
										.toLowerCase().contains(key)

								|| cityInfos.get(j).getShort_anme().toString()
										.toLowerCase()
										.contains(key)

								|| cityInfos.get(j).getTagQuanpinName().toString()
										.toLowerCase().contains(key)

								|| cityInfos.get(j).getTagNickName().toString()
										.toLowerCase()
										.contains(key)

								|| cityInfos.get(j).getTagTitle_en().toString()
										.toLowerCase().contains(key)

								|| cityInfos.get(j).getTagTitle_local().toString()
										.toLowerCase()
										.contains(key))) {
									searchedCityList.add(cityInfos.get(j));

								}
							}
						}
					}
					// Removes duplicates by Info's equals and hashCode. The result follows the
					// set's iteration order, not the group order, so list positions are fixed only
					// after this step.
					HashSet<Info> hashset3 = new HashSet<Info>(searchedCityList);
					searchedCityList.clear();
					searchedCityList.addAll(hashset3);// 用set去重

					if (searchedCityList == null
							|| searchedCityList.size() == 0) {
						handler.sendEmptyMessage(6);

					} else {
						mSearchAreaAdapter = new SearchAreaAdapter(
								getActivity(), searchedCityList);
						lv_choose_overseas.setAdapter(mSearchAreaAdapter);
						handler.sendEmptyMessage(5);
					}

				} else {
					swipeRefreshLayout_saila.setEnabled(true);
					handler.sendEmptyMessage(1);
				}

			}

		});

		et_regionsearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView arg0, int actionId,
							KeyEvent event) {
						// Only the search action or an Enter key hides the keyboard. Both paths
						// return false, which leaves the default handling to the field.
						if (!(actionId == EditorInfo.IME_ACTION_SEARCH
								|| event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

							return false;

						}
						imm.hideSoftInputFromWindow(
								et_regionsearch.getWindowToken(), 0);

						return false;
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
		et_regionsearch.setText("");

	}

	/**
	 * 根据 Home_or_Discovery 决定是否显示忽略按钮
	 */
	public void setIsFirst() {
		try {
			if (relativeLayout_caf_ignore != null) {
				// A missing key defaults to 101, so the ignore button shows unless another value
				// is stored.
				int homeOrDiscovery = sp.getInt("Home_or_Discovery", 101);
				if (101 == homeOrDiscovery) {
					relativeLayout_caf_ignore.setVisibility(View.VISIBLE);
				} else {
					relativeLayout_caf_ignore.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	/*
	 * 请求数据
	 */
	public void setChooseList() {

		// The overlay message is queued first, so it is handled before the 1 and -1 that the
		// synchronous branches below send. When called from onCreateView, all of them run after
		// that call returns.
		handler.sendEmptyMessage(0);
		et_regionsearch.setText("");
		boolean flag = sp.getBoolean("isFirstInArea", true);

		// First run shows the bundled data at once and marks it as read. writeToFile then
		// refreshes the cache in the background without redrawing.
		if (flag) {
			Log.i("读取国家数据", "-----------------从文件读取");
			getDataFromRaw();
			handler.sendEmptyMessage(1);

			handler.sendEmptyMessage(-1);

			// 标记已读取过，下次优先读取缓存
			sp.edit().putBoolean("isFirstInArea", false).commit();
			// 去写，但不展示
			writeToFile();

		} else {
			// 我们判断时间，如果超过一天就从网络拿，否则从缓存拿
			long cache_time = sp.getLong("REGION_CACHE_TIME", 0);
			long current_time = System.currentTimeMillis();
			// 86400000 ms is 24 hours, so a cache stamped 25 hours ago, or never stamped (time 0),
			// takes the network path.
			if (current_time - cache_time >= 86400000L) {
				fileCache = null;
			} else {
				// 进入读取缓存的方法
				fileCache = getFileOfDetailCache("list_areas_160801");
			}

			if (fanParse == null) {
				fanParse = new FanParse(context);
			}

			if (fileCache != null && fileCache.exists()) {
				Log.i("读取国家数据", "-----------------从缓存读取");
				// 存在 我就去从这个里面读取
				String strArea = getContentFromFile(fileCache);
				// An empty cache file falls back to the bundled raw data.
				if (!"".equals(strArea) && strArea != null) {
					// Saving the JSON under arealist matches what every other load path stores.
					spAreas.edit().putString("arealist", strArea).commit();

					listOverseas = fanParse.parseAreaAndCity2(strArea);
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(-1);
				} else {
					getDataFromRaw();
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(-1);
				}

			} else {

				// 不在了
				if (!checkNetwork(context)) {
					String str = context.getString(R.string.no_network);
					toastMes(str, context);
					getDataFromRaw();
					handler.sendEmptyMessage(1);

					handler.sendEmptyMessage(-1);
				} else {
					// getDataFromNet runs on its own thread here and starts a further thread for
					// the request.
					new Thread(new Runnable() {
						public void run() {
							Log.i("读取国家数据", "-----------------从网络读取");
							getDataFromNet();
						}
					}).start();
				}

			}
		}
	}

	/*
	 * 获取缓存文件（sd卡或本地）
	 */
	private File getFileOfDetailCache(String str) {
		fileCache = null;
		// The file name is the given stem plus .txt. External storage is used when it is mounted,
		// and the local path otherwise.
		String cacheFile = str + ".txt"; // 缓存数据
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fileCache = new File(Config.FILE_DETAIL_PATH_SDCARD + cacheFile);
		} else {
			fileCache = new File(Config.FILE_DETAIL_PATH_LOCAL + cacheFile);
		}
		return fileCache;
	}

	private void saveJsonToFile(String json) {
		File file = getFileOfDetailCache("list_areas_160801");

		// The parent directory must exist before FileOutputStream can create the file.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		} else {
			file.getParentFile().delete();
			file.getParentFile().mkdirs();
		}

		PrintStream out = null;
		try {
			// FileOutputStream truncates any earlier cache file. A failed open is only logged, so
			// a later read may find no file and fall back.
			out = new PrintStream(new FileOutputStream(file));
			out.print(json);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
		}

	}

	/*
	 * 读取字符串
	 */
	public String getContentFromFile(File f) {
		// Returns only the first line of the file, or an empty string if the file is missing,
		// empty or unreadable. The caller treats an empty result as no cache.
		String str = "";
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(f));
			str = br.readLine();
			if (!"".equals(str) && str != null) {
				sb.append(str);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	private void getDataFromRaw() {
		String str;

		fileAll = null;
		// Replaces listOverseas with the bundled data and saves its JSON under arealist but does
		// not redraw, so every caller sends message 1 afterwards.
		fileAll = context.getResources().openRawResource(
				R.raw.list_areas_new);

		if (fileAll != null) {
			str = getString_(fileAll);
			// 得要把这个json存下来，方便以后拿缓存
			spAreas.edit().putString("arealist", str).commit();

			listOverseas = new FanParse(context).parseAreaAndCity2(str);

		} else {
			// Code 3 reaches the handler's default branch, which shows the error toast.
			handler.sendEmptyMessage(3);
		}

	}

	/*
	 * 请求数据
	 */
	public void getDataFromNet() {
		// This runs on the main thread when started by pull-to-refresh and on a worker thread when
		// started by setChooseList. The request itself always runs on a new thread.
		if (!checkNetwork(context)) {
			String str = context.getString(R.string.no_network);
			toastMes(str, context);
			getDataFromRaw();

			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(-1);
		} else {
			new Thread(new Runnable() {
				public void run() {

					String result = "";
					int i = 0;
					// Makes up to three attempts, and the request repeats only while the result is
					// still empty.
					while (i < 3) {
						if (result == null || "".equals(result)) {
							result = fanApi.getRegionList();
						}
						i++;
					}

					if (result.equals("")) {
						handler.sendEmptyMessage(4);

						handler.sendEmptyMessage(-1);

					} else {

						// A null or empty parse falls back to raw data through message 4. A
						// non-empty parse is saved to the cache file and preferences and stamped
						// with the current time before the redraw.
						listOverseas = fanParse.parseAreaAndCity2(result);

						if (listOverseas == null) {
							handler.sendEmptyMessage(4);

							handler.sendEmptyMessage(-1);
						} else if (listOverseas.size() != 0) {

							// 在这里我去文件夹里存一份
							saveJsonToFile(result);
							// 是从服务器拿的json
							spAreas.edit().putString("arealist", result)
									.commit();
							// 记录缓存时间
							final long time = System.currentTimeMillis();
							sp.edit().putLong("REGION_CACHE_TIME", time)
									.commit();
							handler.sendEmptyMessage(1);

							handler.sendEmptyMessage(-1);

						} else {
							handler.sendEmptyMessage(4);

							handler.sendEmptyMessage(-1);

						}
					}
				}
			}).start();
		}
	}

	/*
	 * 请求数据
	 */
	public void writeToFile() {
		// First-run background refresh that fetches and caches the list like getDataFromNet but
		// sends no redraw message. The fetched list appears only when something later sends 1 or
		// 2.
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				public void run() {
					String result = "";
					int i = 0;
					while (i < 3) {
						if (result == null || "".equals(result)) {
							result = fanApi.getRegionList();
						}
						i++;
					}

					if (!result.equals("")) {

						final List<Info> parsed = fanParse.parseAreaAndCity2(result);
						// listOverseas is swapped on the handler's thread, where the filter and
						// the adapter read it. A null or empty parse is posted too.
						handler.post(new Runnable() {
							public void run() {
								listOverseas = parsed;
							}
						});

						if (parsed != null
								&& parsed.size() != 0) {

							// 在这里我去文件夹里存一份
							saveJsonToFile(result);
							// 是从服务器拿的json
							spAreas.edit().putString("arealist", result)
									.commit();
							// 记录缓存时间
							final long time = System.currentTimeMillis();
							sp.edit().putLong("REGION_CACHE_TIME", time)
									.commit();

						}
					}

				}
			}).start();
		}
	}

	public static String getString_(InputStream is) {
		InputStreamReader isr = null;
		try {
			// Reads the whole stream as UTF-8 and appends a newline after every line, so the lines
			// "a" and "b" give "a\nb\n".
			isr = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer("");
		String str = "";
		try {
			while ((str = br.readLine()) != null) {
				sb.append(str).append("\n");
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/*
	 * 隐藏后退按钮
	 */
	public void setBackButtonGone() {
		relativeLayout_caf_back.setVisibility(View.GONE);
	} 

	/*
	 * 显示后退按钮
	 */
	public void setBackButtonVisble() {
		if (relativeLayout_caf_back != null) {
			relativeLayout_caf_back.setVisibility(View.VISIBLE);
		}
	}

	public void setVisibleCode(boolean always) {
		this.showAlways = always;
	}

	/*
	 * 设置回调
	 */
	public void doChooseCallBack(FragmentCallback callback) {
		this.callback = callback;
	}

	private void getAdapter(ListView lv_choose_overseas,
			List<Info> listOverseas) {

		// Builds the full-list adapter with the current destination and preferences, then replaces
		// the item listener.
		adapter = new ChooseAreaGridViewAdapter(context, destination,
				listOverseas, lv_choose_overseas, callback, sp.edit(), sp);

		lv_choose_overseas.setAdapter(adapter);

		lv_choose_overseas
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// This listener acts only while search text is present, indexing
					// searchedCityList, and does nothing when the search is empty.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!"".equals(et_regionsearch.getText().toString())) {

							info = new Info();
							info = searchedCityList.get(position);
							if (info == null) {
								return;
							}
							if (callback != null) {

								editor = sp.edit();

								editor.putString("city_colid",
										info.getRegionId());
								editor.putString(Config.FID,
										info.getRegionId());
								editor.putString("destination",
										info.getRegionId());
								editor.putString("city_tagid", info.getTagId());
								editor.putString("theorder", info.getTheOrder());
								editor.putInt("qaa_area", 1);
								editor.putInt("qaa_area_dynamic", 1);
								editor.putInt("qaa_area_best", 1);
								editor.putInt("qaa_area_all", 1);
								editor.putInt("choose_code_home", 1);
								editor.putInt("choose_code_pl", 1);
								editor.putInt("choose_code_qaa", 1);
								editor.putInt("choose_code_live", 1);
								editor.putInt("areas_code", 1);
								editor.putString("short_name12",
										info.getShort_anme());
								editor.putString("city_name",
										info.getTagTitle());
								editor.putString("yueban_hotcity_colid_",
										info.getRegionId());
								editor.putString("qaa_id", info.getTagId());

								editor.putBoolean("choose_is_first", false);
								editor.commit();

								if (callback != null) {
									callback.setFragment(300000, null);
								}

							}
						}
					}

				});
	}

	public void cleanEditText() {
		// Same reset as the clear buttons, for outside callers. The clear buttons' visibility is
		// left to message 1, which afterTextChanged sends.
		lv_choose_overseas.setVisibility(View.VISIBLE);
		ll_noresult.setVisibility(View.GONE);
		imm.hideSoftInputFromWindow(et_regionsearch.getWindowToken(), 0);
		et_regionsearch.setText("");
		relativeLayout_regionlist_search2.setVisibility(View.GONE);
		relativeLayout_regionlist_search.setVisibility(View.VISIBLE);
	}

	private void initSwipeRefresh(View v) {

		final JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.choose_area_refresh);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());

		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The reload starts one second after the pull. The spinner is stopped by
						// the -1 message the load sends.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {

							@Override
							public void run() {

								getDataFromNet();
							}
						}, 1000L);
					}
				});

		// Only pull-down refresh is used, and loading more is turned off.
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}

	// 添加动画
	private void showAnimat() {
		// Looks up the overlay views on every call and starts three fresh frame animations.
		// stopAnimat depends on the animation fields set here, and they are always set together
		// with region_animat.
		region_animat = (RelativeLayout) v.findViewById(R.id.home_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		}); // 屏蔽动画层下的触摸事件

		frameAnim = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();

	}

	// 关闭动画
	private void stopAnimat() {
		if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
}
