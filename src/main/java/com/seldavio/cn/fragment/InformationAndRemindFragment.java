/*
 * Shows two server-backed lists, reminders and personal messages, as one fragment that switches
 * between them with a segment control and remembers the last choice in SharedPreferences. Each
 * list is first read from its local table (tb_fan_remind_list or tb_fan_information_list) and
 * fetched from FanApi on a background thread only when that table is empty. Fetched text is turned
 * into Info rows by FanParse, and handlerInformation applies the result on the UI thread by
 * message code. itemCode records which list is active, and the refresh, load-more and item-click
 * code all branch on it. Tapping a reminder parses its note text to decide which detail screen to
 * open.
 */
package com.seldavio.cn.fragment;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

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
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.InformationDetail;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.adapter.InformationAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.LoadingDialog;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.util.SegmentView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformationAndRemindFragment extends FanOptimizeBaseFragment {

	View linearLayout_information;
	SegmentView segmentView_informtion;
	PullToRefreshListView lv_information_list_, lv_information_remind_;
	TextView tv_information_remind_, tv_information_info_,
			tv_informationActivity_back;

	/**
	 * bottomInformation holds the first visible row taken just before a load-more, so both lists
	 * can scroll back to it once new rows arrive.
	 */
	int itemCode = 0,bottomInformation=0;
	// ListView 的判别Code

	int pagenowInformation = 1, pagenowRemind = 1;
	/**
	 * remind_info_choose is the saved tab choice, where 0 or 2 means reminders and 3 means
	 * messages. remindCode and informationCode are set to 1 when a list came from the local table
	 * and to 0 when it came from the network.
	 */
	int remind_info_choose = 0, remindCode = 0, informationCode = 0;
	/**
	 * mUid is copied from uid once the fragment first opens, and is then attached to every message
	 * item that is opened.
	 */
	String mUid = "",pid_remind="";
	/**
	 * listRemind and list are replaced wholesale by background threads and read by
	 * handlerInformation, so an adapter built earlier keeps the old list object until it is
	 * rebuilt.
	 */
	List<Info> listRemind, listInformation;
	InformationAdapter adapterRemind, adapterInfo;
	ArrayList<Info> list;
	private SharedPreferences sp = null;
	private SQLiteDatabase db = null;
	Context context = null;
	LoadingDialog mDialog = null;
	FanEmojiUtil mFanEmojiUtil = null;
	String status = "";
	FanApi fanApi = null;
	FanParse fanParse = null;
	String tid = "";
	Intent intent = null;
	FragmentCallback callback = null;

	/**
	 * Builds the helpers once per fragment. The fetch methods still make new FanApi and FanParse
	 * objects before each request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		sp = getActivity().getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(getActivity());
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
	}

	/**
	 * The view is inflated without a parent. Listeners are wired in init, and clickOnInformation
	 * then opens whichever tab was chosen last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.linearlayout_information_change,
				null);
		init(context, v);
		clickOnInformation();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * @方法描述:初始化View
	 * @param context
	 * @param v
	 */
	private void init(Context context, View v) {

		segmentView_informtion = (SegmentView) v
				.findViewById(R.id.segmentView_informtion);
		linearLayout_information = v
				.findViewById(R.id.linearLayout_information);
		tv_information_remind_ = (TextView) v
				.findViewById(R.id.tv_information_remind_);
		tv_information_info_ = (TextView) v
				.findViewById(R.id.tv_information_info_);
		lv_information_list_ = (PullToRefreshListView) v
				.findViewById(R.id.lv_information_list_);
		lv_information_remind_ = (PullToRefreshListView) v
				.findViewById(R.id.lv_information_remind_);
		tv_informationActivity_back = (TextView) v
				.findViewById(R.id.tv_informationActivity_back);

		// One click listener serves the back button and both tab labels, telling them apart by
		// view id in listenerInformation.
		tv_information_remind_.setOnClickListener(listenerInformation);
		tv_information_info_.setOnClickListener(listenerInformation);
		tv_informationActivity_back.setOnClickListener(listenerInformation);
		lv_information_list_.setOnItemClickListener(itemInformaitonListener);
		lv_information_remind_.setOnItemClickListener(itemInformaitonListener);
		// Segment position 0 opens reminders and any other position opens messages.
		segmentView_informtion
				.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
					@Override
					public void onSegmentViewClick(View v, int position) {
						if (position == 0) {
							doRemind();
						} else {
							doInfo();
						}
					}
				});
		doInformationRefreshAndLoadmore();
	}

	/**
	 * @方法描述:提醒的点击事件
	 */
	private void doRemind() {
		// getUid runs before uid is tested, and the list is switched even when uid is empty, in
		// which case nothing is loaded.
		getUid(sp);
		lv_information_list_.setVisibility(View.GONE);
		lv_information_remind_.setVisibility(View.VISIBLE);
		if (!"".equals(uid) && uid != null) {
			itemCode = 0;
			// Saving 2 lets clickOnInformation reopen this tab, since it treats 0 or 2 as
			// reminders.
			sp.edit().putInt(Config.INFORMATION_CHOOSE, 2).commit();
			Log.i("result", "33");
			// An adapter that already exists means the list was shown before, so a full network
			// refresh replaces it. Otherwise the first load tries the local table.
			if (adapterRemind != null) {
				getInformationNotify();
				Log.i("result", "2222");
			} else {
				// The dialog is created on first use and shown again on later uses.
				// handlerInformation dismisses it after every message.
				if (mDialog == null) {
					mDialog = getDialogQQAndSina(context);
				} else {
					mDialog.show();
				}
				getRemindData();
			}
		}
	}

	/**
	 * @方法描述:我的信息列表
	 */
	private void doInfo() {
		// The same value 2 is written under IMG_CACHE_CODE before a pull-down refresh of the
		// message list.
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();

		getUid(sp);
		lv_information_list_.setVisibility(View.VISIBLE);
		lv_information_remind_.setVisibility(View.GONE);

		if (!"".equals(uid) && uid != null) {
			itemCode = 1;
			// Saving 3, which is neither 0 nor 2, makes clickOnInformation reopen the message tab.
			sp.edit().putInt(Config.INFORMATION_CHOOSE, 3).commit();

			if (adapterInfo != null) {
				getInformationNotify();
			} else {
				if (mDialog == null) {
					mDialog = getDialogQQAndSina(context);
				} else {
					mDialog.show();
				}
				getInformationData();
			}

		}
	}

	/**
	 * Opens a detail screen for the tapped row, passing the Info as the "info" extra. Reminders
	 * (itemCode 0) are routed by type_, and message rows always go to InformationDetail.
	 */
	AdapterView.OnItemClickListener itemInformaitonListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Info info = (Info) parent.getItemAtPosition(position);
			if (info != null) {
				if (itemCode == 0) {
					if ("post".equals(info.getType_())) {
						// getTid only assigns tid on a match, so an unmatched note leaves tid
						// empty and the toast below reports the post as deleted.
						getTid(info.getNote());
						if (("").equals(tid) || tid == null) {
							Toast.makeText(context, getString(R.string.issue_is_deleted), Toast.LENGTH_SHORT).show();
							return;
						}
						intent = new Intent(context, DetailActivity.class);
						info.setTid(tid);
						info.setFromRemind("remind");
					} else if ("qid".equals(info.getType_() ) ) {
						// getMatcheJudge fills the Info in place from the note. On an empty note
						// it only shows a toast, and the screen still opens with the Info
						// unchanged.
						getMatcheJudge("qid", info.getNote(), info);
						intent = new Intent(context, QaaQuestionActivity.class);
					} else if ("aid".equals(info.getType_())) {
						getMatcheJudge("aid", info.getNote(), info);
						intent = new Intent(context,
								AnswerQuestionActivity.class);
						// After parsing, the aid field is set to the parsed qid, so
						// AnswerQuestionActivity receives the qid in both fields.
						info.setAid_(info.getQid_());
					} else if ("yueban".equals(info.getType_())) {
						getMatcheJudge("yueban", info.getNote(), info);
						intent = new Intent(context,PartnerDetail.class);
					}else if ("welfare".equals(info.getType_())) {
                       // Welfare reminders only show a toast, and any unknown type_ silently opens
                       // nothing.
                       intent=null;
					   Toast.makeText(context, "无法跳转此页面", Toast.LENGTH_SHORT).show();
					}  else {
						intent = null;
					}
				} else {
					intent = new Intent(context, InformationDetail.class);
					info.setUserInfo_uid(mUid);
				}
				if (intent != null) {
					intent.putExtra("info", info);
					// tid is cleared after each launch so a later post whose note has no tid match
					// cannot reuse the previous id.
					tid = "";
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.anim_in,
							R.anim.anim_out);
				}
			}
		}
	};

	/**
	 * Runs on the UI thread. Code 1 shows the message list, 2 the reminder list, 4 a network
	 * error, 5 appended message rows and 6 appended reminder rows.
	 */
	Handler handlerInformation = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The first row's status decides the outcome: "-1" means there is nothing to show,
				// and the current adapter is kept.
				status = list.get(0).getStatus();
				if ("-1".equals(status)) {
					Toast.makeText(context, getString(R.string.no_information), Toast.LENGTH_SHORT).show();
					lv_information_list_.onRefreshComplete();
				} else {
					getInformationAdapter();
					lv_information_list_.setAdapter(adapterInfo);
					lv_information_list_.onRefreshComplete();
				}
			} else if (msg.what == 2) {
				// A new adapter is built on the current listRemind each time, which is what makes
				// a full refresh visible.
				getRemindAdapter();
				lv_information_remind_.setAdapter(adapterRemind);
				lv_information_remind_.onRefreshComplete();
			} else if (msg.what == 4) {
				// Both lists stop their refresh spinners, because the error can come from either
				// tab.
				Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
				lv_information_list_.onRefreshComplete();
				lv_information_remind_.onRefreshComplete();
			} else if (msg.what == 5) {
				status = list.get(0).getStatus();
				if ("-1".equals(status)) {
					Toast.makeText(context, getString(R.string.no_information), Toast.LENGTH_SHORT).show();
				} else {
					// Code 5 adds no rows itself. It only redraws adapterInfo, which is backed by
					// list, and then reselects bottomInformation.
					adapterInfo.notifyDataSetChanged();
					lv_information_list_.getRefreshableView().setSelection(bottomInformation);
					lv_information_list_.onRefreshComplete();
				}
			} else if (msg.what == 6) {
				// The page arrives in msg.obj and is appended to listRemind, which adapterRemind
				// is built on. For example, 30 shown rows plus a 30-row page give 60.
				if (msg.obj != null) listRemind.addAll((List<Info>) msg.obj);
				adapterRemind.notifyDataSetChanged();
				lv_information_remind_.getRefreshableView().setSelection(bottomInformation);
				lv_information_remind_.onRefreshComplete();
			}
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	};
	/**
	 * The back button hands control to the registered callback with index 0, and does nothing when
	 * doInformationCallback was never called.
	 */
	View.OnClickListener listenerInformation = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_informationActivity_back:
				if(callback != null){  
					callback.setFragment(0, null);
				}
				break;
			// The tab labels first reveal linearLayout_information and then load like the segment
			// control does.
			case R.id.tv_information_remind_:
				linearLayout_information.setVisibility(View.VISIBLE);
				doRemind();
				break;
			case R.id.tv_information_info_:
				linearLayout_information.setVisibility(View.VISIBLE);
				doInfo();
				break;
			}
		}
	};

	/**
	 * Loads the first message page from the local table. Only when that table is empty does it
	 * request page 1 from getPmList on a worker thread.
	 */
	private void getInformationData() {
		list = null;
		list = FanDBOperator.queryInformationListInfo(db,
				"tb_fan_information_list");

		if (list == null || list.size() == 0) {
			pagenowInformation = 1;
			informationCode = 0;
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			if (checkNetwork(context)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = fanApi.getPmList(uid, pagenowInformation + "");
						// An empty reply dismisses the dialog and sends no message, so the list
						// and its refresh state stay as they were.
						if ("".equals(result) || result == null) {
							if (mDialog != null) {
								mDialog.dismiss();
							}
							return;
						}
						list = (ArrayList<Info>) fanParse.informationParse(
								result, db, mFanEmojiUtil);

						handlerInformation
								.sendEmptyMessage(1);
					}
				}).start();
			} else {
				handlerInformation.sendEmptyMessage(4);
			}
		} else {
			// With cached rows, the page counter is derived from the row count with a page size of
			// 10, so load-more continues after the cached pages.
			pagenowInformation = new HomepageUtil(context).getPagenow(list.size(), 10);
			informationCode = 1;
			handlerInformation.sendEmptyMessage(1);
		}

	}

	/**
	 * Does the same as getInformationData for reminders, but requests pages of 30 from
	 * getUserNotice and reports an empty reply as a network error.
	 */
	private void getRemindData() {
		listRemind = null;
		listRemind = FanDBOperator.queryRemindListInfo(db,
				"tb_fan_remind_list");

		if (listRemind == null || listRemind.size() == 0) {
			pagenowRemind = 1;
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			if (checkNetwork(context)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 请求一次，取不到数据则提示网络错误
						// Requests page pagenowRemind with a page size of 30.
						String result = fanApi.getUserNotice(uid, pagenowRemind + "",
								"30");
						if ("".equals(result) || result == null) {
							handlerInformation.sendEmptyMessage(4);
							return;
						}
						Log.i("result4", "  && remind list && " + result);
						listRemind = fanParse.remindParse(result, db, mFanEmojiUtil);

						remindCode = 0;

						handlerInformation.sendEmptyMessage(2);
					}
				}).start();
			} else {
				handlerInformation.sendEmptyMessage(4);
			}
		} else {
			// The cached row count is turned into a page number with the page size of 30 used by
			// the network requests.
			pagenowRemind = new HomepageUtil(context).getPagenow(listRemind.size(),
					30);
			remindCode = 1;
			handlerInformation
					.sendEmptyMessage(2);
		}
	}

	/**
	 * Sets up both lists. Pull-down rebuilds the active list from page 1, and pull-up appends the
	 * next page. Both actions wait 2000 ms after the gesture before they start.
	 */
	private void doInformationRefreshAndLoadmore() {
		lv_information_list_.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The message list allows only pull from start, while the reminder list is set to BOTH.
		lv_information_list_.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_information_list_.setScrollingWhileRefreshingEnabled(true);
		lv_information_list_
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// onLoad supplies the last-updated label before the delayed work starts.
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(onLoad());
						if (checkNetwork(context)) {
							lv_information_list_
									.postDelayed(new Runnable() {
										@Override
										public void run() {
											sp.edit()
													.putInt(Config.IMG_CACHE_CODE
															, 2).commit();
											// getInformationNotify branches on itemCode rather
											// than on which list was pulled, so it reloads
											// whichever tab was last selected.
											getInformationNotify();
										}
									}, 2000);
						} else {
							Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							lv_information_list_.onRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(onLoad());
						if (checkNetwork(context)) {
							lv_information_list_.postDelayed(new Runnable() {
								@Override
								public void run() {
									// The first visible row is saved before loading so the handler
									// can restore the scroll position after appending.
									bottomInformation = lv_information_list_
											.getRefreshableView()
											.getFirstVisiblePosition();
									loadMoreInformationData();
								}
							}, 2000);
						} else {
							Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							lv_information_list_.onRefreshComplete();
						}
					}
				});

		lv_information_remind_.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_information_remind_.setMode(PullToRefreshBase.Mode.BOTH);
		lv_information_remind_.setScrollingWhileRefreshingEnabled(true);
		lv_information_remind_
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(onLoad());
						if (checkNetwork(context)) {
							lv_information_remind_
									.postDelayed(new Runnable() {
										@Override
										public void run() {
											// Unlike the message list, this refresh does not write
											// IMG_CACHE_CODE first.
											getInformationNotify();

										}
									}, 2000);
						} else {
							Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							lv_information_remind_.onRefreshComplete();
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(onLoad());
						if (checkNetwork(context)) {
							lv_information_remind_.postDelayed(new Runnable() {
								@Override
								public void run() {
									bottomInformation = lv_information_remind_
											.getRefreshableView()
											.getFirstVisiblePosition();
									loadMoreInformationData();
								}
							}, 2000);

						} else {
							Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							lv_information_remind_.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * 下拉
	 */
	public void getInformationNotify() {
		// Both page counters return to 1, so a later load-more asks for page 2 of either list.
		pagenowInformation = 1;
		pagenowRemind = 1;

		if (itemCode == 0) {
			// The cached reminder table is emptied before refetching, so the next getRemindData
			// call goes to the network unless the parser refills the table.
			db.delete("tb_fan_remind_list", null, null);
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			if (checkNetwork(context)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = "";
						listRemind = null;
						// The request repeats until it returns non-empty text. For that reason
						// this path never sends error code 4 after the network check.
						while ("".equals(result) || result == null) {
							result = fanApi.getUserNotice(uid,
									pagenowRemind + "", "30");
						}
						Log.i("result4", "  && remind  refresh  && " + result);
						listRemind = fanParse.remindParse(result, db, mFanEmojiUtil);
						remindCode = 0;

						handlerInformation.sendEmptyMessage(2);
					}
				}).start();
			} else {
				handlerInformation.sendEmptyMessage(4);
			}
		} else {
			Log.i("result", "information");

			// The message branch sends code 4 on an empty reply, where the reminder branch keeps
			// retrying instead.
			db.delete("tb_fan_information_list", null, null);
			informationCode = 0;

			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			if (checkNetwork(context)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = "";
						list = null;
						result = fanApi.getPmList(uid,
								pagenowInformation + "");
						if ("".equals(result) || result == null) {
							handlerInformation.sendEmptyMessage(4);
							return;
						}
						list = (ArrayList<Info>) fanParse.informationParse(
								result, db, mFanEmojiUtil);
						handlerInformation
								.sendEmptyMessage(1);
					}
				}).start();
			} else {
				handlerInformation.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Advances the active tab's page counter before fetching. For example, reminders on page 1
	 * request page 2 with size 30, and the new rows come back through message 6.
	 */
	public void loadMoreInformationData() {
		if (itemCode == 0) {
			pagenowRemind++;
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			new Thread(new Runnable() {
				@Override
				public void run() {

					String result = "";
					// The loop only ends on a non-empty reply, so the empty-reply check after it
					// does not fire.
					while ("".equals(result) || result == null) {
						result = fanApi.getUserNotice(uid, pagenowRemind + "",
								"30");
					}
					if ("".equals(result) || result == null) {
						handlerInformation.sendEmptyMessage(4);
						return;
					}
					List<Info> listMore = fanParse.remindParse(result, db, mFanEmojiUtil);
					remindCode = 0;
					handlerInformation.sendMessage(handlerInformation.obtainMessage(6, listMore));
				}
			}).start();
		} else {
			pagenowInformation++;
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.getPmList(uid, pagenowInformation + "");
					if ("".equals(result) || result == null) {
						handlerInformation
								.sendEmptyMessage(4);
						return;
					}
					// The parser receives the existing list along with the new text.
					// handlerInformation then only redraws with code 5.
					fanParse.informationParseLoadmore(result, db, list, mFanEmojiUtil);
					handlerInformation
							.sendEmptyMessage(5);
				}
			}).start();
		}
	}

	/**
	 * The adapter wraps the list object as it is at this moment, so a later reassignment of list
	 * needs a rebuilt adapter.
	 */
	private void getInformationAdapter() {
		adapterInfo = new InformationAdapter(context, list,
				2127, null);
	}

	private void getRemindAdapter() {
		adapterRemind = new InformationAdapter(context, listRemind,
				2129, null);
	}

	/**
	 * Registers the receiver for the back button. Without it, back clicks do nothing.
	 */
	public void doInformationCallback(FragmentCallback callback) {
		this.callback = callback;
	}
	 /**
	  * Reopens the tab saved under INFORMATION_CHOOSE, where 0 is the default for first use and
	  * means reminders, and marks the matching segment. mUid is captured only after that, from the
	  * uid fetched here.
	  */
	 private void clickOnInformation() {
		 getUid(sp);
		 remind_info_choose = sp.getInt(
		 	 Config.INFORMATION_CHOOSE, 0);
		 if (remind_info_choose == 0 || remind_info_choose == 2) {
		 	 doRemind();
		 	 segmentView_informtion.setTextView1();
		 } else {
		 	 doInfo();
		 	 segmentView_informtion.setTextView2();
	     }
	  mUid = uid;
	 }
	
	Matcher matcher1 = null;
	Matcher matcher2 = null;
	Matcher matcher3 = null;
	
	/**
	 * Extracts the post id from a reminder note. For example, "|tid=123|Title|/tid|" gives tid
	 * "123", and "|ptid=45&6|Title|/ptid|" gives "45". Matching ignores case.
	 */
	private void getTid(String note){
		matcher2 = Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|", Pattern.CASE_INSENSITIVE)
				.matcher(note);
		matcher3 = Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", Pattern.CASE_INSENSITIVE)
				.matcher(note);
		// Both patterns are tried in turn, so when a note holds both forms the ptid value wins
		// because it is assigned last.
		if (matcher2.find()) {
			tid = matcher2.group(1);
		}if (matcher3.find()) {
			tid = matcher3.group(1);
		}
	}
	
	/**
	 * @方法描述:按type从note中解析出标题、问答id或约伴id，写入info
	 * @param msg指具体的type
	 */
	public  void getMatcheJudge(String msg, String msg_,Info info) {
		// For an empty or null note it only shows an error toast and leaves info untouched.
		if ("".equals(msg_) || msg_ == null) {
			Toast.makeText(getActivity(), " 出错啦，刷新重试吧", Toast.LENGTH_SHORT).show();
		} else {
			// code stays 1 for "post" and any unknown type, and the switch then writes nothing.
			int code = 1;
			Matcher m = null, m_ = null,m_yueban = null;
			if ("qid".equals(msg)) {
				code = 4;
				// For example, "|wenda=qid-77|How?|/wenda|" sets qid "77" and subject "How?".
				m_ = Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE)
					.matcher(msg_);

			} else if ("aid".equals(msg)) {
				code = 5;
				// For example, "|wenda=aid-9&77|Subj|/wenda|" sets aid "9", qid "77" and subject
				// "Subj".
				m = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", Pattern.CASE_INSENSITIVE)
					.matcher(msg_);
			} else if ("post".equals(msg)) {
			} else if ("yueban".equals(msg)) {
					 // For example, "|yueban=501|Trip|/yueban|" sets partner_id "501", and the
					 // title text is not used.
					 m_yueban = Pattern.compile("\\|yueban\\=(.+?)\\|(.+?)\\|\\/yueban\\|", Pattern.CASE_INSENSITIVE)
						.matcher(msg_);
					code = 6;
					}
			// A pattern that does not match leaves the Info as it was, with no message to the
			// user.
			switch (code) {
			case 4:

				if (m_.find()) {
					String subject = m_.group(2);
					String qid = m_.group(1);
					info.setSubject(subject);
					info.setQid_(qid);
				}
				break;
			case 5:
				if (m.find()) {

					String subject = m.group(3);
					String aid = m.group(1);
					String qid = m.group(2);
					info.setSubject(subject);
					info.setAid_(aid);
					info.setQid_(qid);
				}
				break;
			case 6:
				if (m_yueban.find()) {
					String partner_id = m_yueban.group(1);
						info.setPartner_id(partner_id);
				}
				break;		
			default:
				break;
			}
		}
	}

}
