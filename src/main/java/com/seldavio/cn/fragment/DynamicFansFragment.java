/*
 * Shows the fans list of the signed-in user or of a friend, and lets each row be followed or
 * unfollowed. Network calls run on new threads through FanApi and JuneParse. They leave their
 * results in the fields info and infoCC and post a code from 0 to 5 to handler, which then changes
 * the views on its own thread. onCreate must run before onCreateView, since it fills uid and the
 * helpers that the first fetch uses; pull-down reloads page 1, pull-up fetches the next page, and
 * code 3 rolls back a failed follow change.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.DynamicConcernAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.JuneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表fragment的粉丝fragment
 */
public class DynamicFansFragment extends FanOptimizeBaseFragment {
    private Context context = null;
    private SharedPreferences sp;
    private FanApi fanApi;
    /**
     * Rows the adapter shows; after codes 1 and 5 it is the same object as listTemporary, so a
     * change made through either name reaches the other.
     */
    private List<Info> list = null;
    private List<Info> listTemporary;
    private List<Info> listTem2;
    private DynamicConcernAdapter mAdapter = null;
    private ListView lv_dcf;
    private TextView tv_dcf_listNull;
    private String dataRecommend_ = "296586-100472-174535";
    private FragmentCallback callback;
    /**
     * One-based page of the last fetch: a refresh resets it to 1, a pull-up raises it before
     * fetching, and code 4 lowers it again.
     */
    private int page = 1;
    /**
     * Last parsed list reply, written by the worker threads and read by handler for codes 1 and 2;
     * a refresh without network leaves the previous reply here, or null if there was none.
     */
    private Info info = null;
    private JuneParse mJuneParse = null;
    private Info infoFriend = null;
    private Intent intentFriend = null;
    private SQLiteDatabase db;
    private FanParse fanParse;
    /**
     * Whose fans are fetched; onCreate empties it when isMe is true.
     */
    private String friendUid = "";
    private boolean isMe = false;

    public DynamicFansFragment() {
        super();
    }

