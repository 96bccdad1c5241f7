/*
 * Shows the follow list of one user, or of the signed-in user, in a ListView inside a swipe layout
 * with pull-to-refresh and load-more. Worker threads call FanApi and ResponseParser, store the
 * parsed reply in a shared field (info or infoCC) and post a code. The main-thread handler then
 * changes list, the adapter and the spinners. page counts the last requested page: a refresh
 * resets it to 1, load-more adds one, and a failed load-more takes one back. Follow and unfollow
 * taps change the row at once and undo the change if the reply fails. onCreate must build the
 * context, API, parser and prefs before onCreateView starts the first load.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.DynamicConcernAdapter;
import com.mvc.callback.FansInterface;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FanApi;
import unnamed.PrefKeys;

/***
 * 关注
 *
 */
public class DynamicConcernFragment extends FanOptimizeBaseFragment {
    /**
     * Follow list of a user. Page 1 loads in onCreateView, with pull-to-refresh, load-more and
     * optimistic follow/unfollow. Worker threads store their result in a field and post a message
     * code. 0 means an empty or unparseable first page and 1 means page 1 loaded. 2 means no
     * network or a status other than "1". 3 is a follow/unfollow reply, 4 a failed load-more, 5 a
     * successful one, which carries its page's rows.
     */
    private FragmentCallback callback;
    /**
     * Taken from getActivity() in onCreate; the API, parser, prefs, adapters and intents are all
     * built from it.
     */
    private Context context = null;
    private FanApi fanApi;
    private ResponseParser mJuneParse;
    private SharedPreferences sp;
    /**
     * Latest parsed list reply, written on a worker thread and read by the handler in cases 1 and
     * 2; load-more overwrites it too.
     */
    private Info info = null;
    /**
     * The rows the adapter shows. Cases 1, 3 and 5 and the follow listener reassign it, most often
     * to the same object as listTemporary.
     */
    private List<Info> list = null;
    private ListView lv_dcf;
    private DynamicConcernAdapter mAdapter = null;

    private String dataRecommend_ = "296586-100472-174535";
    /**
     * Example: page is 3, load-more raises it to 4 and requests page 4; if that fails, case 4 sets
     * it back to 3, so the next attempt asks for 4 again.
     */
    private int page = 1;

    // 记录所要传到下一个页面中的info类型值
    private Info infoFriend = null;
    // 定义下一个页面中的intent值
    private Intent intentFriend = null;

    /**
     * friendUid and isMe are passed with each getAttentionList request to pick whose list is
     * fetched.
     */
    private String friendUid = "";
    private boolean isMe = false;

    private TextView tv_dcf_listNull;


    // 点击关注按钮									快速的刷新界面，在联网获取到后台数据以后，再刷新界面
    DynamicConcernAdapter.ConcernOrCancelListener mConcernOrCancelListener = new DynamicConcernAdapter.ConcernOrCancelListener() {

        // Acts only when judgeLoginAndEmailStatus returns true. It first sets the row's code (add
        // to 1, del to 0) and redraws, then sends the request; positionCC and typeCC record the
        // row and action so that case 3 can undo them.
        @Override
        public void onConcernAction(String type, Info info,
                                    final int position) {
            // 判断登录，若没登录提示登录
            // 判断邮箱，若没激活邮箱激活邮箱
            // 未登录/邮箱，直接跳转
            if (judgeLoginAndEmailStatus(type, "")) {
                positionCC = position;
                typeCC = type;
                if ("add".equals(type)) {
                    // I am in doing add
                    info.setCode(1);
                } else if ("del".equals(type)) {
                    info.setCode(0);
                }
                // 快速刷新界面
                listTemporary.set(position, info);
                // The adapter and this listener are only set in cases 1 and 5, after listTemporary
                // holds rows, so set() finds the tapped position.
                list = listTemporary;
                mAdapter.notifyDataSetChanged();
                String uid = info.getUid();
                String mLog = " ** uid kk  =" + uid;
                // 联网操作
                concernOrCancel(type, uid);
            }
        }
    };
    private List<Info> listTem2;
    /**
     * Rows from the last successful load; after case 1 or 5, list and the adapter share this same
     * object, so set() here changes what is shown.
     */
    private List<Info> listTemporary;
    /**
     * Parsed reply to a follow request, written by the worker in concernOrCancel and read by case
     * 3.
     */
    private Info infoCC = null;
    /**
     * Row and action of the latest tap; a second tap before the reply replaces them.
     */
    private int positionCC = 0;
    private String typeCC = "";
    // 定义handler类型值
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the main thread, so every view and adapter change happens here. Cases 0 to 2
        // call callback.setFragment without a null check, so setFragmentCallback must run before
        // the first reply arrives.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    callback.setFragment(1, null);
                    tv_dcf_listNull.setText("");
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // 说明能从网络上获取到数据
                case 1:
                    // 将临时数据转正

