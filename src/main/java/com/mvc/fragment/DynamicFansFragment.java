/*
 * Shows a fan or follow list in a ListView, with pull-to-refresh, load-more paging and a
 * follow/unfollow action on each row. Each network call runs on a new background thread. The
 * thread stores its parsed result in a field (info or infoCC) and then sends a numbered message to
 * handler, which does all view updates. The first load and each refresh fetch page 1 and replace
 * list with a new adapter, while load-more raises page first and adds rows into listTemporary.
 * Follow and unfollow change the row's code at once, and handler case 3 changes it back when the
 * server reply is missing or not status "1".
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.PrefKeys;
import unnamed.FanApi;

public class DynamicFansFragment extends FanOptimizeBaseFragment {
	private FragmentCallback callback;
	private Context context = null;
	private ListView lv_dcf;

	private SharedPreferences sp;
	/**
	 * The rows the adapter shows; it is only replaced when a load of page 1 returns rows.
	 */
	private List<Info> list = null;
	private DynamicConcernAdapter mAdapter = null;
	private String dataRecommend_ = "296586-100472-174535";
	private int page = 1;
	/**
	 * The last parsed list reply, written by the loader threads and read by handler cases 1 and 2.
	 */
	private Info info = null;
	private ResponseParser mJuneParse = null;
	private Info infoFriend = null;
	private Intent intentFriend = null;
	private String friendUid = "";
	private TextView tv_dcf_listNull;
	private boolean isMe = false;
	/**
	 * The parsed follow/unfollow reply, together with the row index and action type that handler
	 * case 3 needs in order to undo the change.
	 */
	private Info infoCC = null;
	private int positionCC = 0;;

	private String typeCC = "";

	private FanApi fanApi;

	private ApiResponseParser fanParse;

	/**
	 * The list that load-more parses into and that row actions edit; after a successful load it
	 * refers to the same object as list.
	 */
	private List<Info> listTemporary;
	private List<Info> listTem2;

	public DynamicFansFragment() {
	}

	/**
	 * friendUid picks whose list is requested; onCreate clears it when isMe is true.
	 */
	public DynamicFansFragment(String friendUid, boolean isMe) {
		this.friendUid = friendUid;
		this.isMe = isMe;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		fanApi = new FanApi(context);
		mJuneParse = new ResponseParser(context);
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME,
				context.MODE_PRIVATE);
		// An empty friendUid with isMe true makes getFollowList ask for the signed-in user's own
		// list.
		if (isMe)
			friendUid = "";
		getUid(sp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dynamic_concernfragment,
				container, false);
		initSwipeRefresh(view);
		init(view);
		// Type "" marks the first load; pull-to-refresh passes "1" instead.
		getFansListData("");
		return view;
	}

	private void concernOrCancel(final String type, final String fuid) {
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				String urlStr = " **  crCancelApi :uid=" + uid + " ** fuid="
						+ fuid + "type=" + type;
				String cc = fanApi.follow(uid, fuid, type);
				infoCC = mJuneParse.parseStatusMessage(cc);
				handler.sendEmptyMessage(3);
				String resultStr = " **  concernOrCancelApi :=" + cc;
			}
		}).start();
	}

	/**
	 * A Handler posts to the Looper it was created on, so the background threads report by message
	 * code and never touch views themselves.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Code 0 means the first-page reply was empty or could not be parsed: only the spinner
			// and empty text are cleared, and the current rows stay.
			case 0:
				callback.setFragment(2, null);
				tv_dcf_listNull.setText("");
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 1:
				listTemporary = info.getListInfo();
				if (listTemporary == null || listTemporary.size() == 0) {
					tv_dcf_listNull.setText(context
							.getString(R.string.dynamic_fans_list_null));
					ToastUtil.getInstance().showShortToastBottom("无数据");
					swipeRefreshLayout_saila.setRefreshing(false);
					callback.setFragment(2, null);
					// A refresh with no rows keeps the old adapter, so listTemporary is pointed
					// back at the shown list for later load-more and row actions to use.
					if (list != null)
						listTemporary = list;
					return;
				} else {
					tv_dcf_listNull.setText("");
				}
				list = listTemporary;
				mAdapter = new DynamicConcernAdapter(context, list, 2,
						callback, uid);
				lv_dcf.setAdapter(mAdapter);
				callback.setFragment(2, null);

				mAdapter
						.setConcernOrCancelListener(mConcernOrCancelListener);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			// Code 2 comes from no network or a status other than "1"; on the no-network path info
			// may still hold an older reply, whose status and message are then shown.
			case 2:
				if (callback != null)
					callback.setFragment(2, null);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (info == null) {
					return;
				}
				if ("-1".equals(info.getStatus())) {
					tv_dcf_listNull.setText(context
							.getString(R.string.dynamic_fans_list_null));
				} else {
					tv_dcf_listNull.setText("");
				}
				ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());

				break;
			// Code 3 undoes the change that onConcernAction made. For example, "add" on row 4 set
			// code 1; if the reply status is "0", row 4 goes back to code 0 and the server message
			// is shown. Status "1" keeps the change.
			case 3:
				if (infoCC == null) {
					listTem2 = list;
					Info info1 = listTem2.get(positionCC);
					if ("add".equals(typeCC))
						info1.setCode(0);
					else if ("del".equals(typeCC))
						info1.setCode(1);
					listTem2.set(positionCC, info1);
					list = listTem2;
					mAdapter.notifyDataSetChanged();
					ToastUtil.getInstance().showShortToastBottom("null");
					return;
				}
				if (!"1".equals(infoCC.getStatus())) {
					listTem2 = list;
					Info info1 = listTem2.get(positionCC);
					if ("add".equals(typeCC))
						info1.setCode(0);
					else if ("del".equals(typeCC))
						info1.setCode(1);
					listTem2.set(positionCC, info1);
					list = listTem2;
					mAdapter.notifyDataSetChanged();
					ToastUtil.getInstance().showShortToastBottom(infoCC.getMsgAdminInfo());
					return;
				}
				break;
			// Code 4 is a failed load-more: page 2 was raised to 3 before the request, and this
			// lowers it back to 2 so the next scroll asks for page 3 again.
			case 4:
				forNoNetwort();
				page--;
				break;
			// The rows were added to listTemporary, the list the adapter got in case 1; the
			// adapter is made here when the first load had no rows.
			case 5:
				forNoNetwort();
				list = listTemporary;
				if (mAdapter == null) {
					tv_dcf_listNull.setText("");
					mAdapter = new DynamicConcernAdapter(context, list, 2,
							callback, uid);
					lv_dcf.setAdapter(mAdapter);
					mAdapter
							.setConcernOrCancelListener(mConcernOrCancelListener);
				}
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Stops both refresh and load-more indicators, and removes the footer one second later.
	 */
	private void forNoNetwort() {

		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}

	/**
	 * Loads page 1 off the main thread; a status of "1" is needed before handler case 1 replaces
	 * the rows.
	 */
	private void getFansListData(final String type) {
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(2);
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// page is reset on the worker thread, so a refresh restarts paging from the first
				// page.
				page = 1;
				String resultStr = fanApi
						.getFollowList(uid, "" + page, friendUid, isMe, type);
				// A null or empty reply goes to code 0; putting "".equals first means a null does
				// not throw here.
				if ("".equals(resultStr) || resultStr == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				info = mJuneParse.parseUserList2(resultStr);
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

	/**
	 * Binds the empty-text view and list, and opens PersionActivity for a tapped row.
	 */
	private void init(View view) {
		tv_dcf_listNull = (TextView) view
				.findViewById(R.id.tv_dcf_listNull);
		lv_dcf = (ListView) view.findViewById(R.id.lv_dcf);
		lv_dcf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				infoFriend = (Info) arg0.getItemAtPosition(arg2);
				if (infoFriend == null)
					return;
				// One Intent is reused; each tap puts a new "info" extra on it, replacing the one
				// from the last tap.
				if (intentFriend == null)
					intentFriend = new Intent(context, PersionActivity.class);
				infoFriend.flag = "是";
				intentFriend.putExtra("info", infoFriend);
				startActivity(intentFriend);
			}
		});
	}

	/**
	 * Wires the Saila view. Both the load and refresh actions run one second after the gesture,
	 * through postDelayed on the view's UI thread.
	 */
	private void initSwipeRefresh(View v) {
		AppUtil appUtil = new AppUtil(context);
		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.swipeRefreshLayout_dynamicConcernFragment);
		//设置进度圆圈转动颜色
		swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
		// 设置进度圆圈背景为白色
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil
				.getWhiteColor());
		// 设置上拉加载
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						// page is raised before loadmoreData reads it; handler case 4 undoes this
						// when the load fails.
						page++;
						loadmoreData();

					}
				}, 1000);
			}
		});
		// 设置下拉刷新
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Refreshing reports the change to mFansInterface, when one is set, before
						// page 1 is fetched again.
						if (mFansInterface != null) {
							mFansInterface.onFansChanged();
						}
						getFansListData("1");

					}
				}, 1000);
			}
		});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

	/**
	 * Returns true only when getUid(sp) yields a non-empty uid and ACCOUNT_STATUS is "1".
	 * Otherwise it starts LoginActivity (no uid) or RegisterActivity (status not "1") and returns
	 * false.
	 */
	private boolean judgeLoginAndEmailStatus(String type, String fuid) {
		getUid(sp);
		Intent intentJuneLogin;
		if ("".equals(uid) || uid == null) {
			intentJuneLogin = new Intent(context, LoginActivity.class);
			context.startActivity(intentJuneLogin);
			return false;
		}
		// Any stored status other than "1", including a missing key read as "", sends the user to
		// RegisterActivity with activity code 7 and register source 1.
		String status = sp.getString(PrefKeys.ACCOUNT_STATUS, "");
		if (!"1".equals(status)) {
			intentJuneLogin = new Intent();
			intentJuneLogin.setClass(context, RegisterActivity.class);
			Info info = new Info();
			info.setCodeActivity(7);
			info.setCodeRegisterFrom(1);
			boolean bool_isRegisterEmail;
			bool_isRegisterEmail = true;
			info.setBool_isPhone(bool_isRegisterEmail);
			intentJuneLogin.putExtra("info", info);
			context.startActivity(intentJuneLogin);
			return false;
		} else
			return true;
	}

	public void setFragmentCallback(FragmentCallback callback) {
		this.callback = callback;

	}

	/**
	 * Fetches the page already set by onLoadMore and sends code 5 on status "1", or code 4 on no
	 * network, an empty reply, a parse failure or another status.
	 */
	private void loadmoreData() {
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(4);
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				String resultStr = fanApi.getFollowList(uid, "" + page,
						friendUid, isMe, "");
				if ("".equals(resultStr) || resultStr == null) {
					handler.sendEmptyMessage(4);
					return;
				}
				// The parser is handed listTemporary so that the new page's rows go into the list
				// the adapter already holds.
				info = mJuneParse.parseUsersInto(resultStr, listTemporary);
				if (info == null) {
					handler.sendEmptyMessage(4);
					return;
				}
				
				
				
				if ("1".equals(info.getStatus())) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	/**
	 * Called from the adapter when a row's follow button is used; the action runs only after the
	 * login and account checks pass.
	 */
	DynamicConcernAdapter.ConcernOrCancelListener mConcernOrCancelListener = new DynamicConcernAdapter.ConcernOrCancelListener() {
		
		@Override
		public void onConcernAction(String type, Info info, int position) {
			boolean bool = judgeLoginAndEmailStatus(type, "");

			if (!bool)
				return;
			positionCC = position;
			typeCC = type;
			// The row changes before the request: "add" sets code 1 and "del" sets code 0, so the
			// list updates at once. Handler case 3 restores the opposite value if the request
			// fails.
			if ("add".equals(type))
				info.setCode(1);
			else if ("del".equals(type))
				info.setCode(0);
			listTemporary.set(position, info);
			list = listTemporary;
			mAdapter.notifyDataSetChanged();				
			String fuid = info.getUid();
			String urlStr = " ** uid kk=" + fuid;
			concernOrCancel(type, fuid);		
		}
	};
}
