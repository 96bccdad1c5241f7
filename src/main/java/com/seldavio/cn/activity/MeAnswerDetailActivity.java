package com.seldavio.cn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.AnswerAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.pull.PullToRefreshBase;
import com.seldavio.cn.pull.PullToRefreshListView;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FlowerDialog;

import java.util.List;

// 回答，关注的问题，我的问题答案或问题的详情页
public class MeAnswerDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	PullToRefreshListView lv_detail;
	ImageView iv_title_left_pic;
	String flag = "";
	String result = "";
	String status = "";
	Info info = null;
	Info infoA = null;
	TextView tv_me_back;
	TextView answer_title;
	AnswerAdapter answerAdapter;
	List<Info> list;
	int bottom;
	Dialog flowerDialog = null;
	int page = 1;
	int offset = 20;
	private String uidIntent = "";
	private FanEmojiUtil mFanEmojiUtil = null;

	/**
	 * Results arrive here on the main thread. A message with what 1 is a first-page load that
	 * replaces the adapter, and 2 is a load-more that appends to it. Both read the shared list
	 * field that the worker thread has just filled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// An empty first page also dismisses the loading dialog. Otherwise it would stay
				// over the screen.
				if (list == null || list.size() == 0) {
					if (flowerDialog != null)
						flowerDialog.dismiss();
					toastMes("没有相关数据");
					lv_detail.onRefreshComplete();
					return;
				}
				if (list.size() > 0) {
					answerAdapter = new AnswerAdapter(
							MeAnswerDetailActivity.this, list, flag);
					lv_detail.setAdapter(MeAnswerDetailActivity.this.answerAdapter);
					answerAdapter.notifyDataSetChanged();
					lv_detail.onRefreshComplete();
					if (flowerDialog != null)
						flowerDialog.dismiss();

				} else {
					if (flowerDialog != null)
						flowerDialog.dismiss();
				}
			}
			if (msg.what == 2) {
				if (list == null || list.size() == 0) {
					// If no adapter exists yet, the first page never loaded anything, so the
					// message says there is no data at all rather than no more data.
					if (answerAdapter == null) {
						toastMes("没有相关数据");
					} else {
						toastMes("没有更多数据");
					}
					lv_detail.onRefreshComplete();
					return;
				}
				if (list.size() > 0) {
					// Here answerAdapter is non-null, because the empty-list check above returned
					// whenever list held no items.
					answerAdapter.AppendData(list);
					lv_detail.setAdapter(MeAnswerDetailActivity.this.answerAdapter);
					answerAdapter.notifyDataSetChanged();
					// This restores the first visible row that was recorded before the pull-up, so
					// that appending does not jump the view back to the top.
					lv_detail.getRefreshableView().setSelection(bottom);
					lv_detail.onRefreshComplete();
				} else {
					lv_detail.onRefreshComplete();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_detail_list);
		mFanEmojiUtil = new FanEmojiUtil(MeAnswerDetailActivity.this);
		init();
		getIntentData();
		getDialog();
		getDataFromNet();
	}

	private void init() {
		lv_detail = (PullToRefreshListView) findViewById(R.id.lv_detail);
		iv_title_left_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_me_back = (TextView) findViewById(R.id.tv_me_back);
		answer_title = (TextView) findViewById(R.id.answer_title);
		tv_me_back.setOnClickListener(this);
		iv_title_left_pic.setOnClickListener(this);
		lv_detail.setOnItemClickListener(itemListenner);
		lv_detail.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_detail.setPullToRefreshOverScrollEnabled(true);// 设置下拉越界回弹
		lv_detail.setMode(PullToRefreshBase.Mode.BOTH);
		lv_detail.setScrollingWhileRefreshingEnabled(true);
		lv_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						onLoad());
				// This resets pagenow for the next pull-up. The first-page request itself always
				// sends the page field, which stays 1.
				pagenow = 1;
				if (!checkNetwork()) {
					lv_detail.onRefreshComplete();
					toastMes(getString(R.string.no_network));
					return;
				} else {
					getDataFromNet();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						onLoad());
				if (!checkNetwork()) {
					lv_detail.onRefreshComplete();
					toastMes(getString(R.string.no_network));
					return;
				} else {
					// The position is captured before the fetch so the load-more branch in the
					// handler can scroll back to it.
					bottom = lv_detail.getRefreshableView()
							.getFirstVisiblePosition();
					pagenow++;
					getDataLoadmore(pagenow);
				}
			}

		});
	}

	/**
	 * This must run after init(), because it writes to answer_title. flag selects the API call,
	 * the parser and the item target. An unknown or missing status leaves flag empty, so no
	 * request branch runs.
	 */
	private String getIntentData() {
		if (getIntent() != null) {
			infoA = (Info) getIntent().getSerializableExtra("info");
			if (infoA != null) {
				flag = infoA.getStatus();
				uidIntent = infoA.getUid();
				if ("answered".equals(flag)) {
					answer_title.setText("回答");
				} else if ("concered".equals(flag)) {
					answer_title.setText("关注的问题");
				} else if ("questioned".equals(flag)) {
					answer_title.setText("我的提问");
				}
			}

		}
		return flag;
	}

	// 第一次加载
	private void getDataFromNet() {
		// 使用api获取信息
		fanApi = new FanApi(MeAnswerDetailActivity.this);
		fanParse = new FanParse(MeAnswerDetailActivity.this);

		info = new Info();
		if (checkNetwork()) {
			// The network call and parsing run off the main thread. Message 1 is sent even when
			// flag matched no branch, so the dialog is still dismissed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					// 获取json
					if ("answered".equals(flag)) {
						result = fanApi.answerList(uidIntent, page + "");
						Log.i("result2", "flag=" + flag + "   re** " + result);
						if (!"".equals(result) || result != null) {
							list = fanParse.parseMeAnswerDetail(result,
									mFanEmojiUtil);
						}
					} else if ("concered".equals(flag)) {
						result = fanApi.concernList(uidIntent, page + "");
						Log.i("result2", "flag=" + flag + "   re** " + result);
						if (!"".equals(result) || result != null) {
							list = fanParse.parseMeQuestionConcer(result,
									mFanEmojiUtil);
						}
					} else if ("questioned".equals(flag)) {
						result = fanApi.questionList(uidIntent, page + "");
						Log.i("result2", "flag=" + flag + "   re** " + result);
						if (!"".equals(result) || result != null) {
							list = fanParse.parseQuestion(result, mFanEmojiUtil);
						}
					}

					// The message is sent whatever the request returned. The handler decides
					// between showing the list and showing an empty notice.
					handler.sendEmptyMessage(1);

				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
			return;
		}

	}

	// 加载更多
	private void getDataLoadmore(final int pagenow) {
		// 使用api获取信息
		fanApi = new FanApi(MeAnswerDetailActivity.this);
		fanParse = new FanParse(MeAnswerDetailActivity.this);

		info = new Info();
		if (checkNetwork()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					// 获取json
					if ("answered".equals(flag)) {
						result = fanApi.answerList(uidIntent, pagenow + "");
						if ("".equals(result) && result == null) {
							toastMes("没有更多数据");
						} else {
							list = fanParse.parseMeAnswerDetail(result,
									mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					} else if ("concered".equals(flag)) {
						result = fanApi.concernList(uidIntent, pagenow + "");
						if ("".equals(result) && result == null) {
							toastMes("没有更多数据");
						} else {
							list = fanParse.parseMeQuestionConcer(result,
									mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					} else if ("questioned".equals(flag)) {
						result = fanApi.questionList(uidIntent, pagenow + "");
						if ("".equals(result) && result == null) {
							toastMes("没有更多数据");
						} else {
							list = fanParse.parseQuestion(result, mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_me_back:
		case R.id.iv_pic:
			finish();
			break;
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener itemListenner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// 0项不能
			info = (Info) (adapterView.getItemAtPosition(position));
			if (info == null || position == 0) {
				return;
			} else {
				if ("answered".equals(flag)) {
					// Only the answered flow copies the profile uid onto the item before passing
					// it on.
					info.setUid(uidIntent);
					Intent i = new Intent(MeAnswerDetailActivity.this,
							AnswerQuestionActivity.class);
					i.putExtra("info", info);
					startActivity(i);
				} else if ("concered".equals(flag)) {
					Intent i = new Intent(MeAnswerDetailActivity.this,
							QaaQuestionActivity.class);
					i.putExtra("info", info);
					startActivity(i);
				} else if ("questioned".equals(flag)) {
					Intent i = new Intent(MeAnswerDetailActivity.this,
							QaaQuestionActivity.class);
					i.putExtra("info", info);
					startActivity(i);
				}
			}
		}
	};

	/**
	 * The dialog is shown before the first load starts and is dismissed by handler message 1.
	 */
	public void getDialog() {
		flowerDialog = FlowerDialog.createDialog(MeAnswerDetailActivity.this);
		flowerDialog.show();
	}

}
