/*
 * Shows a swipeable set of weather pages for one destination id. The data comes from today's
 * encrypted cache file or from the network. onCreate builds the helpers, resolves fid from the
 * intent or saved settings, then calls loadWeather. The cache path parses on the calling thread
 * and the network path on a new thread. Both report through handler: message 1 builds the pager
 * from the shared weatherList, message 0 turns the loading text into a reload prompt that retries
 * on click, and message 2 re-selects currentIndex.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.fragment.WeatherFragment;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.NetworkChecker;
import com.lorvinix.model.WeatherModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ToolWeatherViewPageActivity extends BaseFragmentActivity {

    GuideApi weatherApi;
    ResponseParser weatherParser;
    ArticleHtmlUtil configLoader;
    SharedPreferences updatePrefs;
    SharedPreferences settingsPrefs;
    CryptoUtils weatherDecoder;
    DetailCache fileCache;
    File cacheFile;
    DateTimeHelper keyGenerator;
    List<WeatherModel> weatherList;
    WeatherModel currentModel;
    WeatherPagerAdapter pagerAdapter;
    WeatherModel currentWeather = null;
    String weatherJson = "";
    String fid = "";
    String cityName = "";
    /**
     * Page to select once the pager is built; onCreate sets it from saved state and
     * onActivityResult from the "integ" result extra.
     */
    int currentIndex = 0;
    TextView loadingText;
    RelativeLayout loadingLayout;
    /**
     * Static, so these are shared by every instance of this activity; pageCount is set to the list
     * size when message 1 builds the pager.
     */
    static ViewPager viewPager;
    static int pageCount;
    private final static String STATE_POSITION_KEY = "STATE_POSITION";
    /**
     * Tapping the loading text reruns the whole cache-or-network choice; after a failure, message
     * 0 has set that text to the reload prompt.
     */
    View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadWeather();
            loadingText.setText(getString(R.string.loading));
        }
    };
    /**
     * Created during field initialisation on the main thread, so messages sent from the worker
     * thread are handled where views may be touched. Codes: 1 success, 0 failure, 2 re-select
     * currentIndex.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(new PageChangeListener());
                viewPager.setCurrentItem(currentIndex);
                // An offscreen limit equal to the list size keeps every page's fragment alive;
                // with 5 entries, all 5 stay attached.
                viewPager.setOffscreenPageLimit(weatherList.size());
                pageCount = weatherList.size();
                loadingLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else if (msg.what == 0) {
                loadingText.setText(getString(R.string.reload));
            } else if (msg.what == 2) {
                viewPager.setCurrentItem(currentIndex);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int p1) {
        }

        @Override
        public void onPageScrolled(int p1, float p2, int p3) {
        }

        @Override
        public void onPageSelected(int pos) {
            viewPager.setCurrentItem(pos);
        }
    }


    // 判断是从缓存读取还是从网络读取
    private void loadWeather() {
        // The file is keyed by fid, the literal "weather" and today's date from keyGenerator, so a
        // file written on an earlier day is not found and the network is used.
        cacheFile = fileCache.getLookFile(fid, "weather", keyGenerator.getTodayDate());
        if (cacheFile.exists()) {
            loadFromCache();
        } else {
            fetchFromNetwork();
        }
    }

    class WeatherPagerAdapter extends FragmentStatePagerAdapter {
        public WeatherPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return weatherList.size();
        }

        @Override
        public Fragment getItem(int pos) {
            if (weatherList != null || weatherList.size() > 0) {
                // Each fragment gets its position together with fid and the whole list.
                return WeatherFragment.newInstance(pos, fid, weatherList);
            }
            return null;
        }
    }

    /**
     * Resolves fid first from a WeatherModel in the "info" extra, else from the destination id
     * stored in settingsPrefs, so settingsPrefs must be set before this runs. With no extra, the
     * stored id is used, or empty if none is stored.
     */
    private void getIntentData() {
        Serializable object = this.getIntent().getSerializableExtra("info");
        WeatherModel data = null;
        if (object != null && object instanceof WeatherModel) {
            data = (WeatherModel) object;
        }
        if (data != null) {
            fid = data.getFid();
        }
        if ("".equals(fid) || fid == null) {
            fid = settingsPrefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        }
    }

    public void loadFromCache() {
        String source = fileCache.readFirstLine(cacheFile);
        // Only the first line of the cache file is decrypted, with the same key string that was
        // given to weatherDecoder's constructor.
        String json = weatherDecoder.desCbcDecrypt("20141230", source);
        // If decryption gives null or empty text, the list is fetched from the network instead.
        if (!"".equals(json) && json != null) {
            weatherList = weatherParser.parseWeather(json, configLoader);
            // Unlike the network path, an empty but non-null list still sends message 1 here. A
            // cache that can't be parsed is fetched again, as an empty one is.
            if (weatherList == null) {
                fetchFromNetwork();
                return;
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            fetchFromNetwork();
        }
    }

    public void fetchFromNetwork() {
        // Connectivity is checked on the caller's thread; with no network, message 0 is sent at
        // once and no thread starts.
        if (!checkNetwork()) {
            handler.sendEmptyMessage(0);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset before the request, so the list is empty rather than stale while the
                // request runs.
                weatherList = new ArrayList<>();
                weatherJson = weatherApi.getWeather(fid);
                if ("".equals(weatherJson) || weatherJson == null) {
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    final String msg = "weather--" + weatherJson;
                }
                weatherList = weatherParser.parseWeather(weatherJson, configLoader);
                if (weatherList == null || weatherList.size() == 0) {
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    // Only a non-empty result records the time in milliseconds under "lastUpdate";
                    // commit writes synchronously on this worker thread.
                    updatePrefs.edit().putString("lastUpdate", String.valueOf(System.currentTimeMillis())).commit();
                }
                handler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }

    @Override
    public boolean checkNetwork() {
        NetworkChecker checker = new NetworkChecker(this);
        return checker.isNetworkAvailable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 1 moves to the page index in the "integ" extra, default 0, without
        // animation.
        if (data != null && resultCode == 1) {
            currentIndex = data.getIntExtra("integ", 0);
            viewPager.setCurrentItem(currentIndex, false);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The restored position takes effect later, when message 1 builds the pager.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY, 0);
        }
        setContentView(R.layout.weather_viewpage);
        viewPager = (ViewPager) findViewById(R.id.weatherpaper);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_main);
        loadingText = (TextView) findViewById(R.id.tv_center);
        // The loading view stays up and the pager stays hidden until message 1 swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        weatherParser = new ResponseParser(this);
        weatherApi = new GuideApi(this);
        fileCache = new DetailCache(this);
        keyGenerator = new DateTimeHelper(this);
        weatherDecoder = new CryptoUtils("20141230");
        settingsPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        updatePrefs = getSharedPreferences("lastUpdate", Context.MODE_PRIVATE);
        // getIntentData needs settingsPrefs, set above. configLoader must exist before
        // loadWeather, since a cache hit parses with it right away.
        getIntentData();
        configLoader = new ArticleHtmlUtil(this);
        loadWeather();
        loadingText.setOnClickListener(reloadListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page being shown so a recreated activity returns to it.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }


    @Override
    protected void onStart() {
        super.onStart();

    }
}
