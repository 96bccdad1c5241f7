/*
 * Shows one city's weather, with pull-to-refresh that fetches a new city list for the stored city
 * id. newInstance puts the city id and the full city list in static fields, and the "type"
 * argument picks which list entry this page draws. onCreateView builds the helper objects, wires
 * the views and draws at once from the list it was given. A pull that reaches state 36 waits one
 * second and calls getWeather. getWeather fetches on a worker thread, caches an encrypted copy of
 * the raw response, parses it into a new list and posts to the handler, which redraws on the
 * handler's thread and ends the refresh animation.
 */
package com.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.ToolWeatherChooseActivity;
import com.mvc.activity.ToolWeatherHistoryActivity;
import com.mvc.adapter.WeatherAdapter;
import com.mvc.adapter.FutureWeatherAdapter;
import com.mvc.parse.ResponseParser;
import com.mvc.pull.LoadingLayout;
import com.mvc.pullre.RefreshableHelper;
import com.mvc.pullre.RefreshableView;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.FanListView;
import com.lorvinix.model.WeatherModel;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/**
 * The fragment is its own click listener, so onClick below handles the back button, the title area
 * and the history link registered in initView.
 */
public class WeatherFragment extends FanOptimizeBaseFragment implements View.OnClickListener {
        Context context;
        File file;
        GuideApi fanApi;
        TextView tv_history_;
        LinearLayout ll_back;

        TextView tv_today;
        FanListView lv_five;
        TextView tv_shidu;
        TextView tv_today_weather;
        ImageView iv_today_weather;

        TextView tv_title;

        ImageView iv_more;
        LinearLayout ll_middle;
        TextView tv_weather;
        ListView lv_choose_city;
        LinearLayout ll_choose;
        /**
         * 主面板
         */
        LinearLayout ll_main;
        FutureWeatherAdapter adapter;
        TextView tv_city_off;
        ResponseParser parse;
        String resultWeather = "";
        /**
         * 选取城市Adapter
         */
        WeatherAdapter chooseAdapter;
        /**
         * Static, so every WeatherFragment shares one list and one city id; each newInstance call
         * overwrites both, and a successful refresh replaces listAll for all instances at once.
         */
        static List<WeatherModel> listAll;

        /**
         * The entry of listAll this page shows; infoHistory holds the same object and is what the
         * history screen receives.
         */
        WeatherModel info = null;
        /**
         * Position in listAll, read from the "type" argument in onCreate; it stays 0 when no
         * arguments were set.
         */
        int listIndex = 0;
        static String fid = "";

        DetailCache mDetailCache;
        CryptoUtils mEncryptCache;
        /**
         * Preference file named "lastUpdate"; its mLastUpdateTimeKey entry holds the time of the
         * last successful refresh, which the refresh header reads back for display.
         */
        SharedPreferences sp1;
        ArticleHtmlUtil mDetailUtil;
        DateTimeHelper plUtil;
        RefreshableView weather_refresh;
        LinearLayout ll_head;
        WeatherModel infoHistory;

        String result = "";
        LayoutInflater inflater;
        LoadingLayout loadingLayout;
        ScrollView sv_main;

        /**
         * 上次更新时间在SharedPreferences中的键
         */
        String mLastUpdateTimeKey = "lastUpdate";
        private long mLastUpdateTime = -1;
        TextView tv_refresh_time;

        /**
         * Arguments carry only the index; the city id and the list go into static fields rather
         * than the Bundle, so they exist only as long as those fields hold them.
         */
        public static WeatherFragment newInstance(int index, String cityId, List<WeatherModel> list) {
            WeatherFragment pageFragment = new WeatherFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", index);
            pageFragment.setArguments(bundle);
            fid = cityId;
            listAll = list;

            return pageFragment;
        }


