/*
 * Shows the hot places of the destination stored in preferences: a grid in the list header and a
 * text list below it, both parsed from one response text. onCreate uses the cache file when its
 * save time is within DateUtils.daySeconds, and otherwise fetches from the network. A
 * pull-to-refresh also fetches. Background threads fill hotPlaceInfo for the grid and cachedInfo
 * for the list, then send message 100; handleMessage binds both adapters and closes the refresh
 * header. A tap in either view opens LiveListActivity with the tapped Info, and the place name is
 * reported through ShareUtil.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.ShareUtil;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.LiveListActivity;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;
import unnamed.PrefKeys;

/**
 * Implementing Handler.Callback lets refreshHandler be built with this activity as its callback.
 */
public class PlLiveHotPlaceActivity extends BaseActivity implements Handler.Callback{

    private TextView backText,pageTitleView;
    private ListView listView;
    private  ShareUtil statsReporter;
    // 适配器
    private HotPlaceListAdapter listAdapter;
    private HotPlaceGridAdapter gridAdapter;
    // 手势刷新控件
    private PtrClassicFrameLayout refreshLayout4;
    private View headerView;
    private MyGridView gridView;
    /**
     * Destination id read in initKeys; it selects the request, the cache file and the save-time
     * key.
     */
    private String regionId ="";
    /**
     * Source of the grid, parsed with parseHotHosts; on a fetch its status and code also decide
     * whether the response is kept.
     */
    private Info hotPlaceInfo;
    /**
     * Source of the list below the header, parsed with parseOtherHosts from the same text as
     * hotPlaceInfo.
     */
    private Info cachedInfo;
    /**
     * Save time of the cache in seconds since the epoch, 0 when none has been recorded.
     */
    private long lastUpdateTime;

    private DetailCache cacheManager;
    private SharedPreferences prefs21;
    /**
     * Preference key of the save time; region id "12" gives "live_place12_list".
     */
    private String lastUpdateKey;
    // 缓存
    private File cacheFile11;

    /**
     * Target of message 100 from the worker threads; built with this activity as its
     * Handler.Callback.
     */
    private WeakHandlers.WeakCallbackHandler refreshHandler;
    private Context hostContext;

    private ResponseParser hotPlaceParser;

    /**
     * Reads the first line of the cache file on a new thread, parses both sources and posts
     * message 100. Cached text gets no status check here; only fetchFromNetwork calls saveCache,
     * and it does so after its own check. A missing file falls back to a fetch.
     */
    private void loadFromCache() {
        if (cacheFile11.exists()) {
            new Thread() {
                @Override
                public void run() {
                    String content = cacheManager.readFirstLine(cacheFile11);
                    hotPlaceInfo = hotPlaceParser.parseHotHosts(content);
                    cachedInfo = hotPlaceParser.parseOtherHosts(content);
                    refreshHandler.sendEmptyMessage(100);
                }
            }.start();
        } else {
            // 拉去最新数据
            fetchFromNetwork();
        }
    }

