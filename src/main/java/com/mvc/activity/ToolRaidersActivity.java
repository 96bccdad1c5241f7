/*
 * Shows the list of strategy guides for one id, loading it from an encrypted file cache or from
 * the server and opening a detail screen when an item is tapped. On start, checkCacheState picks
 * one of three paths: read the cache, fetch from the network, or read the cache and then refresh.
 * Both loaders run on background threads and post their result to dataHandler, which updates the
 * list on the main thread. infoId is set in onCreate and is used for every cache path and every
 * request. A successful network load rewrites both the data file and the time file that the next
 * start reads.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.StrategyListAdapter;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.LoadingDialog;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.StrategyModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 工具攻略===攻略列表
 */
public class ToolRaidersActivity extends BaseActivity {
    private Context context;
    private RelativeLayout rootLayout;
    private ListView listView;
    private TextView backView, emptyView;
    /**
     * Set on each checkCacheState call to the encrypted data file for the current infoId; a
     * successful network load deletes it and writes it again.
     */
    private File raidersCacheFile = null;
    /**
     * Holds the time of the last successful network load, which checkCacheState reads to decide
     * whether the cache is still fresh enough to show.
     */
    private File cacheTimeFile = null;
    private DetailCache fileCache = null;
    private CryptoUtils cryptoHelper = null;
    private SimpleDateFormat dateFormat = null;
    private GuideApi apiService = null;
    private ResponseParser strategyParser = null;
    private String cachedTime = "", refreshTime = "";
    /**
     * Holds the int returned by DateTimeHelper.isOverOneDay, or 0 when no time was read; 0 means
     * the cache is shown without a network request.
     */
    private int cachedTimestamp = 0;
    /**
     * Flag set to 1 by onRestart and cleared by onStart, so a restart skips the cache check.
     */
    private int skipNextStart = 0;
    private StrategyModel strategyResult = null;
    private SharedPreferences prefs = null;
    private ArrayList<StrategyModel> strategies = null;
    private StrategyListAdapter adapter = null;
    /**
     * Built once with code 1 and then reused; each tap replaces its "info" extra.
     */
    private Intent detailIntent = null;
    private LoadingDialog loadingDialog = null;

    /**
     * Defaults to the saved destination id and can be replaced by the info_id query of a view
     * intent; it keys both cache files and the category request.
     */
    private String infoId = "";

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // handleFinishState runs before finish here and before super.onBackPressed below, so
            // both ways of leaving take the same step first.
            if (view.getId() == R.id.tv_raiders_back) {
                handleFinishState();
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        handleFinishState();
        super.onBackPressed();
    }

