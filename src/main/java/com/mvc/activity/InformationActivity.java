/*
 * Shows one of three lists for the signed-in user: reminders (listMode 0), private messages
 * (listMode 1) or received invitations (listMode 2). The "code" intent extra picks the list, and a
 * tapped row opens the matching detail screen. onStart picks a start*Load method, which either
 * reads a cached page or calls refreshData. refreshData and loadNextPage fetch pages on a
 * ThreadPool worker, leave the parsed rows in shared fields (pageInfos, replyInfos, loadedInfos)
 * and send a numbered message; handleMessage then binds or notifies the adapters and resets the
 * Saila refresh and load-more indicators. Fetched first pages are encrypted and written through
 * fileStore, and deletions go through a bottom dialog and message 8.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirix.ArticleCommentFromRemindActivity;
import com.zenvabex.app.R;
import com.mvc.adapter.InformationAdapter;
import com.mvc.adapter.InviteAdapter;
import com.mvc.adapter.RemindAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.MessageParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.Logger;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.IntentNavigator;
import com.lorvinix.util.PushStatusUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LazyMapStrategyActivity;
import com.lorvinix.view.LazyMapStrategyActivity_Comment_Zdy;
import com.lorvinix.view.LazyMapStrategyActivity_Which;
import com.lorvinix.view.ShaiDanDiscloseDetailActivity;
import com.lorvinix.view.web.LazyStrategyActivity;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * Implements Handler.Callback so that handleMessage receives every what-code sent to
 * messageHandler, which onCreate builds with this activity as its callback.
 */
public class InformationActivity extends BaseActivity implements Handler.Callback {
    private ListView listView;
    private TextView backView;
    private TextView titleView;
    /**
     * Worker threads send what-codes here instead of touching views, so each list update and
     * indicator reset happens in handleMessage.
     */
    private WeakHandlers.WeakCallbackHandler messageHandler;
    /**
     * Holds the current page of private messages or invitations. It is written by worker threads
     * in refreshData and loadNextPage and read by handleMessage messages 1 and 5.
     */
    private List<Info> pageInfos;
    /**
     * Backing list of informationAdapter. Messages 1 and 5 point it at the same object as
     * pageInfos, so rows that loadNextPage appends to pageInfos show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Info> remindInfos;
    /**
     * Last parsed reminder page. Message 2 adopts it as commentList, and message 6 appends it to
     * commentList.
     */
    private List<Info> replyInfos;
    /**
     * Backing list of commentAdapter. refreshData sets it to null before fetching a first reminder
     * page, and message 2 replaces it.
     */
    private List<Info> commentList;
    private Context context;
    private LoadingDialog loadingDialog = null;
    /**
     * onRestart sets this to 1 and onPause clears it. When it is 1, onStart skips one reload and
     * clears it, so coming back from a detail screen keeps the list and its scroll position.
     */
    private int pausedFlag = 0;
    /**
     * Value of the "code" extra, 0 when absent. 0, 1 and 11 select reminders, 33 selects
     * invitations and any other value selects messages. 11, 22 and 33 make the start*Load methods
     * go straight to a network refresh behind the loading dialog.
     */
    private int pageCode = 1;
    private boolean pushFlag = false;
    /**
     * Captured just before loadNextPage runs and restored by messages 5 and 6, so appending a page
     * does not scroll the list back to the top.
     */
    private int firstVisiblePosition;
    /**
     * Invitation rows shown by inviteAdapter. They are only added or cleared inside Runnables
     * posted to the main looper or inside handleMessage, never directly on a worker thread.
     */
    private List<Info> loadedInfos = new ArrayList<>();
    /**
     * Page number for message and invitation requests. refreshData resets it to 1, and
     * loadNextPage increments it, then decrements it again when a page fails or comes back empty,
     * so the next attempt asks for the same page.
     */
    private int remindPage = 1;

    private SQLiteDatabase database;

    /**
     * Page number for reminder requests (30 rows per request), with the same reset, increment and
     * rollback rules as remindPage.
     */
    private int commentPage = 1;
    /**
     * Index of the long-pressed message row. Message 8 removes that row after a delete succeeds.
     */
    private int clickedPosition;

    private int loadMode = 0;
    /**
     * 0 for reminders, 1 for messages and 2 for invitations, set by the start*Load methods. It
     * chooses the branch taken in both click listeners, refreshData and loadNextPage.
     */
    private int listMode = 0;

    private SharedPreferences preferences;

    private InformationAdapter informationAdapter = null;
    private RemindAdapter commentAdapter = null;
    private InviteAdapter inviteAdapter = null;
    private Saila refreshLayout;
    /**
     * Copied from userId in onStart and attached to a message row before it is passed to
     * InformationDetail.
     */
    private String userUid = "";
    /**
     * Status of the first row of a message page, or of a delete response. "1" means success, "-1"
     * shows the no-information toast, and any other non-empty value is shown verbatim as a toast.
     */
    private String statusMessage = "";
    /**
     * Post id pulled from a note by parsePostId. It is cleared after each click navigation, so an
     * empty value after parsing means no tag matched.
     */
    private String replyId = "";
    /**
     * Intent chosen by the reminder click branches. Branches that do not start an activity
     * themselves leave it set, and the end of onItemClick adds the row as "info" and starts it.
     */
    private Intent targetIntent = null;
    private GuideApi apiClient = null;
    private String deleteResult = "";

    private Matcher ptidMatcher;
    private EmojiCodec cacheHelper = null;

    /**
     * Cache and dump files used by the cached loaders and cacheAndRecord. When a cache file is
     * null, the cached loaders fall back to refreshData, and writeRecord skips deleting a null
     * dump file.
     */
    private File remindCacheFile = null;
    private File informationCacheFile = null;
    private File informationDumpFile = null;
    private File remindDumpFile = null;

    /**
     * Mark strings passed to fileStore.writeLookFile so reminder and message caches are written
     * under different types.
     */
    private String remindType = "remind";
    private String informationType = "information";

    /**
     * Snapshot of userId taken in onStart and used as the owner uid of every cache write.
     */
    private String sessionToken = "";

    private String pendingTitle = "";
    /**
     * Keys under which writeRecord stores the time of the last reminder or message fetch.
     */
    private String remindTimeKey = "timeremind";
    private String informationTimeKey = "timeinformation";

    private DetailCache fileStore = null;
    private CryptoUtils signer = null;

    private HomeUtil pageCalculator = null;
    private Matcher tidMatcher;
    private Dialog confirmDialog = null;
    private MessageParser parser = null;

    /**
     * Sets the title from pageCode using the same grouping as onStart, so the title always matches
     * the list that gets loaded. Only the invitation mode binds an adapter here: its adapter wraps
     * the shared loadedInfos list, which is filled and notified later. The other modes bind their
     * adapters in handleMessage once data arrives. Finally it writes a screen-view label to
     * UserLogUtil.
     */
    private void initViews(int pageCode) {


        listView = (ListView) findViewById(R.id.lv_information_list);
        backView = (TextView) findViewById(R.id.tv_informationActivity_back);

        titleView = (TextView) findViewById(R.id.tv_infoAndRemind_title);
        backView.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);

