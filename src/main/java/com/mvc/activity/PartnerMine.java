/*
 * Shows a user's partner list in a pull-to-refresh list, loading it on a worker thread and passing
 * results to the main thread through a Handler keyed by integer message codes. onCreate sets up
 * the refresh layout, then the views and helpers, then calls loadData, which needs the parser,
 * cipher, cache file and userId that initViews prepares. When isNotificationAllowed() returns
 * false the list is read from the encrypted cache file; when it returns true it is fetched from
 * partnerService, and usable responses are re-encrypted into that file by saveCache. Tapping an
 * item opens PartnerDetail for a result, and a returned position removes that item from the list.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.PartnerListAdapter2;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.PartnerParse;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.LoadingDialog;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

@SuppressLint("InlinedApi")
public class PartnerMine extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    TextView backButton;
    TextView titleView;
    ListView listView;
    PartnerListAdapter2 adapter;
    /**
     * Written on the loadData worker thread and read by the handler on the main thread; it is
     * always replaced as a whole list, never edited in place.
     */
    List<PartnerModel> partners;
    int screenWidth;

    private PartnerParse parser = null;

    GuideApi partnerService;
    /**
     * Also serves as the request code for PartnerDetail in onItemClick and onActivityResult.
     */
    final int msgNotLoggedIn = 123;
    final int msgDataLoaded = 456;
    final int msgStopRefresh = 789;
    final int msgCacheRead = 111;
    final int msgNoData = -1;

    File cacheFile;
    DetailCache fileHelper;
    CryptoUtils cipher;
    private LoadingDialog loadingDialog = null;
    private EmojiCodec callback = null;

    /**
     * Clears both the refreshing and loading flags at once, then removes the footer a second
     * later.
     */
    private void resetLoadState() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.removeFootView();
            }
        }, 1000);
    }

    private void loadData() {
        new Thread() {
            @Override
            public void run() {
                // An empty userId stops the load before any file or network work, and the handler
                // dismisses the dialog and spinner.
                if ("".equals(userId)) {
                    handler.sendEmptyMessage(msgNotLoggedIn);
                    return;
                }
                PartnerModel partnerModel;
                String jsonText;
                // Without a connection, fall back to the encrypted cache file
                if (!isNotificationAllowed()) {
                    // The toast and spinner stop are queued before the cache is checked, so they
                    // appear whether or not the file exists.
                    handler.sendEmptyMessage(msgCacheRead);
                    if (!cacheFile.exists()) {
                        // Message 0 shows the no-cache toast and dismisses the dialog; the spinner
                        // was already stopped by msgCacheRead.
                        handler.sendEmptyMessage(0);
                        return;
                    } else {
                        String encData = fileHelper.readFirstLine(cacheFile);
                        // Uses the same key string that the cipher was built with in initViews.
                        jsonText = cipher.desCbcDecrypt("20141230", encData);
                        // Rewrites the cache from the decrypted text; saveCache encrypts it again
                        // before writing.
                        saveCache(jsonText);
                        partnerModel = parser.parsePartnerList(
                                jsonText, 1,
                                2, null, false, callback,
                                null);
                        // A null model and an empty list both end in msgNoData, so nothing
                        // replaces the current list.
                        if (partnerModel == null) {
                            handler.sendEmptyMessage(msgNoData);
                            return;
                        } else if (partnerModel.getListInfo() == null
                                || partnerModel.getListInfo().size() == 0) {
                            handler.sendEmptyMessage(msgNoData);
                            return;
                        } else {
                            // A negative code causes one reparse of the same text; if it is still
                            // negative, message 741 only dismisses the dialog and spinner and
                            // leaves the list as it was.
                            if (partnerModel.getCode() < 0) {
                                partnerModel = parser.parsePartnerList(
                                        jsonText, 1,
                                        2, null, false,
                                        callback, null);
                                if (partnerModel.getCode() < 0) {
                                    handler.sendEmptyMessage(741);
                                    return;
                                }
                            }
                            partners = partnerModel.getListInfo();
                            handler.sendEmptyMessage(msgDataLoaded);
                        }
                    }
                }
                // Evaluated again rather than as an else, so this branch runs only if the call
                // returns true at this point.
                if (isNotificationAllowed()) {
                    jsonText = partnerService.getUserYbList(userId);
                    partnerModel = parser.parsePartnerList(jsonText,
                            1, 2, null, false,
                            callback, null);
                    if (partnerModel == null) {
                        handler.sendEmptyMessage(msgNoData);
                    } else if (partnerModel.getListInfo() == null
                            || partnerModel.getListInfo().size() == 0) {
                        // An empty list with a positive code is still cached, so a later offline
                        // load shows the same empty result.
                        if (partnerModel.getCode() > 0) {
                            saveCache(jsonText);
                        }
                        handler.sendEmptyMessage(msgNoData);
                    } else {
                        if (partnerModel.getCode() < 0) {
                            partnerModel = parser.parsePartnerList(
                                    jsonText, 1, 2,
                                    null, false, callback, null);
                            if (partnerModel.getCode() < 0) {
                                handler.sendEmptyMessage(741);
                                return;
                            }
                        }
                        // Cached only after the code is non-negative, so a response that fails
                        // both parses never overwrites the file.
                        saveCache(jsonText);
                        partners = partnerModel.getListInfo();
                        handler.sendEmptyMessage(msgDataLoaded);
                    }
                }
            }
        }.start();
    }

    private void initRefresh() {
        AppUtil appUtil = new AppUtil(this);
        refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_partnerMine);
        refreshLayout.setColorScheme(appUtil.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(appUtil
                .getWhiteColor());
        // Load-more does nothing, and canBeLoadingMore(false) below turns the footer off.
        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits one second before checking; if the check fails, the spinner is
                // hidden after another second, and otherwise loadData ends in a handler message
                // that stops it.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotificationAllowed()) {
                            loadData();
                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.canBeLoadingMore(false);
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // A uid extra in the intent, when non-empty, replaces the userId set by loadAccountInfo
        // and changes the title.
        pendingIntent = getIntent();

        parser = new PartnerParse();
        partnerService = new GuideApi(PartnerMine.this);
        callback = new EmojiCodec(PartnerMine.this);
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        fileHelper = new DetailCache(PartnerMine.this);
        cipher = new CryptoUtils("20141230");
        backButton = (TextView) findViewById(R.id.partner_back);
        titleView = (TextView) findViewById(R.id.partner_whos);
        listView = (ListView) findViewById(R.id.partner_listView);
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        partners = new ArrayList<PartnerModel>();
        loadAccountInfo();
        if (pendingIntent != null) {
            String rstr = pendingIntent.getStringExtra("uid");
            if (rstr != null && !"".equals(rstr)) {
                userId = rstr;
                titleView.setText("约伴");
            }
        }
        // Must come after the uid override, because the cache path is built from the final userId.
        cacheFile = fileHelper.getLookFile(userId, "yueban",
                "mineyueban");
        adapter = new PartnerListAdapter2(PartnerMine.this, partners,
                screenWidth, null, prefs);
        listView.setAdapter(adapter);
        // Dismissed by the handler on every finishing message except msgStopRefresh.
        loadingDialog = showLoadingDialogAndGet(
                PartnerMine.this);
    }

    /**
     * Runs on its own thread so encryption and file I/O stay off the caller; the old file is
     * deleted first so writeLookFile starts from an empty path.
     */
    private void saveCache(final String jsonText) {
        new Thread() {
            @Override
            public void run() {
                String encryptedData = cipher.desCbcEncrypt(
                        "20141230", jsonText);
                ArticleHtmlUtil.deleteRecursive(cacheFile);
                fileHelper.writeLookFile(encryptedData, userId,
                        "yueban", "mineyueban");
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fires only for the PartnerDetail request and RESULT_OK; the returned position string is
        // parsed into the index to drop.
        if (requestCode == msgNotLoggedIn && resultCode == RESULT_OK) {
            String strpos = data.getStringExtra("position");
            int pos = Integer.valueOf(strpos);
            // Copies every item except index pos, e.g. pos 2 of five items leaves items 0, 1, 3, 4
            // in order; the adapter is rebuilt on the new list.
            List<PartnerModel> tempList = new ArrayList<PartnerModel>();
            for (int i = 0; i < partners.size(); i++) {
                if (pos != i) {
                    tempList.add(partners.get(i));
                }
            }
            partners = tempList;
            adapter = new PartnerListAdapter2(PartnerMine.this, tempList,
                    screenWidth, null, prefs);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the activity.
        switch (v.getId()) {
            case R.id.partner_back:
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partner_mine);
        // The refresh layout is set up before initViews, and loadData runs last because it needs
        // the helpers and cache file from initViews.
        initRefresh();
        initViews();
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        Intent intent = new Intent(this, PartnerDetail.class);
        PartnerModel partnerModel = partners.get(pos);
        // The index is stored as a string in the model so PartnerDetail can return it as the
        // position extra read in onActivityResult.
        partnerModel.setPartner_position(pos + "");
        intent.putExtra("info", partnerModel);
        startActivityForResult(intent, msgNotLoggedIn);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgCacheRead:
                    ToastUtil.getInstance().showNoNetworkToast();
                    // Posts msgStopRefresh back to this handler so the spinner stops after the
                    // toast.
                    sendEmptyMessage(msgStopRefresh);
                    break;
                case msgDataLoaded:
                    // Hands the list just assigned by the worker to the adapter before redrawing.
                    adapter.setPartners(partners);
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(msgStopRefresh);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case msgNoData:
                    ToastUtil.getInstance().showShortToastBottom(
                            "没有相关数据");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Stops the spinner directly instead of posting msgStopRefresh.
                    refreshLayout.setRefreshing(false);
                    break;
                case msgNotLoggedIn:
                    ToastUtil.getInstance().showShortToastBottom("请先登录");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    refreshLayout.setRefreshing(false);
                    break;
                // Sent when a response still has a negative code after its reparse; no toast is
                // shown.
                case 741:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    refreshLayout.setRefreshing(false);
                    break;
                case 0:
                    ToastUtil.getInstance().showShortToastBottom("无缓存");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case msgStopRefresh:
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };
}
