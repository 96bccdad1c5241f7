/*
 * Runs a translation screen: typed text is sent on a background thread to a Baidu translation
 * request, and to a Google translation request when the first reply is empty. Each accepted result
 * is written to the local SQLite table tb_interpret, and the history list is rebuilt through the
 * main-thread Handler. The language pair lives in sourceLang/targetLang plus the display names and
 * position strings. Picking a language opens another activity; onRestart reads its choice back
 * from the SettingsManager map, using languageType to know which side was being picked. Sends are
 * throttled by canSend and a five-second CountDownTimer. onRestart sets skipReload so that the
 * following onStart skips the history reload once.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.InterpretCacheAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.EmptyHolder;
import com.mvc.util.HomeUtil;
import com.mvc.util.SettingsManager;
import com.mvc.util.VerticalDialog;
import com.lorvinix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 翻译界面
 */
public class ToolInterpretHome2 extends BaseActivity implements InterpretCacheAdapter.AdapterCallback, VerticalDialog.DeleteListener, DialogInterface.OnCancelListener {

    /**
     * Codes for messageHandler. Worker threads post them so that toasts, keyboard hiding and list
     * reloads run on the main thread. The numbers only need to be distinct from each other.
     */
    private static final int MESSAGE_WINDOWS_HIDE       = 1  ;
    private static final int MESSAGE_UPDATE_RESULT      = 2  ;
    private static final int MESSAGE_UPDATE_TABLE       = 3  ;
    private static final int MESSAGE_UPDATE_UI          = 55 ;
    private static final int MESSAGE_UPDATE_WAITTING    = 66 ;
    private static final int MESSAGE_UPDATE_RESULT_IF   = 77 ;

    /**
     * After each send, canSend stays false for COOLDOWN_MS. TICK_MS only sets the tick interval,
     * and onTick does nothing.
     */
    private static final long COOLDOWN_MS = 5000L ;
    private static final long TICK_MS     = 1000L ;

    /**
     * Both endpoints are public static and non-final, so they can be reassigned. The defaults end
     * in "?" and every parameter is appended with a leading "&", giving URLs such as
     * "...translate?&appid=...".
     */
    private static String baiduTranslateUrlDefault = "http://api.fanyi.baidu.com/api/trans/vip/translate?";
    public static String baiduTranslateUrl = baiduTranslateUrlDefault;

    private static String googleTranslateUrlDefault = "https://www.googleapis.com/language/translate/v2?";
    public static String googleTranslateUrl = googleTranslateUrlDefault;

    /**
     * Opened once in onCreate. Every history query, insert and delete goes through this handle to
     * table tb_interpret.
     */
    private SQLiteDatabase                database;                   // 本地数据库

    /**
     * Holds the last text read from the input box, refreshed on editor actions and on touches
     * outside the box.
     */
    private String                        inputText           = ""    ;
    private InputMethodManager            inputMethodManager9 = null  ;
    /**
     * Written by the translation worker thread and read on the main thread when
     * MESSAGE_UPDATE_RESULT is handled.
     */
    private Info                          translateResult     = null  ;
    private ResponseParser                resultParser        = null  ;

    // 应用信息

    private String                        appId               = PrefKeys.APP_ID ;
    /**
     * Sent as the key parameter of the Google request built in requestGoogleTranslation.
     */
    private String                        apiKey              = PrefKeys.GOOGLE_API_KEY ;

    private int                           unusedCount         = 0 ;

    /**
     * Derived from sourceLang by updateLanguageType: 1 for "zh", 2 for "en", 3 for anything else.
     */
    private int                           langType             = 3                       ;

    private AppUtil                       dialogFactory        = null                    ;
    /**
     * Signs the Baidu request and performs the HTTP call in translateText.
     */
    private HomeUtil                      httpClient           = null                    ; // 网络请求工具类
    /**
     * Set by onItemAction for action 2 and passed to the landscape dialog built in
     * onConfigurationChanged.
     */
    private String                        areaName             = ""                      ;


    private Context                       appContext           = null                    ;

    private EmptyHolder helper = null ;

    private String                        tempText             = ""                      ;
    private String                        defaultUser          = "demo_user"             ;
    private LinkedHashMap<String,String>  pendingSettings      = null                    ;

    private boolean                       pendingFlag          = false                   ;

    // 倒计时控制

    private CountDownTimer timer1 = null ; // 倒计时控制

