/*
 * Shows one city's weather from a list of parsed Info entries and refreshes it on pull-down.
 * newInstance stores the city id and the list in static fields, and onCreateView builds helpers,
 * binds the views, then fills them from the entry at the index taken from the arguments. A pull
 * that reaches the refreshing state waits one second and calls getWeather. getWeather fetches on a
 * background thread, deletes and rewrites an encoded cache file, parses the response and posts the
 * result to handler. handler swaps in the new list and redraws the same views on the UI thread,
 * then completes the refresh header.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ToolWeatherChooseActivity;
import com.seldavio.cn.activity.ToolWeatherHistoryActivity;
import com.seldavio.cn.adapter.WeatherChooseCityAdapter;
import com.seldavio.cn.adapter.WeatherFiveAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.pull.LoadingLayout;
import com.seldavio.cn.pullre.RefreshableHelper;
import com.seldavio.cn.pullre.RefreshableView;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanListView;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "NewApi", "InflateParams" })
public class WeatherFragment extends Fragment implements View.OnClickListener{

	WeatherFiveAdapter adapter; // 适配器


	WeatherChooseCityAdapter chooseAdapter; // 选择城市适配器

	LinearLayout  ll_main, ll_choose, ll_back, ll_middle, ll_head;
	// Static, so the value set by the latest newInstance call is shared by every WeatherFragment;
	// it selects the city to fetch and names its cache file.
	static String fid = "";
	// Written by the fetch thread; empty or null means no response has arrived yet.
	String resultWeather = "";
	ListView lv_choose_city;
	FanListView lv_five;
	ImageView iv_today_weather, iv_more;
	TextView tv_today, tv_shidu, tv_today_weather, tv_title, tv_history_,
			tv_weather, tv_city_off, tv_refresh_time;


	// info is the entry on screen; infoHistory holds the same entry for the history screen.
	Info info = null, infoHistory;
	RefreshableView weather_refresh;
	 
	// Position in listAll of the entry this fragment shows, read from the "type" argument, or 0
	// when there are no arguments.
	int index = 0;

	// Static like fid; handler replaces it after each successful refresh.
	static List<Info> listAll; 
	JuneParse parse; // 解析类
	DetailUtil mDetailUtil;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	
	LoadingLayout loadingLayout;
	
	SharedPreferences sp1;
	
	PlUtil plUtil;
	
	LayoutInflater inflater;
	
	
	
	Context context;
	
	FanApi fanApi;
	
	ScrollView sv_main;
	
	String result = "";
	// Used both as the SharedPreferences file name and as the key of the last-update time stored
	// in it.
	String mLastUpdateTimeKey = "lastUpdate";
	private long mLastUpdateTime = -1;
	
	 // Cache file for fid and today's date string; set in getData and deleted before each rewrite
	 // in getWeather.
	 File file;
	
	// Only the type goes into the argument Bundle, so it is restored with the fragment, while fid
	// and listAll are written to static fields seen by all instances.
	public static WeatherFragment newInstance(int type, String newFid , List<Info> newListAll) {

		WeatherFragment indexFragment = new WeatherFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		indexFragment.setArguments(bundle);
		
		fid = newFid;
		listAll = newListAll;
		
		return indexFragment;

	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments() != null ? getArguments().getInt("type", 0) : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.weather_main, container, false);
		parse = new JuneParse(getActivity());
		fanApi = new FanApi(getActivity());
		// context must be set before initView, which reads SharedPreferences through it, and
		// before getData, which loads a typeface from its assets.
		context = getActivity();
		
		mDetailUtil = new DetailUtil(getActivity());
		mDetailCache = new DetailCache(getActivity());
		plUtil = new PlUtil(getActivity());
		// The same key string is passed again to encode in getWeather.
		mEncryptCache = new EncryptCache("20141230");
		// initView must run first because getData writes into the views it looks up.
		initView(view);
		getData();

		return view;
	}

	private void getData() {
 
		
		file = mDetailCache.getFileOfDetailCache(fid,
				"weather", plUtil.getStringDate());
		
		// The more-cities arrow shows only with at least two entries, the same condition under
		// which tapping ll_middle opens the chooser.
		if(listAll.size()>1){
			iv_more.setVisibility(View.VISIBLE);
		}else{
			iv_more.setVisibility(View.GONE);
		}
		
		// Requires listAll non-null with more than index entries, and a non-empty day list, since
		// element 0 is read below as today.
		info = listAll.get(index);
		
		infoHistory = info;
		
		// The history link is hidden when the entry's post list is null or empty.
		if(info.getListPost()==null || info.getListPost().size()==0){
			tv_history_.setVisibility(View.GONE);
		}else{
			tv_history_.setVisibility(View.VISIBLE);
		}
		
		tv_today.setText(info.getListInfo().get(0).getWeek() + "     "
				+ plUtil.getStringDate());
		tv_shidu.setText("湿度：" + info.getHumidity() + "%");

		tv_title.setText(info.getName());

		// Shows the first day's range, e.g. min 3 and max 12 give "3~12°".
		tv_weather.setText(info.getListInfo().get(0).getMin() + "~"
				+ info.getListInfo().get(0).getMax() + "°");
		
		
		Typeface type = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTPro-UltLt.otf");

		tv_weather.setTypeface(type);
		
		plUtil.MatchWeatherIcon(iv_today_weather,info.getListInfo().get(0).getCode_num());

		tv_today_weather.setText(info.getListInfo().get(0).getWeather());

		adapter = new WeatherFiveAdapter(context, info.getListInfo());
		lv_five.setAdapter(adapter);
		// ll_main was hidden in initView and becomes visible only once the data is bound.
		ll_main.setVisibility(View.VISIBLE);
		lv_five.setVisibility(View.VISIBLE);
 
		

	}

	private void initView(View view) {


		tv_history_ = (TextView) view.findViewById(R.id.tv_history_);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);

		tv_today = (TextView) view.findViewById(R.id.tv_today);

		lv_five = (FanListView) view.findViewById(R.id.lv_five);

		tv_shidu = (TextView) view.findViewById(R.id.tv_shidu);

		iv_today_weather = (ImageView) view.findViewById(R.id.iv_today_weather);

		tv_today_weather = (TextView) view.findViewById(R.id.tv_today_weather);

		tv_title = (TextView) view.findViewById(R.id.tv_title);

		iv_more = (ImageView) view.findViewById(R.id.iv_more);

		ll_middle = (LinearLayout) view.findViewById(R.id.ll_middle);

		tv_weather = (TextView) view.findViewById(R.id.tv_weather);
	 
		// 下拉选择城市
		lv_choose_city = (ListView) view.findViewById(R.id.lv_choose_city);

		ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);

		ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
 
		tv_city_off = (TextView) view.findViewById(R.id.tv_city_off);

		weather_refresh = (RefreshableView) view
				.findViewById(R.id.weather_refresh);
	 
		// Mode 0 is Context.MODE_PRIVATE.
		sp1 = context.getSharedPreferences(mLastUpdateTimeKey, 0);
		
		
		// 历史天气
		tv_history_.setOnClickListener(this);

		// 返回按钮
		ll_back.setOnClickListener(this);

		// 选择城市
		ll_middle.setOnClickListener(this);

		// Stays hidden until getData binds the first entry.
		ll_main.setVisibility(View.GONE);

		// 下拉刷新
		weather_refresh.setRefreshableHelper(new RefreshableHelper() {

			@Override
			public boolean onInitRefreshHeight(int originRefreshHeight) {

				Log.i("result", "originRefreshHeight==" + originRefreshHeight);

				// The resting height is a third of the measured header height, and the refreshing
				// and trigger heights equal it, e.g. 300 gives 100, 300 and 300.
				weather_refresh.setRefreshNormalHeight(originRefreshHeight / 3);

				weather_refresh.setRefreshingHeight(originRefreshHeight);
				weather_refresh
						.setRefreshArrivedStateHeight(originRefreshHeight);

				return true;
			}

			@Override
			public View onInitRefreshHeaderView() {

				View view = LayoutInflater.from(context).inflate(
						R.layout.refresh_head_new, null);

				// Kept as a field because onRefreshStateChanged shows and hides it on each state
				// change.
				ll_head = (LinearLayout) view.findViewById(R.id.ll_head);

				ll_head.setBackgroundColor(getResources().getColor(
						R.color.weather_background));


				return view;
			}

			@Override
			public void onRefreshStateChanged(View refreshView, int refreshState) {

				// Header children are looked up through weather_refresh on every state change, so
				// they must belong to the header inflated above.
				TextView tv_refresh = (TextView) weather_refresh
						.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
				
				ProgressBar progressbar = (ProgressBar) weather_refresh
						.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
				

				tv_refresh_time = (TextView) weather_refresh
						.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
		 
				
				switch (refreshState) {
				// 释放刷新
				case 35:
					tv_refresh
							.setText(R.string.pull_to_refresh_release_label);
					tv_refresh.setTextColor(getResources().getColor(R.color.white));
					tv_refresh_time.setVisibility(View.VISIBLE);
					// The stored millis string is null before the first successful refresh; it is
					// handed to getTime1 as is.
					tv_refresh_time.setText("最近更新于："
							+ mDetailUtil.getTime1(sp1.getString(
									mLastUpdateTimeKey, null)));
					tv_refresh_time.setTextColor(getResources()
							.getColor(R.color.white));
					progressbar.setVisibility(View.VISIBLE);

					ll_head.setVisibility(View.VISIBLE);
					Log.i("result", "333");
					break;
				case 36:
					tv_refresh
							.setText(R.string.pull_to_refresh_refreshing_label);
					tv_refresh.setTextColor(getResources().getColor(R.color.white));
					tv_refresh_time.setVisibility(View.VISIBLE);
					tv_refresh_time.setText("最近更新于："
							+ mDetailUtil.getTime1(sp1.getString(
									mLastUpdateTimeKey, null)));
					tv_refresh_time.setTextColor(getResources()
							.getColor(R.color.white));

					progressbar.setVisibility(View.VISIBLE);
					// 显示可见区域

					ll_head.setVisibility(View.VISIBLE);
					Log.i("result", "444");

					// Only this state starts a fetch, one second later on the UI thread through
					// the view's queue; getWeather then starts its own thread.
					weather_refresh.postDelayed(new Runnable() {
						@Override
						public void run() {
							getWeather();
						}
					}, 1000);

					break;
				// Hides the time, spinner and header once a refresh has finished.
				case 33:

				
					tv_refresh
							.setText(R.string.pull_to_refresh_pull_successful);
					tv_refresh.setTextColor(getResources().getColor(R.color.white));
					tv_refresh_time.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
					ll_head.setVisibility(View.GONE);
					Log.i("result", "111");

					break;
				case 34:
					tv_refresh.setText(R.string.pull_to_refresh_pull_label);
					tv_refresh
							.setTextColor(getResources().getColor(R.color.white));
					tv_refresh_time.setVisibility(View.VISIBLE);
					tv_refresh_time.setText("最近更新于："
							+ mDetailUtil.getTime1(sp1.getString(
									mLastUpdateTimeKey, null)));
					tv_refresh_time.setTextColor(getResources()
							.getColor(R.color.white));
					progressbar.setVisibility(View.VISIBLE);
					ll_head.setVisibility(View.VISIBLE);
					Log.i("result", "222");

					break;
				default:
					break;
				}
		 
				 
			}

			 
		});

	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		//返回
		case R.id.ll_back:
			
			((Activity)context).finish();
			
			break;
			
		case R.id.ll_middle:
			
			// The chooser opens with request code 1 only when there is more than one city to pick
			// from.
			if(listAll!=null && listAll.size()>1){
				Intent chooseIntent = new Intent(context, ToolWeatherChooseActivity.class);
				startActivityForResult(chooseIntent, 1);
			}
			
			break;
		case R.id.tv_history_:

			Intent historyIntent = new Intent(context, ToolWeatherHistoryActivity.class);
			// Passes the entry currently shown under the extra name "info".
			historyIntent.putExtra("info", infoHistory);
			startActivity(historyIntent);

			break;

		default:
			break;
		}

	}

	// A no-argument Handler binds to the looper of the thread that builds the fragment, so
	// handleMessage runs there and may touch views.
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			 

			// Only message 1, sent after a successful parse, updates the views; message 0 from a
			// failed fetch or parse only completes the header.
			if (msg.what != 1) {
				weather_refresh.onCompleteRefresh();
			}
			if (msg.what == 1) {
				// Message 1 carries the parsed list, which replaces listAll here on the UI thread.
				listAll = (List<Info>) msg.obj;
				// listAll.size() is read before the null check below.
				if(listAll.size()>1){
					iv_more.setVisibility(View.VISIBLE);
				}else{
					iv_more.setVisibility(View.GONE);
				}
				
				
				if (listAll != null && listAll.size() != 0) {

					Log.i("result", "--" + listAll.size());

					// index stays fixed, so the refreshed list must still have an entry at that
					// position.
					info = listAll.get(index);
					
					infoHistory = info;
					
					if(info.getListPost()==null || info.getListPost().size()==0){
						tv_history_.setVisibility(View.GONE);
					}else{
						tv_history_.setVisibility(View.VISIBLE);
					}

					tv_today.setText(info.getListInfo().get(0).getWeek()
							+ "     " + plUtil.getStringDate());
					tv_shidu.setText("湿度：" + info.getHumidity() + "%");

					tv_title.setText(info.getName());

					tv_weather.setText(info.getListInfo().get(0).getMin() + "~"
							+ info.getListInfo().get(0).getMax() + "°");
					
					
					plUtil.MatchWeatherIcon(iv_today_weather,info.getListInfo().get(0).getCode_num());
					

					tv_today_weather.setText(info.getListInfo().get(0)
							.getWeather());

					adapter = new WeatherFiveAdapter(context,
							info.getListInfo());
					lv_five.setAdapter(adapter);

				}

				// Any exception from completing the header is caught and dropped, so handleMessage
				// returns normally.
				try {
					weather_refresh.onCompleteRefresh();
				} catch (Exception e) {

				}

			}

		};
	};

	/* 获取天气 */
	@SuppressWarnings("static-access")
	public void getWeather() {

		// Without a connection, the header is completed at once so it does not stay in the
		// refreshing state.
		if (!checkNetwork()) {

			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, getString(R.string.no_network), 0).show();
			weather_refresh.onCompleteRefresh();

		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The parsed list is handed to the handler, which replaces listAll on the UI
					// thread only after a successful parse.
					List<Info> newList = new ArrayList<Info>();

					// Each refresh fetches a new response.
					resultWeather = "";
					for (int i = 0; i < 3; i++) {
						// The loop makes up to three fetch attempts, stopping early once a
						// non-empty response arrives.
						if ("".equals(resultWeather) || resultWeather == null) {

							resultWeather = fanApi.getWeatherData(fid);
						}
					}
 
					
					// A null or empty response after three tries sends message 0, which only
					// completes the header.
					if ("".equals(resultWeather) || resultWeather == null) {

						handler.sendEmptyMessage(0);
					} else {
					
						Log.i("result", "weather--" + resultWeather);
						// The old cache file is removed first; the raw response is encoded with
						// the key string before saving, while parsing uses the raw text.
						if(file.exists()){
							DetailUtil.deletePicFile(file);											
						}
						
						result = mEncryptCache.encode("20141230", resultWeather);	
						
						mDetailCache.saveJsonToFileTxt(result, fid,
								"weather", plUtil.getStringDate());
						
						newList = parse.parseWeatherData(resultWeather,
								mDetailUtil);

						// A null parse result counts as failure, and the update time is stored
						// only on success.
						if (newList == null) {

							handler.sendEmptyMessage(0);
						} else {
							// commit writes synchronously on this background thread before message
							// 1 is sent, so the next header shows the new time.
							sp1.edit()
							.putString(
									mLastUpdateTimeKey,
									String.valueOf(System
											.currentTimeMillis()))
							.commit();

							// The new list travels to handler as msg.obj.
							handler.obtainMessage(1, newList).sendToTarget();

						}

					}

				}
			}).start();
		}

	}

	// 下拉刷新状态
	public CharSequence onLoad() {
		// Formats the current time as month, day, hour and minute in this pattern, and a span from
		// index 0 to the text length colours all of it white.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateText = formatter.format(curDate);
		SpannableStringBuilder wordtoSpan = new SpannableStringBuilder(dateText);
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return wordtoSpan;
	}

	public boolean checkNetwork() {
		// Connection state comes from ForNetWorkConnection for the fragment's context; getWeather
		// checks it before starting the fetch thread.
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}
}
