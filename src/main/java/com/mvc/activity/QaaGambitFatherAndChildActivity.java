/*
 * Shows a pull-to-refresh list of parent or child topics for one tag, picked by the type ("f" or
 * "c") and tag id from the intent. loadDetail fetches page 1 on a worker thread, and loadMore
 * fetches the page named by code, the paging value taken from the last response. resultHandler
 * runs on the main thread: message 1 shows a new first page, message 2 shows appended rows, and
 * message 0 only ends the spinner and dialog. visibleState decides whether onStart reloads. It is
 * 0 on first start and after a pull-down, while onRestart sets it to 1, so returning from another
 * screen keeps the current list.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.GambitFcAdapter;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.IntentUtil;
import com.mvc.util.LoadingDialog;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/**
 * 父/子话题列表
 * */
public class QaaGambitFatherAndChildActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private TextView backView, titleView;
	private QaaParse parser;
	private String type = "", tagId = "";
	private Info info = null, pageInfo = null;
	private List<Info> infoList9 = null, currentList = null, displayList = null;
	/**
	 * visibleState gates the reload in onStart, and code holds the next-page value; a code of 0
	 * means no further pages.
	 */
	private int visibleState = 0, code = 0;
	private GambitFcAdapter adapter = null;
	/**
	 * First visible row saved before a pull-up, so case 2 can scroll back to it after the list
	 * grows.
	 */
	private int scrollPosition = 0;
	private LoadingDialog loadingDialog10 = null;
	public GuideApi api = null;
	private IntentUtil intentUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gambit_f_c);
		api = new GuideApi(this);
		parser = new QaaParse();
		// The dialog shown here is dismissed on every exit from the first-page load: missing tag,
		// no network, failure or success.
		loadingDialog10 = showLoadingDialogAndGet(this);
		intentUtil = new IntentUtil(this);
		initViews();
		readIntent();
	}
	
	/**
	 * The tag id is checked before the network: an empty or null id just closes the dialog, and
	 * without network the refresh spinner is also ended.
	 */
	private void loadDetail(final String type, final String tagId ) {

		if("".equals(tagId) || tagId == null){
			if(loadingDialog10 != null)
				loadingDialog10.dismiss();
			return;
		}
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			if(loadingDialog10 != null)
				loadingDialog10.dismiss();
			listView.onRefreshComplete();
			return;
		}
		if(this.api == null){
			this.api = new GuideApi(this);
		}
		if(parser == null){
			parser = new QaaParse();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String response = "";

				// Up to three attempts: once a call returns non-empty text, later iterations skip
				// the call. For example, "" then data means the third pass does nothing.
				for (int i = 0; i < 3; i++) {
					if ("".equals(response) || response == null) {
						response = api.getTfc(type, tagId, 1+"");
					}
				}
				if ("".equals(response) || response == null) {
					resultHandler.sendEmptyMessage(0);
					return;
				}
				Info info = parser.parseTagInfoPage(response);
				if(info == null){
					resultHandler.sendEmptyMessage(0);
					return;
				}
				// Status "0" counts as failure. "1" and "-2" both show the list, and "-2" parses
				// the same response a second time. Any other status counts as failure too.
				if ("0".equals(info.getStatus())) {
					resultHandler.sendEmptyMessage(0);
				} else if ("1".equals(info.getStatus())) {
					resultHandler.obtainMessage(1, info).sendToTarget();
				} else if ("-2".equals(info.getStatus())) {
					info = parser.parseTagInfoPage(response);
					resultHandler.obtainMessage(1, info).sendToTarget();
				} else {
					resultHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Info info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				this.type = info.getType_();
				this.tagId = info.getTagId();
			}
		}

	}

	/**
	 * 初始化listView
	 * */
	private void initViews() {

		this.backView = (TextView) findViewById(R.id.tv_gambitFC_back);
		this.titleView = (TextView) findViewById(R.id.tv_gambitFC_title);
		this.listView = (PullToRefreshListView) findViewById(R.id.lv_gambitFC_);
		this.backView.setOnClickListener(backClickListener);
		this.listView.setOnItemClickListener(itemClickListener);
		
		this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.listView.setPullToRefreshOverScrollEnabled(true);
		// In BOTH mode, pulling down from the top reloads the first page, while pulling up from the
		// bottom appends the next page.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.listView.setScrollingWhileRefreshingEnabled(true);
		this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				visibleState = 0;
				loadDetail(type, tagId );
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Captured before loading because the adapter refresh in case 2 would otherwise
				// leave the list at its top.
				scrollPosition = listView.getRefreshableView()
						.getFirstVisiblePosition();
				loadMore(currentList, code);
			}
		});

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			Info info = (Info) parent.getItemAtPosition(position);
			// Null items and position 0 are not routed.
			if (info == null || position == 0) {
				return;
			}
			String topic_id = info.getTagId();

			intentUtil.routeByAppUrl(info.getTagName(), topic_id,
					IntentUtil.FromType.问题_地区父子话题列表);

		}
	};
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_gambitFC_back) {
				finish();
			}
		}
	};

	Handler resultHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A page with no rows ends the spinner and dialog but keeps the current adapter,
				// so earlier rows remain shown.
				info = (Info) msg.obj;
				// The response's code becomes the page argument for the next loadMore.
				code = info.getCode();
				infoList9 = info.getListInfo();
				if (infoList9 == null || infoList9.size() == 0) {
					if(loadingDialog10 != null)
						loadingDialog10.dismiss();
					listView.onRefreshComplete();
					return;
				}
				displayList = infoList9;
				// currentList and the adapter's list are the same object, so case 2 sees rows that
				// loadMore copies into that list on the main thread once notifyDataSetChanged runs.
				currentList = infoList9;
				adapter = new GambitFcAdapter(QaaGambitFatherAndChildActivity.this, displayList,1);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				if(loadingDialog10 != null)
					loadingDialog10.dismiss();
				break;

			// pageInfo was set by the worker in loadMore, and its code replaces the paging value
			// for the following pull-up.
			case 2:
				
				code = pageInfo.getCode();
				if (currentList != null)
					displayList = currentList;
				
				listView
						.getRefreshableView().requestLayout();
				adapter.notifyDataSetChanged();
				listView
						.getRefreshableView()
						.setSelection(scrollPosition);
				listView.onRefreshComplete();
				
				break;

			case 0:
				if(loadingDialog10 != null)
					loadingDialog10.dismiss();
				listView.onRefreshComplete();
				break;
			}
		}
	};

	/**
	 * Each early return still sends 0, because the pull-up spinner is already running and must be
	 * stopped.
	 */
	private void loadMore(final List<Info> list, final int code) {

		if (list == null || list.size() == 0) {
			resultHandler.sendEmptyMessage(0);
			return;
		}
		// A code of 0 from the last page means nothing more to fetch, so a toast replaces the
		// request.
		if (code == 0) {
			resultHandler.sendEmptyMessage(0);
			ToastUtil.getInstance().showShortToastBottom(" 没有更多数据 ");
			return;
		}

		if (!isNotificationAllowed()) {
			resultHandler.sendEmptyMessage(0);
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if (api == null) {
			api = new GuideApi(this);
		}
		if (parser == null) {
			parser = new QaaParse();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String moreResponse = "";
				for (int i = 0; i < 3; i++) {
					if ("".equals(moreResponse) || moreResponse == null) {
						moreResponse = api.getTfc(type, tagId, code+ "");
					}
				}

				if ("".equals(moreResponse) || moreResponse == null) {
					resultHandler.sendEmptyMessage(0);
					return;
				}
				// The worker parses into a copy so the adapter's list is never changed off the
				// main thread. The copy is moved back by a runnable posted before message 2. Both
				// go through the same handler queue, so the rows are in place when case 2 calls
				// notifyDataSetChanged.
				final List<Info> merged = new ArrayList<Info>(list);
				pageInfo = parser.parseTagInfoInto(moreResponse, merged);
				if(pageInfo == null){
					resultHandler.sendEmptyMessage(0);
					return;
				}
				if ("1".equals(pageInfo.getStatus())) {
					resultHandler.post(new Runnable() {
						@Override
						public void run() {
							list.clear();
							list.addAll(merged);
						}
					});
					resultHandler.sendEmptyMessage(2);
				} else {
					resultHandler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}
	 
	@Override
	protected void onStart() {
		super.onStart();
		// Only a visibleState of 0 reloads; the title is set only for types "f" and "c" and
		// otherwise keeps the layout text.
		if (visibleState == 0) {
			if ("f".equals(this.type))
				titleView.setText(this.getString(R.string.tv_gambit_parent));
			else if ("c".equals(this.type))
				titleView.setText(this.getString(R.string.tv_gambit_child));
			loadDetail(type, tagId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		visibleState = 0;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs after onPause and before onStart, so this 1 overrides the 0 set in
		// onPause and stops the reload when the screen returns.
		visibleState = 1;
	}

}
