/*
 * Shows the signed-in user's drafts as a list fetched through ArticleUtil, with a pop animation
 * overlay while loading and pull-to-refresh. loadData builds a request Info and hands it to
 * ArticleUtil. Results return through the doHandler callback, which posts them to messageHandler
 * so the list, the empty text and the failure layout are updated on the UI thread. A long press
 * opens a VerticalDialog; confirming it calls onDelete, which sends a remote delete whose result
 * (what 49) triggers a reload. onStart reloads page 1 each time the activity becomes visible, so
 * returning from the editor refreshes the list.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleIssueOrEditActivity;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.adapter.DraftsAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.VerticalDialog;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

public class DraftsNewActivity extends BaseActivity implements VerticalDialog.DeleteListener, DialogInterface.OnCancelListener, ArticleUtil.ArticleDetailUtil{
    private SimpleDateFormat dateFormat = null;
    private SQLiteDatabase database;
    private SharedPreferences prefs = null;
    private ArticleUtil articleUtil = null;
    private DetailCache cacheFileManager = null;
    private GuideApi articleRepository = null;
    private ResponseParser articleParser = null;
    private CryptoUtils appVersion = null;
    private AppUtil themeHelper = null;

    private RelativeLayout loadFailedLayout = null;
    private RelativeLayout tooltipLayout = null;
    private TextView backButton = null;
    private TextView loadAgainButton = null;
    private TextView noDraftsText = null;
    private Context context = null;
    /**
     * Backs the adapter and maps a list position to a draft id in onDelete; each successful load
     * replaces it with the server's list.
     */
    private List<Info> drafts = null;
    private int draftCount = 0;
    private ListView listView = null;
    private DraftsAdapter draftsAdapter = null;

    /**
     * Cache file names passed to DetailCache.getLookFile, combined with cacheKey and the page
     * number to pick one data file and one timestamp file per page.
     */
    private String cacheNameDrafts = "draftsnew";
    private String cacheKey = "";
    private String pageKey = "";
    private String cacheTimeName = "draftsnewtime";
    private File cacheFile = null;
    private File cacheTimeFile = null;

    private Intent launchIntent = null;
    private CountDownTimer countDownTimer = null;
    private Dialog loadingDialog = null;
    private VerticalDialog deleteDialog = null;
    /**
     * Read from the launching Info in readIntentExtras and defaults to 1; DraftsTypeActivity
     * passes 12, the only value for which an item click sets ArticleIssueOrEditActivity as the
     * target.
     */
    private int activityCode = 1;
    /**
     * Page sent with each request; the retry button and pull-to-refresh reset it to 1 before
     * loading.
     */
    private int pageNow = 1;

    /**
     * Frame animations for the three loading dots; showTooltip recreates and starts them,
     * hideLoading stops them.
     */
    AnimationDrawable popAnim0, popAnim1, popAnim2;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dna_back:
                    // Resets the G1 flag to "0" on leaving, the same as the hardware back key in
                    // onKeyDown.
                    prefs.edit().putString(PrefKeys.G1, "0").commit();
                    finish();
                    break;
                case R.id.tv_plList_loadAgain:
                    // Retry restarts from the first page and shows the loading overlay again
                    // before the forced network load (code 22).
                    pageNow = 1;
                    showTooltip();
                    loadData(22);
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item returns early, so no preferences are written and nothing is launched.
            Info i = (Info) parent.getItemAtPosition(position);
            if (i == null) {
                return;
            }
            // F1 and G1 are written with commit(), which is synchronous, so the values are stored
            // before the next activity starts.
            prefs.edit().putString(PrefKeys.F1, "3").commit();
            prefs.edit().putString(PrefKeys.G1, "1").commit();
            if(launchIntent==null){
                launchIntent = new Intent();
            }
            // The Intent is reused across clicks, so a class set by an earlier click stays set on
            // later ones.
            if (activityCode == 12) {
                launchIntent.setClass(context, ArticleIssueOrEditActivity.class);
            }
            // Marks the draft with code 82 and copies its id into draftsId before passing it as
            // the "info" extra.
            i.setCodeActivity(82);
            i.setDraftsId(i.getIdString());
            launchIntent.putExtra("info", i);
            startActivity(launchIntent);
        }
    };

    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Every message, including failures, stops the pull-to-refresh spinner after one
            // second, so the spinner never stays on after a reply.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 1000);
            // The empty-list text is hidden first and shown again only by the empty branches
            // below.
            noDraftsText.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    hideLoading();
                    loadFailedLayout.setVisibility(View.GONE);
                    // Success: the drafts come from the payload's getListInfo(); a null payload
                    // returns without touching the list, leaving the loading overlay hidden and
                    // the old adapter in place.
                    Info info = (Info) msg.getData().getSerializable("info");
                    if (info == null) {
                        return;
                    }
                    drafts = info.getListInfo();
                    // An empty or null list still installs a new adapter so stale rows are
                    // cleared, and the "no drafts" text is shown.
                    if (drafts == null || drafts.size() == 0) {
                        noDraftsText.setVisibility(View.VISIBLE);
                        draftsAdapter = new DraftsAdapter(DraftsNewActivity.this, drafts, activityCode);
                        listView.setAdapter(draftsAdapter);
                        return;
                    }
                    noDraftsText.setVisibility(View.GONE);
                    draftsAdapter = new DraftsAdapter(DraftsNewActivity.this, drafts, activityCode);
                    listView.setAdapter(draftsAdapter);
                    break;

                // Explicit empty result: installs an adapter with a null list and shows the empty
                // text.
                case 2:
                    hideLoading();
                    noDraftsText.setVisibility(View.VISIBLE);
                    loadFailedLayout.setVisibility(View.GONE);
                    draftsAdapter = new DraftsAdapter(DraftsNewActivity.this, null, activityCode);
                    listView.setAdapter(draftsAdapter);
                    break;

                // Codes 0 and 4 both show the failure layout with the retry button and leave the
                // current list untouched.
                case 0:
                    hideLoading();
                    loadFailedLayout.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    hideLoading();
                    loadFailedLayout.setVisibility(View.VISIBLE);
                    break;

                // Reply to the remote delete from onDelete; a null payload shows a generic failure
                // toast.
                case 49:
                    Info i = (Info) msg.getData().getSerializable("info");
                    if (i == null) {
                        hideLoading();
                        showToast("操作失败");
                        return;
                    }
                    showToast(i.getMsgAdminInfo());
                    // Status "1" means the delete succeeded, so the overlay is shown again and the
                    // list is reloaded from the network; otherwise the server's message is shown
                    // and loading stops.
                    if ("1".equals(i.getStatus())) {
                        showTooltip();
                        loadData(22);
                    } else {
                        hideLoading();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void deleteDraft(int offset) {
        if (drafts != null && drafts.size() != 0) {
            int location = drafts.size() - offset;
            String id = drafts.get(location).getIdString();
            if (LocalDatabaseUtil.hasRowWhere(database, "tb_drafts", "drafts_id", id)) {
                LocalDatabaseUtil.deleteDraft(database, "tb_drafts", id);
            }
            if (LocalDatabaseUtil.hasRowWhere(database, "tb_drafts_headview", "drafts_id", id)) {
                LocalDatabaseUtil.deleteDraft(database, "tb_drafts_headview", id);
            }
        }
        loadDraftsFromDb();
    }

    /**
     * Hides the overlay one second after the call and only if it is visible; tooltipLayout is set
     * only by showTooltip, which also creates the animations, so they are non-null whenever this
     * runs.
     */
    private void hideLoading() {
        if (tooltipLayout != null && tooltipLayout.getVisibility() == View.VISIBLE) {
            tooltipLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    tooltipLayout.setVisibility(View.GONE);
                    popAnim0.stop();
                    popAnim1.stop();
                    popAnim2.stop();
                }
            }, 1000);
        }
    }

    private void loadData(int code) {
        // For example, pageNow 1 gives pageKey "1", so the files are looked up under ("draftsnew",
        // "", "1") and ("draftsnewtime", "", "1").
        pageKey = "" + pageNow;
        cacheFile = cacheFileManager.getLookFile(cacheNameDrafts, cacheKey, pageKey);
        cacheTimeFile = cacheFileManager.getLookFile(cacheTimeName, cacheKey, pageKey);
        Info info = new Info();
        info.setIdString("");
        info.setCacheName1(cacheNameDrafts);
        info.setCacheName2(cacheKey);
        info.setCacheName3(pageKey);
        info.setCacheName1time(cacheTimeName);
        info.setPagenow("" + pageNow);
        info.setTypeClass(11);
        info.setUid(userId);
        info.setCode(code);
        // Codes 22 and 23 always go to the network through loadWithoutCache; 24 lets
        // judgeCacheAndLoad decide between the cached file and the network; any other code sends
        // no request and no reply reaches the handler.
        switch (code) {
            case 22:
                articleUtil.loadWithoutCache(articleRepository, articleParser, cacheFileManager, appVersion, null, cacheFile, cacheTimeFile, info);
                break;
            case 23:
                articleUtil.loadWithoutCache(articleRepository, articleParser, cacheFileManager, appVersion, null, cacheFile, cacheTimeFile, info);
                break;
            case 24:
                articleUtil.judgeCacheAndLoad(articleRepository, articleParser, cacheFileManager, appVersion, null, cacheFile, cacheTimeFile, info);
                break;

            default:
                break;
        }
    }

    /**
     * Stops both the refresh and load-more indicators now and removes the footer view two seconds
     * later.
     */
    private void finishRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.removeFootView();
            }
        },2000);
    }

    private void loadDraftsFromDb() {
        drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", userId);
        if (drafts == null || drafts.size() == 0) {
            messageHandler.sendEmptyMessage(0);
        } else {
            draftCount = drafts.size();
            messageHandler.sendEmptyMessage(1);
        }
    }

    private void refreshDrafts(){
        drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", userId);
        if (drafts == null || drafts.size() == 0) {
            messageHandler.sendEmptyMessage(2);
        } else {
            if(draftCount != drafts.size()){
                draftCount = drafts.size();
                messageHandler.sendEmptyMessage(2);
            }else{
                return;
            }
        }
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            Info info = (Info) i.getSerializableExtra("info");
            if (info != null) {
                activityCode = info.getCodeActivity();
            }
        }
    }

    /**
     * context must be set before this runs, because every helper here is built from it;
     * themeHelper is also needed later by initRefresh.
     */
    private void initViews() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
        articleRepository = new GuideApi(context);
        articleParser = new ResponseParser(context);
        themeHelper = new AppUtil(context);
        cacheFileManager = new DetailCache(context);
        appVersion = new CryptoUtils("20141230");

        prefs.edit().putString(PrefKeys.F1, "0").commit();
        prefs.edit().putString(PrefKeys.I1, "1").commit();
        // The activity itself is the delete listener, so confirming the dialog calls onDelete with
        // the position stored at the long press.
        deleteDialog = new VerticalDialog(context, true, this);
        deleteDialog.setOnDeleteListener((VerticalDialog.DeleteListener) this);
        articleUtil = new ArticleUtil(context);
        articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) this);

        loadFailedLayout = (RelativeLayout)findViewById(R.id.relativeLayout_plList_loadFailed);
        loadAgainButton = (TextView)findViewById(R.id.tv_plList_loadAgain);
        // Empties the local tb_drafts_headview table each time the screen is created.
        LocalDatabaseUtil.clearTable(database, "tb_drafts_headview");
        listView = (ListView)findViewById(R.id.lv_dna);
        backButton = (TextView)findViewById(R.id.tv_dna_back);
        noDraftsText = (TextView)findViewById(R.id.tv_dna_noDrafts);
        // Shows the loading overlay right away; it stays until the first reply to the load started
        // in onStart reaches messageHandler.
        showTooltip();
        backButton.setOnClickListener(clickListener);
        loadAgainButton.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning true consumes the long press, so the normal item click does not also
                // fire and open the draft.
                deleteDialog.show();
                deleteDialog.setPosition(position);
                return true;
            }
        });

    }

    /**
     * Must run after initViews, because it reads themeHelper for the spinner background colour.
     */
    private void initRefresh() {
        AppUtil appUtil = new AppUtil(context);
        refreshLayout = (Saila)findViewById(R.id.swipeRefreshLayout_dna);
        refreshLayout.setColorScheme(appUtil.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(themeHelper.getWhiteColor());
        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // When the isNotificationAllowed check fails, a no-network toast is shown and both
                // indicators are reset through finishRefresh.
                if(isNotificationAllowed()){
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000);
                }else{
                    ToastUtil.getInstance().showNoNetworkToast();
                    finishRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh starts one second after the gesture; when the check fails, the toast
                // and spinner reset come one more second later.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Enables load-more again before each refresh is handled.
                        refreshLayout.canBeLoadingMore(true);
                        if(isNotificationAllowed()){
                            pageNow = 1;
                            loadData(22);
                        }else{
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().showNoNetworkToast();
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.canBeLoadingMore(true);
    }

    @Override
    public void setRefresh(boolean b) {
    }

    /**
     * ArticleUtil callback; the reply is wrapped in a Message whose what is the result code and
     * whose Bundle holds the Info under "info", which handleMessage reads. The Handler was created
     * on the main thread, so the views are always updated there.
     */
    @Override
    public void doHandler(int code, Info info) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        message.setData(bundle);
        message.what = code;
        messageHandler.sendMessage(message);
    }

    @Override
    public void share(int requestCode, String title) {

    }

    /**
     * position comes from the long press, so it indexes the drafts list currently shown. The
     * dialog is dismissed whether or not a request was sent.
     */
    @Override
    public void onDelete(View view, int position) {
        String id = drafts.get(position).getIdString();
        if(isNotificationAllowed()){
            articleUtil.loadRemoteInfo(articleRepository, articleParser, userId, id);
        }else{
            ToastUtil.getInstance().showNoNetworkToast();
        }
        if(deleteDialog!=null)deleteDialog.dismiss();
    }


    /**
     * Looks up the overlay and its three image views and starts fresh animation drawables each
     * time it is called.
     */
    private void showTooltip() {
        tooltipLayout = (RelativeLayout)findViewById(R.id.tooltip_layout);
        tooltipLayout.setVisibility(View.VISIBLE);
        ImageView iv1 = (ImageView)findViewById(R.id.imageView1);
        ImageView iv2 = (ImageView)findViewById(R.id.imageView2);
        ImageView iv3 = (ImageView)findViewById(R.id.imageView3);
        popAnim0 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        popAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        popAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        iv1.setImageDrawable(popAnim0);
        iv2.setImageDrawable(popAnim1);
        iv3.setImageDrawable(popAnim2);
        popAnim0.start();
        popAnim1.start();
        popAnim2.start();
        // Tapping the overlay lets the user hide it before the reply arrives.
        tooltipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
            }
        });
    }

    /**
     * Order matters: context is set before anything uses it, account info is loaded before
     * requests use userId, and the intent is read before the adapter needs activityCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drafts_new_layout);
        context = (Context)this;
        loadAccountInfo();
        readIntentExtras();
        initViews();

        initRefresh();
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        refreshLayout.measure(w, h);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets G1 and finishes, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            prefs.edit().putString(PrefKeys.G1, "0").commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading and delete dialogs so none is left showing while the activity is
        // paused.
        if(loadingDialog!=null)loadingDialog.dismiss();
        if(deleteDialog!=null)deleteDialog.dismiss();

        prefs.edit().putString(PrefKeys.I1, "1").commit();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
        loadAccountInfo();
        // Reloads page 1 from the network each time the activity starts, including on return from
        // the editor, so edits show up in the list.
        loadData(22);
    }

    @Override
    public void onCancel(DialogInterface dialog) {}
}
