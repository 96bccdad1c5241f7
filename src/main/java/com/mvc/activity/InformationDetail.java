/*
 * Runs one private-message conversation: it loads the history from the API page by page, sends
 * typed text and picked images, and shows every message in a list that can be pulled from both
 * ends. Worker threads do the network and compression work and report back by posting numbered
 * messages to a weak callback handler. handleMessage then updates, on the main thread, the shared
 * infos list, the pendingIndex row, the last pmid and the adapter. A send or upload first adds a
 * placeholder row with code 10, and the reply later sets it to 1 for success or -1 for failure.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.adapter.InformationAdapter;
import com.mvc.info.Info;
import com.mvc.parse.MessageParser;
import com.mvc.parse.ResponseParser;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.Logger;
import com.mvc.util.LoadingDialog;
import com.mvc.util.NetworkChecker;
import com.mvc.util.HomeUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.UpLoadWithProgress;
import com.mvc.util.WeakHandlers;
import com.mvc.util.DecimalUtil;
import com.mvc.util.dialog.FanPopupUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.view.ArticleActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.ImageCompressUtil;
import unnamed.ImageSizeFilter;
import unnamed.MatisseImageLoader;
import unnamed.PrefKeys;

/**
 * Besides click handling, the activity receives upload callbacks, the adapter's resend callback,
 * and, as Handler.Callback, the numbered messages that its own worker threads post.
 */