    /**
     * Text captured at send time. It is passed as the second argument of translateText and ends up
     * stored as the entry's user name.
     */
    private String lastQuery = "" ;

    // 控件

    private TextView backView ;

    private TextView orcLanguageView ;
    private TextView purposeLanguageView ;

    private EditText inputEditText ;
    private ListView historyListView ;

    // 清除按钮

    private RelativeLayout deleteLayout ;

    // 语音按钮

    private RelativeLayout soundLayout ;

    // 交换按钮

    private TextView arrowView ;

    // 弹窗

    private Dialog orientationDialog = null ;

    // 底部导航按钮

    private LinearLayout floatLayout ;

    private RelativeLayout micLayout ;
    private TextView micView ;

    private RelativeLayout keyboardLayout ;
    private TextView keyboardView ;

    private RelativeLayout changeLayout ;
    private LinearLayout inputLayout ;

    /**
     * Set to true by the keyboard button. The other code does not read it.
     */
    private boolean keyboardMode = false ;

    /**
     * Natural heights measured in initViews. The scroll listener and the keyboard button restore
     * the collapsed layouts to these values.
     */
    private int editHeight = 0 ;

    /**
     * These LayoutParams objects are shared and mutated in place; each height change is followed
     * by setLayoutParams so the layout picks it up.
     */
    private LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
    private LinearLayout.LayoutParams floatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
    private LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

    private int floatHeight = 0 ;
    private int changeHeight = 0 ;

    // 语言切换相关

    private String sourceLang              = "zh" ;                                         // 用于缓存原语种
    /**
     * Codes sent as the from and to parameters. The arrow button swaps them, and onRestart
     * replaces one of them from the selection screen's "status" entry.
     */
    private String targetLang              = "en" ;                                         // 用于缓存目标语种


    /**
     * 2 means no language selection screen is awaiting its result. onRestart ignores the shared
     * settings in that state.
     */
    private int    languageType            = 2;                                             // 0:选择原语言 1: 选择目标语言

    /**
     * Position strings written back to SettingsManager on a swap. Example: "0" and "1" become "1"
     * and "0".
     */
    private String orcPosition             = "0"  ;                                         // 原语言位置
    private String purposePosition         = "1" ;                                          // 目标语言位置
    private String tempPosition            = "" ;                                           // 互换位置用
    /**
     * Shared map owned by SettingsManager. onCreate clears it so that a leftover "ensure" entry
     * cannot be applied on the first restart.
     */
    private LinkedHashMap<String,String> settings = null ;

    /**
     * Display names shown in the two language views. The swap and onRestart keep them in step with
     * the language codes.
     */
    private String orcLanguageName         = "中文" ;
    private String purposeLanguageName     = "英语" ;

    /**
     * Created lazily and reused. The "code" extra is overwritten on each click before the intent
     * is started.
     */
    private Intent orcLanguageIntent        = null ;                                        // 语言选择界面跳转
    private Intent purposeLanguageIntent    = null ;

    private Intent pendingIntent7 = null ;

    // 翻译记录

    private InterpretCacheAdapter         historyAdapter       ;// 适配器
    /**
     * Replaced by each query of tb_interpret. deleteHistoryItem indexes it from the end, and the
     * adapter is notified after removals.
     */
    private ArrayList<Info>               historyList   = new ArrayList<Info>();           // 适配器记录容器

    /**
     * Set by onItemAction when a row's speak action is accepted, and handed to the adapter in
     * MESSAGE_UPDATE_UI.
     */
    private int selectedCode = -1 ;
    private int selectedPosition = -1 ;

    private TextView placeholderView = null ;
    private TextView speakingView    = null ;

    /**
     * MESSAGE_UPDATE_UI acts only while this is true, so the sound button is reset at most once.
     */
    private boolean firstLoad = true ;

    /**
     * Passed to the adapter as its type. It is 0 after onStart or the keyboard button and 1 after
     * a save. In mode 1 a long press on row 0 does not open the delete dialog.
     */
    private int historyMode    = 0 ;

    private TextView extraView   = null  ;

    private VerticalDialog historyDialog = null ;

    /**
     * Cleared when a request is sent and set again only by the cooldown timer's onFinish.
     */
    private boolean canSend = true ; // 发送限制

