/*
 * Lists the comments on a question or an answer, with pull-to-refresh, load-more paging, and reply
 * or delete actions on each row. parseIntent reads an Info or QaaModel extra to pick listType (1
 * fetches question comments, 0 answer comments) and the ids to query; onStart then starts a full
 * refresh. Every request runs on a new thread and reports back through messageHandler, which
 * rebuilds the adapter (1), stops the progress indicators (11), shows a delete failure (9) or
 * refreshes after a delete (10). comments, commentCount and pageIndex3 are written by those
 * threads and read on the main thread.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.CommentListAdapter2;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.ReplyDialog;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.model.QaaModel;
import com.lorvinix.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backText, writeText, titleText;
	private ListView listView;
	private ImageView backButton;
	private CommentListAdapter2 adapter;
	private Saila refreshView;
	private ReplyDialog replyDialog;

	private ArrayList<Info> comments;
	/**
	 * Holds the parsed status of the last delete request; message 9 reads its admin message for
	 * the toast.
	 */
	private Info currentComment; 

	private Info info = null;
	private Intent intent = null;

	private String qid = "";
	private String aid = "";
	private String commentCount = "";
	private String content = "";
	private Date date = null;
	/**
	 * Stays 0 when there is no extra or the flag is neither "question" nor "answer", so answer
	 * comments are fetched with whatever qid and aid hold.
	 */
	private int listType = 0;
	private String loginFlag = "0";

	/**
	 * Next page to request: refreshes reset it to 1 and loadMore increments it before asking, so
	 * the first load-more after a refresh requests page 2.
	 */
	private int pageIndex3 = 1;

	private EmojiCodec converter = null;

	private void parseIntent() {
		intent = this.getIntent();
		if (intent != null) {
			Serializable ser = intent.getSerializableExtra("info");
			Object obj = ser;
			if (obj == null) {
				return;
			}
			// From an Info, "question" sets only qid while "answer" sets both qid and aid.
			if (obj instanceof Info) {
				info = (Info) obj;
				if ("question".equals(info.flag)) {
					this.listType = 1;
					qid = info.getQid_();
				} else if ("answer".equals(info.flag)) {
					this.listType = 0;
					qid = info.getQid_();
					aid = info.getAid_();
				}
			} else if (obj instanceof QaaModel) {
				QaaModel qaaMo = (QaaModel) obj;
				String flag = qaaMo.getFlag();
				if ("question".equals(flag)) {
					this.listType = 1;
					qid = qaaMo.getQid();
				} else if ("answer".equals(flag)) {
					this.listType = 0;
					qid = qaaMo.getQid();
					aid = qaaMo.getAid();
				}
				// A QaaModel is turned into a new Info carrying qid and aid, so CommentWrite
				// always receives an Info whichever extra arrived.
				info = new Info();
				info.setQid_(qid);
				info.setAid_(aid);
			} 
		} else {
			// Only reached when getIntent returns null; listType and ids keep their defaults.
			ToastUtil.getInstance().showShortToastBottom("获取数据失败");
		}
	}

	@SuppressLint("InlinedApi")
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		writeText = (TextView) findViewById(R.id.tv_write);
		titleText = (TextView) findViewById(R.id.tv_title);

		listView = (ListView) findViewById(R.id.lv_comment_list);

		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		writeText.setOnClickListener(this);

		initRefresh();
		//回复弹出框
		replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyCallBack() {
			@Override
			public void onReply(String fromWho, String id) {
				Intent intent = new Intent(CommentListActivity.this, CommentWrite.class);
				// Reply changes the shared info in place (code 3, empty to_user_name, target id);
				// the write button later sets code 1 on the same object.
				if (info != null) {//将该信息类型改为“3”
					info.setCode(3);
					info.setTo_user_name("");
					info.setIdString(id);//id为该条评论或回复的id
				}

				intent.putExtra("info", info);
				replyDialog.dismissDialog();
				startActivity(intent);

			};

			@Override
			public void delete(final String who, final String id) {
				// When isNotificationAllowed is false a no-network toast shows and no request is
				// sent.
				if (!isNotificationAllowed()) {
					ToastUtil.getInstance().showNoNetworkToast();
					return;
				} else {
					new Thread() {
						public void run() {
							// The flag stored under "delreply" plus the comment owner is looked up
							// and sent with the delete request.
							cached = cache.isSyncValid("delreply" + who);
							String result = api.deleteComment(id,who,cached);
							currentComment = parseCallback
									.parseStatusInfo(result);
							// Status "1" means deleted and leads to message 10, which refreshes
							// the list. Any other status leads to 9, which shows the message the
							// parser stored (msg).
							if ("1".equals(currentComment.getStatus())) {
								messageHandler.sendEmptyMessage(10);
							} else {
								messageHandler.sendEmptyMessage(9);
							}
						}
					}.start();
				}

			}

		});
		// 列表监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				loadAccountInfo();
				// Logged-out users get no dialog; arg2 indexes comments directly, which matches
				// the rows because message 1 builds the adapter from that list.
				if (userId == null || "".equals(userId)) {
					return;
				} else {
					replyDialog.showDialog(userId, comments.get(arg2).getUid(), "comments",
							comments.get(arg2).getId() + "");

				}

			}
		});
	}

	private void initRefresh() {

		refreshView = (Saila) findViewById(R.id.refresh_view);
		AppUtil appUtil = new AppUtil(this);
		refreshView.setColorScheme(appUtil.getBlueColors());
		refreshView.setProgressBackgroundColorSchemeColor(appUtil
				.getWhiteColor());
		refreshView.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		refreshView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The refresh waits 1000 ms before checking and fetching, so the spinner
						// shows at least that long.
						refreshView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isNotificationAllowed()) {
									refreshView.setRefreshing(false);
									ToastUtil.getInstance()
											.showNoNetworkToast();
									return;
								} else {
									if (listType == 0) {
										refreshAnswers();
									} else if (listType == 1) {
										refreshQuestions();
									}
								}
							}
						}, 1000);
					}
				});
	}

	private void loadMore() {
		if (!isNotificationAllowed()) {
			refreshView.setRefreshing(false);
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		} else {
			// The page advances before the request, even if that request later comes back empty.
			pageIndex3++;
			if (listType == 0) {
				loadAnswers();
			} else if (listType == 1) {
				loadMoreQuestions();
			} 
		}
	}

	private void loadAnswers() {

		api = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		// Captured now so the thread asks for this page even if a refresh resets pageIndex3
		// meanwhile.
		final int requestPage = pageIndex3;

		Runnable netRunnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Info> temList = null;
				String response = "";
				response = api
						.getAComments(qid, aid, requestPage, false);
				if (null == response || "".equals(response)) {
					messageHandler.sendEmptyMessage(11);
					return;
				}
				temList = (ArrayList<Info>) parseCallback.parsePostList(response,converter);
				commentCount = parseCallback.parseTotalCount(response);

				final ArrayList<Info> fetched = temList;
				// The append is posted to the main thread and message 11 queued right after on the
				// same handler, so notifyDataSetChanged runs only once the new rows are in the
				// list.
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Exceptions during the append, such as a null parse result, are
							// swallowed and the list stays as it was.
							comments.addAll(fetched);
						} catch (Exception e) {
						}
					}
				});
				messageHandler.sendEmptyMessage(11);
			}

		};

		new Thread(netRunnable).start();

	}



	private void loadMoreQuestions() {

		api = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		final int requestPage = pageIndex3;

		Runnable netRunnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Info> temList = null;
				String response = "";
				response = api.getQComments(qid,requestPage,false);
				if (null == response || "".equals(response)) {
					messageHandler.sendEmptyMessage(11);
					return;
				}
				temList=(ArrayList<Info>) parseCallback.parsePostList(response,converter);
				commentCount = parseCallback.parseTotalCount(response);
				final ArrayList<Info> fetched = temList;
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						// Here a null list or null result is skipped instead of relying on a
						// catch.
						if (comments != null && fetched != null) {
							comments.addAll(fetched);
						}
					}
				});

				messageHandler.sendEmptyMessage(11);
			}

		};
		new Thread(netRunnable).start();
	}


	private void refreshAnswers() {

		api = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);

		Runnable netRunnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Info> temList = null;
				String response = "";
				pageIndex3 = 1;
				response = api
						.getAComments(qid, aid, 1, true);
				if (null == response || "".equals(response)) {
					messageHandler.sendEmptyMessage(11);
					return;
				}
				temList = (ArrayList<Info>) parseCallback.parsePostList(response,converter);
				// The list is replaced rather than appended; the adapter only sees it when message
				// 1 builds a new one.
				comments = temList;
				commentCount = parseCallback.parseTotalCount(response);
				// Without a total count only the spinner stops, and the old adapter stays in
				// place.
				if (commentCount != null) {
					messageHandler.sendEmptyMessage(1);
				} else {
					messageHandler.sendEmptyMessage(11);
				}

			}

		};

		new Thread(netRunnable).start();

	}



	private void refreshQuestions() {

		api = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);

		Runnable netRunnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Info> temList = null;
				String response = "";
				pageIndex3 = 1;
				response = api.getQComments(qid,1,true);
				// An empty or null response stops the spinner and keeps the current list.
				if (null != response && !"".equals(response)) {
					temList = (ArrayList<Info>) parseCallback.parsePostList(response,converter);
					commentCount = parseCallback.parseTotalCount(response);
					comments = temList;
					messageHandler.sendEmptyMessage(1);

				} else {
					messageHandler.sendEmptyMessage(11);
				}
			}

		};

		new Thread(netRunnable).start();
	}



	/**
	 * 刷新评论列表
	 */
	public void reloadComments() {
		// Always fetches answer comments, whatever listType is, and resets paging to the first
		// page.
		api = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		Runnable netRunnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<Info> temList = null;
				pageIndex3 = 1;
				String response = "";
				response = api
						.getAComments(qid, aid, 1, true);
				if (null == response && "".equals(response)) {
					return;
				}
				temList = (ArrayList<Info>) parseCallback.parsePostList(response,converter);
				commentCount = parseCallback.parseTotalCount(response);
				comments = temList;
				messageHandler.sendEmptyMessage(1);
			}

		};

		new Thread(netRunnable).start();

	}
	
	public GuideApi api = null ;
	private boolean cached = false ;
	private SyncStatusStore cache = null;
	/**
	 * Message 1 marks "delreply" plus the current userId with 1; message 0 clears that key.
	 */
	Handler cacheHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				cache.markSync("delreply"+userId, 1);
				break;
			case 0:
				cache.clearSync("delreply"+userId);
		    default:
			break;
			}
		}
	};

	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter each time, because the refresh threads replace the comments list
				// object rather than filling the old one.
				adapter = new CommentListAdapter2(CommentListActivity.this,comments);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// 显示评论数
				titleText.setText(commentCount + "条评论");
				// Also stops the swipe spinner that triggered the refresh.
				refreshView.setRefreshing(false);
				break; 
			// Ends both refresh and load-more indicators; before the first successful refresh
			// there is no adapter to notify.
			case 11:
				refreshView.setRefreshing(false);
				refreshView.removeFootView();
				if(adapter==null){
					break;
				}
				adapter.notifyDataSetChanged();
				break;
			case 9:
				replyDialog.dismissDialog();
				ToastUtil.getInstance()
						.showShortToastBottom(currentComment.getMsgAdminInfo());
				break;
			case 10:
				replyDialog.dismissDialog();
				ToastUtil.getInstance().showShortToastBottom("删除成功");
				// After a delete, the first page of whichever list is shown is fetched again.
				if (listType == 0) {
					refreshAnswers();
				} else if (listType== 1) {
					refreshQuestions();
				} 
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 退出
		case R.id.tv_back:
			Intent intent = new Intent(CommentListActivity.this,
					AnswerQuestionActivity.class);
			// Returns the latest total with result code 1; it is an empty string if no refresh has
			// finished yet.
			intent.putExtra("count", commentCount);
			setResult(1, intent);
			finish();
			break;
		case R.id.tv_write:
			// Any stored login state other than "1" sends the user to RegisterActivity instead of
			// CommentWrite.
			loginFlag = prefs.getString(PrefKeys.LOGIN_STATE, "0");
			 if (!"1".equals(loginFlag)) {
				intent = new Intent();
				intent.setClass(CommentListActivity.this, RegisterActivity.class);
				Info info = new Info();
				info.setCodeActivity(7);
				info.setCodeRegisterFrom(1);
				info.setBool_isPhone(true);
				intent.putExtra("info", info);
				startActivity(intent);
			} else {
				intent = new Intent(CommentListActivity.this, CommentWrite.class);
				// Code 1 here, compared with 3 in the reply path, is what CommentWrite receives on
				// the shared info.
				if (info != null) {
					info.setCode(1);
				}
				intent.putExtra("info", info);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		converter=new EmojiCodec(this);
		// converter is used to parse every fetched list and cache by the delete thread, so both
		// are created before parseIntent and initViews.
		cache=new SyncStatusStore(this);

		parseIntent();
		initViews();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from CommentWrite or RegisterActivity reloads the
		// first page; any listType other than 0 fetches question comments.
		if (listType == 0) {
			refreshAnswers();
		} else {
			refreshQuestions();
		}
	}
}