    /**
     * 条目点击处理事件，打开攻略详情
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // The item can be null, and the tap is then ignored.
            StrategyModel strategy = (StrategyModel) adapterView.getItemAtPosition(position);
            if (strategy == null) {
                return;
            }

            if (detailIntent == null) {
                detailIntent = new Intent(ToolRaidersActivity.this, ToolRaidersDetailActivity.class);
                detailIntent.putExtra("code", 1);
            }

            // Stamps the current infoId on the tapped model before it is sent as the "info" extra.
            strategy.setFid(infoId);
            detailIntent.putExtra("info", strategy);
            startActivity(detailIntent);
        }

    };

    /**
     * 处理数据加载结果：1 成功则展示列表，0 失败则展示空视图
     */
    Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 carries a StrategyModel with status "1" in obj; what 0 has no payload and
            // means parse failure, bad status or no network.
            switch (msg.what) {
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Stops the spinner that checkCacheState or a pull-to-refresh started.
                    refreshLayout.setRefreshing(false);
                    strategyResult = (StrategyModel) msg.obj;
                    strategies = (ArrayList<StrategyModel>) strategyResult.getList();

                    if (strategies == null || strategies.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        // A new adapter is built for every successful result, so a cache read
                        // followed by a network load shows the newer list.
                        adapter = new StrategyListAdapter(ToolRaidersActivity.this, strategies);
                        listView.setAdapter(adapter);
                    }
                    break;

                case 0:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // The spinner stops one second after a failure, and the empty view is shown
                    // while any earlier adapter stays on the list.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    emptyView.setVisibility(View.VISIBLE);
                    break;

            }
        }

    };

    /**
     * 删除旧的缓存时间文件并写入本次刷新时间
     */
    private void renewCache(File cacheFile) {

        // Removes the previous time file first and then writes refreshTime, so updateCacheTime
        // must set refreshTime before calling this.
        if (cacheFile != null && cacheFile.exists()) {
            ArticleHtmlUtil.deleteRecursive(cacheFile);
        }

        fileCache.writeLookFile(refreshTime, "raiders_time", infoId, "");
    }

    /**
     * 从缓存文件读取数据并更新到显示
     */
    private void fetchFromServer() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; the first line of the data file is decrypted with the
                // same key string that loadRaidersData encrypts with.
                String cacheString = fileCache.readFirstLine(raidersCacheFile);
                String resultString = cryptoHelper.desCbcDecrypt("20141230", cacheString);
                // The result travels in the message, so a network load running at the same time
                // can't replace the one that case 1 shows.
                StrategyModel result = strategyParser.parseStrategyPosts(resultString);

                // A cache that parses to nothing, or to a status other than "1", is reported as
                // failure just like a network error.
                if (result == null) {
                    dataHandler.sendEmptyMessage(0);
                } else if ("1".equals(result.getStatus())) {
                    dataHandler.obtainMessage(1, result).sendToTarget();
                } else {
                    dataHandler.sendEmptyMessage(0);
                }

            }

        }).start();

    }

    /**
     * 从服务端拉取攻略列表，成功后写入缓存
     */
    private void loadRaidersData() {

        // When this check fails, no thread starts: the no-network toast is shown and what 0 is
        // posted at once.
        if (isNotificationAllowed()) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    String response = apiService.getCategory(infoId, "");
                    StrategyModel result = strategyParser.parseStrategyPosts(response);

                    if (result == null) {
                        dataHandler.sendEmptyMessage(0);
                    } else if ("1".equals(result.getStatus())) {
                        // The list is posted before the cache is written, so the screen updates
                        // without waiting for the file work.
                        dataHandler.obtainMessage(1, result).sendToTarget();
                        // Replaces the old data file with the raw response, encrypted, and then
                        // stamps the load time, so the next start sees the data as fresh.
                        ArticleHtmlUtil.deleteRecursive(raidersCacheFile);
                        String cacheString = cryptoHelper.desCbcEncrypt("20141230", response);
                        fileCache.writeLookFile(cacheString, "raiders", infoId, "");
                        updateCacheTime();
                    } else {
                        dataHandler.sendEmptyMessage(0);
                    }

                }

            }).start();

        } else {
            ToastUtil.getInstance().showNoNetworkToast();
            dataHandler.sendEmptyMessage(0);
        }

    }

    private String currentTimeString() {
        // The format set in onCreate gives the text that the time file stores and that
        // DateTimeHelper.getTimeDiff later parses.
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        listView = (ListView) findViewById(R.id.lv_raiders);
        backView = (TextView) findViewById(R.id.tv_raiders_back);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);
        // Both listeners are fields, so they exist before bindViews attaches them.
        backView.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raiders_layout);

        context = this;
        apiService = new GuideApi(this);
        strategyParser = new ResponseParser(this);
        fileCache = new DetailCache(this);
        cryptoHelper = new CryptoUtils("20141230");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // onCreate runs before onStart, so infoId and the helpers are ready when checkCacheState
        // first uses them.
        infoId = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                String queryId = uri.getQueryParameter("info_id");
                // A query id is taken only when it is a single file name, since infoId becomes
                // part of the cache file paths.
                if (queryId != null && isSingleNameComponent(queryId)) {
                    infoId = queryId;
                }
                // The web-launch state is set whenever the intent has data, even if info_id is
                // absent or rejected.
                currentState = PrefKeys.STATE_WEB_LAUNCH;

                String from = uri.getHost();
                String logStr = " host_=" + from;
                AnalyticsUtil.INSTANCE.reportEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id),
                        "攻略类型列表" + from);
            }
        }

        initRefresh();
        bindViews();
    }

    private static boolean isSingleNameComponent(String name) {
        // Compares the name with its own last path element; for example "a/b" gives "b", which
        // differs, so it is rejected, and "." and ".." are rejected as well.
        return name.equals(new File(name).getName())
                && !".".equals(name) && !"..".equals(name);
    }

    private void initRefresh() {
        AppUtil appUtil = new AppUtil(this);
        refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_toolRaidersActivity);
        refreshLayout.setColorScheme(appUtil.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        // Load-more has an empty listener and is turned off below; only pull-to-refresh loads
        // data.
        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The network load starts one second after the pull, and dataHandler stops the
                // spinner when the result arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRaidersData();
                    }
                }, 1000);
            }
        });
        refreshLayout.canBeLoadingMore(false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dismissed on pause; checkCacheState later calls show on the same instance
        // instead of making a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs just before onStart when a stopped screen comes back, such as after the
        // detail screen closes, so the list is not reloaded then.
        skipNextStart = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("攻略分类页面", "", false, "", "");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only a start that doesn't follow a restart reaches the cache check.
        if (skipNextStart == 1) {
            skipNextStart = 0;
            return;
        }

        checkCacheState();
    }

    /**
     * 观察缓存文件的状态
     * 包括缓存文件是否存在而有不同的网络请求方式及动画展示方式；
     * 还有缓存存在的情况下更详细的缓存时间的相关判断；
     * <p>
     * 缓存不存在，展示进度条动画；
     * <p>
     * 缓存存在且未过期时直接读取缓存，不展示动画；
     * 否则将refreshLayout设置为刷新状态，
     * 加载结束后取消该状态
     */
    private void checkCacheState() {
        // The paths are worked out again on each check from the current infoId.
        raidersCacheFile = fileCache.getLookFile("raiders", infoId, "");
        cacheTimeFile = fileCache.getLookFile("raiders_time", infoId, "");

        if (raidersCacheFile.exists()) {

            if (cacheTimeFile.exists()) {
                cachedTime = fileCache.readFirstLine(cacheTimeFile);

                // A time file with no text counts as fresh, so the cache is read and no network
                // request is made.
                if ("".equals(cachedTime) || cachedTime == null) {
                    cachedTimestamp = 0;
                } else {
                    com.mvc.info.Info timeDiff = DateTimeHelper.getTimeDiff(cachedTime);
                    cachedTimestamp = DateTimeHelper.isOverOneDay(timeDiff);
                }

                // A fresh cache is read without any animation; any other value shows the spinner
                // and fetches from the network.
                if (cachedTimestamp == 0) {
                    fetchFromServer();
                } else {
                    refreshLayout.setRefreshing(true);
                    loadRaidersData();
                }

            } else {
                // With data but no time file, the cache is read under a spinner that dataHandler
                // stops when the read ends.
                refreshLayout.setRefreshing(true);
                fetchFromServer();
            }

        } else {

            // With no cached data, the loading dialog is shown, is created once and then reused,
            // and the list comes only from the network.
            if (loadingDialog == null) {
                loadingDialog = showLoadingDialogAndGet(this);
            } else {
                loadingDialog.show();
            }

            loadRaidersData();
        }
    }

    private void updateCacheTime() {
        // Relies on cacheTimeFile, which checkCacheState set before any load could start.
        refreshTime = currentTimeString();
        renewCache(cacheTimeFile);
    }

}
