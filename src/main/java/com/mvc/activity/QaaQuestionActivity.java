/*
 * Shows one question with its answers in a paged, pull-to-refresh list, and handles reporting,
 * favouriting, answer recovery and sharing. When the launching Info carries a recent cache URL,
 * the question JSON is first downloaded with FileDownloader under a 10-second timer. Any download
 * failure or the timer expiring falls back once to a network request through GuideApi. Every
 * network call runs on its own thread, parses with QaaParse and posts a numeric code to uiHandler,
 * and handleMessage applies the result on the UI side. The worker threads and the UI side share
 * question, questionList, adapter and the inherited pageIndex.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mvc.adapter.QaaQuestionAdapter;
import com.mvc.bean.HistoryBean;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.parse.QaaParse;
import com.mvc.util.IntentUtil;
import com.mvc.util.ShareWidget;
import com.mvc.util.EmojiCodec;
import com.mvc.util.BitmapUtils;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.Logger;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.HtmlContentBuilder;
import com.mvc.util.FileUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.DetailCache;
import com.mvc.util.ShareUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.AppUtil;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.QaaModel;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PushStatusUtil;
import com.lorvinix.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ShareManager;
import unnamed.GuideApi;

/**
 * Three interfaces feed this screen: share-dialog choices arrive in setback, adapter events arrive
 * in onStateChanged and popCallBack, and worker results arrive in handleMessage, because uiHandler
 * is built around this instance.
 */
public class QaaQuestionActivity extends BaseActivity implements ShareWidget.DetailShare, QaaQuestionAdapter.QaaQuestionCallback, Handler.Callback {

    private Intent intent = null;
    private Info info = null;
    private String cityName = "";
    /**
     * Question id, taken from the deep link's info_id parameter or from the Info extra; it also
     * keys the sync flags as "Qaa" plus the id.
     */
    private String qid = "";
    private String fromTag = "";
    private String subject = "";
    private LinearLayout reportDialogLayout = null;
    private Dialog shareDialog = null;


    private IWXAPI wxApi = null;

    private UserInfo userInfo;
    private Tencent tencentApi;


    /**
     * The four share fields are rebuilt from question at the start of every handleMessage call, so
     * they reflect the last loaded question.
     */
    private String shareUrl = "";
    private String shareImageUrl = "";
    private String shareTitle = "xxxx";
    private String shareContent = "";

    /**
     * Last share scene passed to shareWithScene: 1 or 0, as chosen in setback.
     */
    private int shareScene = 1;

    private ListView listView;
    /**
     * Written by worker threads (loadQuestion, loadMoreAnswers, parseDownloadedQuestion) and read
     * by handleMessage; after a load-more call it holds that page's parse result.
     */
    private QaaModel question = null;
    private QaaQuestionAdapter adapter = null;
    private Animation inAnimation = null;
    private Animation outAnimation = null;
    private HtmlContentBuilder dialogFactory = null;
    private QaaParse parser = null;
    private ArticleHtmlUtil clipboardHelper = null;
    private IntentUtil intentUtil = null;
    private Dialog menuDialog = null;

    private TextView reportOption1;
    private TextView reportOption2;
    private TextView reportOption3;
    private TextView reportOption4;
    private TextView cancelReportView;

    /**
     * Screen width from the "phone_wid" preference (1 when absent), passed to every parseQaaDetail
     * call.
     */
    private int phoneWid = 0;
    private int restartFlag = 0;

    private Dialog deleteDialog = null;
    private Dialog reportDialog = null;
    private TextView backView;
    private TextView rightView;
    /**
     * Set by the toggleQuestionPlace worker just before it posts code 5, which is the only code
     * that reads it.
     */
    private Info toggleResult = null;
    /**
     * Set by the loadQuestionDetail worker just before it posts code 6.
     */
    private Info loadResult = null;


    private File downloadFile = null;
    private CryptoUtils qiniuConfig = null;
    private DetailCache fileHelper = null;


    /**
     * The list handed to the adapter by codes 1 and 3; code 7 appends later pages to this same
     * list before notifying the adapter.
     */
    private List<QaaModel> questionList;

    private LoadingDialog loadingDialog11 = null;

    /**
     * Server message parsed by submitReport; code 4 shows it as a toast.
     */
    private String errorMessage = "";

    private EmojiCodec cacheHelper = null;

    private SyncStatusStore cacheStore = null;

    /**
     * Whether the sync flag for this question was valid when loadQuestion started; it is passed to
     * getQInfo.
     */
    private boolean hasCache = false;

    private HomeUtil netHelper = null;

    private HashMap<String, String> paramsMap = new HashMap<>();

    private View popupView;
    private Context context = null;

    /**
     * Read from the Info extra; after the first successful load it opens the notify dialog once
     * and is then cleared.
     */
    private boolean isPublishNew = false;

    /**
     * True only between onCreate and the first loadQuestionData call, which then skips the refresh
     * spinner because the loading dialog is already up.
     */
    private boolean firstLoad = false;

    private SQLiteDatabase database = null;
    private ArticleUtil articleUtil = null;
    /**
     * Cached-JSON download URL from the Info extra; onCreate may rewrite it into a full http URL
     * before downloading.
     */
    private String cacheUrl = "";
    /**
     * Cache timestamp from the Info extra in milliseconds; 0 is replaced by the current time.
     */
    private long pushTime;
    private boolean hasLocalCache = false;


    /**
     * Set only when the downloaded JSON parses with status "1"; the timer's onFinish checks it
     * before falling back.
     */
    private boolean downloadSucceeded = false;

    /**
     * One-shot guard for onDownloadFailed. Nothing in this class resets it, so the network
     * fallback runs at most once per activity instance.
     */
    private boolean downloadFallbackStarted = false;


    /**
     * Absolute path of the "qiniu_json" cache file; it stays empty if the file could not be
     * created, which aborts the download.
     */
    private String jsonPath = "";

    /**
     * Replaced by the id that downloadTask.start() returns; cancelDownloadTask uses it to pause
     * and clear the task.
     */
    private int downloadId = 4;

    private BaseDownloadTask downloadTask;


    private WeakCallbackHandler uiHandler = null;