                    listTemporary = info.getListInfo();
                    // An empty page keeps the rows already shown: listTemporary is pointed back at
                    // list, so later taps and load-more work on the displayed data.
                    if (listTemporary == null
                            || listTemporary.size() == 0) {
                        ToastUtil.getInstance().showShortToastBottom("无数据");
                        swipeRefreshLayout_saila.setRefreshing(false);
                        tv_dcf_listNull.setText(context.getString(R.string.dynamic_concern_list_null));
                        callback.setFragment(1, null);
                        if (list != null) {
                            listTemporary = list;
                        }
                        break;
                    }
                    tv_dcf_listNull.setText("");

                    list = listTemporary;

                    // Each successful page-1 load builds a fresh adapter, which replaces the old
                    // rows instead of appending to them.
                    mAdapter = new DynamicConcernAdapter(context, list, 1, callback, uid);
                    lv_dcf.setAdapter(mAdapter);
                    // 给动态页配置接口方法
                    mAdapter.setConcernOrCancelListener(mConcernOrCancelListener);
                    callback.setFragment(1, null);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // 说明连接不上后台网络
                case 2:
                    callback.setFragment(1, null);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    // With no parsed reply yet, for example with no network on the first load,
                    // only the spinners are stopped.
                    if (info == null) {
                        return;
                    }
                    // Status "-1" shows the empty-list text and any other status clears it; the
                    // server's message is toasted in both cases.
                    if ("-1".equals(info.getStatus())) {
                        tv_dcf_listNull.setText(context.getString(R.string.dynamic_concern_list_null));
                    } else {
                        tv_dcf_listNull.setText("");
                    }
                    ToastUtil.getInstance().showShortToastBottom(
                            info.getMsgAdminInfo());
                    break;

                case 3:
                    // 取消或关注
                    if (infoCC == null) {
                        listTem2 = list;
                        Info infoCC2 = listTem2.get(positionCC);
                        if ("add".equals(typeCC)) {
                            infoCC2.setCode(0);
                        } else if ("del".equals(typeCC)) {
                            infoCC2.setCode(1);
                        }
                        // 快速刷新界面
                        listTem2.set(positionCC, infoCC2);
                        list = listTem2;

                        mAdapter.notifyDataSetChanged();
                        ToastUtil.getInstance().showShortToastBottom("null");
                    } else {
                        // Status "1" confirms the change that is already shown; any other status
                        // undoes it and toasts the server's message.
                        if ("1".equals(infoCC.getStatus())) {

                        } else {
                            // 快速刷新界面，
                            listTem2 = list;
                            Info infoCC2 = listTem2.get(positionCC);
                            if ("add".equals(typeCC)) {
                                infoCC2.setCode(0);
                            } else if ("del".equals(typeCC)) {
                                infoCC2.setCode(1);
                            }
                            // 快速刷新界面
                            listTem2.set(positionCC, infoCC2);
                            list = listTem2;

                            mAdapter.notifyDataSetChanged();
                            ToastUtil.getInstance().showShortToastBottom(
                                    infoCC.getMsgAdminInfo());
                        }
                    }

                    break;

