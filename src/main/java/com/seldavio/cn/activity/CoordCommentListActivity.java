/*
 * Shows the comment list for one item, named by the intent extras "id" and "origin". Data comes
 * from an encrypted on-disk cache while its saved timestamp is recent enough, and from the network
 * otherwise. Worker threads fetch and parse the data, then post a numbered message to mHandler,
 * which updates the list, shows toasts and hides the loading animation. Pull-to-refresh reloads
 * page 1 from the network and rewrites the cache. Load-more advances the shared page counter and
 * appends the next page. A failed or no-network request undoes that step.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordCommentAdapter;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.util.List;

public class CoordCommentListActivity extends BaseActivity {

    Context context;
    Saila coord_refresh;
    CoordCommentAdapter adapterComment;
    TextView back;
    JuneParse juneParse;
    FanApi fanApi;
    ListView commentList;
    /**
     * Latest parsed response; each worker thread (network, cache or load more) overwrites it
     * before posting its message.
     */
    Info infoList;
    /**
     * Rows shown by the adapter; message 101 hands this list to a new adapter and message 20
     * appends to the same list.
     */
    List<Info> listItem;
    /**
     * keyId and origin come from the intent and together name both the cache file and the
     * preference key.
     */
    String keyId;
    SharedPreferences sp;
    String origin;
    /**
     * SharedPreferences key under which textCache stores the cache's write time in seconds.
     */
    String filterKey;
    DetailCache mDetailCache;
    File fileCache;
    CryptoUtils mEncryptCache;
    RelativeLayout coord_animat;
    AnimationDrawable frameAnim, frameAnim1, frameAnim2;
    /**
     * Both in seconds: currenTime is the clock divided by 1000, and cacheTime is what textCache
     * stored.
     */
    long currenTime, cacheTime;

    /**
     * Copied onto each clicked Info before it is passed to the detail screen.
     */
    String title_cn = "";
    private FanEmojiUtil mFanEmojiUtil;
    /**
     * Number of the last page requested: message 101 resets it to 1 and loadMore advances it
     * before each request.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coord_comment_list_layout);
        mFanEmojiUtil = new FanEmojiUtil(this);
        // Order matters: initUtil sets context, which showAnimat and the listeners use, and
        // getIntentData must fill keyId, origin, fileCache and filterKey before getDataFromWhere
        // reads them.
        initUtil();
        initView();
        showAnimat();
        getIntentData();
        getDataFromWhere();
    }

    private void initUtil() {
        context = this;
        fanApi = new FanApi(context);
        juneParse = new JuneParse(context);
        sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                Context.MODE_PRIVATE);
        mDetailCache = new DetailCache(context);
        mEncryptCache = new CryptoUtils("20141230");
    }

    private void getIntentData() {
        pendingIntent = getIntent();
        if (pendingIntent != null) {
            keyId = pendingIntent.getStringExtra("id");
            origin = pendingIntent.getStringExtra("origin");
            title_cn = pendingIntent.getStringExtra("title_cn");
            // The cache file and key are set only when both extras are non-empty; otherwise
            // fileCache and filterKey stay null.
            if (keyId != null && !"".equals(keyId) && origin != null
                    && !"".equals(origin)) {
                fileCache = mDetailCache.getCacheFile(keyId,
                        "coordcomment", origin);
                filterKey = keyId + origin + "coordcomment";
            }
        }
    }

    private void initView() {
        back = (TextView) findViewById(R.id.coord_back);
        commentList = (ListView) findViewById(R.id.cd_comment_list);
        coord_refresh = (Saila) findViewById(R.id.coord_refresh);
        coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked Info is stamped with title_cn and sent to CoordCommentDetailActivity
                // under the extra "info".
                Info info = (Info) parent.getAdapter().getItem(position);
                Intent intentDetail = new Intent(context,
                        CoordCommentDetailActivity.class);
                info.setTitle(title_cn);
                intentDetail.putExtra("info", info);
                startActivity(intentDetail);
            }
        });
        JuneUtil mJuneUtil = new JuneUtil(this);
        coord_refresh.setColorScheme(mJuneUtil.getRefreshColors());
        coord_refresh.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
        coord_refresh.setOnLoadListener(new com.mvc.newrefresh.Saila.OnLoadListener() {

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        coord_refresh
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A refresh waits one second, then reloads page 1 straight from the
                        // network, skipping the cache.
                        coord_refresh.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getDataFromNet();
                            }
                        }, 1000);
                    }

                });

    }

    private void getDataFromWhere() {
        // A missing timestamp reads as 0, so the difference is the whole clock value and the
        // network path is taken. Otherwise the cache is used while its age in seconds is below
        // three times ChangTime.DAYOFMILLISECOND.
        cacheTime = sp.getLong(filterKey, 0);
        currenTime = System.currentTimeMillis() / 1000;
        if (currenTime - cacheTime < ChangTime.DAYOFMILLISECOND * 3) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }

    private void getDataFromNet() {
        // When isNotificationAllowed returns false, no request is made and message 3 shows the
        // no-network toast.
        if (isNotificationAllowed()) {
            new Thread() {
                @Override
                public void run() {
                    // This path always asks for page "1"; later pages come only through loadMore.
                    String result = fanApi.getTips("", keyId, origin, "1");
                    Info infoList = juneParse.parseCoordCommentList(result, mFanEmojiUtil);
                    CoordCommentListActivity.this.infoList = infoList;
                    // Null result or null list posts 1 (error toast), status "0" posts 2 (server
                    // message), an empty list posts 4 (load-more off), and anything else is cached
                    // and posted as 101.
                    if (infoList == null) {
                        mHandler.sendEmptyMessage(1);
                    } else if (("0").equals(infoList.getStatus())) {
                        mHandler.obtainMessage(2, infoList).sendToTarget();
                    } else if (infoList.getListInfo() == null) {
                        mHandler.sendEmptyMessage(1);
                    } else if (infoList.getListInfo().size() == 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        // Only a non-empty result is written to the cache, as the raw response
                        // text before parsing.
                        textCache(result);
                        // listItem is set here, off the UI thread, before message 101, so the
                        // handler finds it when it builds the adapter.
                        listItem = infoList.getListInfo();
                        mHandler.sendEmptyMessage(101);
                    }
                };
            }.start();
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    private void loadMore() {
        // The counter moves first so repeated loads ask for successive pages: from page 1 this
        // request is for page 2.
        page++;
        final int requestPage = page;
        if (isNotificationAllowed()) {
            new Thread() {
                @Override
                public void run() {

                    String result = fanApi.getTips("", keyId, origin, requestPage
                            + "");
                    Info infoList = juneParse.parseCoordCommentList(result, mFanEmojiUtil);
                    CoordCommentListActivity.this.infoList = infoList;
                    if (infoList == null) {
                        mHandler.sendEmptyMessage(1);
                        // Failures undo the increment through rollBackPage, so the next load asks
                        // for the same page again.
                        rollBackPage(requestPage);
                    } else if (("0").equals(infoList.getStatus())) {
                        rollBackPage(requestPage);
                        mHandler.obtainMessage(2, infoList).sendToTarget();
                    } else if (infoList.getListInfo() == null) {
                        rollBackPage(requestPage);
                        mHandler.sendEmptyMessage(1);
                    } else if (infoList.getListInfo().size() == 0) {
                        // An empty page keeps the advanced page number; message 4 then stops
                        // further load-more calls.
                        mHandler.sendEmptyMessage(4);
                    } else {
                        // The new items go to the UI thread with message 20, which appends them
                        // to the list the adapter holds once a 101 load has set it.
                        mHandler.obtainMessage(20, infoList.getListInfo()).sendToTarget();
                    }

                };
            }.start();
        } else {
            // No request was started, so the increment is undone directly on the calling thread.
            page--;
            mHandler.sendEmptyMessage(3);
        }

    }

    /**
     * Runs the undo on the handler's thread and only if no other load has moved the counter since.
     * Example: a request for page 2 fails, page is still 2 and becomes 1. If a refresh's message
     * 101 has already reset page to 1, then 1 ≠ 2 and nothing changes.
     */
    private void rollBackPage(final int requestPage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (page == requestPage) {
                    page--;
                }
            }
        });
    }

    private void getDataFromCache() {
        // With no cache file present, the data is fetched from the network instead.
        if (fileCache.exists()) {
            new Thread() {
                public void run() {
                    String result = mDetailCache.readFile(fileCache);
                    // Decrypts with the same key string that textCache encrypts with.
                    result = mEncryptCache.desCbcDecrypt("20141230", result);
                    Info infoList = juneParse.parseCoordCommentList(result, mFanEmojiUtil);
                    CoordCommentListActivity.this.infoList = infoList;
                    if (infoList == null) {
                        mHandler.sendEmptyMessage(1);
                    } else if (("0").equals(infoList.getStatus())) {
                        mHandler.obtainMessage(2, infoList).sendToTarget();
                    } else if (infoList.getListInfo() == null) {
                        mHandler.sendEmptyMessage(1);
                    } else if (infoList.getListInfo().size() == 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        // A cache read neither rewrites the file nor refreshes the timestamp, so
                        // the cache keeps its original age.
                        listItem = infoList.getListInfo();
                        mHandler.sendEmptyMessage(101);
                    }
                };
            }.start();
        } else {
            getDataFromNet();
        }
    }

    /**
     * Encrypts the raw response on its own thread and replaces the old file with it. The timestamp
     * is stored only after the save, so getDataFromWhere dates the cache from this write.
     */
    private void textCache(final String result) {
        new Thread() {
            @Override
            public void run() {
                String text = result;
                text = mEncryptCache.desCbcEncrypt("20141230", text);
                ArticleHtmlUtil.deleteRecursive(fileCache);
                mDetailCache.saveFile(text, keyId, "coordcomment",
                        origin);
                sp.edit()
                        .putLong(filterKey, System.currentTimeMillis() / 1000)
                        .commit();
            }

        }.start();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("出错了,请刷新重试");
                    break;
                case 2:
                    // Case 2 reads the Info that the worker thread attached to the
                    // message.
                    showToast(((Info) msg.obj).getMsgAdminInfo());
                    break;
                case 3:
                    showToast(getString(R.string.no_network));
                    break;
                case 4:
                    // Turns load-more off after an empty page; message 101 turns it back on.
                    coord_refresh.canBeLoadingMore(false);
                    break;
                case 20:
                    // Appended rows are dropped when no 101 load has created an adapter yet.
                    if (adapterComment != null) {
                        listItem.addAll((List<Info>) msg.obj);
                        adapterComment.notifyDataSetChanged();
                    }
                    break;
                case 101:
                    // A full load starts paging over from page 1 and replaces the adapter with one
                    // over the new listItem.
                    page = 1;
                    coord_refresh.canBeLoadingMore(true);
                    adapterComment = new CoordCommentAdapter(context, listItem);
                    commentList.setAdapter(adapterComment);
                    break;
            }
            // Every message, success or failure, ends the refresh spinner, removes the load-more
            // footer and hides the startup animation.
            coord_refresh.setRefreshing(false);
            coord_refresh.removeFootView();
            stopAnimat();
        }
    };

    /**
     * Stops the three frame animations started by showAnimat and hides their overlay. It needs
     * showAnimat to have run first.
     */
    private void stopAnimat() {
        frameAnim.stop();
        frameAnim1.stop();
        frameAnim2.stop();
        coord_animat.setVisibility(View.GONE);

    }

    /**
     * Needs context from initUtil to load the drawables.
     */
    private void showAnimat() {
        ImageView img1 = (ImageView) findViewById(R.id.imageView1);
        ImageView img2 = (ImageView) findViewById(R.id.imageView2);
        ImageView img3 = (ImageView) findViewById(R.id.imageView3);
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
}
