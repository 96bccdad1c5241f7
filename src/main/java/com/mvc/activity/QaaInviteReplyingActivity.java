/*
 * Shows a screen of question-reply entries and lets the user switch to a user search whose results
 * replace them in the same list. Loads run on background threads through GuideApi, are parsed by
 * QaaParse into an Info, and are handed back with a message code to messageHandler on the main
 * thread, which builds a fresh InviteAdapter2 and records in pageState which list is showing.
 * Pull-to-refresh and the clear button read pageState to decide whether to reload the reply list
 * or repeat the last search. readIntentExtras must run in onCreate before onStart's first
 * loadReplyList, because the request keys come from the launching Intent.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.InviteAdapter2;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.AppUtil;
import com.lorvinix.model.QaaModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class QaaInviteReplyingActivity extends BaseActivity implements FragmentCallback {

    InputMethodManager inputMethodManager;
    InviteAdapter2 replyAdapter = null;
    InviteAdapter2 inviteAdapter = null;
    Animation searchInAnim = null;
    Animation searchOutAnim = null;
    QaaModel qaaModel = null;
    String questionKey = "";
    String uidList = "";
    TextView searchText;
    TextView backText;
    EditText searchEditText;
    ImageView searchIcon;
    ListView listView;
    ImageView deleteIcon;
    RelativeLayout searchLayout;
    String qid = "";
    String tagName = "";
    Info replyInfo = null;
    /**
     * Set to 1 by onRestart and back to 0 by onPause, so onStart skips reloading when the activity
     * returns from the stopped state and keeps the list it already shows.
     */
    int restartFlag = 0;
    Info inviteInfo = null;
    List<Info> inviteList = new ArrayList<Info>();
    List<Info> replyList = new ArrayList<Info>();
    /**
     * Whatever list the ListView adapter currently holds; the item click handler indexes into it,
     * so it must be swapped together with the adapter.
     */
    List<Info> currentList = new ArrayList<Info>();
    String searchText_value = "";//搜索框的值
    /**
     * Value of getParams5() with its first hyphen removed, sent as the extra parameter of each
     * user search.
     */
    String paramsValue = "";

    private Context context = null;
    private AnalyticsUtil utilHelper = null;
    private QaaParse infoParser = null;
    // 1: reply list, 2: invite search results
    private int pageState = 1;
    public GuideApi networkApi = null;//网络处理的接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qaa_invite_layout);

        context = this;
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        networkApi = new GuideApi(this);
        infoParser = new QaaParse();
        utilHelper = new AnalyticsUtil(context);

        searchInAnim = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_in);
        searchOutAnim = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_out);

        bindViews();
        initRefreshLayout();

        // Measuring the refresh layout with unspecified specs gives it dimensions before the
        // window's first layout pass, so setRefreshing(true) on the next line has a size to draw
        // its spinner with.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        refreshLayout.measure(width, height);
        refreshLayout.setRefreshing(true);

        // Runs after the views are set up but before onStart, so uidList, questionKey and
        // paramsValue are already filled when onStart triggers the first loadReplyList.
        readIntentExtras();//读取传递过来的关键参数
    }

    @Override
    protected void onPause() {
        super.onPause();
        restartFlag = 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restartFlag = 1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes tab index 5 into the shared preferences on every start, including returns from
        // the background.
        prefs.edit().putInt(PrefKeys.CURRENT_TAB, 5).commit();
        // Rebinding on each start replaces the previous editor listener instead of stacking a
        // second one.
        bindSearchAction();
        //开始加载待回答列表
        if (restartFlag == 0) {
            loadReplyList();
        }

    }

    private void finishRefresh() {
        // The spinner is stopped one second later rather than at once, so even a fast response
        // leaves it visible briefly.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }

        }, 1000);
    }

    /**
     * 文本框绑定软键盘的搜索按钮
     */
    public void bindSearchAction() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter key submits; returning
                // true consumes the event so the keyboard does not also handle it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {
                    onSearchSubmit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Search or back to normal look.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Clearing the search restores the collapsed header, hides the keyboard if one was
                // shown through setSearchFocus, and returns to the reply list by setting pageState
                // to 1 and reloading it.
                case R.id.img_questionInvite_delete:
                    searchEditText.setText("");
                    searchText.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    searchEditText.setVisibility(View.INVISIBLE);
                    deleteIcon.setVisibility(View.GONE);
                    //隐藏软键盘
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }
                    pageState = 1;
                    refreshLayout.setRefreshing(true);
                    loadReplyList();//加载待回答的问题
                    break;
                // Tapping the whole search bar or its label has the same effect: the label is
                // swapped for the edit box, search and delete icons appear, and the keyboard is
                // shown.
                case R.id.relativeLayout_questionInvite_search:
                case R.id.tv_questionInvite_search:
                    searchText.setVisibility(View.GONE);
                    searchEditText.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setVisibility(View.VISIBLE);
                    setSearchFocus(true);//请求获取焦点
                    break;
                case R.id.tv_questionInvite_back:
                    QaaInviteReplyingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 搜索框中软键盘的【搜索】按钮
     */
    private void onSearchSubmit() {
        this.searchText_value = searchEditText.getText().toString();
        // An empty query only stops the spinner, so a pull-to-refresh while in search mode with an
        // empty box ends without a request.
        if ("".equals(searchText_value) || searchText_value == null) {
            finishRefresh();//结束刷新
            return;
        }
        // When isNotificationAllowed() returns false, a network-error toast is shown and the
        // spinner is stopped instead of searching.
        if (isNotificationAllowed()) {
            if (!"".equals(searchText_value) && searchText_value != null) {
                loadInviteList(uidList, searchText_value, paramsValue);
            } else {
                ToastUtil.getInstance().showToast(" \u8bf7\u8f93\u5165\u7528\u6237\u540d  ");
                finishRefresh();
            }
        } else {
            ToastUtil.getInstance().showNetworkError();
            finishRefresh();
        }
    }

    /**
     * 解析Intent中传递过来的参数
     */
    private void readIntentExtras() {
        uidList = "";//默认
        Intent intent = getIntent();
        qaaModel = (QaaModel) intent.getSerializableExtra("info");
        // Without a model in the Intent, every request key keeps its default empty value.
        if(qaaModel == null){
            return;
        }
        this.tagName = qaaModel.getQaaTagName();
        // The local variable hides the field of the same name; the field is only overwritten below
        // when this value is non-empty.
        String uidList = qaaModel.getUidQlist();//用户列表
        this.questionKey = qaaModel.getParams5();
        if (!"".equals(questionKey) && questionKey != null) {
            // replaceFirst removes the first hyphen wherever it is, e.g. "-7" gives "7" and "a-b"
            // gives "ab".
            paramsValue = questionKey.replaceFirst("\\-", "");//去掉第一个 "-"
        }
        this.qid = qaaModel.getQid();
        // questionKey becomes the question id followed by the unmodified params5, e.g. qid "12"
        // and params5 "-7" give "12-7", which is the key sent with the reply list request.
        this.questionKey = this.qid + this.questionKey;
        if (!"".equals(uidList) && uidList != null) {
            this.uidList = uidList;
        }
    }

    /**
     * 刷新处理
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every result code stops the spinner and resets pageState to 1; only the search codes
            // 3, 4 and 5 then set it back to 2, so a failed reply load (code 2) keeps
            // pull-to-refresh reloading the reply list.
            finishRefresh();
            pageState = 1;

            switch (msg.what) {
                case 1:
                    // replyInfo was assigned by the loader thread before it sent code 1, so the
                    // handler reads it from the field rather than from msg.obj.
                    replyList = replyInfo.getListInfo();
                    currentList = replyList;
                    replyAdapter = new InviteAdapter2(
                            (FragmentCallback) context,
                            QaaInviteReplyingActivity.this,
                            currentList,
                            replyInfo,
                            qid,
                            isNotificationAllowed(),//判断网络是否连通
                            false);
                    // The subtitle is set for any non-null tagName, including an empty one.
                    if (tagName != null || "".equals(tagName)) {
                        replyAdapter.setSubtitle(tagName);
                    }
                    // A new adapter is built on each result instead of updating the old one; the
                    // final constructor argument is false for reply entries and true for search
                    // results.
                    listView.setAdapter(replyAdapter);
                    break;
                case 2://失败问题回答列表
                    break;
                case 3:
                    pageState = 2;
                    // Search results arrive in msg.obj because the loader keeps its Info in a
                    // local variable, not in this field.
                    inviteInfo = (Info) msg.obj;
                    inviteList = inviteInfo.getListInfo();
                    currentList = inviteList;
                    inviteAdapter = new InviteAdapter2(
                            (FragmentCallback) context,
                            QaaInviteReplyingActivity.this,
                            currentList,
                            inviteInfo,
                            qid,
                            isNotificationAllowed(),
                            true);
                    if (tagName != null || "".equals(tagName)) {
                        inviteAdapter.setSubtitle(tagName);
                    }
                    listView.setAdapter(inviteAdapter);
                    break;
                case 4:
                    pageState = 2;
                    // Code 4 means the server found no matching user; its admin message is shown
                    // as a toast and the list keeps its previous content, while pageState stays in
                    // search mode so a refresh repeats the search.
                    inviteInfo = (Info) msg.obj;
                    ToastUtil.getInstance().showToast(inviteInfo.getMsgAdminInfo());
                    break;
                case 5:
                    pageState = 2;
                    break;
                default:
            }

        }
    };

    /**
     * 问题回答Tab
     */
    private void loadReplyList() {
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNetworkError();
            // Code 2 leaves the list unchanged but still stops the spinner through the handler.
            messageHandler.sendEmptyMessage(2);//失败提示
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                String returnData = "";
                // retry up to three times while the response is empty
                for (int i = 0; i < 3; i++) {
                    // Calls the server at most three times and stops as soon as one call returns a
                    // non-empty string; a null result also counts as empty and is retried.
                    if ("".equals(returnData) || returnData == null) {
                        returnData = networkApi.fetchReplyList(uidList, questionKey);
                    }
                }
                if (!"".equals(returnData) && returnData != null) {
                    replyInfo = infoParser.parseReplyInfo(context, returnData);
                    if (replyInfo == null) {
                        messageHandler.sendEmptyMessage(2);
                        return;
                    }
                    // Only a status of "1" is shown; any other status, a parse result of null, or
                    // three empty responses all end in code 2.
                    if ("1".equals(replyInfo.getStatus())) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Bind the layout.
     */
    @SuppressLint("NewApi")
    private void bindViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_questionInvite_search);
        deleteIcon = (ImageView) findViewById(R.id.img_questionInvite_delete);
        searchIcon = (ImageView) findViewById(R.id.img_questionInvite);

        searchEditText = (EditText) findViewById(R.id.et_questionInvite);
        listView = (ListView) findViewById(R.id.lv_qaa_questionInvite);

        backText = (TextView) findViewById(R.id.tv_questionInvite_back);
        searchText = (TextView) findViewById(R.id.tv_questionInvite_search);

        backText.setOnClickListener(clickListener);
        searchText.setOnClickListener(clickListener);
        deleteIcon.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the profile of the tapped entry using its uid; position indexes
                // currentList, which holds the same list the active adapter was built with.
                if (currentList != null) {
                    Info info = currentList.get(position);
                    //点击之后就转到个人详情界面
                    Intent in = new Intent(QaaInviteReplyingActivity.this, PersionActivity.class);
                    in.putExtra("uid", info.getUid());
                    startActivity(in);
                }
            }
        });
    }

    /**
     * Init the refreshLayout.
     */
    private void initRefreshLayout() {
        AppUtil appUtil = new AppUtil(context);
        refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_qrl);

        // Load-more is disabled below and its listener does nothing, so only pull-down refresh is
        // active.
        refreshLayout.setColorScheme(appUtil.getRefreshColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before acting on the pull, then reloads the reply list or
                // repeats the search depending on pageState; any other pageState just stops the
                // spinner.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断网络,下拉刷新
                        if (isNotificationAllowed()) {
                            if (pageState == 1) {
                                loadReplyList();
                            } else if (pageState == 2) {
                                onSearchSubmit();
                            } else {
                                finishRefresh();
                            }
                        } else {
                            // Without a network, the error toast and stopping the spinner happen
                            // after a further one-second delay.
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().showNetworkError();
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

    /**
     * To set the anim listeners.
     */
    private void setAnimationListeners() {
        searchInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchText.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                setSearchFocus(true);//请求获取焦点
            }
        });

        searchOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                searchText.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                searchEditText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                deleteIcon.setVisibility(View.GONE);
                //隐藏键盘

                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 问题邀请Tab
     *
     * @param uid    用户uid
     * @param ktag   关键字等
     * @param params 附加参数
     */
    private void loadInviteList(final String uid, final String ktag, final String params) {
        // No handler message is sent on this path, so the spinner is not stopped here; both
        // callers check isNotificationAllowed() before calling.
        if (!isNotificationAllowed()) {
            ToastUtil.getInstance().showNetworkError();
            return;
        }
        // The parser and API object are recreated if missing, so the search does not depend on
        // onCreate having filled them.
        if (infoParser == null) {
            infoParser = new QaaParse();
        }
        if (networkApi == null) {
            networkApi = new GuideApi(this);
        }
        refreshLayout.setRefreshing(true);
        new Thread(new Runnable() {

            @Override
            public void run() {

                String returnData = "";
                // retry up to three times while the response is empty
                for (int i = 0; i < 3; i++) {
                    if ("".equals(returnData) || returnData == null) {
                        returnData = networkApi.inviteSearch(uid, ktag, params);
                    }
                }
                if (!"".equals(returnData) && returnData != null) {
                    // This local Info hides the field and reaches the handler only through the
                    // message object.
                    Info inviteInfo = infoParser.parseInviteInfo(returnData);
                    if (inviteInfo == null) {
                        messageHandler.sendEmptyMessage(5);
                        return;
                    }
                    // Code 1 carries results to show, code 0 means no matching user, and any other
                    // code or unparseable response ends in code 5, which only stops the spinner.
                    if (inviteInfo.getCode() == 1) {
                        messageHandler.obtainMessage(3, inviteInfo).sendToTarget();
                    } else if (inviteInfo.getCode() == 0) {
                        //查询不到用户
                        messageHandler.obtainMessage(4, inviteInfo).sendToTarget();
                    } else {
                        messageHandler.sendEmptyMessage(5);
                    }
                } else {
                    messageHandler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    /**
     * @param isFocus true to focus the search box and show the keyboard, false to clear focus
     */
    private void setSearchFocus(boolean isFocus) {
        if (isFocus) {
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
            // Storing the input manager here is what later lets the clear button hide the
            // keyboard.
            inputMethodManager = (InputMethodManager) searchEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            searchEditText.clearFocus();
            searchEditText.setFocusable(false);
        }
    }

    @Override
    public void setFragment(int type, Info info) {
        switch (type) {
            case 122:
                showNotifyDialog(context, utilHelper, 122);
                break;
        }

    }
}