                //上拉加载更多遇到的问题
                case 4:
                    forNoNetwort();
                    // Takes back the page++ done before the request, so the same page is requested
                    // next time.
                    page--;
                    break;
                case 5:
                    forNoNetwort();
                    // The page loadmoreData parsed (msg.obj) is appended here, on the main thread,
                    // and the adapter is notified at once; the adapter is made here when the first
                    // load had no rows (or none came, and with them no list).
                    if (listTemporary == null) {
                        listTemporary = new ArrayList<Info>();
                    }
                    listTemporary.addAll((List<Info>) msg.obj);
                    list = listTemporary;
                    if (mAdapter == null) {
                        tv_dcf_listNull.setText("");
                        mAdapter = new DynamicConcernAdapter(context, list, 1, callback, uid);
                        lv_dcf.setAdapter(mAdapter);
                        mAdapter.setConcernOrCancelListener(mConcernOrCancelListener);
                    }
                    mAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * 关注或者取消
     */
    private void concernOrCancel(final String type, final String fuid) {
        // Without network nothing is sent and no message 3 is posted.
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String mLog = " **  crCancelApi :uid=" + uid + " ** fuid=" + fuid + "type=" + type;
                    String result = fanApi.follow(uid, fuid, type);
                    // infoCC is replaced by each reply, so case 3 reads the latest one.
                    infoCC = mJuneParse.parseStatusMessage(result);
                    handler.sendEmptyMessage(3);
                    mLog = " **  concernOrCancelApi :=" + result;
                }
            }).start();
        }
    }

    /**
     * Stops both the refresh and the load-more spinners, then removes the footer 1000 ms later.
     */
    private void forNoNetwort() {
        this.swipeRefreshLayout_saila.setRefreshing(false);
        this.swipeRefreshLayout_saila.setLoading(false);
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_saila.removeFootView();
            }
        }, 1000);
    }

    /**
     * 获取关注列表第一页的数据
     */
    private void getConcernListData() {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(2);
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // page is reset on the worker thread before the request, so a refresh always
                // restarts at page 1.
                page = 1;
                String result = fanApi.getAttentionList(uid, page + "", friendUid, isMe);
                // An empty or null response and an unparseable reply both go to case 0; status "1"
                // goes to case 1 and any other status to case 2.
                if ("".equals(result) || result == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                info = mJuneParse.parseFollowList(result);
                if (info == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                if ("1".equals(info.getStatus())) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    private void init(View rootView) {

        lv_dcf = (ListView) rootView.findViewById(R.id.lv_dcf);


        tv_dcf_listNull = (TextView) rootView.findViewById(R.id.tv_dcf_listNull);

        lv_dcf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's Info is sent to PersionActivity with flag set to "是";
                // intentFriend is created once, and its "info" extra is replaced on each click.
                infoFriend = (Info) parent.getItemAtPosition(position);
                if (infoFriend == null) {
                    return;
                }
                if (intentFriend == null) {
                    intentFriend = new Intent(context, PersionActivity.class);

                }
                infoFriend.flag = "是";

                intentFriend.putExtra("info", infoFriend);
                startActivity(intentFriend);
            }
        });
    }

    /**
     * Both listeners wait 1000 ms before they act.
     */
    private void initSwipeRefresh(View rootView) {
        AppUtil appUtil = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) rootView.findViewById(R.id.swipeRefreshLayout_dynamicConcernFragment);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());

        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised inside the delayed runnable, just before loadmoreData
                        // reads it on its own thread.
                        page++;
                        loadmoreData();
                    }
                }, 1000);
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Before page 1 is reloaded, a refresh also notifies mFansInterface when
                        // it is set.
                        if (mFansInterface != null) {
                            mFansInterface.onFansChanged();
                        }
                        getConcernListData();
                    }
                }, 1000);
            }
        });

        swipeRefreshLayout_saila.canBeLoadingMore(true);
    }

    /**
     * Returns true only when uid is non-empty and PrefKeys.EMAIL_STATUS is "1". Otherwise it opens
     * LoginActivity, or RegisterActivity with an Info carrying codeActivity 7, codeRegisterFrom 1
     * and isPhone true, and returns false.
     */
    private boolean judgeLoginAndEmailStatus(final String mark, final String uid2) {
        // 判断该用户是否登录并且是否激活邮箱status是否为1
        getUid(sp);
        if ("".equals(uid) || uid == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else if (!"1".equals(sp.getString(PrefKeys.EMAIL_STATUS, ""))) {
            Intent intent = new Intent();
            intent.setClass(context, RegisterActivity.class);
            Info info = new Info();
            info.setCodeActivity(7);
            info.setCodeRegisterFrom(1);
            info.setBool_isPhone(true);
            intent.putExtra("info", info);
            context.startActivity(intent);
        } else {
            return true;
        }
        return false;
    }

    private void loadmoreData() {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(4);
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                String mLog = "";
                String result = fanApi.getAttentionList(uid, page + "", friendUid, isMe);
                if ("".equals(result) || result == null) {
                    handler.sendEmptyMessage(4);
                    return;
                }
                mLog = "  **  result_=" + result;
                // Rows go into a fresh list that travels in the message, so the worker thread
                // never touches listTemporary; the shared info field still receives the status.
                List<Info> more = new ArrayList<Info>();
                info = mJuneParse.parseFollowListInto(result, more);
                if (info == null) {
                    handler.sendEmptyMessage(4);
                    return;
                }

                // Only status "1" appends rows. Every other outcome posts 4, which also rolls page
                // back.
                if ("1".equals(info.getStatus())) {
                    handler.obtainMessage(5, more).sendToTarget();
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity, because FanApi, ResponseParser and the prefs are all built
        // from this context.
        context = getActivity();
        fanApi = new FanApi(context);
        mJuneParse = new ResponseParser(context);
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // For the user's own list, friendUid is cleared before any request uses it.
        if (isMe) {
            friendUid = "";
        }
        getUid(sp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dynamic_concernfragment, container, false);
        // The swipe layout is set up before the first load, because the replies stop its spinners.
        initSwipeRefresh(rootView);
        init(rootView);
        // Page 1 is requested each time the view is created.
        getConcernListData();
        return rootView;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }


    /**
     * 关注列表
     *
     * @param friendUid 要查看其关注列表的用户 uid
     * @param isMe      是否为自己的列表
     */
    public DynamicConcernFragment(String friendUid, boolean isMe) {
        super();
        this.friendUid = friendUid;
        this.isMe = isMe;
    }

    /**
     * When Android recreates the fragment it calls this constructor, so friendUid stays "" and
     * isMe stays false.
     */
    public DynamicConcernFragment() {
        super();
    }


}