public class InformationDetail extends BaseActivity implements View.OnClickListener,
        UpLoadWithProgress.OnUploadProcessListener, InformationAdapter.resend, Handler.Callback {

    /**
     * Action matched by the UIBroadCast receiver registered in onCreate. A broadcast with this
     * action makes the screen fetch messages newer than pmid.
     */
    public static final String BROADCAST_ACTION = "com.seldavio.cn.BROADCAST_ACTION";

    /**
     * Shared between worker threads and the handler. After a send it holds the status from
     * getStatusOrEmpty, read by branch 2. After an upload it holds the raw reply from
     * onUploadResult, read by the MSG_UPLOAD_RESULT branch.
     */
    private String resultText = "";

    private TextView backButton;
    private TextView titleText;
    private TextView sendButton;
    private EditText messageInput;

    private InputMethodManager inputMethodManager;
    /**
     * Three frame animations shown over the list while the first page loads. startLoadingAnimation
     * starts them; stopLoadingAnimation stops them once a load ends, whether it succeeded or not.
     */
    private AnimationDrawable animFrame1;
    private AnimationDrawable animFrame2;
    private AnimationDrawable animFrame3;
    // 更多按钮
    private TextView moreButton = null;
    private TextView moreMarkView = null;
    // 举报详情
    private ArticleUtil articleUtil = null;
    // 隐藏键盘
    private TextView hideKeyboardView;
    // 选择图片按钮
    private ImageView sendIcon;
    /**
     * Pull-to-refresh list whose inner ListView is reached through getRefreshableView(); selection
     * and touch calls go to that inner list.
     */
    private PullToRefreshListView listView;
    // 发信对象
    private String toUid = "";
    // 对话ID
    private String pmid = "";
    // 要发送的消息内容
    private String messageText = "";
    // 正在发送的消息
    private Info pendingInfo = null;
    /**
     * Index in infos of the row waiting for a send reply or an upload result. Branches 1 and 10000
     * move it whenever rows are put in front of it, so it keeps pointing at the same row.
     */
    private int pendingIndex = 0;
    /**
     * Holds the conversation Info from the intent at first. The upload branches later reuse it as
     * scratch for the row they are editing.
     */
    private Info currentInfo = null;
    // 消息解析器
    private MessageParser parser = null;
    // API接口的client
    public GuideApi apiClient = null;
    /**
     * Handler codes for the upload flow. The other codes handleMessage uses are bare numbers: 0,
     * -1, 1, 2, 3, 10, 800, 900, 999, 4002 and 10000 to 10003.
     */
    protected static final int MSG_UPLOAD_PREPARE = 100;
    protected static final int MSG_UPLOAD_RESULT = 200;
    private static final int MSG_UPLOAD_ERROR = 400;
    private static final int MSG_UPLOAD_PROGRESS = 500;
    // 文件处理
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Upload progress as a fraction, for example 0.42. The MSG_UPLOAD_PROGRESS branch multiplies
     * it by 100 and formats it with no decimals, giving "42".
     */
    private float uploadProgress = 0.0f;
    /**
     * Position in imagePaths of the file now uploading. MSG_UPLOAD_PREPARE sets it to 0, and
     * uploadNextRemainingImage advances it.
     */
    private int imageIndex = 0;
    /**
     * Set to 1 by onUploadBegin when it finds a row still marked "uploading". While it stays 1,
     * the result and error branches call onUploadBegin again to take the next such row.
     */
    private int uploadingFlag = 0;
    private int extraCounter = 0;
    /**
     * Passed as the second argument to every startUpload call, together with the file path.
     */
    private String uploadType = "attach";
    private String accessToken = "";
    private WeakHandlers.WeakCallbackHandler handler;
    /**
     * Backing list shared with the adapter. Rows are added, replaced or prepended only in
     * handleMessage, and each change is followed by notifyDataSetChanged.
     */
    private List<Info> infos = new ArrayList<Info>();
    /**
     * Messages after pmid, filled by reloadMessages on a worker thread and appended by branch 900.
     */
    private List<Info> loadedInfos;
    /**
     * An earlier page fetched by loadPreviousPage. Branch 10000 inserts it at the front of infos
     * and then sets the field to null.
     */
    private List<Info> newerInfos = new ArrayList<Info>();
    /**
     * Paths returned by the image picker. Branch 4002 uses its size as the total when it works out
     * compression progress.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Cleared when the picker opens. It is then filled with compressed paths, or with the original
     * paths, and prepareUpload copies it into imagePaths.
     */
    private ArrayList<String> compressedPaths = new ArrayList<String>();
    /**
     * Request code the picker result must carry for onActivityResult to handle it.
     */
    public static final int REQUEST_IMAGE_PICK = 23333;
    private SharedPreferences prefs;
    private Info statusInfo;
    private InformationAdapter adapter;
    /**
     * Page 1 holds the newest messages. refreshMessages resets it to 1, and loadPreviousPage
     * raises it by one, rolling it back when the page comes back empty.
     */
    private int pageNumber = 1;
    private LoadingDialog dialogHelper;
    private Dialog progressDialog;
    private ProgressWheel progressWheel;
    private EmojiCodec encoder = null;
    private RelativeLayout coordLayout;
    private RelativeLayout warningLayout;
    private TextView warningText;
    private ImageView closeWarningIcon;
    // 消息发送状态
    private enum State {
        /**
         * SENDING blocks a second send until the handler gets a reply for the first one. Before
         * the first send the field is null.
         */
        SENDING, DONE
    }
    private State sendState;
    private Intent intent;
    private NetworkChecker menuHelper;
    private LinearLayout reportDialogView = null;
    /**
     * Passed to submitReport, and set as the tag of the "other" report, to say what kind of target
     * is being reported.
     */
    private String userKind = "user";
    public ResponseParser reportInfo = null;
    private Context context = null;

    @Override
    public void onClick(View v) {
        // Every clickable view in the layout reports to this one listener, and the view id chooses
        // the action.
        switch (v.getId()) {
            case R.id.tv_detail_forBack_information :
                // The back button runs the same handleFinishState as onBackPressed, then returns
                // result code 1234 to the caller.
                handleFinishState();
                setResult(1234);
                finish();
                break;
            case R.id.btn_infomation_send :
                // Ignores taps while an earlier message still waits for its reply.
                if (sendState == State.SENDING) {
                    return;
                }
                // The text is read and the box cleared before validation. A blank message
                // therefore still clears the box, then shows toast 3.
                messageText = messageInput.getText().toString();
                messageInput.setText("");
                if ("".equals(messageText)) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                loadAccountInfo();
                // userId is checked after loadAccountInfo runs. Without a user id no placeholder
                // row is added and nothing is sent.
                if (userId == null || "".equals(userId)) {
                    ToastUtil.getInstance().showShortToastBottom("您的登录状态发生异常，请重新登录");
                    return;
                }
                // Code 10 is queued before sendMessage starts its worker, so the placeholder row
                // and pendingInfo exist before any reply message (0, -1 or 2) reaches the handler.
                handler.sendEmptyMessage(10);
                sendMessage();
                break;
            case R.id.iv_send :
                // 选择图片
                compressedPaths.clear();
                // Opens the Matisse picker for up to nine JPEG, BMP, PNG or WEBP images, with the
                // camera allowed. The chosen paths come back in onActivityResult under
                // REQUEST_IMAGE_PICK.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP))
                        .addFilter(new ImageSizeFilter(200, 200, 20971520))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.zenvabex.app.fileprovider", "示例应用"))
                        .countable(true).maxSelectable(9)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MatisseImageLoader())
                        .theme(R.style.Matisse_Zhihu)
                        .showSingleMediaType(true).originalEnable(false)
                        .forResult(REQUEST_IMAGE_PICK);
                break;
            case R.id.et_information_message :
                // Posted so the selection runs after the list has handled the touch and layout. A
                // position of count + 1 is past the last row, so the list goes to its end.
                listView.post(new Runnable() {

                    @Override
                    public void run() {
                        listView.requestFocusFromTouch();
                        listView.getRefreshableView().setSelection(adapter.getCount() + 1);
                    }
                });
                break;
            case R.id.tvInfoMore :// 点击进入更多功能
                showMorePopup();
                break;
            case R.id.tv_information_jinggao :// 警告
                HomeUtil.trackEvent(this, getString(R.string.Chat_caution), getString(R.string.Chat_caution_id));
                // Opens ArticleActivity with a fixed Info: code 3 and the id string given here.
                Intent intent1 = new Intent();
                intent1.setClass(this, ArticleActivity.class);
                Info info = new Info();
                info.setCodeActivity(3);
                info.setIdString("650781");
                intent1.putExtra("info", info);
                startActivity(intent1);
                break;
            case R.id.img_information_delete_jinggao :// 删除提醒
                // Hides the warning banner for this screen only. initViews shows it again the next
                // time the activity is created.
                warningLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置警告提示文本
     */
    private void setWarningText() {
        // Colors the phrase searched for here inside the warning string. The phrase must occur in
        // the resource, because setSpan rejects the start of -1 that indexOf returns on a miss.
        String info = getResources().getString(R.string.tv_information_jinggao);
        int index = info.indexOf("查看防骗提示");
        SpannableStringBuilder builder = new SpannableStringBuilder(info);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#27a0c9"));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the phrase's end would take the color
        // too, while text inserted at its start would not.
        builder.setSpan(redSpan, index, index + "查看防骗提示".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        warningText.setText(builder);
        warningText.setClickable(true);
    }

    /**
     * 初始化加载动画
     */
    private void startLoadingAnimation() {
        // Three frame animations run on the overlay until stopLoadingAnimation hides it, after
        // branch 1, 10000 or 800.
        ImageView view1 = (ImageView) findViewById(R.id.imageView1);
        ImageView view2 = (ImageView) findViewById(R.id.imageView2);
        ImageView view3 = (ImageView) findViewById(R.id.imageView3);
        animFrame1 = (AnimationDrawable) getResources().getDrawable( R.drawable.animpop);
        animFrame2 = (AnimationDrawable) getResources().getDrawable( R.drawable.animpop1);
        animFrame3 = (AnimationDrawable) getResources().getDrawable( R.drawable.animpop2);
        view1.setImageDrawable(animFrame1);
        view2.setImageDrawable(animFrame2);
        view3.setImageDrawable(animFrame3);
        animFrame1.start();
        animFrame2.start();
        animFrame3.start();
    }

    /**
     * Forwards the batch and its four limits unchanged to compressImages.
     */
    private void compressAndUpload(final List<String> arrayList, final int radio, final int widthRadio, final int maxSize, final int maxPixels) {
        compressImages(arrayList, radio, widthRadio, maxSize, maxPixels);
    }

    /**
     * Index of the next file to compress. It returns to 0 when a batch finishes, so the next batch
     * starts from its first path.
     */
    private int uploadIndex = 0;

    /**
     * Compresses one file per task and then queues itself again on the serial executor, so files
     * are done one at a time in list order. With three paths, four tasks run, and the last one
     * posts 999 (start the upload) and then 10003 (close the "compressing" dialog).
     */
    private void compressImages(final List<String> paths, final int radio, final int widthRadio, final int maxSize, final int maxPixels) {
        ThreadPool.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (uploadIndex >= paths.size()) {
                    uploadIndex = 0;
                    handler.sendEmptyMessage(999);
                    handler.sendEmptyMessage(10003);
                    return;
                }
                String existingImgPath = ImageCompressUtil.compressImage(paths.get(uploadIndex), radio, widthRadio, maxSize, maxPixels);
                Logger.debug("compressImage--->" + uploadIndex, existingImgPath + "");
                // Appended on the worker thread. prepareUpload reads the list only after the 999
                // posted here reaches the handler.
                compressedPaths.add(existingImgPath);
                uploadIndex++;
                // 递归压缩
                compressImages(paths, radio, widthRadio, maxSize, maxPixels);
            }
        });
    }

    /**
     * 刷新和加载消息
     */
    private void refreshMessages() {
        // When isNotificationAllowed is false, the pull spinner ends and no request is made.
        if (!isNotificationAllowed()) {
            listView.onRefreshComplete();
            return;
        }
        apiClient = new GuideApi(this);
        ThreadPool.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reset to the first page, so the next pull-down asks for page 2 again.
                pageNumber = 1;
                String resultText_ = apiClient.getPmViewByPage(userId, toUid, pageNumber + "");
                // A missing or empty reply posts 800, which ends the spinner and the loading
                // animation but leaves the list as it is.
                if ("".equals(resultText_) || resultText_ == null) {
                    handler.sendEmptyMessage(800);
                    return;
                }
                List<Info> list = parser.parsePmInfo(resultText_, encoder);
                // The parsed page goes to the handler with code 1. There a non-empty page replaces
                // infos, and pmid becomes the last message's pmid, which sends, uploads and
                // reloadMessages pass on. An empty parse keeps the current list but still posts 1
                // so the spinner ends.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = list;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 读取Intent中的参数
     */
    private void readIntentExtras() {
        // Must run after initViews, since it writes to titleText. It takes the peer uid, the own
        // uid and the title from the Info extra "info"; currentState is set only when that extra
        // is present.
        intent = getIntent();
        currentInfo = (Info) intent.getSerializableExtra("info");
        if (currentInfo != null) {
            currentState = currentInfo.getCodeService();
        }
        toUid = currentInfo.getTouid();
        userId = currentInfo.getUserInfo_uid();
        titleText.setText(currentInfo.getUser_name());
    }

    /**
     * 获取对话记录
     */
    public void reloadMessages() {
        // Asks for messages after the current pmid. loadedInfos is reset first, so branch 900
        // finds an empty list if the worker never runs.
        loadedInfos = new ArrayList<Info>();
        if (!isNotificationAllowed()) {
            return;
        }
        ThreadPool.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the apiClient already set, unlike the page loaders, which make a new
                // GuideApi for each call.
                String resultText_ = apiClient.getPmView(userId, toUid, pmid);
                loadedInfos = parser.parsePmInfo(resultText_, encoder);
                handler.sendEmptyMessage(900);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadPreviousPage() {
        // Fetches the page after the current one. When the reply is empty, or parses to no rows,
        // pageNumber is rolled back so the next pull asks for the same page again. For example,
        // pageNumber 1 becomes 2 for the request and returns to 1 on an empty reply.
        if (!isNotificationAllowed()) {
            listView.onRefreshComplete();
            return;
        }
        apiClient = new GuideApi(this);
        ThreadPool.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                pageNumber = pageNumber + 1;
                String resultText_ = apiClient.getPmViewByPage(userId, toUid, pageNumber + "");
                if ("".equals(resultText_) || resultText_ == null) {
                    pageNumber = pageNumber - 1;
                    handler.sendEmptyMessage(800);
                    return;
                }
                // Written on the worker thread and read by branch 10000 after the handler receives
                // that code.
                newerInfos = parser.parsePmInfo(resultText_, encoder);
                if (newerInfos == null || newerInfos.size() == 0) {
                    pageNumber = pageNumber - 1;
                    handler.sendEmptyMessage(800);
                    return;
                }
                handler.sendEmptyMessage(10000);
            }
        });
    }

    /**
     * Touching the input scrolls the list to its last row. It returns false so the EditText still
     * takes the touch for focus and the cursor.
     */
    final class ListTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (adapter != null) {
                listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            }
            return false;
        }
    }

    /**
     * 注册广播接收器
     */
    private UIBroadCast receiver;

    /**
     * Registered here and unregistered in onDestroy. It listens only for BROADCAST_ACTION.
     */
    private void registerBroadcast() {
        receiver = new UIBroadCast();
        IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
        // 注册广播
        this.registerReceiver(receiver, filter);
    }

    /**
     * 当输入框发生变化改变文字发送的颜色
     */
    TextWatcher inputWatcher = new TextWatcher() {

        // Picks between the two send-button backgrounds. The result depends on
        // messageInput.length(): the text_sendreplybefor drawable while the box has text,
        // text_sendreply when it is empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s) && s != null && messageInput.length() != 0) {
                sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sendreplybefor));
            } else {
                sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_sendreply));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Order matters here. The handler, parser and encoder must exist before refreshMessages starts
     * its worker, and initViews must come before readIntentExtras and refreshMessages, because
     * those use titleText and listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informationdetail_layout);
        context = this;
        immersionBar.reset();
        immersionBar.keyboardEnable(true).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f);
        immersionBar.init();
        // The handler that receives this activity as its callback. All the numbered messages
        // posted by worker threads and upload callbacks arrive in handleMessage through it.
        handler = new WeakHandlers.WeakCallbackHandler(this);
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        apiClient = new GuideApi(this);
        parser = new MessageParser();
        encoder = new EmojiCodec(this);
        dialogHelper = new LoadingDialog(this);
        articleUtil = new ArticleUtil(context);
        reportInfo = new ResponseParser();
        initViews();
        readIntentExtras();
        refreshMessages();
        registerBroadcast();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Finds the views and wires one click listener for all of them, then sets up the list's
        // pull handling and starts the loading animation.
        moreButton = (TextView) findViewById(R.id.tvInfoMore);
        moreMarkView = (TextView) findViewById(R.id.tvInfoMoreMark);
        backButton = (TextView) findViewById(R.id.tv_detail_forBack_information);
        titleText = (TextView) findViewById(R.id.tv_title_middle_information);
        listView = (PullToRefreshListView) findViewById(R.id.lv_infoDetail_information);
        messageInput = (EditText) findViewById(R.id.et_information_message);
        sendButton = (TextView) findViewById(R.id.btn_infomation_send);
        hideKeyboardView = (TextView) findViewById(R.id.forHideKeyboard);
        sendIcon = (ImageView) findViewById(R.id.iv_send);
        coordLayout = (RelativeLayout) findViewById(R.id.coord_animat);
        // Inflated with no parent and kept for the report dialog that showMorePopup opens.
        reportDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.report_detail_dialog, null);
        warningLayout = (RelativeLayout) findViewById(R.id.ll_information_jinggao);
        warningText = (TextView) findViewById(R.id.tv_information_jinggao);
        closeWarningIcon = (ImageView) findViewById(R.id.img_information_delete_jinggao);
        warningLayout.setOnClickListener(this);
        warningText.setOnClickListener(this);
        closeWarningIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        setWarningText();
        warningLayout.setVisibility(View.VISIBLE);
        // Gives focus to a view other than the input, so the message box does not start focused.
        hideKeyboardView.requestFocus();
        menuHelper = new NetworkChecker(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        messageInput.setOnTouchListener(new ListTouchListener());
        // Touching the list hides the soft keyboard. It returns false so the list still scrolls.
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager = (InputMethodManager) messageInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return false;
            }
        });
        messageInput.addTextChangedListener(inputWatcher);
        // 设置过渡模式（顶部及底部都可以刷新）
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setPullToRefreshOverScrollEnabled(true);
        listView.setScrollingWhileRefreshingEnabled(true);
        // BOTH lets the list be pulled from either end. Pulling down calls loadPreviousPage for
        // earlier messages; pulling up calls refreshMessages, which reloads page 1.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTimeText());
                // 下拉刷新
                loadPreviousPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTimeText());
                // 上拉刷新
                refreshMessages();
            }
        });
        startLoadingAnimation();
    }

    /**
     * 获取输入框内容，通过API发送出去
     */
    private void sendMessage() {
        // SENDING is set before the network check. If that check fails, code 0 sets the state back
        // to DONE and marks the pending row as failed.
        if (sendState != null && sendState == State.SENDING) {
            return;
        }
        sendState = State.SENDING;
        if (!isNotificationAllowed()) {
            handler.sendEmptyMessage(0);
            return;
        }
        ThreadPool.getCachedExecutor().execute(new Runnable() {
            @Override
            public void run() {
                resultText = "";
                String json = messageText;
                // Emoji tags are encoded before sending. The parser later decodes replies with the
                // same encoder.
                String encoded = encoder.encodeEmojiTags(json);
                long begin = System.currentTimeMillis();
                resultText = apiClient.sendPm(userId, toUid, encoded, pmid);
                Logger.debug("Message", "发送消息，返回result = " + resultText);
                long end = System.currentTimeMillis();
                // Elapsed seconds come from differenceRoundedFloat and are capped at 15. A
                // 22.7-second send is logged as "15.0s".
                float seconds = DecimalUtil.Companion.getInstance().differenceRoundedFloat(begin, end, 1);
                if (seconds >= 15) {
                    seconds = 15;
                }
                String showTime = seconds + "s";
                ClickShowPercentUtil.getInstance().logTrackEvent("Message_time", "Message_time", showTime);
                String s = " informationSendApi =" + resultText;
                // A null or empty reply posts -1, which marks the row failed. Any other reply is
                // reduced to its status and handled by branch 2.
                if (resultText == null || "".equals(resultText)) {
                    handler.sendEmptyMessage(-1);
                    return;
                }
                resultText = parser.getStatusOrEmpty(resultText);
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 上传附件
     */
    private UpLoadWithProgress uploader;

    @Override
    public void onUploadBegin(int totalImage) {
        // Uploads the first row still marked "uploading", using its local address, one row at a
        // time: while rows remain, uploadingFlag makes each upload result call this again.
        imagePaths = new ArrayList<String>();
        // imagePaths is replaced with an empty list, so uploadNextRemainingImage does nothing
        // while leftover rows are retried through this method. uploadingFlag goes back to 0, so
        // the chain stops once no row is still "uploading".
        uploadingFlag = 0;
        for (int i = 0; i < infos.size(); i++) {
            String fup_ = infos.get(i).getFup();
            if ("uploading".equals(fup_)) {
                uploadingFlag = 1;
                pendingIndex = i;
                uploadImage(infos.get(i).getAddress());
                break;
            }
        }
    }

    @Override
    public void onUploadProgress(float progress) {
        uploadProgress = progress;
        // The handler reads uploadProgress when MSG_UPLOAD_PROGRESS arrives, so it shows the latest value at that
        // moment.
        handler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);
    }

    /**
     * Uploads one file along with the conversation fields and a refreshed access token. If the
     * package info lookup fails, the version field is left out and the upload still goes ahead.
     */
    public void uploadImage(String filePath) {
        resultText = "";
        accessToken = apiClient.refreshToken();
        // 启动上传线程
        uploader = UpLoadWithProgress.getInstance();
        uploader.setOnUploadProcessListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("do", "uc_pm_images");
        params.put("mod", "home");
        params.put("uid", userId);
        params.put("touid", toUid);
        params.put("pmid", pmid);
        params.put("ATK", accessToken);
        try {
            params.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        uploader.startUpload(filePath, uploadType, AppConfig.mainApiUrl, params);
    }

    @Override
    public void onUploadResult(int uploadCode, String fileUrl) {
        // resultText is set before the message is sent, because the MSG_UPLOAD_RESULT branch reads
        // resultText, not the message object.
        Message message = Message.obtain();
        message.what = MSG_UPLOAD_RESULT;
        message.arg1 = uploadCode;
        message.obj = fileUrl;
        resultText = fileUrl;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadDone(int responseCode) {
        // onUploadResult has just posted this upload's reply, and the 200 branch settles the row
        // and moves on to the next image, so nothing is posted here.
    }

    /**
     * The error branch marks the current row failed and then moves on to the next image in the
     * same way as a finished upload.
     */
    @Override
    public void onUploadFailed(int exceptionCode) {
        handler.sendEmptyMessage(MSG_UPLOAD_ERROR);
    }

    /**
     * Copies the paths, so clearing compressedPaths at the next pick does not affect the batch now
     * uploading.
     */
    public void prepareUpload() {
        imagePaths.clear();
        imagePaths.addAll(compressedPaths);
        handler.sendEmptyMessage(MSG_UPLOAD_PREPARE);
    }

    /**
     * imageIndex and pendingIndex advance together, because a batch's placeholder rows sit next to
     * each other at the end of infos. Example: with 4 existing rows and 3 images, rows 4 to 6
     * match imageIndex 0 to 2. The chain stops once the last image, where imageIndex equals size -
     * 1, has been handled.
     */
    private void uploadNextRemainingImage() {
        if (imageIndex < imagePaths.size() - 1) {
            imageIndex++;
            pendingIndex++;
            uploadNextImage();
        }
    }

    /**
     * Uploads the file at imageIndex. With an empty imagePaths it does nothing; only the token is
     * refreshed.
     */
    public void uploadNextImage() {
        resultText = "";
        accessToken = apiClient.refreshToken();
        if (imagePaths.size() > 0) {
            // 启动上传线程
            uploader = UpLoadWithProgress.getInstance();
            uploader.setOnUploadProcessListener(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("do", "uc_pm_images");
            params.put("mod", "home");
            params.put("uid", userId);
            params.put("touid", toUid);
            params.put("pmid", pmid);
            params.put("ATK", accessToken);
            try {
                params.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            uploader.startUpload(imagePaths.get(imageIndex), uploadType, AppConfig.mainApiUrl, params);
        }
    }

    /**
     * Ends the first-load overlay. It is called after every kind of load end.
     */
    private void stopLoadingAnimation() {
        animFrame1.stop();
        animFrame2.stop();
        animFrame3.stop();
        coordLayout.setVisibility(View.GONE);
    }

    /**
     * Returns false on every path. Under Handler.Callback this means the handler's own
     * handleMessage also receives each message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Network check failed before sending: the placeholder row becomes failed (-1) and the
        // list scrolls to the end when an adapter exists.
        if (msg.what == 0) {// 0 代表跟网络相关出问题
            sendState = State.DONE;
            pendingInfo.setCode(-1);
            infos.set(pendingIndex, pendingInfo);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            }
        } else if (msg.what == -1) {// msg等于-1代表发送过程出错
            sendState = State.DONE;
            pendingInfo.setCode(-1);
            infos.set(pendingIndex, pendingInfo);
            adapter.notifyDataSetChanged();
            ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "error", "超时");
        } else if (msg.what == 2) {// 收到发送结果之后进入这里
            sendState = State.DONE;
            // Status "0", "-2", the expired-token value and "-808" each mark the row failed (-1).
            // Any other status is taken as the conversation's new pmid.
            if ("0".equals(resultText)) {
                ToastUtil.getInstance().showShortToastBottom("消息发送失败，请重试");
                pendingInfo.setCode(-1);
                infos.set(pendingIndex, pendingInfo);
                adapter.notifyDataSetChanged();
                ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "error", "status = 0，发布失败");
            } else if ("-2".equals(resultText)) {
                ToastUtil.getInstance().showShortToastBottom("发送消息过于频繁，请稍后再试");
                pendingInfo.setCode(-1);
                infos.set(pendingIndex, pendingInfo);
                adapter.notifyDataSetChanged();
                ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "error", "status = -2，发布过于频繁");
            } else if (PrefKeys.TOKEN_EXPIRED.equals(resultText)) {
                pendingInfo.setCode(-1);
                infos.set(pendingIndex, pendingInfo);
                adapter.notifyDataSetChanged();
                // For an expired token the toast shows the status text itself.
                if (!"".equals(resultText) && resultText != null) {
                    try {
                        ToastUtil.getInstance().showShortToastBottom(resultText);
                    } catch (Exception e) {
                    }
                }
                ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "error", "status = -110，Token过期");
            } else if ("-808".equals(resultText)) {
                ToastUtil.getInstance().showShortToastBottom("请求超时，请稍后再试");
                pendingInfo.setCode(-1);
                infos.set(pendingIndex, pendingInfo);
                adapter.notifyDataSetChanged();
                ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "error", "超时");
            } else {
                try {
                    // On success the reply becomes pmid for later sends, uploads and reloads. The
                    // row gets code 1 and the current time in milliseconds as its dateline.
                    pmid = resultText;
                    pendingInfo.setPmid(resultText);
                    pendingInfo.setCode(1);
                    pendingInfo.setDateline(Long.toString(System.currentTimeMillis()));
                    infos.set(pendingIndex, pendingInfo);

                    adapter.notifyDataSetChanged();
                    ClickShowPercentUtil.getInstance().logTrackEvent("Message_error", "success", "成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.what == 3) { // 内容为空
            ToastUtil.getInstance().showShortToastBottom("内容不能为空");
        } else if (msg.what == 10) {// 10表示发送消息过程中提示信息ing
            // With no rows yet the adapter is dropped, so a new one is built below over infos with
            // this first row.
            if (infos == null || infos.size() == 0) {
                adapter = null;
            }
            pendingInfo = new Info();
            pendingInfo.setMessage(messageText);
            pendingInfo.setAvatarurl(prefs.getString("send_information_avatarurl", ""));
            pendingInfo.setMsgfromid(userId);
            pendingInfo.setPid(pmid);
            pendingInfo.setCode(10);
            pendingInfo.setTouid(toUid);
            pendingInfo.setAuthorid(userId);
            infos.add(pendingInfo);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            } else {
                adapter = new InformationAdapter(InformationDetail.this, infos, 2128, userId, this);
                listView.setAdapter(adapter);
                listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            }
            messageInput.setText("");
            // The placeholder is the last row, so its index is the list size minus one.
            pendingIndex = infos.size() - 1;
        } else if (msg.what == 1) {// 1，正常加载数据
            @SuppressWarnings("unchecked")
            List<Info> list = (List<Info>) msg.obj;
            if (list != null && list.size() > 0) {
                // Rows still waiting for a send or upload result go on at the end of the new page,
                // and pendingIndex follows the row it pointed at.
                List<Info> waiting = new ArrayList<Info>();
                int pending = pendingIndex;
                for (int i = 0; i < infos.size(); i++) {
                    Info row = infos.get(i);
                    if ((sendState == State.SENDING && row == pendingInfo) || "uploading".equals(row.getFup())) {
                        if (i == pending) {
                            pendingIndex = list.size() + waiting.size();
                        }
                        waiting.add(row);
                    }
                }
                infos.clear();
                infos.addAll(list);
                // pmid comes from the page's last message before the waiting rows are added behind
                // it, so those rows cannot change it.
                pmid = infos.get(infos.size() - 1).getPmid();
                infos.addAll(waiting);
            }
            if (infos != null) {
                if (infos.size() > 0) {
                    // The adapter is built on the first non-empty load; after that the same
                    // adapter is notified over the shared infos list.
                    if (adapter == null) {
                        adapter = new InformationAdapter(InformationDetail.this, infos, 2128, userId, this);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (adapter != null) {
                listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            }
            // loadingDialog is dismissed when present, then the loading animation and the pull
            // spinner are ended.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            stopLoadingAnimation();
            listView.onRefreshComplete();
        } else if (msg.what == MSG_UPLOAD_PREPARE) {// 准备上传附件
            // Adds one "uploading" placeholder per image with 0 as the starting progress, rebuilds
            // the adapter and starts the first upload. The batch's first row is at size minus
            // image count: 4 rows plus 3 images gives pendingIndex 4.
            imageIndex = 0;
            if (infos == null || infos.size() == 0) {
                adapter = null;
            }
            for (int i = 0; i < imagePaths.size(); i++) {
                currentInfo = new Info();
                currentInfo.setMessage("");
                currentInfo.setAddress(imagePaths.get(i));
                currentInfo.setAvatarurl(prefs.getString("send_information_avatarurl", ""));
                currentInfo.setFilesize("0");
                currentInfo.setCode(10);
                currentInfo.setMsgfromid(userId);
                currentInfo.setTouid(toUid);
                currentInfo.setAuthorid(userId);
                currentInfo.setFup("uploading");
                infos.add(currentInfo);
            }
            adapter = new InformationAdapter(InformationDetail.this, infos, 2128, userId, this);
            listView.setAdapter(adapter);
            listView.getRefreshableView().setSelection(adapter.getCount() + 1);
            pendingIndex = infos.size() - imagePaths.size();
            uploadNextImage();
        } else if (msg.what == 10000) { // 加载更早的消息
            if (newerInfos != null && newerInfos.size() > 0) {
                // The number of prepended rows, used as the new selection. After 20 earlier rows
                // are inserted, the row that was first on screen is now at index 20 and stays in
                // view.
                final int index = newerInfos.size();
                infos.addAll(0, newerInfos);
                // A row still waiting for its result has moved down by the rows put before it.
                pendingIndex = pendingIndex + index;
                adapter.notifyDataSetChanged();
                Logger.debug(simpleClassName, "index == " + index);
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        ListView lv = listView.getRefreshableView();
                        lv.setSelection(index);
                    }
                });
                newerInfos = null;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            stopLoadingAnimation();
            listView.onRefreshComplete();
        } else if (msg.what == 900) { // 加载新消息
            if (loadedInfos == null || loadedInfos.size() == 0) {
                return false;
            }
            // New messages go at the end, and pmid moves to the last one, so the next broadcast
            // asks only for messages after it.
            for (int i = 0; i < loadedInfos.size(); i++) {
                infos.add(loadedInfos.get(i));
            }
            pmid = infos.get(infos.size() - 1).getPmid();
            if (adapter == null) {
                adapter = new InformationAdapter(InformationDetail.this, infos, 2128, userId, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.getRefreshableView().setSelection(adapter.getCount() + 1);
        } else if (msg.what == MSG_UPLOAD_PROGRESS) {// 显示上传附件进度
            // Refreshes the current upload row's percent through setFilesize and keeps its code 10
            // and "uploading" mark.
            DecimalFormat formatter = new DecimalFormat("0");
            String p = formatter.format(uploadProgress * 100);
            currentInfo = infos.get(pendingIndex);
            currentInfo.setCode(10);
            currentInfo.setFup("uploading");
            currentInfo.setFilesize(p);
            infos.set(pendingIndex, currentInfo);
            adapter.notifyDataSetChanged();
        } else if (msg.what == MSG_UPLOAD_RESULT) {// 上传图片结果
            // When processLoginStatus returns true, the image at the current imageIndex is
            // uploaded again; the reply is still parsed below for the current row.
            boolean isLogged = apiClient.hasCachedIp();
            boolean processed = apiClient.processLoginStatus(resultText, isLogged, 1);
            if (processed) {
                uploadNextImage();
            }
            // Every outcome sets fup to "success", which means only that the row is no longer
            // pending for onUploadBegin; the code carries the result. An empty status is a failure
            // (-1). A positive number is the new pmid with code 1 and the image URL. Zero or a
            // negative value is a failure.
            statusInfo = parser.parseAttachment(resultText);
            currentInfo = infos.get(pendingIndex);
            if ("".equals(statusInfo.getStatus()) || statusInfo.getStatus() == null) {
                currentInfo.setFup("success");
                currentInfo.setCode(-1);
                infos.set(pendingIndex, currentInfo);
                adapter.notifyDataSetChanged();
            } else if (Integer.parseInt(statusInfo.getStatus()) > 0) {
                pmid = statusInfo.getStatus();
                currentInfo.setPmid(statusInfo.getStatus());
                currentInfo.setCode(1);
                currentInfo.setImageurl(statusInfo.getImageurl());
                currentInfo.setDateline(Long.toString(System.currentTimeMillis()));
                currentInfo.setFup("success");
                infos.set(pendingIndex, currentInfo);
                adapter.notifyDataSetChanged();
            } else {
                currentInfo.setFup("success");
                currentInfo.setCode(-1);
                currentInfo.setDateline(Long.toString(System.currentTimeMillis()));
                infos.set(pendingIndex, currentInfo);
                adapter.notifyDataSetChanged();
            }
            // First advances within the current batch, then, if onUploadBegin found a leftover
            // row, looks for the next one.
            uploadNextRemainingImage();
            if (uploadingFlag == 1) {
                onUploadBegin(0);
            }
        } else if (msg.what == MSG_UPLOAD_ERROR) { // 上传失败
            // A failed upload settles its row as -1 and keeps the chain going in the same order as
            // a finished upload.
            currentInfo = infos.get(pendingIndex);
            currentInfo.setFup("success");
            currentInfo.setCode(-1);
            infos.set(pendingIndex, currentInfo);
            adapter.notifyDataSetChanged();
            uploadNextRemainingImage();
            if (uploadingFlag == 1) {
                onUploadBegin(0);
            }
        } else if (msg.what == 800) {// 800 有异常从这里进
            // Common end for failed or empty loads: the dialog is dismissed and the animation and
            // spinner are stopped, with infos left as it is.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            stopLoadingAnimation();
            listView.onRefreshComplete();
        } else if (msg.what == 10001) {
            // Opens the "compressing" dialog and keeps its progress wheel for code 4002.
            progressDialog = dialogHelper.showProgressDialog(InformationDetail.this, false, "压缩中, 请稍后...");
            progressWheel = (ProgressWheel) progressDialog.findViewById(R.id.progress_view);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (msg.what == 10002) {
            progressDialog = dialogHelper.showProgressDialog(InformationDetail.this, false, "准备中, 请稍后...");
            progressWheel = (ProgressWheel) progressDialog.findViewById(R.id.progress_view);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (msg.what == 10003) {
            // Closes whichever progress dialog is open. Both the compression path and the
            // original-image path post this after 999.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (msg.what == 999) {// 999:上传图片的准备工作
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Starts the upload flow once every path is in compressedPaths.
            prepareUpload();
        } else if (msg.what == 4002) { // 压缩进度
            if (progressWheel == null) {
                return false;
            }
            // The message object is the zero-based index of the image just done. Index 1 of 4
            // gives (1 + 1) / 4 = 0.5 on the wheel. Indexes at or past the size are ignored.
            if (progressDialog.isShowing()) {
                int currentIndex = (Integer) msg.obj;
                if (currentIndex < selectedPaths.size()) {
                    float pro = (float) (currentIndex + 1) / selectedPaths.size();
                    progressWheel.setProgress(pro);
                }
            }
        }
        return false;
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through the focus check and then the normal dispatch. Other
        // actions go to the window first and fall back to onTouchEvent when the window does not
        // consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 是否在点击EditText区域
     */
    @Override
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Works out the focused input's rectangle in window coordinates from its location and
        // size, and tests the touch's x and y against it.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的 location 位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (((ev.getX() > left) && (ev.getX() < right)) && (ev.getY() > top && ev.getY() < bottom)) {
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked images with the original state set are queued as they are, posting 999 to upload
        // and 10003. Otherwise the "compressing" dialog opens and compression runs with the four
        // limits given here.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            selectedPaths = (ArrayList<String>) Matisse.obtainPathResult(data);
            // 选择原图时不压缩
            if (Matisse.obtainOriginalState(data)) {
                compressedPaths.addAll(selectedPaths);
                handler.sendEmptyMessage(999);
                handler.sendEmptyMessage(10003);
            } else {
                handler.sendEmptyMessage(10001);
                compressAndUpload(selectedPaths, 1600, 1080, 800, 1500);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering the receiver is ignored, so the dialog cleanup
            // below still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMorePopup() {
        // Menu width is 650 times a quarter of the screen density, with a minimum of 100. Density
        // 3 gives 0.75 and 487 px; density 0.5 gives 81, which is raised to 100.
        float density = ScreenHelper.Companion.getMetrics().getDensity() / 4;
        int menuWidth = (int) (650 * density);
        if (menuWidth < 100) {
            menuWidth = 100;
        }
        String delta = " delta_ =" + density;
        FanPopupUtil helper = new FanPopupUtil();
        helper.setMenuCallback(new FanPopupUtil.PopMenuInterface() {
            @Override
            public void onMenuSelected(@Nullable Object extra, @Nullable Object detail, @Nullable Object title) {
                // Every menu entry opens the same report dialog, reusing the inflated
                // reportDialogView and reportClickListener.
                articleUtil.showReportDialogOnce(context, reportClickListener, reportDialogView);
            }
        });
        helper.showPartnerMenu(context, moreMarkView, false, menuWidth, density);
    }

    @Override
    public void onBackPressed() {
        // Runs the same handleFinishState as the on-screen back button before the normal back
        // handling.
        handleFinishState();
        super.onBackPressed();
    }

    // 举报内容点击事件
    View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first three reasons submit a report right away with a fixed reason string.
            // "Other" closes the dialog and opens EditReportActivity with the target kind and the
            // peer uid.
            switch (v.getId()) {
                case R.id.tv_reort_1:
                    articleUtil.submitReport(apiClient, reportInfo, userId,
                            context.getString(R.string.tv_reason_inform1), toUid, userKind,
                            null);
                    break;
                case R.id.tv_reort_2:
                    articleUtil.submitReport(apiClient, reportInfo, userId,
                            context.getString(R.string.tv_reason_inform2), toUid, userKind,
                            null);
                    break;
                case R.id.tv_reort_3:
                    articleUtil.submitReport(apiClient, reportInfo, userId,
                            context.getString(R.string.tv_reason_inform3), toUid, userKind,
                            null);
                    break;
                case R.id.tv_reort_4:// 其他
                    articleUtil.dismissReportDialog();
                    Info info = new Info();
                    info.setTag(userKind);
                    info.setIdString(toUid);
                    Intent intent = new Intent();
                    intent.setClass(context, EditReportActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                    break;
                case R.id.tv_reort_cancle:// 取消
                    articleUtil.dismissReportDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("Instantiatable")
    public class UIBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The notification is cancelled only when the push is between this user and the
            // current peer. The messages after pmid are reloaded for any broadcast with this
            // action.
            if (BROADCAST_ACTION.equals(intent.getAction())) {
                String touid = intent.getStringExtra("touid");
                String pushId = intent.getStringExtra("pushid");
                // 当前对话的推送，取消通知栏提醒
                if (userId.equals(touid) && pushId.equals(toUid)) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                }
                reloadMessages();
            }
        }
    }
}
