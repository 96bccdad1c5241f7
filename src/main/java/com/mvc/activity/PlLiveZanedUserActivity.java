/*
 * Lists the users who liked an item named by the live_id extra, with pull-down refresh and pull-up
 * paging. The codeActivity extra picks the endpoint: 33 fetches tip likers, 43 fetches comment
 * likers filtered by classify, and anything else fetches live likers. loadZanUsers and
 * loadMoreZanUsers fetch and parse on worker threads while holding the activity's monitor. They
 * report back through handler message codes that drive the refresh spinner, toasts and the
 * adapter. The first page builds a new adapter over zanList in message 1, and later pages are
 * appended to that list in message 2.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.ZanedUserAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.Logger;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LiveApi;

/**
 * 点赞用户详情
 */
public class PlLiveZanedUserActivity extends BaseActivity {
    private Context context;
    private LinearLayout backLayout;
    private TextView titleView;
    private ImageView logoView;
    private Intent intent;

    /**
     * This refresh layout reports both pull-down refresh and pull-up load-more; its spinner and
     * footer are changed only from the handler.
     */
    private Saila refreshLayout7;
    private ApiResponseParser infoParser;
    /**
     * Written by the first-page load on a worker thread and read by the handler for message 1.
     * Item clicks also overwrite it.
     */
    private Info selectedInfo;
    private List<Info> zanList = null;
    private ListView zanListView;
    private String liveId = "";
    private String classify = "";

    private ZanedUserAdapter zanAdapter = null;

    private LiveApi liveApi;
    private GuideApi zanUserApi;