        /**
         * Needs context to be set already, because the preference file is opened through it before
         * the listeners and the refresh helper are installed.
         */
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
            lv_choose_city = (ListView) view.findViewById(R.id.lv_choose_city);
            ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            tv_city_off = (TextView) view.findViewById(R.id.tv_city_off);
            weather_refresh = (RefreshableView) view.findViewById(R.id.weather_refresh);
            sp1 = context.getSharedPreferences("lastUpdate", Context.MODE_PRIVATE);
            tv_history_.setOnClickListener(this);
            ll_back.setOnClickListener(this);
            ll_middle.setOnClickListener(this);
            // The main panel stays hidden until getData has filled it in.
            ll_main.setVisibility(View.GONE);
            weather_refresh.setRefreshableHelper(new RefreshableHelper() {

                @Override
                public View createHeaderView() {

                    View view = LayoutInflater.from(context).inflate(R.layout.refresh_head_new,
                        null);
                    ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
                    ll_head.setBackgroundColor(getResources().getColor(R.color.weather_background));
                    return view;
                }

                @Override
                public boolean initRefreshHeight(int weatherHeight) {
                    String s = "originRefreshHeight==" + weatherHeight;
                    weather_refresh.setRefreshNormalHeight(weatherHeight / 3);
                    weather_refresh.setRefreshingHeight(weatherHeight);
                    weather_refresh.setRefreshArrivedStateHeight(weatherHeight);
                    return true;

                }

                @Override
                public void onRefreshStateChanged(View header, int state) {
                    TextView tv_header_title = (TextView) weather_refresh
                        .findViewById(R.id.ptr_classic_header_rotate_view_header_title);
                    ProgressBar pb_refresh = (ProgressBar) weather_refresh
                        .findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
                    tv_refresh_time = (TextView) weather_refresh
                        .findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
                    switch (state) {
                        case 34: {
                            tv_header_title.setText(R.string.pull_to_refresh_pull_label);
                            tv_header_title.setTextColor(getResources().getColor(R.color.white));
                            tv_refresh_time.setVisibility(View.VISIBLE);
                            // The stored value is the millisecond string written by getWeather;
                            // before any successful refresh the lookup yields null, and that null
                            // is what goes to formatShortDate.
                            tv_refresh_time.setText("最近更新于："
                                + mDetailUtil.formatShortDate(sp1.getString(mLastUpdateTimeKey, null)));
                            tv_refresh_time.setTextColor(getResources().getColor(R.color.white));
                            pb_refresh.setVisibility(View.VISIBLE);
                            ll_head.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 35: {
                            tv_header_title.setText(R.string.pull_to_refresh_release_label);
                            tv_header_title.setTextColor(getResources().getColor(R.color.white));
                            tv_refresh_time.setVisibility(View.VISIBLE);
                            tv_refresh_time.setText("最近更新于："
                                + mDetailUtil.formatShortDate(sp1.getString(mLastUpdateTimeKey, null)));
                            tv_refresh_time.setTextColor(getResources().getColor(R.color.white));
                            pb_refresh.setVisibility(View.VISIBLE);
                            ll_head.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 36: {
                            tv_header_title.setText(R.string.pull_to_refresh_refreshing_label);
                            tv_header_title.setTextColor(getResources().getColor(R.color.white));
                            tv_refresh_time.setVisibility(View.VISIBLE);
                            tv_refresh_time.setText("最近更新于："
                                + mDetailUtil.formatShortDate(sp1.getString(mLastUpdateTimeKey, null)));
                            tv_refresh_time.setTextColor(getResources().getColor(R.color.white));
                            pb_refresh.setVisibility(View.VISIBLE);
                            ll_head.setVisibility(View.VISIBLE);
                            // Only this state starts a fetch, after a 1000 ms delay; getWeather
                            // posts a message on each of its return paths, and the handler ends
                            // the refresh for either message value.
                            weather_refresh.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    getWeather();

                                }
                            }, 1000L);
                            break;
                        }
                        // Hides the header, progress bar and time line; any other state value
                        // reaches default and changes nothing.
                        case 33: {
                            tv_header_title.setText(R.string.pull_to_refresh_pull_successful);
                            tv_header_title.setTextColor(getResources().getColor(R.color.white));
                            tv_refresh_time.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.GONE);
                            ll_head.setVisibility(View.GONE);
                            break;
                        }
                        default: {

                            break;

                        }
                    }

                }
            });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            listIndex = getArguments() != null ? getArguments().getInt("type", 0) : 0;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.weather_main, container, false);
            parse = new ResponseParser(getActivity());
            fanApi = new GuideApi(getActivity());
            context = getActivity();
            mDetailUtil = new ArticleHtmlUtil(getActivity());
            mDetailCache = new DetailCache(getActivity());
            plUtil = new DateTimeHelper(getActivity());
            mEncryptCache = new CryptoUtils("YOUR_KEY");
            // Order matters: context and the helpers must exist before initView opens preferences
            // through context, and before getData reads the cache and dates through mDetailCache
            // and plUtil.
            initView(view);
            getData();
            return view;
        }

        /**
         * 取得缓存文件并显示天气数据
         */
        private void getData() {
            // Resolves today's cache file for this city now; getWeather later calls file.exists()
            // on it, so getData must have run before any refresh.
            file = 
                mDetailCache
                    .getCacheFile(fid,"weather", plUtil.getTodayDate());
            // The more-cities arrow appears only with at least two cities, the same rule the
            // ll_middle click uses.
            if (listAll.size() > 1) {
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.GONE);
            }
            // Requires listAll to be non-null with more than listIndex entries, and the chosen
            // entry to have at least one getListInfo item, since entry 0 supplies today's figures.
            info = listAll.get(listIndex);
            infoHistory = info;
            // The history link appears only when the entry has a non-empty post list; a null list
            // and an empty one are treated alike.
            if (null == info.getListPost() || info.getListPost().size() == 0) {
                tv_history_.setVisibility(View.GONE);
            } else {
                tv_history_.setVisibility(View.VISIBLE);
            }
            tv_today.setText(info.getListInfo().get(0).getWeek() + "     " + plUtil.getTodayDate());
            tv_shidu.setText("湿度：" + info.getHumidity() + "%");
            tv_title.setText(info.getName());
            // Shows today's range as min~max; for example, min 12 and max 20 give "12~20°".
            tv_weather.setText(info.getListInfo().get(0).getMin() + "~"
                + info.getListInfo().get(0).getMax() + "°");
            // The font is loaded from assets on every getData call, and only the temperature text
            // uses it.
            Typeface wwTypeface =
                Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTPro-UltLt.otf");
            tv_weather.setTypeface(wwTypeface);
            plUtil.setWeatherIcon(iv_today_weather,info.getListInfo().get(0).getCodeNum());
            tv_today_weather.setText(info.getListInfo().get(0).getWeather());
            adapter = new FutureWeatherAdapter(context, info.getListInfo());
            lv_five.setAdapter(adapter);
            ll_main.setVisibility(View.VISIBLE);
            lv_five.setVisibility(View.VISIBLE);
        }

        /**
         * Built with the no-argument constructor when the fragment object is created, so it is
         * bound to that thread's Looper and runs handleMessage there; the worker in getWeather
         * posts 1 after a successful parse and 0 otherwise.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1 redraws; every message then goes on to end the refresh below.
                if (msg.what == 1) {
                    List<WeatherModel> current = listAll;
                    if (null != current && current.size() > 1) {
                        iv_more.setVisibility(View.VISIBLE);
                    } else {
                        iv_more.setVisibility(View.GONE);
                    }
                    // Redraws only when the new list still has an entry at listIndex; otherwise
                    // the old views stay. The typeface and panel visibility are not touched here
                    // and keep what getData set.
                    if (null != current && current.size() > listIndex) {
                        String s = "--" + current.size();
                        info = current.get(listIndex);
                        infoHistory = info;
                        if (null == info.getListPost() || info.getListPost().size() == 0) {
                            tv_history_.setVisibility(View.GONE);
                        } else {
                            tv_history_.setVisibility(View.VISIBLE);
                        }
                        tv_today.setText(info.getListInfo().get(0).getWeek() + "     "
                            + plUtil.getTodayDate());
                        tv_shidu.setText("湿度：" + info.getHumidity() + "%");
                        tv_title.setText(info.getName());
                        tv_weather.setText(info.getListInfo().get(0).getMin() + "~"
                            + info.getListInfo().get(0).getMax() + "°");
                        plUtil
                            .setWeatherIcon(iv_today_weather,info.getListInfo().get(0).getCodeNum());
                        tv_today_weather.setText(info.getListInfo().get(0).getWeather());
                        adapter = new FutureWeatherAdapter(context, info.getListInfo());
                        lv_five.setAdapter(adapter);
                    }
                }
                // Any exception from ending the refresh is caught and dropped, so the rest of the
                // handler's work is not disturbed.
                try {
                    weather_refresh.onCompleteRefresh();
                } catch (Exception e) {
                }
            };
        };

        public void getWeather() {
            // Without a network, shows a toast and posts 0 so that a pending pull-to-refresh is
            // still ended.
            if (!checkNetwork(context)) {
                ToastUtil.getInstance().showNoNetworkToast();
                handler.sendEmptyMessage(0);
                return;
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // listAll is replaced only after parsing succeeds, so it keeps the old list
                    // until then.
                    List<WeatherModel> parsed = new ArrayList<WeatherModel>();
                    // The request runs on the worker thread; an empty or null response posts 0 and
                    // leaves the cache, listAll and the timestamp unchanged. "".equals(null) is
                    // false, so a null still reaches the second test.
                    resultWeather = fanApi.getWeather(fid);
                    if("".equals(resultWeather) || 
                            resultWeather ==null ){
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    String s = "weather--" + resultWeather;
                    // Today's cache file is removed before the new one is written, and the write
                    // comes before parsing, so a response that fails to parse still replaces the
                    // cached copy.
                    if(file.exists()){
                        ArticleHtmlUtil.deleteRecursive(file);
                    }
                    // The cache holds the output of desCbcEncrypt rather than the plain response,
                    // filed under the city id, the "weather" label and today's date.
                    result = mEncryptCache.desCbcEncrypt(
                        "YOUR_KEY",
                        resultWeather);
                    mDetailCache.writeLookFile(result,
                        fid, "weather",
                        plUtil.getTodayDate());
                    parsed = parse.parseWeather(resultWeather, mDetailUtil);
                    // A null parse result posts 0 and keeps the previous listAll.
                    if(parsed == null){
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // The new list is set before message 1 is sent, so the handler reads the fresh
                    // list when it redraws.
                    listAll = parsed;
                    // commit writes synchronously on this worker thread; the value is the current
                    // epoch time in milliseconds as a decimal string.
                    sp1.edit().putString(mLastUpdateTimeKey,
                            String.valueOf(System.currentTimeMillis()))
                            .commit();
                    handler.sendEmptyMessage(1);
                }
            }).start();

        }

        @Override
        public void onClick(View v) {
            // Back finishes the hosting Activity, so context must be that Activity; onCreateView
            // sets it from getActivity.
            switch (v.getId()) {
            /* 返回 */
                case R.id.ll_back: {
                    ((Activity) context).finish();
                    break;
                }
                /* 头部名称 */
                case R.id.ll_middle: {
                    // The city chooser opens only when there are two or more cities, and a null or
                    // single-entry list does nothing; its result comes back under request code 1.
                    if ((null == listAll) || listAll.size() <= 1) {
                        return;
                    } else {
                        Intent it2 =
                            new Intent(context, ToolWeatherChooseActivity.class);
                        startActivityForResult(it2, 1);
                    }
                    break;
                }
                case R.id.tv_history_: {
                    Intent itHistory = new Intent(context, ToolWeatherHistoryActivity.class);
                    // Passes the entry last drawn, kept as infoHistory, under the "info" extra.
                    itHistory.putExtra("info", infoHistory);
                    startActivity(itHistory);
                    break;
                }
                default:
                    break;
            }
        }
    };
