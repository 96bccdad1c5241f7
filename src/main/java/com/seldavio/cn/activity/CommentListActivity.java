/*
 * Shows a paged list of comments for either an answer or a question, picking the source from the
 * flag of the serialized "info" extra. Page 1 loads on a worker thread each time the screen
 * starts, after a pull-to-refresh, and after a delete. A pull-up adds the next page to the list.
 * Worker threads write the shared fields commentList, count, page and result, then send numbered
 * messages to handler, which rebinds or refreshes the adapter on the main thread. Tapping a
 * comment opens a ReplyDialog: replying opens CommentWrite, and deleting calls the API and then
 * reloads.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CommentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.ReplyDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * fanApi, fanParse, sp, uid, getUid, checkNetwork and toastMes are not declared here and come from
 * the superclass chain.
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_back;
	private ListView lv_comment_list;
	private Info info = null;
	private Intent intent = null;
	private String qid = "";
	private String aid = "";
	private String result = "";
	/**
	 * Comment total as the parser returns it; it sets the title and goes back to the caller when
	 * leaving.
	 */
	private String count = "";
	private String toUserName = "";
	private Date date = null;
	/**
	 * 0 loads answer comments by qid and aid, 1 loads question comments by qid; an info whose flag
	 * is neither keeps 0 with empty ids.
	 */
	private int from = 0;
	private TextView tv_write;
	private String email_activate1 = "0";
	/**
	 * One-based page number; first-page loads reset it to 1 and loadMore raises it before the
	 * worker thread reads it.
	 */
	private int page = 1;
	private CommentAdapter commentAdapter;
	private ArrayList<Info> commentList;
	private FanEmojiUtil mFanEmojiUtil = null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private boolean needMaster = false;
	private ReplyDialog replyDialog;
	/**
	 * Parsed delete response; when it fails, its qid value is shown as the toast text.
	 */
	private Info panduanInfo;
	private Saila refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		mFanEmojiUtil = new FanEmojiUtil(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		getIntentData();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs on every start, coming back from CommentWrite reloads page 1, so a new
		// comment appears.
		if (from == 0) {
			showAnswerComment();
		} else {
			showQuestionComment();
		}
	}

	/**
	 * 获取序列化数据
	 */
	private void getIntentData() {
		intent = getIntent();
		if (intent != null) {
			info = (Info) intent.getSerializableExtra("info");
			if (info != null) {
				if ("question".equals(info.flag)) {
					from = 1;
					qid = info.getQid_();
				} else if ("answer".equals(info.flag)) {
					from = 0;
					qid = info.getQid_();
					aid = info.getAid_();
				}
			}
		} else {
			// With no intent, from stays 0 and the answer request runs with empty ids.
			Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化
	 */
	@SuppressLint("InlinedApi")
	private void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_write = (TextView) findViewById(R.id.tv_write);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_comment_list = (ListView) findViewById(R.id.lv_comment_list);
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_write.setOnClickListener(this);
		initRefreshView();
		replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyCallBack() {

			@Override
			public void reply(String uid, String typeId) {
				Intent i = new Intent(CommentListActivity.this, CommentWrite.class);
				if (info != null) {
					// Replying sets code 3 and the target comment id, while the write button sets
					// code 1; both change the same info object before passing it on.
					info.setCode(3);
					info.setPDetail_tousername("");
					info.setPDetail_commentid(typeId);
				}
				i.putExtra("info", info);
				replyDialog.dismissDialog();
				startActivity(i);
			}

			@Override
			public void delete(final String uid, final String typeId) {
				if (checkNetwork()) {
					new Thread() {
						public void run() {
							// The cache key "delreply" plus the dialog's uid decides whether the
							// delete asks for the master read.
							needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("delreply" + uid);
							String str = fanApi.deletePartnerReply(typeId, uid, needMaster);
							panduanInfo = fanParse.parseAddQuestion(str);
							// Status "1" sends message 10, which reloads the list; any other
							// status sends 9, which shows a toast.
							if ("1".equals(panduanInfo.getStatus())) {
								handler.sendEmptyMessage(10);
							} else {
								handler.sendEmptyMessage(9);
							}
						};
					}.start();
				} else {
					toastMes("请检查网络");
				}
			}
		});
		lv_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				getUid();
				// The dialog opens only for a non-empty uid, and the list position indexes
				// commentList directly.
				if (uid != null && !"".equals(uid)) {
					// Passes the viewer uid, the comment author's uid, the type "comments" and the
					// comment id as a string.
					replyDialog.showDialog(uid, commentList.get(arg2).getUid(), "comments", commentList.get(arg2).getId() + "");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			// Result code 1 carries the latest count back to the screen that opened this one.
			Intent i1 = new Intent(this, AnswerQuestionActivity.class);
			i1.putExtra("count", count);
			setResult(1, i1);
			finish();
			break;
		case R.id.tv_write:
			email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
			// Writing needs the stored email-activation flag to equal "1"; otherwise the
			// activation screen opens.
			if ("1".equals(email_activate1)) {
				Intent i = new Intent(this, CommentWrite.class);
				if (info != null) {
					info.setCode(1);
				}
				i.putExtra("info", info);
				startActivity(i);
			} else {
				Intent inte = new Intent(this, ActivateEmail.class);
				startActivity(inte);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 回答评论页面
	 */
	private void showAnswerComment() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				page = 1;
				// The true flag goes with first-page requests, and load-more requests pass false.
				result = fanApi.replyComment(qid, aid, page, true);
				// A null or empty response leaves the list, the title and the refresh spinner as
				// they were.
				if (result != null && (!"".equals(result))) {
					commentList = (ArrayList<Info>) fanParse.parseReplyComment(result, mFanEmojiUtil);
					count = fanParse.parseReplyCommentCount(result);
					if (count != null) {
						handler.sendEmptyMessage(1);
					} else {
						// With no parsed count the title is not updated. The new list still gets
						// its own adapter before message 11 refreshes it.
						handler.post(new Runnable() {
							@Override
							public void run() {
								commentAdapter = new CommentAdapter(CommentListActivity.this, commentList);
								lv_comment_list.setAdapter(commentAdapter);
							}
						});
						handler.sendEmptyMessage(11);
					}
				}
			}
		}).start();
	}

	/**
	 * 问答评论页面
	 */
	private void showQuestionComment() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				page = 1;
				// Question comments are fetched by qid alone, with no answer id.
				result = fanApi.questionComment(qid, page, true);
				if (result != null || (!"".equals(result))) {
					commentList = (ArrayList<Info>) fanParse.parseReplyComment(result, mFanEmojiUtil);
					count = fanParse.parseReplyCommentCount(result);
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	
	/**
	 * 加载更多
	 */
	private void loadMore() {
		if (!checkNetwork()) {
			refreshView.setRefreshing(false);
			toastMes(getString(R.string.no_network));
		} else {
			// The page goes up before the request starts, so after the first load, page 1, the
			// first pull-up asks for page 2.
			page++;
			if (from == 0) {
				moreAnswer();
			} else if (from == 1) {
				moreQuestion();
			}
		}
	}

	/**
	 * 获取更多answer数据
	 */
	private void moreAnswer() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				result = fanApi.replyComment(qid, aid, page, false);
				if (result != null || (!"".equals(result))) {
					// This local list hides the field and is appended to the list the adapter
					// already holds.
					ArrayList<Info> commentList = (ArrayList<Info>) fanParse.parseReplyComment(result, mFanEmojiUtil);
					count = fanParse.parseReplyCommentCount(result);
					try {
						CommentListActivity.this.commentList.addAll(commentList);
					} catch (Exception e) {

					}
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}

	/**
	 * 获取更多question数据
	 */
	private void moreQuestion() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				result = fanApi.questionComment(qid, page, false);
				if (result != null && (!"".equals(result))) {
					final ArrayList<Info> commentList = (ArrayList<Info>) fanParse.parseReplyComment(result, mFanEmojiUtil);
					count = fanParse.parseReplyCommentCount(result);
					// The append is posted ahead of message 11 on the same main-thread queue, so
					// the adapter is notified only after the new items are in.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (CommentListActivity.this.commentList != null) {
								CommentListActivity.this.commentList.addAll(commentList);
							}
						}
					});
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}

	/**
	 * 重新加载回答评论第一页
	 */
	public void refresh() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reloads answer comments by qid and aid, whatever the value of from.
				page = 1;
				result = "";
				result = fanApi.replyComment(qid, aid, page, true);
				if (result != null || (!"".equals(result))) {
					commentList = (ArrayList<Info>) fanParse.parseReplyComment(result, mFanEmojiUtil);
					count = fanParse.parseReplyCommentCount(result);
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Message 1 binds a new first page, 9 reports a failed delete, 10 follows a successful delete,
	 * and 11 redraws the list after rows were added.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter is built because the worker thread replaced commentList with a new
				// list object.
				commentAdapter = new CommentAdapter(CommentListActivity.this, commentList);
				lv_comment_list.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
				// For example, a count of "12" gives the title "12条评论".
				tv_title.setText(count + "条评论");
				refreshView.setRefreshing(false);
				break;
			case 9:
				replyDialog.dismissDialog();
				toastMes(panduanInfo.getQid_());
				break;
			case 10:
				replyDialog.dismissDialog();
				toastMes("删除成功");
				if (from == 0) {
					// After a delete, page 1 of the same source reloads so the removed comment
					// goes away.
					showAnswerComment();
				} else if (from == 1) {
					showQuestionComment();
				}
				break;
			case 11:
				refreshView.setRefreshing(false);
				// Hides the load-more footer as the spinner stops.
				refreshView.removeFootView();
				commentAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * What 1 sets the master flag for the delete cache key and what 0 clears it; the key here uses
	 * the uid field, not the dialog's uid.
	 */
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("delreply" + uid, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("delreply" + uid);
			}
		}
	};
	private void initRefreshView(){
		refreshView = (Saila) findViewById(R.id.refresh_view);
		JuneUtil mJuneUtil = new JuneUtil(this);
		// Spinner colors and background come from JuneUtil.
		refreshView.setColorScheme(mJuneUtil.getRefreshColors());
		refreshView.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		refreshView.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// A pull-up reaches loadMore, which checks the network before raising the page.
				loadMore();
			}
		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// The network check and the reload run after 1000 ms.
				refreshView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (!checkNetwork()) {
							refreshView.setRefreshing(false);
							toastMes(getString(R.string.no_network));
						} else if(from == 0){
							showAnswerComment();
						} else if(from == 1){
							showQuestionComment();
						}
					}
				}, 1000);
				
			}
			
		});
	}
}