    /**
     * Endpoint selector read from the codeActivity extra; it defaults to -1 when absent, which
     * takes the live-likers branch.
     */
    private int sourceCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_zaned_user_activity_layout);
        context = this;
        initApis();
        initViews();
        readIntentAndLoad();
    }

    private void initApis() {
        zanUserApi = new GuideApi(context);
        liveApi = new LiveApi();
        infoParser = new ApiResponseParser(context);
    }

    private void initRefresh() {
        AppUtil appUtil = new AppUtil(context);
        refreshLayout7 = (Saila) findViewById(R.id.swipe_live_all_zaned);
        refreshLayout7.setColorScheme(appUtil.getBlueColors());
        refreshLayout7.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        refreshLayout7.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadMoreZanUsers();
            }
        });
        refreshLayout7.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay queues the reload on the main thread's message queue instead of
                // running it inside the refresh callback; the network work still happens on the
                // thread that loadZanUsers starts.
                refreshLayout7.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadZanUsers(liveId);
                    }
                }, 0);
            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_zaned_user_back);
        zanListView = (ListView) findViewById(R.id.lv_live_zaned_user);

        initRefresh();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the current adapter; a null item shows a toast
                // instead of opening the profile.
                selectedInfo = (Info) parent.getItemAtPosition(position);
                if (selectedInfo != null) {
                    Intent pseInfoIntent = new Intent();
                    pseInfoIntent.setClass(context, PersionActivity.class);
                    pseInfoIntent.putExtra("uid", selectedInfo.getUid());
                    startActivity(pseInfoIntent);
                } else {
                    ToastUtil.getInstance().showShortToastBottom("用户ID为空");
                }
            }
        });
    }

    private void readIntentAndLoad() {
        intent = getIntent();
        if (intent != null) {
            liveId = intent.getStringExtra("live_id");
            classify = intent.getStringExtra("classify");
            sourceCode = intent.getIntExtra("codeActivity", -1);
            // sourceCode and classify are read before this call because the loader thread uses
            // them; a missing or empty live_id skips loading and only shows a toast.
            if (!TextUtils.isEmpty(liveId)) {
                loadZanUsers(liveId);
            } else {
                ToastUtil.getInstance().showShortToastBottom("ID不能为空");
            }
        }
    }

    private void loadZanUsers(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking the activity serialises this loader with loadMoreZanUsers, so a refresh
                // and a page load never change page at the same time.
                synchronized (PlLiveZanedUserActivity.this) {
                // Message 11 turns the spinner on before the network call, so the initial load and
                // each pull-down both show progress.
                handler.sendEmptyMessage(11);
                String source = "";
                // A refresh always restarts paging at page 1, so the next load-more requests page
                // 2.
                page = 1;
                if (sourceCode == 33) {
                    source = zanUserApi.getTipsZanUsers(id, page);
                } else if (sourceCode == 43) {
                    source = zanUserApi.getCommentZanUserList(id, classify, page);
                } else {
                    source = liveApi.getLiveZanUsers(id, page);
                }
                if (TextUtils.isEmpty(source)) { // 数据错误
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Kept in the field so the handler can read the list after message 1.
                selectedInfo = infoParser.parseZanUserList(source);

                if (selectedInfo == null) {// 数据错误
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Status "1" is success and "-2" maps to the generic error toast; any other status
                // sends the server's admin message with message -1.
                if ("1".equals(selectedInfo.getStatus())) { // 相应的提示
                    handler.sendEmptyMessage(1);
                    Logger.logMessage("PlLiveZanedUserActivity--->handler.sendEmptyMessage(1);");
                } else if ("-2".equals(selectedInfo.getStatus())) {
                    Logger.logMessage("PlLiveZanedUserActivity--->handler.sendEmptyMessage(-2);");
                    handler.sendEmptyMessage(-2);
                } else {
                    Logger.logMessage("PlLiveZanedUserActivity--->handler.sendEmptyMessage(-1);");
                    handler.obtainMessage(-1, selectedInfo.getMsgAdminInfo()).sendToTarget();
                }
                }
            }
        }).start();
    }


    /**
     * 上拉加载
     **/
    int page = 1;

    private void loadMoreZanUsers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (PlLiveZanedUserActivity.this) {
                String source = "";
                Info zanUserInfo = new Info();
                // Advances to the next page but never below 2. After a first load page is 1, so
                // this requests 2; if page had dropped to 0 it still becomes 2; from 2 it becomes
                // 3.
                if (++page <= 2) {
                    page = 2;
                }
                if (sourceCode == 33) {
                    source = zanUserApi.getTipsZanUsers(liveId, page);
                } else if (sourceCode == 43) {
                    source = zanUserApi.getCommentZanUserList(liveId, classify, page);
                } else {
                    source = liveApi.getLiveZanUsers(liveId, page);
                }
                if (!TextUtils.isEmpty(source)) {
                    zanUserInfo = infoParser.parseZanUserList(source);
                } else {
                    handler.sendEmptyMessage(0);
                    return;
                }
                if (zanUserInfo != null) {
                    if ("1".equals(zanUserInfo.getStatus())) {
                        if (zanUserInfo.getZan_list() != null && zanUserInfo.getZan_list().size() != 0) {
                            // Message 2 appends these rows on the main thread into the list the
                            // adapter was built with in message 1, then notifies the adapter.
                            handler.obtainMessage(2, zanUserInfo.getZan_list()).sendToTarget();
                        } else {
                            // A successful but empty page ends paging, and message 3 turns
                            // load-more off.
                            handler.sendEmptyMessage(3);
                        }
                    } else if ("-2".equals(zanUserInfo.getStatus())) {
                        handler.sendEmptyMessage(-2);
                        // Stepping page back after a rejected page lets the next pull-up ask for
                        // the same page number again.
                        page--;
                    } else {
                        handler.obtainMessage(-1, zanUserInfo.getMsgAdminInfo()).sendToTarget();
                        page--;
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    page--;
                }
                }
            }
        }).start();
    }


    /**
     * The field initialiser runs on the main thread, so this handler runs every message there,
     * whichever worker sent it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    refreshLayout7.setRefreshing(true);
                    break;
                case 0:
                    refreshLayout7.setRefreshing(false);
                    ToastUtil.getInstance().showShortToastBottom("数据错误");
                    break;
                case -2:
                    refreshLayout7.setRefreshing(false);
                    ToastUtil.getInstance().showShortToastBottom("数据错误");
                    break;
                case -1:
                    refreshLayout7.setRefreshing(false);
                    // Both loaders attach the server message of their own response to -1.
                    ToastUtil.getInstance().showShortToastBottom((String) msg.obj);
                    break;
                case 1: {
                    refreshLayout7.setRefreshing(false);
                    // Load-more is turned back on after each first-page load, undoing an earlier
                    // message 3.
                    refreshLayout7.canBeLoadingMore(true);
                    if (selectedInfo == null) {
                        return;
                    }
                    zanList = selectedInfo.getZan_list();
                    // An empty or missing first page replaces the adapter with an empty list.
                    if (zanList == null) {
                        zanList = new ArrayList<Info>();
                    }
                    zanAdapter = new ZanedUserAdapter(context, zanList);
                    zanListView.setAdapter(zanAdapter);
                    break;
                }
                case 2: {
                    // The load-more footer is removed before the new rows are shown.
                    refreshLayout7.removeFootView();
                    zanList.addAll((List<Info>) msg.obj);
                    zanAdapter.notifyDataSetChanged();
                    break;
                }
                case 3:
                    // The footer is removed and further pull-up loading is turned off until the
                    // next successful first-page load.
                    refreshLayout7.removeFootView();
                    refreshLayout7.canBeLoadingMore(false);
                    ToastUtil.getInstance().showShortToastBottom("没有更多数据");
                    break;
                default:
                    break;
            }

        }
    };
}