    /**
     * Only a response with status "1" and code 1 is cached and shown. An empty or rejected
     * response only closes the refresh header and posts no message 100.
     */
    private void fetchFromNetwork() {
        // isNotificationAllowed gates the request; when it returns false, the no-network toast is
        // shown and the refresh header is closed.
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            finishRefresh();
            return;
        }
        // 开一个线程网络请求获取数据
        new Thread() {
            @Override
            public void run() {
                // The region id is sent as fid together with the app code, for example fid=12 for
                // region 12.
                String url = AppConfig.baseUrl+"app/hotregion.html?appcode=" + AppConfig.apiKey + "&fid="+regionId;
                String content = com.mvc.util.AnalyticsUtil.resolveUrlSafe(url);
                // finishRefresh posts to the layout, so it can be called from this worker thread.
                if (content == null || "".equals(content)) {
                    finishRefresh();
                    return;
                }
                hotPlaceInfo = hotPlaceParser.parseHotHosts(content);
                if (hotPlaceInfo == null || !"1".equals(hotPlaceInfo.getStatus()) || 1 != hotPlaceInfo.getCode()) {
                    finishRefresh();
                    return;
                }
                // The raw text is saved for later cache loads before the list part is parsed;
                // saveCache writes on a thread of its own.
                saveCache(content);
                cachedInfo = hotPlaceParser.parseOtherHosts(content);
                refreshHandler.sendEmptyMessage(100);
            }
        }.start();
    }

    /**
     * View.post runs refreshComplete on the UI thread, which the worker threads in this class
     * cannot touch directly.
     */
    private void finishRefresh() {
        refreshLayout4.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout4.refreshComplete();
            }
        });
    }

    /**
     * Side of one grid image: screen width minus the dp10 dimension, divided by three and
     * truncated. Example: a 1080 px width and a 30 px dp10 give (1080 - 30) / 3 = 350.
     */
    private int calcItemSize() {
        float baseSpace = getResources().getDimension(R.dimen.dp10);
        float width=HomeUtil.getScreenWidth();
        int intWidth = (int)((width - baseSpace) / 3);
        return intWidth;
    }

    private void initHeader() {
        // The header is inflated without a parent and added as a list header, so list position 0
        // is the grid and list items start at position 1.
        headerView = LayoutInflater.from(hostContext).inflate(R.layout.pl_live_hotplace_header,null);
        gridView = (MyGridView) headerView.findViewById(R.id.live_hotplace_grid);
        listView.addHeaderView(headerView);
    }

    /**
     * Needs prefs21 and cacheManager, so initHelpers calls it last.
     */
    private void initKeys() {
        regionId = prefs21.getString(PrefKeys.KEY_DESTINATION_ID, "");
        cacheFile11 = cacheManager.getLookFile(regionId,"live_place_list", "");
        lastUpdateKey = "live_place"+regionId +"_list";
    }


    private void initHelpers() {
        hostContext = this;
        hotPlaceParser = new ResponseParser(this);
        prefs21 = hostContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        cacheManager = new DetailCache(hostContext);
        statsReporter = new ShareUtil(hostContext);
        // Created in onCreate, before any load path can post message 100.
        refreshHandler = new WeakHandlers.WeakCallbackHandler(this);
        initKeys();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_coord_back);
        listView = (ListView) findViewById(R.id.new_pl_list);
        refreshLayout4 = (PtrClassicFrameLayout) findViewById(R.id.new_pl_refresh);
        pageTitleView = (TextView) findViewById(R.id.pl_new_live_tagname);
        pageTitleView.setText(getString(R.string.new_hot_place));

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout4.setLastUpdateTimeRelateObject(this);
        refreshLayout4.setDurationToClose(1000);
        refreshLayout4.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the user releases past the header, not
        // while still pulling.
        refreshLayout4.setPullToRefresh(false);
        refreshLayout4.setKeepHeaderWhenRefresh(true);
        refreshLayout4.setKeepScreenOn(true);
        refreshLayout4.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pullRefreshLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(pullRefreshLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout pullRefreshLayout) {
                // The fetch starts one second after the refresh begins; its success closes the
                // header through message 100, and its failure through finishRefresh.
                refreshLayout4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchFromNetwork();
                    }
                },1000);
            }

        });
    }

    /**
     * The adapter accepts a null list. The grid is hidden when there is no data and shown again
     * when there is.
     */
    private  void bindGrid() {
        // Each cell gets the square side from calcItemSize.
        gridAdapter = new HotPlaceGridAdapter(hostContext, hotPlaceInfo.getListInfo(), calcItemSize());
        gridView.setAdapter(gridAdapter);
        if( hotPlaceInfo.getListInfo()==null|| hotPlaceInfo.getListInfo().size()==0){
            //没有数据
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        // grid 设置监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's Info for the tapped cell; the region
                // code is set on it before it goes into the "info" extra.
                Info item = (Info) parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                item.setCodeActivity(LiveListActivity.Companion.getRegionCode());
                Intent intent = new Intent(hostContext, LiveListActivity.class);
                intent.putExtra("info",item);
                startActivity(intent);
                // The place name is sent as the event value.
                statsReporter.reportEvent(getString(R.string.live_point_pl_item), item.getLive_hr_name(), hostContext, getString(R.string.live_point_pl_item_id));
            }
        });
    }

    private void bindList() {
        // The list shows cachedInfo, not the grid data, so both sources must be non-null when
        // message 100 arrives.
        listAdapter = new HotPlaceListAdapter(hostContext,cachedInfo.getListInfo());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the grid header reaches here as position 0, and getItemAtPosition
                // returns null for it because addHeaderView(View) stores no data; the null check
                // ends the call.
                Info item = (Info) parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(hostContext, LiveListActivity.class);
                item.setCodeActivity(LiveListActivity.Companion.getRegionCode());
                intent.putExtra("info",item);
                startActivity(intent);
                // Navigation has already happened; a missing name only skips the analytics event,
                // a check the grid listener does not make.
                if (item.getLive_hr_name() == null) {
                    return;
                }
                statsReporter.reportEvent(getString(R.string.live_point_pl_item), item.getLive_hr_name(), hostContext, getString(R.string.live_point_pl_item_id));
            }
        });
    }

    /**
     * 缓存文件
     *
     * @param content 要缓存的内容
     */
    private void saveCache(final String content) {
        // Runs on its own thread. The old file is removed before the new text is written, and the
        // save time is stored only after the write, so a fresh time in onCreate always follows a
        // written file.
        new Thread() {
            @Override
            public void run() {
                // 删除历史文件
                ArticleHtmlUtil.deleteRecursive(cacheFile11);
                // 写入文件
                cacheManager.writeLookFile(content, regionId, "live_place_list", "");
                // Seconds, to match the comparison in onCreate; commit blocks until written, here
                // on the worker thread.
                prefs21.edit().putLong(lastUpdateKey, System.currentTimeMillis() / 1000).commit();
            }
        }.start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // 绑定适配器
                bindGrid();
                bindList();
                // A fetch that posts no message 100 closes the pull-to-refresh header through
                // finishRefresh instead.
                refreshLayout4.refreshComplete();
                break;
            default:
                break;
        }
        // Returning true marks the message as handled.
        return true;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (null != listAdapter) {
            listAdapter.clearItems();
        }
        if (null != gridAdapter) {
            gridAdapter.clearItems();
        }
        hotPlaceInfo = null;
        cachedInfo = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_live_new_tag_list);
        initHelpers();
        initViews();
        initHeader();
        long currentTime = System.currentTimeMillis() / 1000;
        lastUpdateTime = prefs21.getLong(lastUpdateKey, 0);
        // A save younger than DateUtils.daySeconds means the cache is used, otherwise the network.
        // Example: with no save recorded, lastUpdateTime is 0, the difference is the whole current
        // time, and the fetch runs.
        if (currentTime - lastUpdateTime < DateUtils.daySeconds) {
            loadFromCache();
        } else {
            fetchFromNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onLoadData();

    }

    /**
     * Grid cells showing a place name and an image sized itemSize by itemSize.
     */
    private class HotPlaceGridAdapter extends BaseAdapter {
        Context context;
        List<Info> items;
        int itemSize;
        GridViewHolder holder;

        public HotPlaceGridAdapter(Context context, List<Info> items, int size) {
            this.context = context;
            this.items = items;
            this.itemSize = size;
        }

        /**
         * Empties the list it was given, then drops the reference, so getCount reports 0 until a
         * new adapter is built.
         */
        public void clearItems() {
            if (null == items) {
                return;
            }
            items.clear();
            items = null;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored as the view tag; a view without a tag is replaced by a
            // freshly inflated cell.
            if (convertView != null && convertView.getTag() != null) {
                holder = (GridViewHolder) convertView.getTag();
            } else {
                holder = new GridViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.pl_live_hotplace_heade_itemr, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.live_hp_item_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.live_hp_item_text);
                convertView.setTag(holder);
            }
            Info hotPlace = items.get(position);
            holder.nameText.setText(hotPlace.getLive_hr_name());
            // The image is forced to an itemSize square, and fit() loads into those bounds. An
            // empty URL clears whatever image the recycled view already held.
            holder.imageView.getLayoutParams().width = itemSize;
            holder.imageView.getLayoutParams().height = itemSize;
            if (!TextUtils.isEmpty(hotPlace.getLive_hr_url())) {
                Picasso.with(context).load(hotPlace.getLive_hr_url()).fit().into(holder.imageView);
            } else {
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            return convertView;
        }

        class GridViewHolder {
            ImageView imageView;
            TextView nameText;
        }

    }

    /**
     * Text rows for the list below the grid, showing only the place name with its bottom line
     * visible.
     */
    private class HotPlaceListAdapter extends BaseAdapter {
        Context context;
        List<Info> items;
        ListViewHolder holder;

        public HotPlaceListAdapter(Context context, List<Info> itemArray) {
            this.context = context;
            this.items = itemArray;
        }

        /**
         * 清除数据
         */
        public void clearItems() {
            // Same as the grid adapter: the list is emptied and released, and getCount falls to 0.
            if (null == items) {
                return;
            }
            items.clear();
            items = null;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null && convertView.getTag() != null) {
                holder = (ListViewHolder) convertView.getTag();
            } else {
                holder = new ListViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
                holder.tagText = (TextView) convertView.findViewById(R.id.mview_text);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.mview_bottomline2);
                holder.tagText.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
            // The name is shown as given; a null name leaves the row's text empty.
            Info hotPlace = items.get(position);
            String name = hotPlace.getLive_hr_name();
            holder.tagText.setText(name);
            return convertView;
        }

        class ListViewHolder {
            TextView tagText;
            TextView bottomLine;
        }
    }
}