    /**
     * Set first in onDestroy so that handleMessage drops results that worker threads post after
     * the activity is gone.
     */
    private boolean destroyed = false;

    ShareConfig appIdProvider = null;

    public GuideApi dataService = null;


    /**
     * Both checks are needed: dismiss runs only when the dialog exists and is currently on screen.
     */
    private void loadingDialogDismiss() {
        if (loadingDialog11 != null && loadingDialog11.isShowing()) {
            loadingDialog11.dismiss();
        }
    }

    /**
     * Any showing loading dialog is closed first. The report sheet is inflated once here and kept
     * in reportDialogLayout; the report dialog is built from it the first time the report entry is
     * tapped. All clicks go to the shared clickListener.
     */
    private void initViews() {
        loadingDialogDismiss();

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reportDialogLayout = (LinearLayout) inflater.inflate(
                R.layout.question_report_detail_dialog, null);
        reportOption1 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_1);
        reportOption2 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_2);
        reportOption3 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_3);
        reportOption4 = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_4);
        cancelReportView = (TextView) reportDialogLayout.findViewById(R.id.tv_reort_cancle);
        reportOption1.setOnClickListener(clickListener);
        reportOption2.setOnClickListener(clickListener);
        reportOption3.setOnClickListener(clickListener);
        reportOption4.setOnClickListener(clickListener);
        cancelReportView.setOnClickListener(clickListener);

        listView = (ListView) findViewById(R.id.lv_qaa_question);
        backView = (TextView) findViewById(R.id.tv_question_back);
        rightView = (TextView) findViewById(R.id.tv_question_right);
        backView.setOnClickListener(clickListener);
        rightView.setOnClickListener(clickListener);

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Load-more starts disabled; code 1 in handleMessage turns it on after a full load.
     */
    private void initRefresh() {
        AppUtil homeConfig = new AppUtil(null);
        refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_qaaQuestionActivity);
        refreshLayout.setColorScheme(homeConfig.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(homeConfig.getWhiteColor());
        refreshLayout.canBeLoadingMore(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 1 and then asks messageHandler to clear this question's
                // sync mark.
                restartFlag = 0;
                pageIndex = 1;
                loadQuestion(isNotificationAllowed(), qid, userId, "", "1");
                messageHandler.sendEmptyMessage(0);
            }
        });
        // Load-more checks connectivity first, so a failed attempt never advances pageIndex.
        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                restartFlag = 0;
                if (!isNotificationAllowed()) {
                    stopRefreshing();
                    ToastUtil.getInstance().showNoNetworkToast();
                    return;
                }
                // The page is advanced before the request; loadMoreAnswers steps it back by one on
                // any failure. For example, page 2 becomes 3, and an empty reply returns it to 2.
                pageIndex = pageIndex + 1;
                loadMoreAnswers(isNotificationAllowed(), qid, userId, "", pageIndex + "");
            }
        });
    }

    /**
     * Fetches the favourite/place state of the question. The loop calls checkFave at most three
     * times and stops calling once a reply is non-empty. Three empty replies post code 2. A reply
     * that cannot be parsed posts nothing. Otherwise loadResult is set and code 6 updates the
     * place flag in handleMessage.
     */
    private void loadQuestionDetail(final String userId, final String qid) {
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if (dataService == null) {
            dataService = new GuideApi(netHelper);
        }
        if (parser == null) {
            parser = new QaaParse();
        }
        Runnable pullRefresh = new Runnable() {
            public void run() {
                String postData = "";
                for (int i = 0; i < 3; i++) {
                    if ("".equals(postData) || postData == null) {
                        postData = dataService.checkFave(userId, qid, "question");
                    }
                }
                if ("".equals(postData) || postData == null) {
                    uiHandler.sendEmptyMessage(2);
                    return;
                }
                loadResult = parser.parseResultCode(postData);
                if (loadResult == null) {
                    return;
                }
                uiHandler.sendEmptyMessage(6);
            }
        };
        Thread thread = new Thread(pullRefresh);
        thread.start();
    }


    /**
     * Restores a deleted answer through undoDelAnswer, sent once with no retry. The loading dialog
     * is created on first use and otherwise restarted. The parsed Info, which may be null, travels
     * in the message bundle under "info" with code 91, where success reloads the question.
     */
    private void recoverItem(final String uid, final String aid) {
        if (isNotificationAllowed()) {
            if (loadingDialog11 == null) {
                loadingDialog11 = showLoadingDialogAndGet(this);
            } else {
                loadingDialog11.startSpinner();
                loadingDialog11.show();
            }
            if (dataService == null) {
                dataService = new GuideApi(netHelper);
            }
            if (answerParser == null) {
                answerParser = new ResponseParser(null);
            }
            Runnable pullRefresh = new Runnable() {
                public void run() {
                    String recoverAnswerData = dataService.undoDelAnswer(aid, uid);
                    Info parseObject11 = answerParser.parseStatusOrError(recoverAnswerData);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", parseObject11);
                    message.setData(bundle);
                    message.what = 91;
                    uiHandler.sendMessage(message);
                }
            };
            Thread thread = new Thread(pullRefresh);
            thread.start();
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }


    /**
     * Sends a report with the given reason, trying reportById up to three times until a reply is
     * non-empty. If all three replies are empty it returns silently and leaves the report dialog
     * open. Otherwise the parsed server message is stored and code 4 closes the dialog and shows
     * the message.
     */
    private void submitReport(final String reasonMsg, final String qid) {
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if (dataService == null) {
            dataService = new GuideApi(netHelper);
        }
        if (parser == null) {
            parser = new QaaParse();
        }
        loadingDialogDismiss();
        Runnable pullRefresh = new Runnable() {
            public void run() {
                String postData = "";
                for (int i = 0; i < 3; i++) {
                    if ("".equals(postData) || postData == null) {
                        postData = dataService.reportById(qid, "question", userId, reasonMsg);
                    }
                }
                if ("".equals(postData) || postData == null) {
                    return;
                }
                errorMessage = parser.parseMessage(postData);
                uiHandler.sendEmptyMessage(4);
            }
        };
        Thread thread = new Thread(pullRefresh);
        thread.start();
    }

    /**
     * Records the scene and hands the current share fields to shareToWeChat; setback maps its
     * option 1 to scene 1 and option 2 to scene 0.
     */
    private void shareWithScene(int sendWhere) {
        shareScene = sendWhere;
        shareToWeChat(shareContent, shareTitle, shareUrl, shareImageUrl, sendWhere);
    }

    /**
     * Builds the share text from shareContent and the share URL, then passes it with the image URL
     * to ShareUtil.
     */
    private void shareViaSystem() {
        String msg = buildShareTitle(shareUrl);

        ShareUtil shareUtil = new ShareUtil(context);
        shareUtil.shareImageOrText(context, msg, shareImageUrl);

    }

    /**
     * Flips the question's place code locally before the request (1 becomes 0, anything else
     * becomes 1), so the adapter shows the new state when code 5 notifies it. question must
     * already be loaded here. addQFave is tried up to three times. Empty or unparseable replies
     * post nothing, and a parsed reply is stored in toggleResult and posted as code 5.
     */
    private void toggleQuestionPlace(final String qid, final String userId) {
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if (question.getPlaceCode() == 1) {
            question.setPlaceCode(0);
        } else {
            question.setPlaceCode(1);
        }
        if (dataService == null) {
            dataService = new GuideApi(netHelper);
        }
        if (parser == null) {
            parser = new QaaParse();
        }
        Runnable pullRefresh = new Runnable() {
            public void run() {
                String postData = "";
                for (int i = 0; i < 3; i++) {
                    if ("".equals(postData) || postData == null) {
                        postData = dataService.addQFave(qid, userId);
                    }
                }
                if ("".equals(postData) || postData == null) {
                    return;
                }
                toggleResult = parser.parseResultCode(postData);
                if (toggleResult == null) {
                    return;
                }
                uiHandler.sendEmptyMessage(5);
            }
        };
        Thread thread = new Thread(pullRefresh);
        thread.start();
    }

    /**
     * Prefixes the current time in milliseconds with the type, so a time of 12345 gives
     * "webpage12345"; a null type gives the bare time.
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // Falls back to the network request if the cached JSON has not been loaded within 10 seconds.
    private CountDownTimer finishTimer = new CountDownTimer(10000L, 1000L) {

        // Only the final callback matters; the one-second ticks do nothing.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Runs on the thread that started the timer. The fallback is skipped if the downloaded
        // JSON already parsed successfully.
        @Override
        public void onFinish() {
            if (!downloadSucceeded) {
                Logger.debug(simpleClassName, "倒计时 onFinish");
                onDownloadFailed();
            }
        }
    };

    /**
     * The timer and the download are cleaned up in separate try blocks so that a failure in one
     * does not skip the other. The task is paused and cleared by its id and URL, and the download
     * service is unbound only if it is idle.
     */
    private void cancelDownloadTask() {
        Logger.debug(simpleClassName, "cleanQnDownTask");

        try {
            if (finishTimer != null) {
                finishTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FileDownloader.getImpl().pause(downloadId);
            FileDownloader.getImpl().clear(downloadId, cacheUrl);
            FileDownloader.getImpl().unBindServiceIfIdle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for a full reload from onCreate, onRestart and the download fallback. Only the
     * first call after onCreate leaves the refresh spinner off. All later calls show it until
     * stopRefreshing runs from handleMessage.
     */
    public void loadQuestionData(File jsonFile, Context ctx, DetailCache fileHelper, CryptoUtils qiniuConfig, boolean networkAvailable, String fromFlag, String qid, int pageIndex, String userId) {


        if (firstLoad) {
            firstLoad = false;
        } else {
            refreshLayout.setRefreshing(true);
        }

        loadQuestion(networkAvailable, qid, userId, "", pageIndex + "");
    }


    /**
     * Clears both the pull and the load-more states. The footer view is removed one second later
     * rather than at once.
     */
    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshLayout.removeFootView();
            }
        }, 1000);
    }


    /**
     * Fetches the next answer page, trying getQInfo up to three times until a reply is non-empty.
     * Code 7 is posted only when the page holds more than one item; a page of one or zero items
     * counts as the end. Every failure path, including exceptions, steps pageIndex back and posts
     * code 2. Example: a request for page 4 that returns one item resets pageIndex to 3.
     */
    private void loadMoreAnswers(boolean networkAvailable, final String qid, final String userId,
                                 final String fromFlag, final String pageNumber) {
        if (!networkAvailable) {
            ToastUtil.getInstance().showNoNetworkToast();
            stopRefreshing();
            return;
        }
        if (dataService == null) {
            dataService = new GuideApi(netHelper);
        }
        if (parser == null) {
            parser = new QaaParse();
        }
        Runnable pullRefresh = new Runnable() {
            public void run() {
                String postData = "";
                try {
                    for (int i = 0; i < 3; i++) {
                        if ("".equals(postData) || postData == null) {
                            postData = dataService
                                    .getQInfo(qid, fromFlag, userId, pageNumber, false);
                        }
                    }
                    if ("".equals(postData) || postData == null) {
                        pageIndex = pageIndex - 1;
                        uiHandler.sendEmptyMessage(2);
                        return;
                    }
                    question = parser.parseQaaDetail(postData, dialogFactory, phoneWid,
                            clipboardHelper, cacheHelper, articleUtil);
                    if (question == null) {
                        uiHandler.sendEmptyMessage(2);
                        return;
                    }
                    List<QaaModel> moreAnswers = question.getList();
                    if (moreAnswers != null && moreAnswers.size() > 1) {
                        Message message = new Message();
                        message.what = 7;
                        message.obj = moreAnswers;
                        uiHandler.sendMessage(message);
                    } else {
                        pageIndex = pageIndex - 1;
                        uiHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    pageIndex = pageIndex - 1;
                    uiHandler.sendEmptyMessage(2);
                }
            }
        };
        Thread thread = new Thread(pullRefresh);
        thread.start();
    }

    /**
     * Created on first use in recoverItem; it parses the answer-recovery reply.
     */
    private ResponseParser answerParser = null;


    /**
     * Reads the launch intent in two steps. A VIEW deep link supplies the question id from its
     * info_id query parameter and logs the launch host to analytics. A serialized Info extra, when
     * present, then overrides the id and supplies the subject, service state, publish flag and
     * cache fields.
     */
    private void parseIntentExtras() {

        intent = getIntent();
        if (intent != null) {
            HomeUtil.logIntentExtra(intent);
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    qid = uri.getQueryParameter("info_id");
                    String qidParam = " qid====" + qid;
                    // A deep-link launch marks the current state as a web service launch; an Info
                    // extra read below replaces this value.
                    currentState = PrefKeys.CODE_SERVICE_WEB;
                    String host_ = uri.getHost();
                    String hostLog = " host_=" + host_;

                    AnalyticsUtil.INSTANCE.onEventWithName(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "问题详情页面" + host_);
                }
            }
            info = (Info) intent.getSerializableExtra("info");
            if (info != null) {
                isPublishNew = info.getIsPublishNew();
                cityName = prefs.getString("city_name", "");
                currentState = info.getCodeService();
                qid = info.getQid_();
                subject = info.getSubject();
                if (subject == null) {
                    subject = "";
                }
                // An empty stored city name falls back to the fixed back-button label.
                if ("".equals(cityName) || cityName == null) {
                    cityName = "返回";
                }

                cacheUrl = info.getUrlCache();
                pushTime = info.getCacheTimeLong();
                Logger.debug("downQNJsonData", "getPushTime ==" + pushTime);
                // With no cache time, the cache counts as pushed now, so onCreate's one-hour age
                // check passes.
                if (pushTime == 0) {
                    pushTime = System.currentTimeMillis();
                }

                hasLocalCache = !isNullOrEmpty(cacheUrl);
            } else if (!"".equals(qid)) {
                String anid_ = qid;
                if (anid_ != null && "null".equalsIgnoreCase(anid_)) {
                }
            }
        }
    }

    /**
     * Full load of the question through one getQInfo call for page "1", with no retry. It first
     * clears hasLocalCache and downloadSucceeded. The question's status selects the code: "1"
     * gives the full display (1), "3" a reduced display (3), and any other status, an empty reply,
     * a null parse or an exception gives code 2. Without a network the toast and code 2 are sent
     * on the calling thread.
     */
    private void loadQuestion(final boolean networkAvailable, final String qid, final String userId,
                              final String fromFlag, final String pageNumber) {
        hasLocalCache = false;
        downloadSucceeded = false;
        if (!networkAvailable) {
            ToastUtil.getInstance().showNoNetworkToast();
            uiHandler.sendEmptyMessage(2);
            return;
        }
        if (dataService == null) {
            dataService = new GuideApi(netHelper);
        }
        if (parser == null) {
            parser = new QaaParse();
        }


        loadingDialogDismiss();

        Runnable pullRefresh = new Runnable() {
            public void run() {
                try {
                    // The sync flag for this question decides whether getQInfo is called with its
                    // cache flag set; a pull-to-refresh clears this flag through messageHandler.
                    hasCache = cacheStore.isSyncValid("Qaa" + qid);
                    String postData = dataService.getQInfo(qid, fromFlag, userId, "1", hasCache);
                    if ("".equals(postData) || postData == null) {
                        uiHandler.sendEmptyMessage(2);
                        return;
                    }
                    question = parser.parseQaaDetail(postData, dialogFactory, phoneWid,
                            clipboardHelper, cacheHelper, articleUtil);
                    if (question == null) {
                        uiHandler.sendEmptyMessage(2);
                        return;
                    }
                    if ("1".equals(question.getStatus())) {
                        uiHandler.sendEmptyMessage(1);
                    } else if ("3".equals(question.getStatus())) {
                        uiHandler.sendEmptyMessage(3);
                    } else if ("0".equals(question.getStatus())) {
                        uiHandler.sendEmptyMessage(2);
                    } else {
                        uiHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(2);
                }
            }
        };
        Thread thread = new Thread(pullRefresh);
        thread.start();
    }

    /**
     * Runs on the download worker thread. Only a parse with status "1" counts as success: it sets
     * downloadSucceeded so that the timer's onFinish does nothing, stores the question and posts
     * code 1. Any other result starts the one-shot network fallback. An exception here is
     * swallowed by onQiniuDownloadComplete, which leaves the 10-second timer to trigger the
     * fallback.
     */
    private void parseDownloadedQuestion(String jsonContent) {
        QaaModel model = parser.parseQaaDetail(jsonContent, dialogFactory, phoneWid,
                clipboardHelper, cacheHelper, articleUtil);
        if (model != null && model.getStatus().equals("1")) {
            downloadSucceeded = true;
            question = model;
            uiHandler.sendEmptyMessage(1);
        } else {
            onDownloadFailed();
        }
    }

    private void parseCachedQuestion(File jsonFile, Context ctx, String fromFlag, DetailCache fileHelper, CryptoUtils qiniuConfig) {
        loadingDialogDismiss();
        String jsonContent = qiniuConfig.desCbcDecrypt("YOUR_DES_KEY", fileHelper.readFirstLine(jsonFile));
        if (parser == null) {
            parser = new QaaParse();
        }
        QaaModel model = parser.parseQaaDetail(jsonContent, dialogFactory, phoneWid,
                clipboardHelper, cacheHelper, articleUtil);
        question = model;
        if (model == null) {
            uiHandler.sendEmptyMessage(2);
            return;
        }
        if ("1".equals(model.getStatus())) {
            messageHandler.sendEmptyMessage(1);
            uiHandler.sendEmptyMessage(1);
        } else if ("3".equals(question.getStatus())) {
            uiHandler.sendEmptyMessage(3);
        } else if ("-2".equals(question.getStatus())) {
            question = parser.parseQaaDetail(jsonContent, dialogFactory, phoneWid,
                    clipboardHelper, cacheHelper, articleUtil);
            messageHandler.sendEmptyMessage(1);
            uiHandler.sendEmptyMessage(1);
        }
    }

    private void uploadQiniuFile(File imageFile, final String fromTag, String errorFlag, final String qid,
                                 final String qiniuBasePath, CryptoUtils qiniuConfig, DetailCache fileHelper) {
        if (imageFile != null) {
            ArticleHtmlUtil.deleteRecursive(imageFile);
        }
        fileHelper.writeLookFile(qiniuConfig.desCbcEncrypt("YOUR_DES_KEY", fromTag),
                errorFlag + qiniuBasePath, qid, "qaa");
    }

    /**
     * Routes the download outcomes. A completed download goes to onQiniuDownloadComplete, while
     * retry, paused and error all go to onDownloadFailed. The other callbacks do nothing.
     */
    private FileDownloadListener downLoadQnListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        // Even the first retry ends the download attempt and switches to the network load.
        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            onDownloadFailed();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.debug("downQNJsonData", "completed getTargetFilePath == " + task.getTargetFilePath());
            onQiniuDownloadComplete(task.getTargetFilePath());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            onDownloadFailed();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

            String err = "error: e == " + e.toString();

            onDownloadFailed();
        }

        @Override
        protected void warn(BaseDownloadTask task) {


        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {


        }

    };

    /**
     * A missing target file switches straight to the network fallback. Otherwise the first line of
     * the file is read and parsed on a new thread, away from the caller's thread.
     */
    private void onQiniuDownloadComplete(String path) {
        Logger.debug(simpleClassName, "qiNiuDownLoadComplete");
        final File file = new File(path);
        if (file.exists() == false) {
            onDownloadFailed();
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String qiniuJson = fileHelper.readFirstLine(file);
                    parseDownloadedQuestion(qiniuJson);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Failure can be reported by the timer, by the download retry, paused and error callbacks, by
     * a missing file and by a bad parse. The guard lets only the first report through. Setting the
     * flag before cancelDownloadTask makes any failure callbacks that follow return at once.
     */
    private void onDownloadFailed() {
        Logger.debug(simpleClassName, "onDownQnError");
        if (downloadFallbackStarted) {
            return;
        }
        downloadFallbackStarted = true;
        cancelDownloadTask();
        loadQuestionData(downloadFile, this, fileHelper, qiniuConfig, isNotificationAllowed(),
                fromTag, qid, pageIndex, super.userId);
    }

    /**
     * Downloads cacheUrl into the "qiniu_json" cache file, creating the file when it does not
     * exist. If the file cannot be obtained or its path stays empty (for example, when
     * createNewFile throws), the network fallback starts at once. A forced re-download replaces
     * any file left from an earlier question. The id returned by start is kept so that
     * cancelDownloadTask can stop this task.
     */
    private void downloadQnJson() {
        Logger.debug(simpleClassName, "downQNJsonData");
        File file = FileUtils.getCacheFile(context,
                "qiniu_json");
        if (file != null) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    jsonPath = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                jsonPath = file.getAbsolutePath();
            }
            String log = "downQNJsonData: jsonpath == " + jsonPath;

            if (isNullOrEmpty(jsonPath)) {
                onDownloadFailed();
                return;
            }

            downloadTask = FileDownloader.getImpl().create(cacheUrl)
                    .setPath(jsonPath, true)
                    .setForceReDownload(true)
                    .setListener(downLoadQnListener);

            downloadId = downloadTask.start();
        } else {
            String logg = "downQNJsonData: jsonpath == file == null" + jsonPath;

            onDownloadFailed();
        }


    }

    /**
     * Opens the tapped answer in AnswerQuestionActivity, passing its question, answer and user ids
     * in an Info extra. Any open popup is hidden first. A position with no item, such as a
     * non-data row, does nothing.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
            }

            QaaModel item = (QaaModel) parent.getItemAtPosition(position);
            if (item == null) {

                return;
            }

            Info info = new Info();
            info.setQid_(item.getQid());
            info.setAid_(item.getAid());
            info.setUid(item.getUid());

            Intent gotoInfoDetail = new Intent(QaaQuestionActivity.this, AnswerQuestionActivity.class);
            gotoInfoDetail.putExtra("info", info);
            startActivity(gotoInfoDetail);

        }
    };


    /**
     * One listener serves the title-bar buttons, the share popup cancel, the delete/menu dialog
     * and the report sheet. Whatever was clicked, any popup registered by the adapter is hidden
     * afterwards.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.popup_cancel:
                    shareDialog.dismiss();
                    break;

                // The back button does the same as onBackPressed: it resets the push status and
                // finish state before closing.
                case R.id.tv_question_back:
                    PushStatusUtil.Companion.getInstance().reset();
                    handleFinishState();
                    finish();
                    break;
                // The WeChat API is fetched before the share dialog opens, because shareToWeChat
                // sends through wxApi; the chosen option comes back through setback.
                case R.id.tv_question_right:
                    wxApi = appIdProvider.getWxApi();
                    shareDialog = ArticleHtmlUtil.createShareDialog(QaaQuestionActivity.this, false, false, clickListener);
                    break;
                case R.id.tv_del:
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;
                // Moves from the menu dialog to the report sheet. The report dialog is built from
                // the layout inflated in initViews on first use and reused after that.
                case R.id.ll_report_detail:
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    if (reportDialog != null) {
                        reportDialog.show();
                    } else {
                        reportDialog = dialogFactory.showBottomDialog(QaaQuestionActivity.this, clickListener, reportDialogLayout);
                    }
                    break;
                // The first three reasons send their fixed string resources straight to
                // submitReport.
                case R.id.tv_reort_1:
                    submitReport(getString(R.string.tv_reason_inform1), qid);
                    break;
                case R.id.tv_reort_2:
                    submitReport(getString(R.string.tv_reason_inform2), qid);
                    break;
                case R.id.tv_reort_3:
                    submitReport(getString(R.string.tv_reason_inform3), qid);
                    break;
                // The fourth option writes a custom reason in EditReportActivity, tagged
                // "question" with this question's id, and closes the sheet.
                case R.id.tv_reort_4:
                    Intent gotoReport = new Intent(QaaQuestionActivity.this, EditReportActivity.class);
                    Info reportInfo = new Info();
                    reportInfo.setTag("question");
                    reportInfo.setIdString(qid);
                    gotoReport.putExtra("info", reportInfo);
                    startActivity(gotoReport);
                    if (reportDialog != null) {
                        reportDialog.dismiss();
                    }
                    break;
                case R.id.tv_reort_cancle:
                    if (reportDialog != null) {
                        reportDialog.dismiss();
                    }
                    break;
            }
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
            }
        }

    };
    /**
     * Runs on the main thread and maintains the sync flag for "Qaa" plus the id: code 1 marks it
     * and code 0 clears it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cacheStore.markSync("Qaa" + qid, 1);
                    break;
                case 0:
                    cacheStore.clearSync("Qaa" + qid);
                    break;
            }

        }
    };

    /**
     * Teardown called from onDestroy. It releases the adapter, cancels every dialog, the loading
     * spinner, both animations and the fallback timer, and clears the answer list and parameter
     * map. The superclass version runs last.
     */
    @Override
    public void onLoadData() {
        if (adapter != null) {
            adapter.release();
        }

        if (shareDialog != null) {
            shareDialog.cancel();
        }
        if (menuDialog != null) {
            menuDialog.cancel();
        }
        if (deleteDialog != null) {
            deleteDialog.cancel();
        }

        if (reportDialog != null) {
            reportDialog.cancel();
        }

        if (loadingDialog11 != null) {
            (loadingDialog11).stopSpinner();
            (loadingDialog11).cancel();
        }

        if (questionList != null) {
            questionList.clear();
        }

        if (inAnimation != null) {
            inAnimation.cancel();
        }

        if (outAnimation != null) {
            outAnimation.cancel();
        }
        if (paramsMap != null) {
            paramsMap.clear();
        }

        if (finishTimer != null) {
            finishTimer.cancel();
        }

        super.onLoadData();
    }

    /**
     * Events from the adapter. Code 1 shows the menu dialog and creates it on first use. Code 2
     * toggles the favourite place, but only when a question id is known. Code 3 stops the loading
     * spinner. Code 4 logs an invite event with the saved city.
     */
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 1:
                if (deleteDialog != null) {
                    deleteDialog.show();
                } else {
                    deleteDialog = dialogFactory.showReportDialog(QaaQuestionActivity.this, clickListener);
                }
                break;
            case 2:
                loadingDialogDismiss();
                if (!"".equals(qid) && qid != null) {
                    toggleQuestionPlace(qid, userId);
                }

                break;
            case 3:
                if (loadingDialog11 != null) {
                    (loadingDialog11).stopSpinner();
                    (loadingDialog11).dismiss();
                }
                break;
            case 4:
                String cid_ = "";
                if (prefs != null) {
                    cid_ = prefs.getString("city_name", "");
                }

                AnalyticsUtil.INSTANCE.onEventValue(R.string.question_home_invite_id, cid_);
                break;

            default:
        }
    }

    /**
     * Order matters here. The handler, parser, cipher and helper objects and prefs must exist
     * before parseIntentExtras reads the extras and stored city. initRefresh and initViews must
     * run before any load, because loads use refreshLayout and the list view. After that the
     * cached-JSON path or the direct network load is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qaa_question_layout);

        // Lets the first loadQuestionData call skip the refresh spinner, because the loading
        // dialog shown next is already visible.
        firstLoad = true;

        ShareManager shareUtils = new ShareManager(null);
        appIdProvider = shareUtils.buildConfig();

        loadingDialog11 = showLoadingDialogAndGet(this);
        uiHandler = new WeakCallbackHandler(this);
        context = this;
        parser = new QaaParse();

        qiniuConfig = new CryptoUtils("YOUR_DES_KEY");
        fileHelper = new DetailCache(null);

        dialogFactory = new HtmlContentBuilder(null);
        clipboardHelper = new ArticleHtmlUtil(null);

        cacheStore = new SyncStatusStore(null);
        cacheHelper = new EmojiCodec(fileHelper);
        netHelper = new HomeUtil(fileHelper, qiniuConfig);
        articleUtil = new ArticleUtil(fileHelper, context);
        dataService = new GuideApi(netHelper);
        intentUtil = new IntentUtil(context);

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        outAnimation = AnimationUtils
                .loadAnimation(this, R.anim.out_animation);

        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(this);

        // Falls back to 1 when the width was never saved.
        phoneWid = prefs.getInt("phone_wid", 1);

        tencentApi = Tencent.createInstance(appIdProvider.getToken(), getApplicationContext());

        parseIntentExtras();

        initRefresh();

        initViews();

        // The download is attempted only for a non-empty cache URL whose push time is above 2333
        // and younger than DateUtils.hourSeconds seconds; any other case loads straight from the
        // network.
        if (!isNullOrEmpty(cacheUrl) && pushTime > 2333 && (System.currentTimeMillis() - pushTime) < DateUtils.hourSeconds * 1000L) {
            hasLocalCache = true;
            if (cacheUrl.contains("com") && !cacheUrl.contains("/") && !cacheUrl.contains("http")) {
                cacheUrl = cacheUrl.replaceFirst("com", "com/");
                cacheUrl = "http://" + cacheUrl;
            }
            // The timer is started before the download so that a download which never reports back
            // still falls back after 10 seconds.
            finishTimer.start();
            downloadQnJson();

            AnalyticsUtil.INSTANCE.onEvent(R.string.user0, "问题P");
        } else {
            hasLocalCache = false;
            loadQuestionData(downloadFile, this, fileHelper, qiniuConfig, isNotificationAllowed(),
                    fromTag, qid, pageIndex, super.userId);
        }

        AnalyticsUtil.INSTANCE.onEvent(R.string.user0, "问题");
    }

    /**
     * destroyed is set before teardown, so results that worker threads post from here on are
     * ignored by handleMessage.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        onLoadData();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);
    }

    /**
     * Closes the share dialog and the loading spinner so neither stays attached while the screen
     * is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        restartFlag = 0;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        if (loadingDialog11 != null) {
            (loadingDialog11).stopSpinner();
            (loadingDialog11).dismiss();
        }
    }

    /**
     * Another screen can request a reload by setting the need-refresh preference to "1". It is
     * reset to "0" with a synchronous commit before page 1 is reloaded, so the reload happens
     * once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restartFlag = 1;

        if ("1".equals(prefs.getString(PrefKeys.KEY_NEED_REFRESH, "0"))) {
            prefs.edit().putString(PrefKeys.KEY_NEED_REFRESH, "0").commit();
            pageIndex = 1;
            loadQuestionData(downloadFile, this, fileHelper, qiniuConfig, isNotificationAllowed(),
                    fromTag, qid, pageIndex, super.userId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("问题主页_", qid, false, "", "");
    }

    /**
     * Records page 2 as the current page in preferences on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();

        prefs.edit().putInt(PrefKeys.KEY_CURRENT_PAGE, 2).commit();
    }

    /**
     * Keeps the popup view opened by the adapter so that list clicks and button clicks can hide
     * it.
     */
    @Override
    public void popCallBack(View v) {
        popupView = v;
    }

    @Override
    public void onBackPressed() {
        PushStatusUtil.Companion.getInstance().reset();
        handleFinishState();
        super.onBackPressed();
    }

    /**
     * Bridges the adapter's recover action to recoverItem with the answer's user id and answer id.
     */
    QaaQuestionAdapter.RecoverInterface recoverCallback = new QaaQuestionAdapter.RecoverInterface() {

        @Override
        public void onRecover(Info info, String uid, String aid) {
            recoverItem(uid, aid);
        }
    };

    public ArticleUtil getArticleUtil() {
        return articleUtil;
    }

    public ArticleHtmlUtil getClipboardHelper() {
        return clipboardHelper;
    }


    // Handles the option chosen in the share dialog.
    @Override
    public void setback(int type) {

        // Option 1 shares with scene 1 and option 2 with scene 0. Option 3 uses the system share,
        // options 4 and 5 go to QQ and Qzone, and option 8 copies the link. Any other value is
        // ignored.
        switch (type) {
            case 1:
                shareWithScene(1);
                break;
            case 2:
                shareWithScene(0);
                break;
            case 3:
                shareViaSystem();
                break;
            case 4:
                // The Tencent instance is created again if it is missing, using the same token as
                // onCreate.
                if (tencentApi == null) {
                    tencentApi = Tencent.createInstance(appIdProvider.getToken(), getApplicationContext());
                }

                ShareUtil shareUtil = new ShareUtil(context);
                shareUtil.shareToQQ(QaaQuestionActivity.this, tencentApi, shareUrl, shareImageUrl, shareContent, shareTitle);

                break;
            case 5:
                if (tencentApi == null) {
                    tencentApi = Tencent.createInstance(appIdProvider.getToken(), getApplicationContext());
                }

                ShareUtil shareUtil2 = new ShareUtil(context);
                shareUtil2.shareToQzone(QaaQuestionActivity.this, tencentApi, shareUrl, shareImageUrl, shareContent, shareTitle);
                break;
            case 8:
                // Copying needs the helper created in onCreate; otherwise an error toast is shown.
                // The share dialog closes in both cases.
                if (clipboardHelper != null) {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.copy_successful));
                    clipboardHelper.copyToClipboard(shareUrl);
                } else {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.error_out_in));
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }


    /**
     * Shares a webpage card through WeChat. If any of the first three arguments is missing, a
     * present first argument with a missing description or URL fails at once. A missing first
     * argument is replaced by the "share_subject" preference and then re-checked. The |enter|
     * markers are removed and |space| markers become spaces, so "a|space|b|enter|" becomes "a b".
     * Without an image URL the request is sent on the calling thread. Otherwise a worker thread
     * first adds a thumbnail.
     */
    public void shareToWeChat(String title, String description, String webpageUrl, String imageUri, final int sendWhere) {
        if (title == null || description == null || webpageUrl == null || "".equals(title) || "".equals(description) || "".equals(webpageUrl)) {
            if (title != null && !"".equals(title)) {
                ToastUtil.getInstance().showShortToastBottom(getString(R.string.share_exception));
                return;
            }
            title = prefs.getString("share_subject", "");
            if (title == null || "".equals(title)) {
                ToastUtil.getInstance().showShortToastBottom(getString(R.string.share_without_title));
                return;
            }
            if (description == null || webpageUrl == null || "".equals(description) || "".equals(webpageUrl)) {
                ToastUtil.getInstance().showShortToastBottom(getString(R.string.share_exception));
                return;
            }
        }

        title = title.replaceAll("\\|enter\\|", "");
        title = title.replaceAll("\\|space\\|", " ");
        description = description.replaceAll("\\|enter\\|", "");
        description = description.replaceAll("\\|space\\|", " ");

        final String msg1 = title;
        final String msg2 = description;
        final String url = webpageUrl;
        final String imageUrl = imageUri;
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = msg1;
        msg.description = msg2;
        if ("".equals(imageUrl) || imageUrl == null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("webpage");
            req.message = msg;
            // Scene 1 is the SDK's timeline scene; any other value leaves the request's default
            // scene.
            if (sendWhere == 0) {
                req.scene = 1;
            }
            wxApi.sendReq(req);
        } else {
            // The image is downloaded, center-cropped to 120 by 120 and stored as PNG bytes for
            // the thumbnail. A bad URL, a failed read or an undecodable image only drops the
            // thumbnail, and the share is still sent.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        URL fileUrl = new URL(imageUrl);
                        InputStream imageStream = fileUrl.openStream();
                        Bitmap bmp;
                        try {
                            bmp = BitmapFactory
                                    .decodeStream(imageStream);
                        } finally {
                            imageStream.close();
                        }
                        if (bmp != null) {
                            Bitmap thumbBmp = BitmapUtils.cropCenter(bmp, 120,
                                    120);
                            msg.thumbData = BitmapUtils.toCompressedPngBytes(thumbBmp, true);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = createTransactionId("webpage");
                    req.message = msg;
                    if (sendWhere == 0) {
                        req.scene = 1;
                    }

                    wxApi.sendReq(req);
                }
            }).start();
        }
    }

    public HomeUtil getNetHelper() {
        return netHelper;
    }

    public IntentUtil getIntentUtil() {
        return intentUtil;
    }

    /**
     * Mutates shareContent to "..." when it is empty, then appends the URL and a fixed attribution
     * suffix. Content "Q" with URL U gives "QU (分享自@示例)".
     */
    public String buildShareTitle(String urlString) {
        String questionShareTitle = "";
        if ("".equals(shareContent) || shareContent == null) {
            shareContent = "...";
        }
        questionShareTitle = shareContent + urlString + " (分享自@示例)";
        return questionShareTitle;
    }

    /**
     * Applies every worker result on the handler's thread. Nothing runs after onDestroy. The share
     * fields are rebuilt from question before each code is handled. When no question is loaded
     * they stay empty and only the default title is set. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (destroyed) {
            return false;
        }

        shareUrl = "";
        shareContent = "";
        shareImageUrl = "";
        shareTitle = "示例问答";
        if (question != null) {
            shareUrl = "http://wenda.sample.example/question/" + question.getQid() + ".html";
            shareContent = question.getSubject();
            shareImageUrl = "http://www.sample.example/o/samplelogo.png";
        }
        switch (msg.what) {
            case 1:
                if (loadingDialog11 != null) {
                    (loadingDialog11).stopSpinner();
                    (loadingDialog11).dismiss();
                }
                // The first successful full load is the point where paging becomes possible.
                refreshLayout.canBeLoadingMore(true);

                // Records this question in the browsing history, keyed by the history type prefix
                // plus the question id.
                Info historyInfo = new Info();
                historyInfo.setTypeDetail(HistoryBean.HISTORY_QAAQUESTIONACTIVITY + question.getQid());
                historyInfo.setFrom_(HistoryBean.currentFragment + "");
                historyInfo.setIdString(question.getQid());
                historyInfo.setTitle(question.getSubject());
                historyInfo.setContent("");
                historyInfo.setType(HistoryBean.HISTORY_TYPE_QUESTION);

                HomeUtil mHistory = new HomeUtil(com.mvc.application.AppContextHolder.getInstance().currentActivity());
                mHistory.insertHistory(historyInfo, database);

                loadingDialogDismiss();
                questionList = question.getList();
                adapter = new QaaQuestionAdapter(QaaQuestionActivity.this,
                        questionList, question, inAnimation, outAnimation,
                        database, prefs);
                // Once the list is built, the favourite state is fetched; its reply (code 6) marks
                // the question and the first row.
                loadQuestionDetail(userId, qid);
                adapter.setCallback(this);
                listView.setAdapter(adapter);
                adapter.setRecoverListener(recoverCallback);
                adapter.notifyDataSetChanged();
                stopRefreshing();
                listView.setVisibility(View.VISIBLE);
                // The publish notification is shown once, on the first successful load after
                // publishing.
                if (isPublishNew) {
                    isPublishNew = false;
                    showNotifyDialog(context, netHelper, 122);
                }

                break;
            case 2:
                if (loadingDialog11 != null) {
                    (loadingDialog11).stopSpinner();
                    (loadingDialog11).dismiss();
                }
                stopRefreshing();
                // question may hold a failed page or a failed load here, so its server error
                // message, when present, is shown as the reason.
                if (question != null && question.getMsgError() != null && !"".equals(question.getMsgError())) {
                    ToastUtil.getInstance().showShortToastBottom(question.getMsgError());
                }
                break;
            // Status "3" shows the question and answers like code 1, but without a
            // browsing-history entry, without enabling load-more and without the publish notice.
            case 3:
                questionList = question.getList();
                adapter = new QaaQuestionAdapter(QaaQuestionActivity.this,
                        questionList, question, inAnimation, outAnimation,
                        database, prefs);
                loadingDialogDismiss();
                loadQuestionDetail(userId, qid);
                adapter.setCallback(this);
                listView.setAdapter(adapter);
                adapter.setRecoverListener(recoverCallback);
                stopRefreshing();
                listView.setVisibility(View.VISIBLE);

                break;
            case 4:
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
                ToastUtil.getInstance().showShortToastBottom(errorMessage);


                break;
            case 5:
                // The notify dialog appears only when the server confirms the toggle and reports
                // place code 1. The list is refreshed for any confirmed toggle, so it shows the
                // placeCode flipped earlier in toggleQuestionPlace.
                if (toggleResult.getCode() == 1) {
                    switch (toggleResult.getPlaceCode()) {
                        case 1:
                            showNotifyDialog(context, netHelper, 122);


                            break;

                        default:
                            break;
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 6:
                // A confirmed place code 1 is copied onto the question and the first list row.
                // Other non-zero codes change nothing.
                if (loadResult.getCode() == 1) {
                    if (loadResult.getPlaceCode() != 0) {
                        switch (loadResult.getPlaceCode()) {
                            case 1:

                                if (question != null) {
                                    question.setPlaceCode(1);
                                }
                                if (questionList != null && questionList.size() != 0) {
                                    questionList.get(0).setPlaceCode(1);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;
            case 7:
                // Appends the next page to the adapter's list; this assumes code 1 or 3 already
                // created questionList and adapter.
                if (msg.obj != null) {
                    questionList.addAll((List<QaaModel>) msg.obj);
                }
                adapter.notifyDataSetChanged();
                stopRefreshing();
                listView.setVisibility(View.VISIBLE);
                break;
            case 91:
                if (loadingDialog11 != null) {
                    (loadingDialog11).stopSpinner();
                    (loadingDialog11).dismiss();
                }

                // A null Info means the recovery reply could not be parsed and shows the generic
                // failure toast; a status other than "1" shows the server's admin message.
                Info response = (Info) msg.getData().getSerializable("info");
                if (response != null) {
                    if ("1".equals(response.getStatus())) {
                        ToastUtil.getInstance().showShortToastBottom("恢复成功");
                        refreshLayout.setRefreshing(true);
                        pageIndex = 1;
                        loadQuestion(isNotificationAllowed(), qid, userId, fromTag,
                                pageIndex + "");
                        // On success the question is reloaded from page 1, and the method returns
                        // before the final visibility call.
                        return false;
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(response.getMsgAdminInfo());
                    }
                } else {
                    ToastUtil.getInstance().showShortToastBottom("恢复失败");
                }


                break;

            default:
                break;
        }

        // Every other code leaves the list visible, including failures, so earlier content stays
        // on screen.
        listView.setVisibility(View.VISIBLE);
        return false;
    }
}