    /**
     * skipReload is set by onRestart and consumed by onStart. resetFlag mirrors the KEY_RESET_FLAG
     * preference; when it reads 1, onStart reloads anyway and writes the preference back to 0.
     */
    private int skipReload = 0 ;
    private int resetFlag  = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews calls findViewById, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.interpret_home);
        appContext = this ;
        resultParser = new ResponseParser(this);
        dialogFactory   = new AppUtil(this) ;
        this.httpClient = new HomeUtil(this) ;

        // Must be assigned before isVolumeAudible runs, which happens on the first speak action.
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        historyDialog = new VerticalDialog(this,true,this) ;
        historyDialog.setOnDeleteListener(this);
        database          = LocalDatabaseUtil.openDatabase(ToolInterpretHome2.this)  ;
        this.prefs = getSharedPreferences("share_name2", Context.MODE_PRIVATE);
        // Resets the shared reset flag on each creation. commit writes synchronously, so onRestart
        // reads 0 unless another screen sets it later.
        prefs.edit().putInt(PrefKeys.KEY_RESET_FLAG,0).commit();
        this.settings      = SettingsManager.getInstance().getSettings() ;
        // Clearing drops any "ensure" left by an earlier session, so onRestart does not apply a
        // stale selection.
        this.settings.clear();
        initViews(this);
        setupEditorActionListener();
    }

    /**
     * Finds the views and wires every click to clickListener. It measures the natural heights of
     * the three collapsible areas and sets the delete and sound button visibility from the box's
     * starting text.
     */
    private void initViews(Context context) {
        this.changeLayout              = (RelativeLayout) this.findViewById(R.id.relativeLayout_interpretHome_change) ;
        this.inputLayout               = (LinearLayout) this.findViewById(R.id.linearLayout_interpretHome_et) ;
        this.arrowView                 = (TextView) this.findViewById(R.id.tv_arrowhead) ;
        this.deleteLayout              = (RelativeLayout) this.findViewById(R.id.relativeLayout_interpret_delete)     ;
        this.backView                  = (TextView) this.findViewById(R.id.tv_interpretHome_back)                ;
        this.orcLanguageView           = (TextView) this.findViewById(R.id.tv_orc_language)                      ;
        this.purposeLanguageView       = (TextView) this.findViewById(R.id.tv_purpose_language)                  ;
        this.inputEditText             = (EditText) this.findViewById(R.id.et_interpretHome)                     ;
        this.soundLayout               = (RelativeLayout) this.findViewById(R.id.tv_interpret_sound)                  ;
        this.historyListView           = (ListView) this.findViewById(R.id.fanDeListView_interpret)           ;
        // A long press opens the delete dialog and stores the row position, which comes back
        // through onDelete. Returning false leaves the event unconsumed.
        historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(historyMode ==1 && position ==0){
                    return false;
                }
                historyDialog.show();
                historyDialog.setPosition(position);
                return false;
            }
        });
        this.floatLayout               = (LinearLayout) findViewById(R.id.linearLayout_interpretHome_float);

        this.micLayout                 = (RelativeLayout) findViewById(R.id.relativeLayout_interpretHome_mic);
        this.keyboardLayout            = (RelativeLayout) findViewById(R.id.relativeLayout_interpretHome_keyboard);

        this.micView                   = (TextView) findViewById(R.id.tv_interpretHome_mic);
        this.keyboardView              = (TextView) findViewById(R.id.tv_interpretHome_keyboard);
        micLayout.setOnClickListener(clickListener);
        keyboardLayout.setOnClickListener(clickListener);
        micView.setOnClickListener(clickListener);
        keyboardView.setOnClickListener(clickListener);

        // UNSPECIFIED specs make each layout report its natural height before the first layout
        // pass. These heights are what the collapsed areas are restored to.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        inputLayout.measure(w, h);
        floatLayout.measure(w, h);
        changeLayout.measure(w, h);
        floatHeight = floatLayout.getMeasuredHeight() ;
        editHeight = inputLayout.getMeasuredHeight() ;
        changeHeight = changeLayout.getMeasuredHeight() ;
        // The floating bar starts collapsed. It is expanded only when scrolling past the fourth
        // row.
        floatParams.height = 0 ;
        floatLayout.setLayoutParams(floatParams);
        String ss = "et = "+editHeight+"  &&  float :"+floatHeight ;

        // Tracks whether the user is dragging or flinging, so that onScroll resizes the areas only
        // during user scrolling.
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
                        isScrolling = false ;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动状态
                        isScrolling = true ;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动状态
                        isScrolling = true ;
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 4 hides the input and switcher and shows the floating
                // bar. 2 restores them. Exactly 3 matches neither branch, which leaves the layout
                // as it is and stops flicker at the boundary.
                if(isScrolling){
                    if (firstVisibleItem > 3) {
                        editParams.height = 0 ;
                        inputLayout.setLayoutParams(editParams);
                        floatParams.height = floatHeight ;
                        floatLayout.setLayoutParams(floatParams);
                        changeParams.height = 0 ;
                        changeLayout.setLayoutParams(changeParams);
                    }else if(firstVisibleItem < 3){
                        editParams.height = editHeight ;
                        inputLayout.setLayoutParams(editParams);
                        floatParams.height = 0 ;
                        floatLayout.setLayoutParams(floatParams);
                        changeParams.height = changeHeight ;
                        changeLayout.setLayoutParams(changeParams);
                    }
                }

            }
        });

        this.inputMethodManager9 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.deleteLayout.setOnClickListener(clickListener) ;
        this.backView.setOnClickListener(clickListener) ;
        this.orcLanguageView.setOnClickListener(clickListener) ;
        this.purposeLanguageView.setOnClickListener(clickListener) ;
        this.inputEditText.setOnClickListener(clickListener) ;
        this.soundLayout.setOnClickListener(clickListener) ;
        this.arrowView.setOnClickListener(clickListener) ;


        this.inputEditText.addTextChangedListener(inputWatcher);
        // Sets the starting button state. Non-empty text shows the delete button and hides the
        // sound button.
        this.inputText = this.inputEditText.getText().toString();
        if(!"".equals(inputText) && inputText != null ){
            soundLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        }else{

            deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 启动计时器，避免短时间内多次发送请求
     */
    private void startCooldownTimer() {
        // Cancelling the previous timer keeps only one countdown alive, so the five seconds always
        // count from the latest send.
        if (timer1 != null) timer1.cancel();
        timer1 = new CountDownTimer(COOLDOWN_MS, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

             @Override
             public void onFinish() {
                 canSend = true;
             }
        };
        timer1.start();
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * 显示翻译记录
     *
     * @param list
     */
    private void showHistory(ArrayList<Info> list,int type) {
        if (list != null && list.size() != 0) {
            historyAdapter = new InterpretCacheAdapter(this, list, type);
            historyListView.setAdapter(historyAdapter);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemAction(final int action, Info mes,TextView voiceView) {
        if("de".equals(mes.getTouid())) {
            try {
                String a = " toUid=" + mes.getTouid();
                final String text = mes.getAreaName();
                if (!"".equals(text) && text != null) {
                    // Any previous engine is shut down before a new one is built, so only one
                    // engine holds the audio at a time.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    // Engine start-up is asynchronous. Speaking is done in onInit, only after a
                    // SUCCESS status, with English as the language and queued behind any earlier
                    // speech.
                    tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                tts.setLanguage(Locale.ENGLISH);
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, "STREAM_NOTIFICATION");
                                tts.speak(text, TextToSpeech.QUEUE_ADD, hashMap);
                            }
                        }
                    }, "sampleText");
                }
            }catch (Exception e){

            }
            // Skips the action handling below for these entries.
            return ;
        }
        if (action == 1) { // 文本朗读
            // A muted music stream stops the speak action with a "louder" toast before any other
            // check.
            if (!isVolumeAudible()) {
                showToast(this.getString(R.string.interpret_home_lounder));
                return;
            }
            if (!isNotificationAllowed()) {
                ToastUtil.getInstance().showNoNetwork();
            } else {
                selectedCode = mes.getCode() ;
                this.speakingView = voiceView ;
                String word = mes.getTouid();
            }
        } else if (action == 2 && mes != null) { // 图片查看
            areaName = mes.getAreaName();
            // 显示图片
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Builds and stores one history row. The id is the current millisecond time. The name joins
     * the displayed language names, such as "中文➝英语". It stores the query, the translation and the
     * target code. Called on the worker thread; the table reload is posted to the Handler.
     */
    private void saveHistoryEntry(String a1,String areaName,String c2) {
        Info info = new Info();
        String id = System.currentTimeMillis() + "";
        String languageType = orcLanguageView.getText().toString() + "➝" + purposeLanguageView.getText().toString();
        info.setIdString(id);
        info.setName(languageType);
        info.setUser_name(a1);
        info.setAreaName(areaName);
        info.setTouid(c2);
        LocalDatabaseUtil.insert(database, "tb_interpret", info);
        messageHandler.sendEmptyMessage(MESSAGE_UPDATE_TABLE);
    }

    /**
     * Shared by the screen's buttons and by the landscape dialog, which receives this listener in
     * onConfigurationChanged. The cases are selected by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The cancel image belongs to the landscape dialog. Returning to portrait leads
                // onConfigurationChanged to dismiss the dialog.
                case R.id.img_interpret_cancel: // 退出horizon
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case R.id.tv_interpret_delete                   : // 取消输入框文字
                case R.id.relativeLayout_interpret_delete       :
                    inputEditText.setText("");
                    deleteLayout.setVisibility(View.GONE);
                    break ;
                case R.id.tv_interpretHome_keyboard                   :
                case R.id.relativeLayout_interpretHome_keyboard                   :
                    // Reloads the history in mode 0, restores the input and switcher at full
                    // height, collapses the floating bar and forces the soft keyboard open for the
                    // focused view.
                    ToolInterpretHome2.this.keyboardMode = true ;
                    historyList = LocalDatabaseUtil.queryAll(database, "tb_interpret");
                    ToolInterpretHome2.this.historyMode = 0 ;
                    showHistory(historyList,historyMode);
                    editParams.height = editHeight;
                    inputLayout.setLayoutParams(editParams);
                    floatParams.height = 0 ;
                    floatLayout.setLayoutParams(floatParams);
                    changeParams.height = changeHeight ;
                    changeLayout.setLayoutParams(changeParams);
                    if (inputMethodManager9 != null) {
                        inputMethodManager9.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    }
                    break ;

                case R.id.tv_arrowhead                      : // 切换语言
                    // 文本切换
                    orcLanguageName = purposeLanguageView.getText().toString();
                    purposeLanguageName = orcLanguageView.getText().toString();
                    purposeLanguageView.setText(purposeLanguageName);
                    orcLanguageView.setText(orcLanguageName);
                    // 语种切换
                    String c = sourceLang;
                    sourceLang = targetLang;
                    targetLang = c;
                    // 位置切换
                    tempPosition = orcPosition;
                    orcPosition = purposePosition;
                    purposePosition = tempPosition;

                    SettingsManager.getInstance().setPosition(0,orcPosition) ;
                    SettingsManager.getInstance().setPosition(1,purposePosition) ;
                    updateLanguageType();
                    break;
                case R.id.tv_orc_language                      : // 跳转选择界面
                    if (orcLanguageIntent == null) {
                        orcLanguageIntent = new Intent(ToolInterpretHome2.this, ToolInterpretChangeLanguage.class);
                    }
                    // languageType is recorded before the selection screen opens, so onRestart
                    // knows to update the source side.
                    languageType = 0 ;
                    orcLanguageIntent.putExtra("code", languageType);
                    startActivity(orcLanguageIntent);
                    break;
                case R.id.tv_purpose_language                      : // 跳转选择界面
                    if (purposeLanguageIntent == null) {
                        purposeLanguageIntent = new Intent(ToolInterpretHome2.this, ToolInterpretChangeLanguage.class);
                    }
                    // Type 1 makes onRestart update the target side when the selection screen
                    // returns.
                    languageType = 1 ;
                    purposeLanguageIntent.putExtra("code",languageType) ;
                    startActivity(purposeLanguageIntent);
                    break;
                case R.id.tv_interpretHome_back                 :
                    finish();
                    break ;
            }
        }
    };


    // EditText监听器
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (s == null || s.length() == 0) {
                deleteLayout.setVisibility(View.GONE);

            } else {
                soundLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s == null || s.length() == 0) {
                deleteLayout.setVisibility(View.GONE);
                soundLayout.setVisibility(View.VISIBLE);
            } else {
                soundLayout.setVisibility(View.GONE);

                deleteLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 主线程
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WINDOWS_HIDE:
                    if (inputMethodManager9 != null) {
                        // Hides the keyboard attached to the view that currently has focus.
                        inputMethodManager9.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    break;
                case MESSAGE_UPDATE_RESULT:
                    // Shows the message carried by a parsed result whose status was neither "1"
                    // nor "-2".
                    showToast(translateResult.getMsgAdminInfo());
                    break;
                case MESSAGE_UPDATE_TABLE:
                    // After a save, the history is reloaded in mode 1, which guards row 0 against
                    // the long-press delete dialog.
                    historyList = LocalDatabaseUtil.queryAll(database, "tb_interpret");
                    ToolInterpretHome2.this.historyMode = 1;
                    showHistory(historyList,historyMode);
                    break;
                case ToolInterpretHome2.MESSAGE_UPDATE_RESULT_IF:
                    showToast(getString(R.string.interpret_home_error));
                    break ;
                case ToolInterpretHome2.MESSAGE_UPDATE_UI                :  // 刷新声音按钮
                    // The adapter resets the recorded row's sound button on the first such message
                    // only.
                    if(firstLoad){

                        firstLoad = false ;
                        historyAdapter.updateSoundButton(false,selectedCode,speakingView);
                    }
                    break;
                case ToolInterpretHome2.MESSAGE_UPDATE_WAITTING          :
                    showToast(getString(R.string.interpret_home_ing));
                    break ;
                default:
                    break;
            }
        }
    };

    // 点击输入框外部时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent env) {
        if (env.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, env)) {
                if (inputMethodManager9 != null) {
                    inputText = inputEditText.getText().toString();
                    if(!"".equals(inputText) && inputText != null ){
                        soundLayout.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.VISIBLE);
                    }else{

                        deleteLayout.setVisibility(View.GONE);
                    }
                    inputMethodManager9.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(env) ;
        }
        // 有事件传递, 则做拦截处理
        if(getWindow().superDispatchTouchEvent(env)){
            return true ;
        }
        return onTouchEvent(env) ;
    }

    // 判断触摸点是否在输入框之外
    @Override
    public boolean isTouchOutsideEditText(View v, MotionEvent env) {
        if (v != null && (v instanceof EditText)) {
            int localLocation[] = {0, 0};
            v.getLocationInWindow(localLocation);
            int left   = localLocation[0];
            int top    = localLocation[1];
            int bottom = top + v.getHeight();
            int right  = left + v.getWidth();
            if (env.getX() > left && env.getX() < right
                    && env.getY() > top && env.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 判断屏幕方向，横向时加载 orientationDialog
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape builds a new dialog with
        // the stored text; any other orientation dismisses an existing one.
        if (newConfig.orientation == 2) {
            orientationDialog = dialogFactory.createInterpretDialog(this, clickListener, areaName);
        } else {
            if (orientationDialog != null) {
                orientationDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the landscape dialog showing, Back dismisses it and requests landscape; otherwise
        // it finishes the activity. The superclass handler still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientationDialog != null && orientationDialog.isShowing()) {
                orientationDialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private AudioManager audioManager = null ;

    /**
     * Audible only when the music stream volume is above zero. Example: volume 0 returns false,
     * volume 3 returns true.
     */
    private boolean isVolumeAudible() {
        boolean audible = true;
        int m = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (m < 0 || m == 0) {
            audible = false;
        }
        return audible;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes both dialogs, returns to portrait and shuts down any speech
        // engine, so nothing is still speaking after the pause.
        if (orientationDialog != null && orientationDialog.isShowing()) {
            orientationDialog.dismiss();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if(historyDialog != null){
            historyDialog.dismiss();
        }
        if(tts != null){
            tts.shutdown();
        }
    }

    @Override
    protected void onRestart() {
        // Runs before onStart when the screen comes back. It sets skipReload so that onStart skips
        // its reload, and it picks up the reset flag and the shared selection map.
        super.onRestart();
        skipReload = 1 ;
        resetFlag = prefs.getInt(PrefKeys.KEY_RESET_FLAG,0) ;
        settings = SettingsManager.getInstance().getSettings() ;
        // languageType is 2 unless a language selection screen was opened since the last apply. Settings apply
        // only when their "ensure" entry is "1". Type 0 updates the source side and type 1 updates
        // the target side.
        if(!(languageType == 2 )&& "1".equals(settings.get("ensure"))) {
                if (languageType == 0) {

                    sourceLang = settings.get("status");
                    orcLanguageName = settings.get("language");
                    orcPosition = settings.get("orcposition");
                    orcLanguageView.setText(orcLanguageName);
                } else if (languageType == 1) {

                    purposePosition = settings.get("purposeposition");
                    targetLang = settings.get("status");
                    purposeLanguageName = settings.get("language");
                    purposeLanguageView.setText(purposeLanguageName);
                }
                languageType = 2 ;
            }
        // Recomputed in every case, because a swap or selection may have changed sourceLang.
        updateLanguageType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps the source code to langType. Example: "zh" gives 1, "en" gives 2, and "jp" gives 3.
     */
    private void updateLanguageType() {
        if ("zh".equals(sourceLang)) {
            langType = 1;
        } else if ("en".equals(sourceLang)) {
            langType = 2;
        } else {
            langType = 3;
        }
    }

    /**
     * 转换为谷歌翻译使用的语言代码
     */
    private String toGoogleLanguageCode(String lang) {
        if ("jp".equals(lang)) {
            lang = "ja";
        } else if ("kor".equals(lang)) {
            lang = "ko";
        } else if ("spa".equals(lang)) {
            lang = "es";
        } else if ("fra".equals(lang)) {
            lang = "fr";
        } else if ("ara".equals(lang)) {
            lang = "ar";
        } else if ("yue".equals(lang)) {
            lang = "zh";
        }
        return lang;
    }

    /**
     * Converts both codes, URL-encodes the query and issues the request through a new HomeUtil. If
     * encoding fails, the raw query is sent.
     */
    private String requestGoogleTranslation(String query, String source, String target) {
        String from = toGoogleLanguageCode(source);
        String to = toGoogleLanguageCode(target);
        String encodedQuery = query;
        try {
            encodedQuery = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = googleTranslateUrl + "&key=" + apiKey + "&source=" + from + "&target=" + to + "&q=" + encodedQuery;
        return new HomeUtil(this).resolveUrl(url);
    }

    /**
     * Converts dp to pixels with the display metrics. Example: 10 dp at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Does nothing for null or empty input. Otherwise a new thread builds a signed Baidu request
     * from the language codes current when it runs. A null or empty reply sends the request to
     * Google instead. Statuses "1" and "-2" hide the keyboard and save the result, a null parse
     * shows the error toast, and any other status shows the result's own message.
     */
    public void translateText(String query,String audioUrl) {

        if (!"".equals(query) && query != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String q = query;
                    // 随机数
                    httpClient.randomDigits();
                    String  salt  = "72105696";
                    try {
                        // Encoding to UTF-8 bytes and decoding them again yields the same text.
                        q     = new String(q.getBytes("utf-8"),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // 签名
                    String  sign = httpClient.encryptSign(q, PrefKeys.BAIDU_APP_ID, "72105696", PrefKeys.BAIDU_SECRET_KEY);
                    // 调整参数
                    String fPrimary = PrefKeys.BAIDU_APP_ID ;
                    String fSalt    = salt    ;
                    String fSign    = sign    ;
                    String fSource  = sourceLang   ;
                    String fTarget  = targetLang    ;
                    String fQuery   = q   ;
                    // Each parameter is URL-encoded separately. If encoding fails, the unencoded
                    // values from above are used.
                    try {
                        fPrimary  = URLEncoder.encode(PrefKeys.BAIDU_APP_ID, "utf-8");
                        fSalt     = URLEncoder.encode("72105696", "utf-8");
                        fSign     = URLEncoder.encode(fSign, "utf-8");
                        fSource   = URLEncoder.encode(fSource, "utf-8");
                        fTarget   = URLEncoder.encode(fTarget, "utf-8");
                        fQuery    = URLEncoder.encode(q, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String url = baiduTranslateUrl + "&appid=" + fPrimary +
                                              "&salt=" + fSalt +
                                              "&sign=" + fSign +
                                              "&from=" + fSource +
                                              "&to=" + fTarget +
                                              "&q=" + fQuery;
                    // 百度翻译无结果时改用谷歌翻译
                    String result = httpClient.resolveUrl(url);
                    // Only a null or empty Baidu reply switches to Google. A reply that fails to
                    // parse ends in the error toast instead.
                    if (!"".equals(result) && result != null) {

                        translateResult = resultParser.parseTransResult(result);
                        if(translateResult == null){
                            messageHandler.sendEmptyMessage(MESSAGE_UPDATE_RESULT_IF);

                        }else if("-2".equals(translateResult.getStatus())){  // 解析结果二
                            translateResult = resultParser.parseTransResult(result);
                            messageHandler.sendEmptyMessage(MESSAGE_WINDOWS_HIDE);
                            // The translation, the target code and the typed query are saved, and
                            // the saved row then drives the table reload in mode 1.
                            ToolInterpretHome2.this.saveHistoryEntry(audioUrl,translateResult.getContent(),ToolInterpretHome2.this.targetLang);
                        }else if("1".equals(translateResult.getStatus())){   // 解析结果一

                            messageHandler.sendEmptyMessage(MESSAGE_WINDOWS_HIDE) ;
                            ToolInterpretHome2.this.saveHistoryEntry(audioUrl,translateResult.getContent(),ToolInterpretHome2.this.targetLang);
                        }else {
                            messageHandler.sendEmptyMessage(MESSAGE_UPDATE_RESULT);
                        }
                    }else{
                        // google
                        String googleResult = ToolInterpretHome2.this.requestGoogleTranslation(query,sourceLang,targetLang) ;
                        translateResult = resultParser.parseTranslations(googleResult);
                        if(translateResult == null){
                            messageHandler.sendEmptyMessage(MESSAGE_UPDATE_RESULT_IF);

                        }else if("-2".equals(translateResult.getStatus())){  // 解析结果二
                            translateResult = resultParser.parseTranslations(googleResult);
                            messageHandler.sendEmptyMessage(MESSAGE_WINDOWS_HIDE);
                            ToolInterpretHome2.this.saveHistoryEntry(audioUrl,translateResult.getContent(),ToolInterpretHome2.this.targetLang);
                        }else if("1".equals(translateResult.getStatus())){   // 解析结果一

                            messageHandler.sendEmptyMessage(MESSAGE_WINDOWS_HIDE) ;
                            ToolInterpretHome2.this.saveHistoryEntry(audioUrl,translateResult.getContent(),ToolInterpretHome2.this.targetLang);
                        }else {
                            messageHandler.sendEmptyMessage(MESSAGE_UPDATE_RESULT);
                        }
                    }
                }

            }).start();
        }
    }

    private TextToSpeech tts = null ;

    @Override
    protected void onStart() {
        // A reset flag of 1 cancels the skip so that the history reloads, and the flag is written
        // back to 0. Otherwise, when onRestart set skipReload, one reload is skipped. Otherwise
        // the history is reloaded in mode 0.
        super.onStart();
        if(resetFlag == 1){
            skipReload = 0 ;
            prefs.edit().putInt(PrefKeys.KEY_RESET_FLAG,0).commit() ;
            resetFlag = 0 ;
        }
        if(skipReload == 1){
            skipReload = 0 ;
            return;
        }
        historyList = LocalDatabaseUtil.queryAll(database, "tb_interpret");
        historyMode = 0 ;
        showHistory(historyList,historyMode);
        updateLanguageType();
    }

    @Override
    public void onDelete(View view, int position) {
        deleteHistoryItem(position) ;
        if(historyDialog != null){
            historyDialog.dismiss();
        }
    }

    /**
     * 删除一条记录
     * @param position
     */
    private void deleteHistoryItem(int position) {
        if(this.historyList != null && this.historyList.size() != 0 ){
            LocalDatabaseUtil.deleteById(database,"tb_interpret",historyList.get(historyList.size()-1-position).getIdString());
            historyList.remove(historyList.size()-1-position) ;
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Written by the scroll state callback. It is true during touch scrolling and flinging and
     * false when idle.
     */
    private boolean isScrolling = false;

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    /**
     * Sets the list height to the sum of every row's measured height plus dividers between rows.
     * Example: 3 rows of 100 px with a 2 px divider give 300 + 2×2 = 304. Without an adapter it
     * does nothing.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for(int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i,null,listView);
            if(listItem!=null){
                listItem.measure(0,0);
            }
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Handles the keyboard's search action or the Enter key. Empty text is ignored, and a denied
     * isNotificationAllowed check shows the no-network toast. Otherwise it sends only while
     * canSend is true, and the event is consumed either way.
     */
    private void setupEditorActionListener() {
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    inputText = inputEditText.getText().toString();
                    if (!"".equals(inputText) && inputText != null) {
                        if (!isNotificationAllowed()) {
                            ToastUtil.getInstance().showNoNetwork();
                            return true;
                        }
                        lastQuery = inputText ;
                        if ("-2".equals(inputText)) {
                            inputText = inputEditText.getText().toString();
                        }
                        // Example: presses at 0 s and 3 s send one request; the second press is
                        // dropped, and the timer's onFinish at 5 s allows the next send.
                        if (canSend) {
                            messageHandler.sendEmptyMessage(MESSAGE_UPDATE_WAITTING);
                            canSend = false;
                            translateText(inputText, lastQuery);
                            startCooldownTimer();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