        listView.setOnItemLongClickListener(itemLongClickListener);

        String logMsg = "";
        if (pageCode == 1 || pageCode == 0 || pageCode == 11) {
            titleView.setText(getString(R.string.home_new_remind));
            logMsg = "提醒列表";
        } else if (pageCode == 33) {
            titleView.setText(getString(R.string.tv_me_invite));
            inviteAdapter = new InviteAdapter(context, loadedInfos);
            listView.setAdapter(inviteAdapter);
            logMsg = "收到的邀请列表";
        } else {
            titleView.setText(getString(R.string.home_new_information));
            logMsg = "消息列表";
        }

        UserLogUtil.getInstance().writeData(logMsg, "", false, "", "");
    }

    /**
     * Wires the Saila layout's two gestures. Load-more records the first visible row and calls
     * loadNextPage 10 ms later. Pull-to-refresh waits 1 s, turns load-more off and calls
     * refreshData. Both show the no-network toast and close their indicator after 1 s when
     * isNotificationAllowed() is false.
     */
    private void initRefresh() {
        AppUtil appUtil = new AppUtil(this);

        refreshLayout = (Saila) findViewById(
                com.zenvabex.app.R.id.swipeRefreshLayout_informationActivity);

        refreshLayout.setColorScheme(appUtil.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());

        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (isNotificationAllowed()) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The position must be read before the new rows arrive; messages 5 and
                            // 6 scroll back to it afterwards.
                            firstVisiblePosition = listView.getFirstVisiblePosition();
                            loadNextPage();
                        }
                    }, 10);
                } else {
                    ToastUtil.getInstance().showNoNetworkToast();

                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Offline load-more must still close the footer, or the layout stays
                            // in its loading state.
                            stopLoadingMore();
                        }
                    }, 1000);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more is disabled while a refresh runs so a footer load cannot
                        // overlap it; the handleMessage branches switch it back on according to
                        // the page size.
                        refreshLayout.canBeLoadingMore(false);
                        if (isNotificationAllowed()) {
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshData();
                                }
                            }, 10);
                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();

                            listView.postDelayed(new Runnable() {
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
    }






    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int viewId = v.getId();

            // Only the back text view uses this listener; a click from any other view id is
            // ignored.
            if (viewId == R.id.tv_informationActivity_back)
                onBackPressed();

        }
    };



    /**
     * Only the message list (listMode 1) offers deletion. The row position is stored for message
     * 8, which removes it after the server confirms. Returning true consumes the long press, so
     * the item click listener does not also fire.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final Info info = (Info) parent.getItemAtPosition(position);

            // Header or footer rows yield no Info; false lets the press go unhandled.
            if (info == null)
                return false;

            if (listMode == 1) {
                clickedPosition = position;
                showDeleteDialog(context, info);
            }

            if (listMode == 2) {
            }

            return true;
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Info info = (Info) parent.getItemAtPosition(position);

            if (info == null)
                return;

            // an intent left over from an earlier click must not be started again
            targetIntent = null;

            // Reminder rows are dispatched first on typeDetail. Rows that match none of those
            // values fall into the else branch, which dispatches on the older type_ field, and in
            // one case on from_idtype.
            if (listMode == 0) {// 提醒

                //2、奖章
                if ("medal".equals(info.getTypeDetail())) {

                    // The stored user info is pushed into pageCalculator before the personal page
                    // opens. The page gets a new Info whose flag is "from_live_medal".
                    // targetIntent stays null, so the shared tail returns without starting a
                    // second screen.
                    String userInfo = preferences.getString(PrefKeys.USER_INFO_KEY, "");

                    pageCalculator.syncUserData(userInfo);

                    Intent intent= new Intent();
                    intent.setClass(InformationActivity.this,DynamicPersionPageActivity.class);

                    Info itemInfo= new Info();
                    itemInfo.flag="from_live_medal";
                    intent.putExtra("info", itemInfo);

                    startActivity(intent);
                } else if ("zanlazybagcomments".equals(info.getTypeDetail()) || "lazybagcomment".equals(info.getTypeDetail())) {
                    // Opens the strategy screen with the tid as "id" and returns at once, so the
                    // tail never adds the row as "info".
                    targetIntent = new Intent(context, LazyStrategyActivity.class);
                    targetIntent.putExtra("id", info.getTid());
                    startActivity(targetIntent);
                    return;


                } else if ("playMapZan".equals(info.getTypeDetail())) {
                    // 4 【地图】点赞地图
                    String logText = "  - - - - onItemClick zan " + info.getTid();

                    // Likes and collections of a map build the same intent: a MapModel of type
                    // "myPlayMap" plus the "iswodeditu" extra "map_zidingyi_myall".
                    MapModel map = new MapModel();
                    map.setIdString(info.getTid());
                    map.setType("myPlayMap");
                    targetIntent = new Intent(context, LazyMapStrategyActivity_Which.class);
                    targetIntent.putExtra("model", map);
                    targetIntent.putExtra("iswodeditu", "map_zidingyi_myall");

                    startActivity(targetIntent);
                    return;

                } else if ("playMapCollect".equals(info.getTypeDetail())) {
                    // 5 【地图】收藏的地图
                    String logText = "  - - - - onItemClick collect " + info.getTid();
                    MapModel map = new MapModel();
                    map.setIdString(info.getTid());
                    map.setType("myPlayMap");
                    targetIntent = new Intent(context, LazyMapStrategyActivity_Which.class);
                    targetIntent.putExtra("model", map);
                    targetIntent.putExtra("iswodeditu", "map_zidingyi_myall");

                    startActivity(targetIntent);
                    return;


                } else if ("playmapcomment".equals(info.getTypeDetail())) {
                    // 6 【地图】地图评论
                    MapModel map = new MapModel();
                    // A map comment only needs the map id, taken from the row's tid.
                    map.setIdString(info.getTid());
                    targetIntent = new Intent(context, LazyMapStrategyActivity.class);
                    targetIntent.putExtra("model", map);
                    startActivity(targetIntent);
                    return;


                } else if ("myPlayMapComment".equals(info.getTypeDetail())) {
                    // 7 【地图】我的地图评论

                    String mapId = info.getTid();
                    String commentId = info.getIdString();
                    String title = info.getTitle();
                    String publisherUid = info.getU_uid();

                    // For a comment on the user's own map, tid carries the map id and idString
                    // carries the comment id, which is passed on as idString2.
                    MapModel mapModel = new MapModel();
                    mapModel.setIdString(mapId);
                    mapModel.setIdString2(commentId);
                    mapModel.setTitle(title);
                    targetIntent = new Intent(context, LazyMapStrategyActivity_Comment_Zdy.class);
                    targetIntent.putExtra("model", mapModel);
                    startActivity(targetIntent);


                    // Debug logging only; the map screen has already been started above.
                    Logger.appLogger.e("result99", "");
                    Logger.appLogger.e("result99", " click remind ");
                    Logger.appLogger.e("result99", "");

                    Logger.appLogger.d(" mapid      :" + mapId);
                    Logger.appLogger.d(" commentid  :" + commentId);
                    Logger.appLogger.d(" title      :" + title);
                    Logger.appLogger.d(" uid        :" + publisherUid);
                    return;

                } else if ("toplistcomment".equals(info.getTypeDetail())) {

                    // Top-list comments use typeClass 26 where article comments use 27. This
                    // branch falls through to the tail, which attaches the row and starts the
                    // comment screen.
                    info.setTypeClass(26);
                    targetIntent = new Intent(context, ArticleCommentFromRemindActivity.class);
                    info.setCodeActivity(1);


                } else {   // 8、老系统的内容


                    // 原来消息
                    if ("article12".equals(info.getType_()) || ("article".equals(info.getType_()))) {


                        // For type_ "article" the article id arrives in from_id and is copied into
                        // idString before ArticleActivity reads the row. For "article12", idString
                        // is kept unless the detail is "articlefave".
                        if ("article".equals(info.getType_())) {
                            info.setIdString(info.getFrom_id());
                        }

                        if ("article".equals(info.getTypeDetail()) || "articlezan".equals(info.getTypeDetail())) {

                            targetIntent = new Intent(context, ArticleActivity.class);
                            info.setCodeActivity(1);

                        } else if ("articlecomment".equals(info.getTypeDetail())) {
                            info.setTypeClass(27);
                            targetIntent = new Intent(context, ArticleCommentFromRemindActivity.class);
                            info.setCodeActivity(1);
                        } else if ("articlefave".equalsIgnoreCase(info.getTypeDetail())) {
                            targetIntent = new Intent(context, ArticleActivity.class);
                            info.setIdString(info.getFrom_id());
                            info.setCodeActivity(1);
                        }


                    } else {

                        // The same article details under any other type_ also carry their id in
                        // from_id.
                        if ("article".equals(info.getTypeDetail()) || "articlecomment".equals(info.getTypeDetail()) || "articlezan".equals(info.getTypeDetail())) {
                            info.setIdString(info.getFrom_id());
                            if ("article".equals(info.getTypeDetail()) || "articlezan".equals(info.getTypeDetail())) {
                                targetIntent = new Intent(context, ArticleActivity.class);
                                info.setCodeActivity(1);
                            } else if ("articlecomment".equals(info.getTypeDetail())) {
                                info.setTypeClass(27);
                                targetIntent = new Intent(context, ArticleCommentFromRemindActivity.class);
                                info.setCodeActivity(1);
                            }


                        } else if ("post".equals(info.getType_())) {

                            // The post id comes only from the note. When neither the tid tag nor
                            // the ptid tag is found, the click does nothing.
                            parsePostId(info.getNote());

                            if ("".equals(replyId) || replyId == null) {
                                return;
                            } else {

                                info.setIdString(replyId);

                                info.setCodeActivity(1);
                                targetIntent = new Intent(context, ArticleActivity.class);

                            }
                        } else if ("qid".equals(info.getType_())) {
                            // parseNoteLinks fills qid, aid and subject from the note before the
                            // tail passes the row to the question screen.
                            parseNoteLinks("qid", info.getNote(), info);
                            targetIntent = new Intent(context, QaaQuestionActivity.class);
                        } else if ("aid".equals(info.getType_())) {
                            parseNoteLinks("aid", info.getNote(), info);
                            targetIntent = new Intent(context, AnswerQuestionActivity.class);
                            targetIntent.putExtra("from_information", true);
                        } else if ("aidcomment".equals(info.getType_())) {// 问达达的回复评论

                            // Replies under a question open the question screen; other answer
                            // comments open the answer screen. The sender's u_uid is copied into
                            // uid for the next screen.
                            parseNoteLinks("aidcomment", info.getNote(), info);
                            if ("reply_question".equalsIgnoreCase(info.getTypeDetail())) {
                                targetIntent = new Intent(context, QaaQuestionActivity.class);
                            } else {
                                targetIntent = new Intent(context, AnswerQuestionActivity.class);
                                targetIntent.putExtra("from_information", true);
                            }

                            info.setUid(info.getU_uid());
                        } else if ("yueban".equals(info.getType_())) {
                            // After parsing, idString holds the partner id and pid holds the
                            // second id from the yueban tag. Both go into a PartnerModel, and the
                            // method returns so the tail does not start a second screen.
                            parseNoteLinks("yueban", info.getNote(), info);
                            targetIntent = new Intent(context, PartnerDetail.class);

                            PartnerModel model = new PartnerModel();
                            model.setPid(info.getPid());
                            model.setPartner_id(info.getIdString());

                            targetIntent.putExtra("info", model);
                            startActivity(targetIntent);
                            return;


                        } else if ("live".equals(info.getType_())) {

                            // parseNoteLinks sets live_id, and also comment when the tag carries
                            // one.
                            parseNoteLinks("live", info.getNote(), info);


                            // User content containing the Chinese words for "commented" or
                            // "replied" opens the comment thread of the live post. Any other
                            // content opens the post itself.
                            if (info.getUser_content().contains("评论了") || info.getUser_content().contains("回复了")) {

                                info.setFlag("从提醒跳转过来的");

                                IntentUtil.openLiveComment(context, info.getLive_id(), info.getComment(), info.getFlag());
                            } else {
                                IntentUtil.startLiveDetail(context, info);
                            }


                            return;


                        } else if ("zanarticlecomments".equals(info.getType_())) {

                            targetIntent = new Intent(context, ArticleCommentFromRemindActivity.class);
                            info.setCodeActivity(1);
                            info.setTypeClass(27);

                        } else if ("zanlivecomments".equals(info.getType_())) {

                            // For a liked live comment, the comment id arrives in cid_ rather than
                            // in the note.
                            info.setComment(info.getCid_());
                            info.setFlag("从提醒跳转过来的");
                            IntentUtil.openLiveComment(context, info.getLive_id(), info.getComment(), info.getFlag());
                            return;
                        } else if ("welfare".equals(info.getType_())) {
                            // Unsupported row: a toast is shown and targetIntent stays null, so
                            // the tail returns without navigating.
                            targetIntent = null;
                            ToastUtil.getInstance().showShortToastBottom(
                                    "对不起,此消息暂时不支持跳转");

                        } else if ("coordImgComment".equals(info.getType_())) {
                            targetIntent = null;
                            ToastUtil.getInstance().showShortToastBottom(
                                    "对不起,此消息暂时不支持跳转");

                            return;

                        } else if ("livefind".equals(info.getType_())) {
                            IntentUtil.startLiveDetail(context, info);
                            return;


                        } else if ("answerfind".equals(info.getType_())) {

                            targetIntent = new Intent(context, AnswerQuestionActivity.class);
                            targetIntent.putExtra("from_information", true);

                        } else if ("articlefind".equals(info.getType_())) {
                            targetIntent = new Intent(context, ArticleActivity.class);
                            info.setCodeActivity(1);

                        } else if ("showdeal".equals(info.getType_())) {

                            // Disclosure posts open through IntentNavigator with a FormModel that
                            // carries only the tid.
                            FormModel formModel = new FormModel();
                            formModel.setIdString(info.getTid());
                            IntentNavigator.Companion.getIntent().navigate(context, "model", formModel, new ShaiDanDiscloseDetailActivity());
                            return;

                        } else if ("showdealcomment".equals(info.getType_())) {

                            // A comment on a disclosure opens the live comment list. A new Info
                            // carries tid as live_id and from_id as the comment id, with typeClass
                            // 1.
                            Info model = new Info();
                            model.setLive_id(info.getTid());
                            model.setComment(info.getFrom_id());
                            model.setFlag("从提醒跳转过来的");
                            model.setTypeClass(1);
                            IntentNavigator.Companion.getIntent().navigate(context, "info", model, new LiveCommentListActivity());
                            return;

                        } else if ("dianping".equals(info.getFrom_idtype())) {

                            // Reached only when no type_ above matched; the row is dispatched on
                            // from_idtype instead. parseGuide fills a new Info from the note, and
                            // the return at the end keeps the tail from overwriting the "info"
                            // extra with the original row.
                            Info nowInfo = new Info();

                            Info parseGudid = parseGuide(nowInfo, info.getNote(), info.getTypeDetail());

                            // targetIntent was cleared at the top of onItemClick, so these null
                            // checks always build a new Intent.
                            if ("comment".equals(info.getTypeDetail())) {

                                if (targetIntent == null) {
                                    targetIntent = new Intent();
                                }
                                targetIntent.setClass(InformationActivity.this,
                                        ArticleCommentFromRemindActivity.class);
                                targetIntent.putExtra("info", parseGudid);
                                startActivity(targetIntent);
                            } else if ("favorCom".equalsIgnoreCase(info.getTypeDetail())) {

                                if (targetIntent == null) {
                                    targetIntent = new Intent();
                                }
                                targetIntent.setClass(InformationActivity.this,
                                        CoordDianPingDetailActivity.class);
                                targetIntent.putExtra("info", parseGudid);
                                startActivity(targetIntent);
                            } else {
                                targetIntent = null;
                                ToastUtil.getInstance().showShortToastBottom(
                                        "对不起,此消息暂时不支持跳转");

                            }
                            return;
                        } else {
                            targetIntent = null;
                            ToastUtil.getInstance().showShortToastBottom(
                                    "对不起,此消息暂时不支持跳转");

                        }


                    }
                }

            } else if (listMode == 2) { // 邀约
                // Invitation rows open the question screen with an Info that carries only the qid.
                Intent intent = new Intent(context, QaaQuestionActivity.class);

                Info model = new Info();
                model.setQid_(info.getQid_());

                intent.putExtra("info", model);
                context.startActivity(intent);
            } else {  // 消息
                // Message rows open the conversation for result code 110. onActivityResult
                // refreshes the list whatever the result is. targetIntent is still null here, so
                // the tail returns.
                Intent informationIntent = new Intent(context, InformationDetail.class);

                info.setUserInfo_uid(userUid);
                replyId = "";
                informationIntent.putExtra("info", info);
                startActivityForResult(informationIntent, 110);
            }

            // The tail serves only reminder branches that chose a screen without starting it.
            if (targetIntent == null) {
                return;
            }

            targetIntent.putExtra("info", info);

            replyId = "";

            context.startActivity(targetIntent);
        }
    };

    /**
     * Builds the dianping comment ids from the guide tag in a note. The "comment" form is
     * |guide=a|b-c-d|e|/guide| and the favorCom form is |guide=a|b-c|d|/guide|. For "comment" and
     * the note |guide=x|11-22-33|t|/guide|, coord_commentId becomes "22" and
     * coord_commentCommentId becomes "33". For favorCom and |guide=x|11-22|t|/guide| they become
     * "22" and "t". When the tag is missing, both ids are empty strings. Other types return the
     * Info untouched.
     */
    private Info parseGuide(Info info, String note, String type) {

        if (note == null) {
            return info;
        }

        Pattern guidePattern;
        Matcher guideMatcher = null;

        if ("comment".equalsIgnoreCase(type)) {
            // Only the comment form marks the Info with typeClass and codeActivity 36.
            info.setTypeClass(36);
            info.setCodeActivity(36);

            guidePattern = Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", Pattern.CASE_INSENSITIVE);
            guideMatcher = guidePattern.matcher(note);

        } else if ("favorCom".equalsIgnoreCase(type)) {

            guidePattern = Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", Pattern.CASE_INSENSITIVE);
            guideMatcher = guidePattern.matcher(note);
        } else {
            return info;
        }

        String pidGuide = "";
        String coord_commentId = "";

        // group(2) is read and then overwritten, so the commentCommentId id always ends up as
        // group(4).
        if (guideMatcher.find()) {
            pidGuide = guideMatcher.group(1);
            pidGuide = guideMatcher.group(2);
            coord_commentId = guideMatcher.group(3);
            pidGuide = guideMatcher
                    .group(4);

        }

        info.setCoord_commentId(coord_commentId);
        info.setCoord_commentCommentId(pidGuide);
        info.setTypeDetail(type);

        return info;
    }

    /**
     * Stamps the current time as "yyyy-MM-dd HH:mm:ss" and deletes dir first when it exists. It
     * then writes the stamp through fileStore under the given type and uid.
     */
    private void writeRecord(File dir, String type, String uid, String cicleUid) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        if (dir != null && dir.exists()) {
            ArticleHtmlUtil.deleteRecursive(dir);
        }
        fileStore.writeLookFile(time, type, uid, cicleUid);
    }

    /**
     * Runs on the worker thread after the UI message has been sent, so the list is shown without
     * waiting for disk work. It deletes the old local copy, encrypts the raw response with the
     * same key string given to the CryptoUtils constructor, stores it under defMark, and then
     * records the fetch time under historyContent.
     */
    private void cacheAndRecord(File localFile, File historyFile, String newData, String defMark, String userUid, String cicleUid, String historyContent) {
        ArticleHtmlUtil.deleteRecursive(localFile);
        String encrypted = signer.desCbcEncrypt("20141230", newData);
        fileStore.writeLookFile(encrypted, defMark, userUid, cicleUid);
        writeRecord(historyFile, historyContent, userUid, cicleUid);
    }


    /**
     * Saves 2 as the last tab, then loads messages. pageCode 22 forces a network refresh behind
     * the loading dialog. Otherwise a user id is required. An existing adapter means the list is
     * refreshed without a dialog, and on the first load the dialog is shown and the cache is read
     * only when isNotificationAllowed() is false.
     */
    private void startMessageLoad() {
        preferences.edit().putInt(PrefKeys.LAST_TAB_KEY, 2).commit();
        listMode = 1;
        if (pageCode == 22) {
            if (loadingDialog == null) {
                loadingDialog = showLoadingDialogAndGet(context);
            } else {
                loadingDialog.show();
            }
            refreshData();
        } else {
            if ("".equals(super.userId) || super.userId == null) {
            } else {

                if (informationAdapter != null) {
                    refreshData();
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = showLoadingDialogAndGet(context);
                    } else {
                        loadingDialog.show();
                    }

                    if (isNotificationAllowed()) {
                        refreshData();
                    } else {
                        // Reads the encrypted cache and falls back to refreshData when the cache
                        // is missing or empty.
                        loadCachedMessages();
                    }
                }


            }
        }
    }

    /**
     * Loads reminders. pageCode 11 forces a network refresh. Otherwise the account info is
     * reloaded first so userId is current, and the first load tries the cached reply page before
     * the network.
     */
    private void startRemindLoad() {
        listMode = 0;
        if (pageCode == 11) {
            if (loadingDialog == null) {
                loadingDialog = showLoadingDialogAndGet(context);
            } else {
                loadingDialog.show();
            }
            refreshData();
        } else {
            loadAccountInfo();
            if ("".equals(super.userId) || super.userId == null) {
            } else {


                if (commentAdapter != null) {
                    refreshData();
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = showLoadingDialogAndGet(context);
                    } else {
                        loadingDialog.show();
                    }

                    loadCachedReplies();
                }
            }
        }
    }

    /**
     * The refresh runs only when pageCode is 33, the only value for which onStart calls this
     * method.
     */
    private void startInviteLoad() {
        listMode = 2;
        if (pageCode == 33) {
            if (loadingDialog == null) {
                loadingDialog = showLoadingDialogAndGet(context);
            } else {
                loadingDialog.show();
            }
            refreshData();
        }
    }

    /**
     * 停止刷新、加载动作，并让列表弹回去
     */
    private void stopLoadingMore() {
        // Stops both indicators at once. removeFootView runs 1 s later, after the layout has left
        // its loading state.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.removeFootView();
            }
        }, 1000);
    }

    private void createAdapter() {
        // A new adapter is built over the current remindInfos each time message 1 arrives.
        // Messages 5 and 8 only notify it, which works because they keep changing that same list
        // object.
        informationAdapter = new InformationAdapter(context, remindInfos, 2127, null);
    }

    /**
     * Reads the first line of the message cache file, decrypts it and parses it into pageInfos. An
     * empty or unparsable cache falls back to refreshData. Otherwise remindPage is set from the
     * cached row count at 10 rows a page, and message 1 displays the rows.
     */
    private void loadCachedMessages() {
        pageInfos = null;
        if (informationCacheFile != null) {
            String localCache = fileStore.readFirstLine(informationCacheFile);
            localCache = signer.desCbcDecrypt("20141230", localCache);
            pageInfos = parser.parsePmList(localCache, database, cacheHelper);
            if (pageInfos == null || pageInfos.size() == 0) {
                refreshData();
            } else {
                remindPage = pageCalculator.pageCount(pageInfos.size(), 10);
                loadMode = 1;
                messageHandler.sendEmptyMessage(1);
            }
        } else {
            refreshData();
        }
    }

    /**
     * Runs on messageHandler's looper and applies the result of each fetch. 1 and 2 bind first
     * pages of messages and reminders, 5 and 6 append next pages, 9, 10 and 101 handle
     * invitations, 8 handles a delete result, and 4, 7, 11, 12, 13, 44 and 55 cover failures or
     * exhausted lists. 999 only stops both indicators. Every branch ends by dismissing the loading
     * dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {

        // The status of the first row decides the outcome. With "1", load-more is allowed when the
        // page holds at least 10 rows: 10 rows turn it on, 9 rows turn it off.
        if (msg.what == 1) { // 填充消息
            if (pageInfos == null || pageInfos.size() == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setRefreshing(false);

            }

            remindInfos = (ArrayList<Info>) pageInfos;
            statusMessage = "";

            if (remindInfos != null) {
                if (remindInfos.size() > 0) {
                    Info info = remindInfos.get(0);

                    statusMessage = info.getStatus();

                }
            }
            if ("1".equals(statusMessage)) {

                if (remindInfos.size() >= 10) {
                    refreshLayout.canBeLoadingMore(true);
                } else {
                    refreshLayout.canBeLoadingMore(false);
                }

                createAdapter();
                listView.setAdapter(informationAdapter);

            } else {
                if ("-1".equals(statusMessage)) {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.no_information));
                } else if (!"".equals(statusMessage) && statusMessage != null) {
                    ToastUtil.getInstance().showShortToastBottom(statusMessage);
                }
                refreshLayout.canBeLoadingMore(false);
            }

            refreshLayout.setRefreshing(false);

        } else if (msg.what == 2) {// 填充提醒列表

            // Reminder first page. The adapter is rebuilt even when the list is empty, so stale
            // rows from an earlier account or fetch are dropped. Load-more is allowed only when 10
            // or more rows came back.
            commentList = replyInfos;

            if (commentList == null || commentList.size() == 0) {
                ToastUtil.getInstance().showShortToastBottom("没有任何数据");
            }

            createCommentAdapter();

            listView.setAdapter(commentAdapter);

            refreshLayout.setRefreshing(false);
            if (commentList != null && commentList.size() >= 10) {
                refreshLayout.canBeLoadingMore(true);
            } else {
                refreshLayout.canBeLoadingMore(false);
            }
        } else if (msg.what == 4) {

            // No network when a refresh was requested; only the spinner is stopped and the current
            // rows stay.
            ToastUtil.getInstance().showNoNetworkToast();

            refreshLayout.setRefreshing(false);
        } else if (msg.what == 44) {

            // A next page could not be fetched. Load-more stays on so the user can retry the same
            // page, whose counter was already rolled back.
            stopLoadingMore();
            refreshLayout.canBeLoadingMore(true);

        } else if (msg.what == 5) {
            // Next page of messages. By now loadNextPage's posted Runnable has appended the rows
            // to the shared list, so notifying the adapter and restoring the scroll position is
            // enough.
            refreshLayout.canBeLoadingMore(true);
            if (pageInfos == null || pageInfos.size() == 0) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            remindInfos = (ArrayList<Info>) pageInfos;
            Info info = remindInfos.get(0);
            statusMessage = info.getStatus();

            if ("1".equals(statusMessage)) {
                informationAdapter.notifyDataSetChanged();
                listView.setSelection(firstVisiblePosition);
            } else {
                if ("-1".equals(statusMessage)) {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.no_information));
                } else if (!"".equals(statusMessage) && statusMessage != null) {
                    ToastUtil.getInstance().showShortToastBottom(statusMessage);
                }
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);

        }
        // 无更多数据
        else if (msg.what == 55) {

            // The server reported no further message pages. Load-more is disabled, and 999 is
            // queued to clear both indicators.
            refreshLayout.canBeLoadingMore(false);

            messageHandler.sendEmptyMessage(999);

            ToastUtil.getInstance().showShortToastBottom("没有更多数据");
        } else if (msg.what == 6) {

            // Next reminder page. It is appended to commentList and load-more stays on only for a
            // full-looking page: 30 rows keep it on, 7 rows turn it off. An empty page turns it
            // off.
            listView.setSelection(firstVisiblePosition);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (replyInfos == null || replyInfos.size() == 0) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                refreshLayout.canBeLoadingMore(false);
            } else {
                try {
                    commentList.addAll(replyInfos);

                    commentAdapter.notifyDataSetChanged();

                    if (replyInfos != null && replyInfos.size() >= 10) {
                        refreshLayout.canBeLoadingMore(true);
                    } else {
                        refreshLayout.canBeLoadingMore(false);
                    }
                } catch (Exception e) {
                }
            }

        }

        else if (msg.what == 7) {

            // A first-page fetch returned nothing. Only the spinner stops and load-more stays
            // available.
            refreshLayout.setRefreshing(false);

            refreshLayout.canBeLoadingMore(true);
        } else if (msg.what == 8) {

            // statusMessage was set by deleteItem's worker. "1" removes the stored row when the
            // index is still in range; any other non-empty status is shown as a toast.
            if ("1".equals(statusMessage)) {
                if (remindInfos.size() > clickedPosition) {
                    remindInfos.remove(clickedPosition);
                }

                informationAdapter.notifyDataSetChanged();
            } else if (!"".equals(statusMessage) && statusMessage != null) {
                ToastUtil.getInstance().showShortToastBottom(statusMessage);
            }
        } else if (msg.what == 9) {

            // First invitation page. A new adapter wraps loadedInfos, which the posted Runnable in
            // refreshData has just filled.
            inviteAdapter = new InviteAdapter(context, loadedInfos);
            listView.setAdapter(inviteAdapter);

            messageHandler.sendEmptyMessage(999);
            refreshLayout.canBeLoadingMore(true);
        } else if (msg.what == 10) {
            // No invitations. The shared list is cleared and the adapter notified so earlier rows
            // disappear.
            ToastUtil.getInstance().showShortToastBottom("没有任何数据");
            if (loadedInfos != null) {
                loadedInfos.clear();
                if (inviteAdapter != null) {
                    inviteAdapter.notifyDataSetChanged();
                }
            }

            messageHandler.sendEmptyMessage(999);
            refreshLayout.canBeLoadingMore(false);
        } else if (msg.what == 101) {
            // Next invitation page, already appended to loadedInfos on the main thread.
            inviteAdapter.notifyDataSetChanged();

            messageHandler.sendEmptyMessage(999);
        } else if (msg.what == 11) {
            // 11, 12 and 13 are the invitation failures: first page failed, no more pages, and
            // next page failed. Only 12 disables load-more.
            ToastUtil.getInstance().showShortToastBottom("数据错误，请刷新重试");

            messageHandler.sendEmptyMessage(999);
            refreshLayout.canBeLoadingMore(true);
        }

        else if (msg.what == 12) {
            ToastUtil.getInstance().showShortToastBottom("没有更多数据");

            messageHandler.sendEmptyMessage(999);
            refreshLayout.canBeLoadingMore(false);
        }

        else if (msg.what == 13) {
            ToastUtil.getInstance().showShortToastBottom("加载失败，请重试");

            messageHandler.sendEmptyMessage(999);
            refreshLayout.canBeLoadingMore(true);
        }

        else if (msg.what == 999) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }

        // Dismissing here, after every branch, ends the dialog that the start*Load methods showed,
        // whatever the result.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // specifies.
        return false;
    }

    private void createCommentAdapter() {
        commentAdapter = new RemindAdapter(context, commentList);
    }

    /**
     * Reminder version of loadCachedMessages. The page count is taken at 30 rows a page, matching
     * the reminder request size, and message 2 displays the cached rows.
     */
    private void loadCachedReplies() {
        replyInfos = null;
        if (remindCacheFile != null) {
            String localCache = fileStore.readFirstLine(remindCacheFile);

            localCache = signer.desCbcDecrypt("20141230", localCache);

            replyInfos = parser.parseNoticeList(localCache, database,
                    cacheHelper);

            if (replyInfos == null || replyInfos.size() == 0) {
                refreshData();
            } else {
                commentPage = pageCalculator.pageCount(replyInfos.size(), 30);
                messageHandler.sendEmptyMessage(2);
            }
        } else {
            refreshData();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // An absent "code" gives 0, which selects reminders.
        pageCode = intent.getIntExtra("code", 0);

        try {
            pushFlag = getIntent().getBooleanExtra("push", false);
        } catch (Exception e) {
            pushFlag = false;
            e.printStackTrace();
        }

        // currentState is set to the push state only when the launch came from a push and carried
        // an info extra.
        Info info = (Info) getIntent().getSerializableExtra("info");
        if (info != null) {

            if (pushFlag)
                currentState = PrefKeys.STATE_KEY;
        }
    }


    /**
     * Extracts a post id into replyId. It tries |tid=ID|title|/tid| first and then
     * |ptid=ID&x|title|/ptid|, so a ptid tag wins when both are present. For example,
     * "|tid=55|Hi|/tid|" gives "55" and "|ptid=77&3|Hi|/ptid|" gives "77". When neither tag is
     * found, replyId keeps its earlier value.
     */
    private void parsePostId(String note) {

        Pattern tid = Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|", Pattern.CASE_INSENSITIVE);
        tidMatcher = tid.matcher(note);


        Pattern ptid = Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", Pattern.CASE_INSENSITIVE);
        ptidMatcher = ptid.matcher(note);


        if (tidMatcher.find()) {
            replyId = tidMatcher.group(1);
        }

        if (ptidMatcher.find()) {
            replyId = ptidMatcher.group(1);
        }


    }

    /**
     * Fetches the page after the last one for the current listMode on a worker thread. Every
     * failure path rolls its page counter back before sending its message, so the next load-more
     * asks for the same page again.
     */
    public void loadNextPage() {
        if (apiClient == null) {
            apiClient = new GuideApi(context);
        }

        if (parser == null) {
            parser = new MessageParser();
        }


        // 回复
        if (listMode == 0) {
            // The counter is raised on the calling thread before the worker starts, so the request
            // uses the new page number.
            commentPage += 1;

            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    loadAccountInfo();
                    String uri = apiClient.getUserNotice(userId, "" + commentPage, "30");
                    if ("".equals(uri) || uri == null) {
                        commentPage--;
                        messageHandler.sendEmptyMessage(44);
                        return;
                    } else {
                        replyInfos = parser.parseNoticeList(uri, database, cacheHelper);
                        messageHandler.sendEmptyMessage(6);
                    }
                }
            });
        }

        else if (listMode == 2) {

            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    remindPage += 1;
                    // pageInfos is replaced by a fresh list before the request. The Runnable
                    // posted below copies it into loadedInfos and then clears it.
                    pageInfos = new ArrayList<Info>();
                    String uri = apiClient.getMyInvite(userId, "" + remindPage, "30");
                    if (TextUtils.isEmpty(uri)) {
                        remindPage--;
                        messageHandler.sendEmptyMessage(13);
                    } else {
                        pageInfos = parser.parseInviteList(uri, database, cacheHelper);
                        if (pageInfos != null && pageInfos.size() > 0) {

                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // pageInfos holds only this page here, so load-more stays on
                                    // when the page has at least 10 rows.
                                    if (pageInfos.size() >= 10) {
                                        refreshLayout.canBeLoadingMore(true);
                                    } else {
                                        refreshLayout.canBeLoadingMore(false);
                                    }

                                    loadedInfos.addAll(pageInfos);
                                    pageInfos.clear();
                                    messageHandler.sendEmptyMessage(101);
                                }
                            });
                        } else {
                            remindPage--;
                            messageHandler.sendEmptyMessage(12);
                        }
                    }
                }
            });
        } else {
            remindPage += 1;
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String remindResult = apiClient.getPmList(userId, "" + remindPage);
                    // A null pageInfos means no first page was ever loaded, and the next page is
                    // then treated as a failed fetch.
                    if ("".equals(remindResult) || remindResult == null || pageInfos == null) {
                        remindPage--;
                        messageHandler.sendEmptyMessage(44);
                        return;
                    } else {
                        final ArrayList<Info> pageResult = new ArrayList<Info>();
                        // The parser fills pageResult and returns the page status. "-1" or "0"
                        // means there is nothing further, which message 55 handles.
                        String status = parser.parsePmListInto(remindResult, database, pageResult, cacheHelper);
                        if ("-1".equals(status) || "0".equals(status)) {
                            remindPage--;
                            messageHandler.sendEmptyMessage(55);
                        } else {
                            // The Runnable is posted before message 5 is sent. When both run on
                            // the main looper, the rows are appended to the adapter's list before
                            // message 5 notifies it.
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    pageInfos.addAll(pageResult);
                                    // pageInfos now holds every loaded page, so after a full first
                                    // page this check keeps load-more on.
                                    if (pageInfos.size() >= 10) {
                                        refreshLayout.canBeLoadingMore(true);
                                    } else {
                                        refreshLayout.canBeLoadingMore(false);
                                    }
                                }
                            });

                            messageHandler.sendEmptyMessage(5);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a bottom sheet with delete and cancel actions for one message row. Delete starts
     * deleteItem and closes the sheet. Cancel, or a touch outside the sheet, only closes it.
     */
    public Dialog showDeleteDialog(Context context, final Info info) {

        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.information_dialog, null);

        TextView del = (TextView) layout.findViewById(R.id.tv_del);

        TextView cancle = (TextView) layout.findViewById(R.id.tv_cancle);

        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                deleteItem(info);

                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A minimum width far larger than any screen stretches the sheet across the full window.
        layout.setMinimumWidth(10000);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity pins the sheet to the lower edge of the window.
        wl.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(wl);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * The delete request runs only when isNotificationAllowed() is true. The worker sends the
     * row's touid, keeps the parsed status in statusMessage and sends message 8, which removes the
     * row at clickedPosition on success.
     */
    public void deleteItem(final Info info) {

        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                deleteResult = "";
                deleteResult = apiClient.deletePmUser(userId, info.getTouid());
                statusMessage = parser.getStatusOrEmpty(deleteResult);

                messageHandler.sendEmptyMessage(8);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //刷新
        super.onActivityResult(requestCode, resultCode, data);

        // Any result, including a cancelled one, triggers a refresh, so changes made in the
        // conversation screen show up in the list.
        refreshData();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Push status is reset and the finish state handled before the activity closes.
        PushStatusUtil.Companion.getInstance().reset();
        handleFinishState();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are created before readIntentExtras, and pageCode must be read before initViews
        // sets the title. Loading starts in onStart, after these views exist.
        setContentView(R.layout.information_activity_layout);

        context = this;

        messageHandler = new WeakHandlers.WeakCallbackHandler(this);
        preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
        apiClient = new GuideApi(this);

        parser = new MessageParser();
        pageCalculator = new HomeUtil(context);
        cacheHelper = new EmojiCodec(this);
        fileStore = new DetailCache(this);
        // The same key string is used by cacheAndRecord and both cached loaders, so cached files
        // can be decrypted again.
        signer = new CryptoUtils("20141230");

        readIntentExtras();
        initRefresh();
        initViews(pageCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that a plain start after onPause, without onRestart, reloads the
        // list.
        pausedFlag = 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pausedFlag = 1;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 获取用户ID
        loadAccountInfo();

        // The assignment copies userId into userUid. Without a signed-in user, nothing is loaded.
        if ("".equals(userUid = super.userId) || super.userId == null)
            return;


        {
            // A restart after visiting another screen keeps the existing list instead of reloading
            // it.
            if (pausedFlag == 1) {


                pausedFlag = 0;

                return;

            } else {

                // The current user id is kept as the owner of the cache files written by later
                // fetches.
                sessionToken = userId;
                // These codes match initViews, so the title and the loaded list agree.
                if (pageCode == 1 || pageCode == 0 || pageCode == 11) {
                    //提醒
                    startRemindLoad();
                } else if (pageCode == 33) {
                    // 邀约
                    startInviteLoad();
                } else {
                    //消息
                    preferences.edit().putInt(PrefKeys.LAST_TAB_KEY, 2).commit();
                    startMessageLoad();
                }
            }
        }
    }

    /**
     * 刷新数据进入这
     */
    public void refreshData() {


        // Reloads the first page of the current list. Both page counters go back to 1, so a
        // following load-more asks for page 2. Each mode fetches on a worker and reports through
        // handleMessage: reminders through 2 or 7, invitations through 9, 10 or 11, and messages
        // through 1 or 7. Message 4 is sent instead when isNotificationAllowed() is false.
        commentPage = 1;
        remindPage = 1;

        if (apiClient == null) {
            apiClient = new GuideApi(context);
        }

        if (parser == null) {

            parser = new MessageParser();
        }

        //提醒
        if (listMode == 0) {
            if (isNotificationAllowed()) {
                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadAccountInfo();
                        // The old list is dropped before the request. Message 2 builds a new
                        // adapter over the fresh page.
                        commentList = null;
                        String uri = apiClient.getUserNotice(userId, "" + commentPage, "30");

                        if ("".equals(uri) || uri == null) {
                            messageHandler.sendEmptyMessage(7);
                            return;
                        }
                        replyInfos = parser.parseNoticeList(uri, database, cacheHelper);
                        messageHandler.sendEmptyMessage(2);

                        // The cache is written only after message 2 has been sent, and only for a
                        // non-empty response.
                        cacheAndRecord(remindCacheFile, remindDumpFile, uri, remindType, sessionToken, "", remindTimeKey);
                    }
                });
            } else {
                messageHandler.sendEmptyMessage(4);
            }
        }

        // 邀约
        else if (listMode == 2) {

            // 加载网络数据
            if (isNotificationAllowed()) {

                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        pageInfos = new ArrayList<Info>();
                        // Invitations are always fetched from page "1" here, with 30 rows per
                        // request.
                        String uri = apiClient.getMyInvite(userId, "1", "30");
                        if (TextUtils.isEmpty(uri)) {
                            messageHandler.sendEmptyMessage(11);
                        } else {
                            final List<Info> result = parser.parseInviteList(uri, database, cacheHelper);
                            pageInfos = result;
                            if (result != null && result.size() > 0) {
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list is replaced on the main thread, and only then
                                        // is message 9 sent to bind a new adapter to it.
                                        if (loadedInfos.size() > 0)
                                            loadedInfos.clear();
                                        loadedInfos.addAll(result);
                                        messageHandler.sendEmptyMessage(9);
                                    }
                                });
                            } else {
                                messageHandler.sendEmptyMessage(10);

                            }
                        }
                    }
                });

            } else {

                messageHandler.sendEmptyMessage(4);
            }
        } else {

            // Messages loaded here come from the network, so the cache mode flag is reset.
            loadMode = 0;
            if (isNotificationAllowed()) {
                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String uri = apiClient.getPmList(userId, "" + remindPage);
                        if ("".equals(uri) || uri == null) {
                            messageHandler.sendEmptyMessage(7);
                            return;
                        }
                        pageInfos = (ArrayList<Info>) parser.parsePmList(uri, database, cacheHelper);
                        messageHandler.sendEmptyMessage(1);

                        // The raw message response is cached after message 1 has been sent.
                        cacheAndRecord(informationCacheFile, informationDumpFile, uri, informationType, sessionToken, "", informationTimeKey);
                    }
                });
            } else {

                messageHandler.sendEmptyMessage(4);
            }
        }
    }


    /**
     * 解析通知里面包含的数据
     */

    public void parseNoteLinks(String type, String note, Info info) {
        // Reads the ids embedded in a note's markup into info for the given type. A null or empty
        // note shows an error toast and changes nothing. Each type compiles its own patterns, and
        // type2 selects the extraction below. "post" and unknown types use 1, which extracts
        // nothing.
        if ("".equals(note) || note == null) {
            ToastUtil.getInstance().showShortToastBottom(" 出错啦，刷新重试吧");
            return;
        }


        Pattern pWendaID;
        Matcher qidMatcher = null;
        Matcher cidMatcher = null;
        Matcher aidMatcher = null;
        Matcher tipsMatcher = null;

        Matcher liveMatcher = null;
        Matcher liveCommentMatcher = null;

        Matcher partnerMatcher = null;


        int type2 = 0;

        if ("qid".equals(type)) {

            // For example, "|wenda=qid-12|How?|/wenda|" gives qid_ "12" and subject "How?".
            pWendaID = Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            qidMatcher = pWendaID.matcher(note);

            // For example, "|wenda=cid-abc&9|x|/wenda|" gives aid_ "9". "abc" is not a number, so
            // it also becomes the subject and title.
            pWendaID = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            cidMatcher = pWendaID.matcher(note);

            type2 = 4;

        } else if ("aid".equals(type)) {

            // For example, "|wenda=aid-12&34|Title|/wenda|" gives qid_ "12", aid_ "34", and
            // "Title" as both subject and title.
            pWendaID = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            aidMatcher = pWendaID.matcher(note);

            type2 = 5;
        } else if ("aidcomment".equals(type)) {

            pWendaID = Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            qidMatcher = pWendaID.matcher(note);

            pWendaID = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            aidMatcher = pWendaID.matcher(note);

            pWendaID = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE);
            cidMatcher = pWendaID.matcher(note);
            type2 = 10;
        } else if ("post".equals(type)) {

            type2 = 1;
        } else if ("yueban".equals(type)) {

            // For example, "|yueban=5&8|t|/yueban|" gives idString "5" and pid "8".
            pWendaID = Pattern.compile("\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|", Pattern.CASE_INSENSITIVE);
            partnerMatcher = pWendaID.matcher(note);

            type2 = 6;

        } else if ("live".equals(type)) {


            // The form with a comment id is tried first. The plain pattern would also match
            // "|live=3&9|t|/live|", but it would take "3&9" as the live id.
            pWendaID = Pattern.compile("\\|live\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/live\\|", Pattern.CASE_INSENSITIVE);
            liveCommentMatcher = pWendaID.matcher(note);

            pWendaID = Pattern.compile("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|", Pattern.CASE_INSENSITIVE);
            liveMatcher = pWendaID.matcher(note);

            type2 = 7;

        } else if ("coordComment".equals(type)) {

            // For example, "|tips-44|" gives coord_commentId "44".
            pWendaID = Pattern.compile("\\|tips-(.+?)\\|", Pattern.CASE_INSENSITIVE);
            tipsMatcher = pWendaID.matcher(note);

            type2 = 11;
        } else {
            type2 = 1;
        }


        switch (type2) {
            case 4:
                if (cidMatcher.find()) {
                    int aId = 0;
                    try {
                        aId = Integer.valueOf(cidMatcher.group(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // an id that is not a number is used as the title
                    if (aId == 0) {
                        info.setSubject(cidMatcher.group(1));
                        info.setTitle(cidMatcher.group(1));
                    }
                    info.setAid_(cidMatcher.group(2));
                }

                // When the note has both tags, the question title read here replaces the subject
                // set from the cid tag.
                if (qidMatcher.find()) {
                    String theTitle = qidMatcher.group(2);
                    String carry1 = qidMatcher.group(1);
                    info.setSubject(theTitle);
                    info.setQid_(carry1);
                }
                break;
            case 5:
                if (aidMatcher.find()) {
                    String theTitle = aidMatcher.group(3);
                    String carry1 = aidMatcher.group(1);
                    String carry2 = aidMatcher.group(2);
                    info.setSubject(theTitle);
                    info.setTitle(theTitle);
                    info.setAid_(carry2);
                    info.setQid_(carry1);
                }
                break;
            case 6:

                if (partnerMatcher.find()) {
                    String pid = partnerMatcher.group(1);
                    info.setPid(partnerMatcher.group(2));
                    info.setIdString(pid);
                }
                break;

            case 7:

                // For example, "|live=3&9|t|/live|" gives live_id "3" and comment "9", while
                // "|live=3|t|/live|" gives only live_id "3".
                if (liveCommentMatcher.find()) {
                    String live = liveCommentMatcher.group(1);
                    String comment = liveCommentMatcher.group(2);
                    info.setLive_id(live);
                    info.setComment(comment);
                } else if (liveMatcher.find()) {
                    String live = liveMatcher.group(1);
                    info.setLive_id(live);
                }

                break;

            case 10:
                if (cidMatcher.find()) {
                    int aId = 0;
                    try {
                        aId = Integer.valueOf(cidMatcher.group(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (aId == 0) {
                        info.setSubject(cidMatcher.group(1));
                        info.setTitle(cidMatcher.group(1));
                    }
                    info.setAid_(cidMatcher.group(2));

                }

                if (qidMatcher.find()) {
                    String theTitle = qidMatcher.group(2);
                    String carry1 = qidMatcher.group(1);
                    info.setSubject(theTitle);
                    info.setQid_(carry1);
                }

                if (aidMatcher.find()) {
                    String theTitle = aidMatcher.group(3);
                    String carry1 = aidMatcher.group(1);
                }
                break;

            case 11:
                if (tipsMatcher.find()) {
                    String coord_commentCommentId = tipsMatcher.group(1);
                    info.setCoord_commentId(coord_commentCommentId);
                }
                break;

            default:
                break;
        }


    }


}