    /**
     * When isMe is true, friendUid is cleared in onCreate, so requests go out without a friend
     * uid. Both are kept as arguments too, which onCreate reads: a fragment the system makes again
     * (a turn of the screen) comes back through the no-argument constructor.
     */
    public DynamicFansFragment(String friendUid, boolean isMe) {
        super();
        this.friendUid = friendUid;
        this.isMe = isMe;
        Bundle args = new Bundle();
        args.putString("friendUid", friendUid);
        args.putBoolean("isMe", isMe);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken first because FanApi, JuneParse, the preferences and the database
        // all need it.
        context = getActivity();
        fanApi = new FanApi(context);
        mJuneParse = new JuneParse(context);
        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
        db = FanDBOperator.initializeDB(context);
        if (getArguments() != null) {
            // Arguments override the constructor's fields; without arguments friendUid stays empty
            // and isMe stays false.
            friendUid = getArguments().getString("friendUid", "");
            isMe = getArguments().getBoolean("isMe");
        }
        // A fragment made again by the system was given no callback: its screen is the callback.
        if (callback == null && context instanceof FragmentCallback) {
            callback = (FragmentCallback) context;
        }
        if (isMe) {
            friendUid = "";// 刷新的时候不要uid
        }
        // getUid fills the inherited uid from the preferences, or from the login table, before
        // onCreateView passes it to the first fetch.
        getUid(db, sp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dynamic_concernfragment,
                container, false);
        // The refresh layout and the views from init must exist before the fetch starts, because
        // handler touches swipeRefreshLayout_saila, tv_dcf_listNull and lv_dcf when the reply
        // arrives.
        initSwipeRefresh(v);
        init(v);
        // An empty reset marks the first load; pull-down passes "1" instead.
        getFansListData("");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Finds the empty-list text and the list, and makes a row click open
     * DynamicPersionPageActivity for that row.
     */
    private void init(final View view) {

        tv_dcf_listNull = (TextView) view.findViewById(R.id.tv_dcf_listNull);
        lv_dcf = (ListView) view.findViewById(R.id.lv_dcf);
        lv_dcf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                infoFriend = (Info) parent.getItemAtPosition(position);
                if (infoFriend != null) {
                    // One Intent is kept and reused for every click; putExtra overwrites the
                    // previous row's extras.
                    if (intentFriend == null) {
                        intentFriend = new Intent(context, DynamicPersionPageActivity.class);
                    }
                    // The flag is set on the row's own Info object, so the shown list keeps it
                    // after the click.
                    infoFriend.flag = "是";
                    intentFriend.putExtra("info", infoFriend);
                    intentFriend.putExtra(Config.HEAD_IMG_SEARCH, infoFriend.getAvatarurl());
                    startActivity(intentFriend);
                }
            }
        });
    }

    /**
     * Set by whoever makes the fragment; onCreate falls back to the host activity only when this
     * was not called before it.
     */
    public void setFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    // 下拉刷新
    private void getFansListData(final String reset) {

        // Fetches page 1 again on a worker thread; reset is passed to the API as given, empty for
        // the first load and "1" for a pull-down.
        if (!checkNetwork(context)) {

            toastMes(getString(R.string.no_network), context);
            // Code 2 stops the spinner; if info still holds an earlier reply, its message is
            // toasted again and the empty text is set from its status.
            handler.sendEmptyMessage(2);

        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // page is reset on the worker thread, so a pull-up that follows asks for page
                    // 2.
                    page = 1;
                    String result_ = fanApi.getDynamicFansListData(uid, page + "", friendUid, isMe, reset);
                    // An empty or null reply and an unparsable one both end as code 0; a parsed
                    // reply goes to code 1 only with status "1", otherwise to code 2.
                    if (!"".equals(result_) && result_ != null) {
                        info = mJuneParse.parseFansList(result_);
                        if (info == null) {
                            handler.sendEmptyMessage(0);
                        } else {
                            if ("1".equals(info.getStatus())) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there; the worker threads reach the views only through it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {// 粉丝列表解析处理出错（粉丝列表为空）
                // Code 0 means no reply or no parse: the empty text is cleared and the spinner
                // stopped, with no toast.
                callback.setFragment(2, null);
                tv_dcf_listNull.setText("");
                swipeRefreshLayout_saila.setRefreshing(false);
            } else if (msg.what == 1) {// 粉丝列表解析处理成功（下拉刷新）
                // Code 1 swaps in the fresh page with a new adapter, so pages added by earlier
                // pull-ups are dropped.
                listTemporary = info.getListInfo();
                if (listTemporary == null || listTemporary.size() == 0) {
                    // An empty page keeps the old adapter and rows on screen and only shows the
                    // empty text.
                    tv_dcf_listNull.setText(context.getString(R.string.dynamic_fans_list_null));
                    toastMes("无数据", context);
                    swipeRefreshLayout_saila.setRefreshing(false);
                } else {
                    tv_dcf_listNull.setText("");
                    list = listTemporary;
                    mAdapter = new DynamicConcernAdapter(context, list, 2, callback, uid);
                    lv_dcf.setAdapter(mAdapter);
                    callback.setFragment(2, null);
                    mAdapter.setCCListener(mConcernOrCancelListener);
                    swipeRefreshLayout_saila.setRefreshing(false);
                }
            } else if (msg.what == 2) {// 粉丝列表返回状态出错或无网络
                // Code 2 covers a server status other than "1", or no network on refresh.
                callback.setFragment(2, null);
                swipeRefreshLayout_saila.setRefreshing(false);
                if (info != null) {
                    // Status "-1" is the one case that shows the empty-list text here.
                    if ("-1".equals(info.getStatus())) {
                        tv_dcf_listNull.setText(context.getString(R.string.dynamic_fans_list_null));
                    } else {
                        tv_dcf_listNull.setText("");
                    }
                    toastMes(info.getMsgAdminInfo(), context);
                }
            } else if (msg.what == 3) {// 关注或取消关注的结果，失败时恢复原来的状态
                // Code 3 undoes the change made in mConcernOrCancelListener: an "add" goes back to
                // code 0 and a "del" back to 1. A reply that did not parse counts as a failure,
                // and status "1" keeps the new state.
                if (infoCC == null) {
                    listTem2 = list;
                    Info info = listTem2.get(positionCC);
                    if ("add".equals(typeCC)) {
                        info.setCode(0);
                    } else if ("del".equals(typeCC)) {
                        info.setCode(1);
                    }
                    listTem2.set(positionCC, info);
                    list = listTem2;
                    mAdapter.notifyDataSetChanged();
                    toastMes("null", context);
                } else {
                    String status = infoCC.getStatus();
                    if (!"1".equals(status)) {
                        listTem2 = list;
                        Info info = listTem2.get(positionCC);
                        if ("add".equals(typeCC)) {
                            info.setCode(0);
                        } else if ("del".equals(typeCC)) {
                            info.setCode(1);
                        }
                        listTem2.set(positionCC, info);
                        list = listTem2;
                        mAdapter.notifyDataSetChanged();
                        toastMes(infoCC.getMsgAdminInfo(), context);
                    }
                }
            } else if (msg.what == 4) {// 加载更多出错
                // Code 4 is a failed pull-up; page goes back so that the next pull-up asks for the
                // same page. For example, page 3 fails, page falls to 2, and the next pull-up asks
                // for 3 again.
                forNoNetwort();
                page--;
            } else if (msg.what == 5) {// 加载更多成功
                // forNoNetwort serves success too: it only stops both indicators and removes the
                // footer.
                forNoNetwort();
                // The page parseFansListLoadmore filled (msg.obj) is appended here, on the main
                // thread, and the adapter refreshed; with no first page shown, it starts the list
                // and its adapter.
                if (listTemporary == null) {
                    listTemporary = new ArrayList<Info>();
                }
                listTemporary.addAll((List<Info>) msg.obj);
                list = listTemporary;
                if (mAdapter == null) {
                    tv_dcf_listNull.setText("");
                    mAdapter = new DynamicConcernAdapter(context, list, 2, callback, uid);
                    lv_dcf.setAdapter(mAdapter);
                    mAdapter.setCCListener(mConcernOrCancelListener);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Fetches the page that onLoad has just raised, with an empty reset, on a worker thread.
     */
    private void loadmoreData() {
        if (!checkNetwork(context)) {

            toastMes(getString(R.string.no_network), context);
            handler.sendEmptyMessage(4);

        } else {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    String result_ = fanApi.getDynamicFansListData(uid, page
                                    + "", friendUid, isMe, "");
                    if (!"".equals(result_) && result_ != null) {
                        // The new rows are parsed into a fresh list that handler receives as
                        // msg.obj, so the worker never touches the list on screen.
                        List<Info> more = new ArrayList<Info>();
                        info = mJuneParse.parseFansListLoadmore(result_,
                                more);
                        if (info == null) {
                            handler.sendEmptyMessage(4);
                        } else {
                            if ("1".equals(info.getStatus())) {
                                // Only code 5 carries data; the other codes are sent empty and
                                // handler reads the shared fields instead.
                                handler.obtainMessage(5, more).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(4);
                    }

                }
            }).start();
        }

    }

    /**
     * 判断有没有登录，邮箱有没有验证 *
     */
    private boolean judgeLoginAndEmailStatus(String type, String fuid) {
        // Rereads uid on each call, so a login made since onCreate counts. With no uid the login
        // screen opens; with an email flag other than "1" the activation screen opens; in both
        // cases false is returned.
        boolean canContinue = false;
        getUid(db, sp);
        if ("".equals(uid) || uid == null) {
            Intent intentLogin = new Intent(context,
                    LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            String activate_email = sp.getString(Config.EMAIL_ACTIVATE,
                    "");
            if ("1".equals(activate_email)) {
                canContinue = true;
            } else {
                canContinue = false;
                Intent intent = new Intent(context, ActivateEmail.class);
                context.startActivity(intent);
            }
        }
        return canContinue;
    }

    /**
     * State of the last follow tap: the listener sets typeCC and positionCC, the worker sets
     * infoCC, and handler code 3 reads all three; each tap overwrites them, so code 3 restores the
     * row of the latest tap.
     */
    private String typeCC = "";
    private int positionCC = 0;
    private Info infoCC = null;

    /**
     * Set on each adapter that handler makes, in codes 1 and 5.
     */
    DynamicConcernAdapter.ConcernOrCancelListener mConcernOrCancelListener = new DynamicConcernAdapter.ConcernOrCancelListener() {
        @Override
        public void setConcernOrCancel(String type, Info info, int position) {
            if (judgeLoginAndEmailStatus(type, "")) {
                positionCC = position;
                typeCC = type;
                if ("add".equals(type)) {
                    // The row changes before the request is sent, "add" to code 1 and "del" to 0,
                    // so the button turns at once; code 3 undoes it on failure.
                    info.setCode(1);
                } else if ("del".equals(type)) {
                    info.setCode(0);
                }
                // listTemporary is the list the adapter shows once code 1 or code 5 has run.
                listTemporary.set(position, info);
                list = listTemporary;
                mAdapter.notifyDataSetChanged();
                String fuid = info.getUid();
                Log.i("result4", " ** uid kk=" + fuid);
                concernOrCancel(type, fuid);

            }

        }
    };

    /**
     * Without network only a toast is shown. Otherwise the reply is parsed into infoCC on a worker
     * thread, and code 3 is sent whatever the outcome.
     */
    private void concernOrCancel(final String type, final String fuid) {

        if (!checkNetwork(context)) {
            toastMes(context.getString(R.string.no_network),
                    context);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Log.i("result4", " **  crCancelApi :uid=" + uid + " ** fuid="
                            + fuid + "type=" + type);
                    String result_ = fanApi.concernOrCancelApi(uid, fuid, type);
                    infoCC = mJuneParse.parseConcernCancel(result_);
                    handler.sendEmptyMessage(3);

                    Log.i("result4", " **  concernOrCancelApi :=" + result_);
                }
            }).start();
        }
    }

    /**
     * Stops both the pull-down and pull-up indicators and removes the load footer after a
     * one-second delay; codes 4 and 5 both use it.
     */
    private void forNoNetwort() {
        swipeRefreshLayout_saila.setRefreshing(false);
        swipeRefreshLayout_saila.setLoading(false);
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_saila.removeFootView();
            }
        }, 1000);

    }

    // 下拉刷新
    private void initSwipeRefresh(View swipeView) {
        // Pull-up and pull-down both wait one second through the layout's postDelayed before
        // acting.
        JuneUtil mJuneUtil = new JuneUtil(context);
        swipeRefreshLayout_saila = (Saila) swipeView
                .findViewById(R.id.swipeRefreshLayout_dynamicConcernFragment);
        swipeRefreshLayout_saila
                .setColorScheme(mJuneUtil.getRefreshColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
        swipeRefreshLayout_saila .setOnLoadListener(new Saila.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        swipeRefreshLayout_saila.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // page is raised on the main thread before the worker reads it,
                                // for example from 1 to 2.
                                page++;
                                Log.i("result4", " ** page=" + page);
                                loadmoreData();
                            }
                        }, 1000);
                    }
                });
        swipeRefreshLayout_saila .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout_saila.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("result4", "  ** new Refresh ");
                                // Reset "1" asks for a fresh first page; the worker sets page back
                                // to 1.
                                getFansListData("1");
                            }
                        }, 1000);
                    }
                });
        // Turns on pull-up loading, which drives onLoad above.
        swipeRefreshLayout_saila.canBeLoadingMore(true);

    }
}
