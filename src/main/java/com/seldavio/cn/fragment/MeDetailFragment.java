/*
 * Shows one of four per-user lists in a pull-to-refresh list, choosing which from the code of an
 * incoming Info. getList and getListLoadmore each start a background thread that calls FanApi
 * until it returns a non-empty string, parses the reply with FanParse into the shared list field,
 * and posts a message to handler, which sets the title and adapter on the main thread. Pulling
 * down reloads page 1 into a fresh list; pulling up raises pagenow and appends to the same list.
 * getInfo must run before any pull, because both pull handlers read infoMeDetail.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DetailActivity;
import com.seldavio.cn.adapter.MeFragmentAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class MeDetailFragment extends FanFragment {

	FanApi fanApi;
	FanParse fanParse;
	ArrayList<Info> list;
	/**
	 * Raw server reply written by the worker threads; it is reset to "" before each fetch loop.
	 */
	String result = "";
	/**
	 * Adapter mode passed to MeFragmentAdapter, mapped from the incoming code: 69 to 112, 99 to
	 * 113, 89 to 115, 79 to 114.
	 */
	int code = 0;
	/**
	 * Page size sent with every request; pull-down resets it to 20 and loadMoreDataNotify can
	 * replace it.
	 */
	int offset = 20;
	String titleContent = "";
	Info info;
	String username = "";
	/**
	 * Request info used by both pull handlers; it stays null until getInfo sets it.
	 */
	Info infoMeDetail = null;
	/**
	 * Page number starting at 1; getList forces it back to 1 and pull-up raises it before each
	 * load-more.
	 */
	int pagenow = 1;
	MeFragmentAdapter adapter;
	PullToRefreshListView lv_meDetail_lv;
	TextView tv_meDetail_title;
	TextView tv_meDetail_back;
	ImageView tv_title_left_pic;
	/**
	 * First visible row captured before a load-more, restored in message 5 so the list stays where
	 * the user was reading.
	 */
	int bottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_detail_fragment_layout, null);
		initi(view);

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void initi(View view) {

		lv_meDetail_lv = (PullToRefreshListView) view
				.findViewById(R.id.lv_meDetail_lv);
		tv_meDetail_title = (TextView) view
				.findViewById(R.id.tv_meDetail_title1);
		tv_meDetail_back = (TextView) view.findViewById(R.id.tv_meDetail_back);
		tv_title_left_pic = (ImageView) view
				.findViewById(R.id.tv_title_left_pic);
		tv_title_left_pic.setOnClickListener(meDetailListener);
		tv_meDetail_back.setOnClickListener(meDetailListener);
		lv_meDetail_lv.setOnItemClickListener(itemListener);
		lv_meDetail_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables the pull-down and pull-up callbacks below.
		lv_meDetail_lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv_meDetail_lv.setScrollingWhileRefreshingEnabled(true);
		lv_meDetail_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								onLoad());
						// Resetting offset and page makes a refresh always fetch the first 20 rows
						// again, whatever was loaded before.
						offset = 20;
						pagenow = 1;
						getList(infoMeDetail, context);
					}

					// 上拉加载
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								onLoad());

						// The position is read before the new rows arrive, so it still points at
						// the rows now on screen.
						bottom = lv_meDetail_lv.getRefreshableView()
								.getFirstVisiblePosition();
						// Raised before the fetch, so after page 1 the next pull-up requests page
						// 2.
						pagenow++;
						getListLoadmore(infoMeDetail, context);
					}
				});

	}

	/**
	 * Stores the callback the back controls report to.
	 */
	public void doMeDetailFragment(FragmentCallback callback) {
		this.callback = callback;

	}

	// 返回键和标题监听器
	View.OnClickListener meDetailListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_left_pic:
			case R.id.tv_meDetail_back:
				if (callback != null) {
					// Passes 59 with the last tapped item, which is null if no row has been tapped
					// yet.
					callback.setFragment(59, info);
				}

				break;
			default:
				break;
			}

		}
	};

	// adapter
	public void getAdapter(ArrayList<Info> list) {

		// Builds a new adapter from the given list, the mapped mode code and the username set by
		// the last load.
		adapter = new MeFragmentAdapter(context, list, code, username);

	}

	// listview item 监听器
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Clearing first means a tap that yields no item leaves info null rather than holding
			// the previous one.
			info = null;
			// The pull-to-refresh list adds no header row to its ListView, so the tapped position
			// maps straight to its data.
			info = (Info) adapterView.getItemAtPosition(position);
			if (info != null) {
				// The item is marked with place code 1 before it is sent as the "info" extra.
				info.setPlaceCode(1);
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				intent.putExtra("info", info);
				startActivity(intent);

			}

		}
	};

	public void getInfo(Info info) {
		infoMeDetail = info;
	}

	// 获取list
	public void getList(Info info, final Context context) {
		// This local code shadows the field: the switch reads the incoming value (69, 99, 89 or
		// 79), while this.code receives the mapped adapter mode. Any other value starts no thread
		// and sends no message.
		int code = info.getCode();
		uid = info.getUserInfo_uid();
		username = info.getUserInfo_username();
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		// Replaced with an empty list at once; the worker later replaces it again with the parsed
		// page.
		list = new ArrayList<Info>();
		pagenow = 1;
		switch (code) {
		case 69:
			/** 我的话题数据获取 **/
			this.code = 112;
			titleContent = context.getString(R.string.me_detail_issue);

			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					// Because "".equals(null) is false, the null check still catches a null reply;
					// either way the request repeats at once, with no pause, until the reply is
					// non-empty.
					while ("".equals(result) || result == null) {
						result = fanApi.fragmentIssueApi(uid, offset + "",
								pagenow + "");
					}
					list = fanParse.parseMeFragmentIssue(result);
					// Each list kind sends its own message, 1 to 4, but the handler treats all
					// four the same way.
					handler.sendEmptyMessage(1);

				}

			}).start();

			break;
		case 99:
			/** 我的评论数据获取 **/
			titleContent = context.getString(R.string.me_detail_reply);
			this.code = 113;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.getHomeReplyList(uid, offset + "",
								pagenow + "");
					}
					list = fanParse.parseMeFragmentReply(result);

					handler.sendEmptyMessage(2);

				}

			}).start();

			break;
		case 89:
			/** 我的收藏数据获取 **/
			titleContent = context.getString(R.string.me_detail_collect);
			this.code = 115;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.fragmentCollectApi(uid, offset + "",
								pagenow + "");
					}
					list = fanParse.parseMeFragmentCollect(result);
					handler.sendEmptyMessage(3);

				}

			}).start();

			break;
		case 79:

			/** 我的点赞数据获取 **/
			titleContent = context.getString(R.string.me_detail_zan);
			this.code = 114;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.getThreadListByZan(uid, offset + "",
								pagenow + "");
					}
					list = fanParse.parseMeFragmentZan(result);
					handler.sendEmptyMessage(4);

				}

			}).start();

			break;
		default:
			break;
		}

	}

	public void getListLoadmore(Info info, final Context context) {
		// Uses the same code mapping as getList, but leaves list and pagenow untouched so the
		// parsers can append to the rows already shown.
		int code = info.getCode();
		uid = info.getUserInfo_uid();
		username = info.getUserInfo_username();
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);

		switch (code) {
		case 69:
			/** 我的话题数据获取 **/
			this.code = 112;
			titleContent = context.getString(R.string.me_detail_issue);

			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.fragmentIssueApi(uid, offset + "",
								pagenow + "");
					}
					fanParse
							.parseMeFragmentIssueLoadmore(result, list);

					// All four load-more branches send 5, so the handler refreshes the adapter in
					// place instead of rebuilding it.
					handler.sendEmptyMessage(5);

				}

			}).start();

			break;
		case 99:
			/** 我的评论数据获取 **/
			titleContent = context.getString(R.string.me_detail_reply);
			this.code = 113;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.getHomeReplyList(uid, offset + "",
								pagenow + "");
					}
					fanParse
					.parseMeFragmentReplyLoadmore(result, list);

					handler.sendEmptyMessage(5);

				}

			}).start();

			break;
		case 89:
			/** 我的收藏数据获取 **/
			titleContent = context.getString(R.string.me_detail_collect);
			this.code = 115;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.fragmentCollectApi(uid, offset + "",
								pagenow + "");
					}
					fanParse
					.parseMeFragmentCollectLoadmore(result, list);
					handler.sendEmptyMessage(5);

				}

			}).start();

			break;
		case 79:

			/** 我的点赞数据获取 **/
			titleContent = context.getString(R.string.me_detail_zan);
			this.code = 114;
			new Thread(new Runnable() {

				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.getThreadListByZan(uid, offset + "",
								pagenow + "");
					}
					fanParse
					.parseMeFragmentZan(result,list);
					handler.sendEmptyMessage(5);

				}

			}).start();

			break;
		default:
			break;
		}

	}

	// 通知数据更新
	public void getNotify(Info info) {
		// Reloads page 1 only when checkNetwork passes; otherwise it just shows the check-network
		// toast.
		if (checkNetwork(context)) {
			getList(info, context);
			onLoad();
		} else {
			toastMes(getString(R.string.check_network), context);
		}
	}

	// handler
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The title is set on every message because titleContent is only known once a load
			// branch has run.
			tv_meDetail_title.setText(titleContent);

			switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:

				// A missing result builds no adapter; the refresh indicator is always closed.
				if (list != null) {
					getAdapter(list);
					lv_meDetail_lv.setAdapter(adapter);
				}
				lv_meDetail_lv.onRefreshComplete();

				break;
			case 5:
				// Builds the adapter if no first page has set it yet.
				if (adapter == null) {
					getAdapter(list);
					lv_meDetail_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Returns to the row recorded before the pull-up.
				lv_meDetail_lv.getRefreshableView().setSelection(bottom);
				lv_meDetail_lv.onRefreshComplete();
				break;
			default:
				break;
			}

		}

	};

	// 加载最新时间
	public String onLoad() {
		// Formats the current time as month and day, each followed by its Chinese unit character,
		// then 24-hour hours and minutes. The result is used as the last-updated label.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	
	/**
	 * Stores the given page size, then reloads from page 1 with it; a later pull-down puts the
	 * size back to 20.
	 */
	public void loadMoreDataNotify(Info info, int offset){
		this.offset = offset;
		if (checkNetwork(context)) {
			getList(info, context);
			onLoad();
		} else {
			toastMes(getString(R.string.check_network), context);
		}
	}
}
