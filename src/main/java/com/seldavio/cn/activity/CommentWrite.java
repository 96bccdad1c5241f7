/*
 * An Android screen for writing a comment, or for writing or editing an answer to a question, then
 * submitting it on a background thread. The launching Info extra sets the mode (codeActivity), the
 * question and answer ids and any draft to restore. Each worker thread stores its parsed reply in
 * a field and posts a code to the main-thread handler: 1 for a comment result, 2 for an answer
 * result, 222 for an answer failure. The handler and the back-button dialog then keep the local
 * draft tables tb_drafts and tb_drafts_headview and several SharedPreferences flags in step. Both
 * tables key an entry by qid + uid. onPause saves or deletes the draft according to draftsOrNot.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 写评论页
 */
public class CommentWrite extends BaseActivity implements View.OnClickListener {

	/** ==============================================Element Binding=============================================== */
	ImageView iv_back;
	TextView tv_back;
	TextView tv_publish;
	TextView tv_publish1;
	TextView tv_title;
	EditText et_write_com;

	/**
	 * Exit confirmation dialog shown by the back button, the back key and the title-bar back view;
	 * its listener is twoListener.
	 */
	TwoButtonDialog tbtnDialg;

	/**
	 * Raw server reply for the comment paths; a worker thread writes it.
	 */
	String result = "";
	String status = "";

	/**
	 * Holds the launching extra until a comment submission replaces it with a fresh Info that the
	 * parsed result is written into.
	 */
	Info info;
	/**
	 * qid and aid fall back to "" so they can be concatenated; qid + uid is the draft key, e.g.
	 * qid "12" with uid "7" gives "127".
	 */
	String qid = "";
	String aid = "";

	Intent intent = null;

	String content = "";
	String replyId = "";
	String name = "";

	/**
	 * Screen mode: 1 is a comment, 3 is a reply to a comment, 2 is a new answer, 22 edits an
	 * answer and 23 reopens an answer from the drafts list.
	 */
	int codeActivity = 0;

	/**
	 * Parsed answer result that the worker thread sets before it posts message 2.
	 */
	Info infoQaa = null;

	/**
	 * True while a submission is in flight, so publish clicks are refused; the handler, the
	 * empty-input returns and onPause reset it.
	 */
	boolean stillRequest_ = false;

	// "question" 为问题评论，"answer" 为回答评论
	String flag = "";

	private String subject_ = "";// 标题
	private String draftsContent = "";// 草稿箱内容
	private String draftsId = "";
	private String draftsCode = "0";
	private DetailUtil mDetailUtil = null;

	/**
	 * When false, the draft methods delete the stored draft instead of writing the current text.
	 */
	private boolean draftsOrNot = true;

	/**
	 * "0" means a reply and "1" means an edit; it chooses the add or update endpoint and the
	 * draft's typeDetail.
	 */
	private String editOrNot = "0";// 默认草稿箱不是编辑

	private JuneUtil mJuneUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_write);

		fanApi = new FanApi(this);
		fanParse = new FanParse(this);

		mJuneUtil = new JuneUtil(this);
		mFanEmojiUtil = new FanEmojiUtil(this);
		// Both home-screen flags are set on entry; ISSUE_REPLY_OK starts at "3" and becomes "1"
		// when the screen exits or an answer result arrives.
		sp.edit().putInt(Config.HOME_INTO_ISSUE, 1).commit();
		sp.edit().putString(Config.ISSUE_REPLY_OK, "3").commit();

		getUid();

		intent = getIntent();

		if (intent != null) {
			// 用info取值
			info = (Info) intent.getSerializableExtra("info");
			qid = info.getQid_();
			if (qid == null) {
				qid = "";
			}
			aid = info.getAid_();
			if (aid == null) {
				aid = "";
			}

			// 获取草稿箱标示符
			subject_ = info.getSubject();
			// Read before init, because init branches on this value and reads qid, uid and info.
			codeActivity = info.getCode();
			draftsCode = info.getCodeDrafts();
			draftsId = info.getIdString();
			editOrNot = info.getEditOrNot();

			flag = info.flag;
		}

		init(codeActivity);

	}

	@Override
	protected void onPause() {
		super.onPause();

		// onPause also runs after finish(), so leaving the screen always passes through
		// saveAsDrafts, and draftsOrNot decides whether the draft is saved or removed.
		stillRequest_ = false;

		/** 页面失去焦点时保存草稿 */
		saveAsDrafts();
	}

	private void init(int codeActivity) {

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		et_write_com = (EditText) findViewById(R.id.et_write_com);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_publish1 = (TextView) findViewById(R.id.tv_publish1);

		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_publish.setOnClickListener(this);
		tv_publish1.setOnClickListener(this);

		// 处理弹出的退出对话框
		String showTitle = getString(R.string.exit_title);

		if (codeActivity == 1) {
			et_write_com.setHint("写评论");
		} else if (codeActivity == 2) { // 问吧
			tv_title.setText("写回答");
			editOrNot = "0";// 问吧回答
			showTitle = getString(R.string.drafts_exit_with_drafts);

			// 若存在该问题的草稿，显示草稿内容
			if (!"".equals(qid)
					&& FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
							qid + uid)) {
				List<Info> listK = FanDBOperator.getDraftsWithId(db,
						"tb_drafts", qid + uid);
				if (listK != null && listK.size() != 0) {
					String con = listK.get(0).getContent();
					// Stored text goes through changeEmojiToHex before display, the opposite
					// direction to the sendEmoji call made before upload.
					con = mFanEmojiUtil.changeEmojiToHex(con);
					et_write_com.setText(con);
				}
			}

		} else if (codeActivity == 22) {
			tv_title.setText("写回答");
			// In edit mode the existing answer arrives in msgAdminInfo and fills the box; a stored
			// draft, if any, is set afterwards and so replaces it.
			String str = info.getMsgAdminInfo();
			showTitle = getString(R.string.drafts_exit_with_drafts);
			editOrNot = "1";// 问吧编辑
			if (!"".equals(str) && str != null) {
				str = mJuneUtil.cancelSpaceAndEnter(str);
				str = mFanEmojiUtil.changeEmojiToHex(str);
				et_write_com.setText(str);
			}
			if (!"".equals(qid)
					&& FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
							qid + uid)) {
				List<Info> listK = FanDBOperator.getDraftsWithId(db,
						"tb_drafts", qid + uid);
				if (listK != null && listK.size() != 0) {
					String con = listK.get(0).getContent();
					if (!"".equals(con) && con != null) {
						con = mJuneUtil.cancelSpaceAndEnter(con);
						con = mFanEmojiUtil.changeEmojiToHex(con);
						et_write_com.setText(con);
					}
				}
			}
		} else if (codeActivity == 23) {// 草稿箱列表跳转过来
			tv_title.setText("写回答");
			// getDraftsData loads the draft by draftsId and overwrites qid, aid and editOrNot with
			// the stored values.
			subject_ = info.getTitle();
			getDraftsData();
			showTitle = getString(R.string.drafts_exit_with_drafts);
		} else if (codeActivity == 3) {
			// In reply mode the id of the comment being replied to is passed to the comment
			// endpoint.
			replyId = info.getPDetail_commentid();
		}

		// Left button is "是" (yes) and right is "否" (no); see twoListener for what each does in
		// each mode.
		tbtnDialg = new TwoButtonDialog(this);
		tbtnDialg.setListener(twoListener);
		tbtnDialg.setLeftBtnText("是");
		tbtnDialg.setHint(showTitle);
		tbtnDialg.setRightBtnText("否");

	}

	/**
	 * 回答评论
	 * 
	 */
	public void writeComment() {
		// The launch Info is replaced here; the worker fills it in and handler message 1 reads it.
		info = new Info();
		content = et_write_com.getText().toString();
		if (content == null || "".equals(content)) {
			toastMes("内容不能为空!");

			stillRequest_ = false;
			return;
		}

		// 多線程上傳
		stillRequest_ = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				result = "";
				stillRequest_ = true;
				String emojiContent = content;
				emojiContent = mFanEmojiUtil.sendEmoji(emojiContent);
				// Comment on an answer: sends both qid and aid with the "answer" type, plus
				// replyId when replying.
				result = fanApi.writeComment(uid, qid, aid, "answer",
						emojiContent, replyId);
				// On an empty reply the flag is cleared but no message is posted, so the user sees
				// no toast.
				if (result == null || "".equals(result)) {
					stillRequest_ = false;
					return;
				}
				info = fanParse.parseWriteComment(result);
				handler.sendEmptyMessage(1);

			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (info != null) {
					// Status "1" is success: the screen closes; any other status keeps it open.
					if ("1".equals(info.getStatus())) {
						finish();
						et_write_com.setText("");
					} else if (Config.UID_TOKEN_ERROR_CODE.equals(info.getStatus())) {
						toastMes(getString(R.string.uid_token_error));
					} else { // 审核不通过之类的

						// Any other status shows the server's message, e.g. a moderation notice,
						// when one is present.
						if (!"".equals(info.getMsgAdminInfo())
								&& info.getMsgAdminInfo() != null) {
							toastMes(info.getMsgAdminInfo());
						}

					}
					stillRequest_ = false;
				}
			} else if (msg.what == 2) {

				// Code 1 from the answer endpoint means success, so both draft tables drop the
				// entry for this question and user.
				if (infoQaa.getCode() == 1) {
					// 問吧回答成功后，要刪除數據庫中的 草稿箱存在的標示信息
					if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts", qid + uid)) {
						FanDBOperator.deleteDraftsData(db, "tb_drafts", qid + uid);
					}
					if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", qid + uid)) {
						FanDBOperator.deleteDraftsData(db, "tb_drafts_headview", qid + uid);
					}

					// In the answer path info is still the launch extra; the server message is
					// stored for the next screen only when that extra carries no msgAdminInfo.
					if (info.getMsgAdminInfo() == null) {
						if (!"".equals(infoQaa.getMsgAdminInfo())
								&& infoQaa.getMsgAdminInfo() != null) {
							sp.edit()
									.putString(
											Config.QAA_REPLY_AID_SUCCESSFULLY,
											infoQaa.getMsgAdminInfo())
									.commit();
						} else {
							sp.edit()
									.putString(
											Config.QAA_REPLY_AID_SUCCESSFULLY,
											"").commit();
						}
					}
					toastMes(getString(R.string.drafts_qaa_reply_eidt_successful));// 回复成功
				} else {
					// 提示需审核时删除草稿，其他失败则保存为草稿
					boolean bbShenHe = false;
					String strSs = infoQaa.getMsgAdminInfo();
					if (!"".equals(strSs) && strSs != null) {
						if (strSs.contains("审核")) {
							bbShenHe = true;
						}
					}
					if (bbShenHe) {
						draftsOrNot = false;
						if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts", qid + uid)) {
							FanDBOperator.deleteDraftsData(db, "tb_drafts", qid + uid);
						}
						if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", qid + uid)) {
							FanDBOperator.deleteDraftsData(db, "tb_drafts_headview", qid + uid);
						}
						
						sp.edit().putString(Config.QAA_REPLY_AID_SUCCESSFULLY,"").commit();
					} else {
						// Any other failure keeps the text as a draft in both tables.
						draftsOrNot = true;
						saveAsDrafts();// 保存草稿
						saveAsDraftsHeadView();
					}
					toastMes(infoQaa.getMsgAdminInfo());
				}
				stillRequest_ = false;
				
				// 如果為首頁跳轉過來，就給到首頁置為ok狀態
				sp.edit().putString(Config.ISSUE_REPLY_OK, "1").commit();
			}else if(msg.what == 222){
				// 如果為首頁跳轉過來，就給到首頁置為ok狀態
				sp.edit().putString(Config.ISSUE_REPLY_OK, "1").commit();
				// Failure toast wording follows the mode: "0" is a new answer, anything else an
				// edit.
				if("0".equals(editOrNot)){// 回答
					toastMes(getString(R.string.drafts_qaa_reply_fail1));
				}else{// 編輯
					toastMes(getString(R.string.drafts_qaa_reply_eidt_fail1));
				}
				saveAsDrafts();// 存储
				saveAsDraftsHeadView();
			}
		};
	};

	/**
	 * 问题评论
	 */
	public void writeQuestionComment() {
		// Same flow as writeComment, but qid is sent in both id slots with the "question" type.
		info = new Info();
		content = et_write_com.getText().toString();
		if (content == null || "".equals(content)) {
			toastMes("内容不能为空!");

			stillRequest_ = false;

			return;
		}

		// 多線程上傳
		stillRequest_ = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				stillRequest_ = true;
				result = "";
				String emojiContent = content;
				emojiContent = mFanEmojiUtil.sendEmoji(emojiContent);
				result = fanApi.writeComment(uid, qid, qid, "question",
						emojiContent, replyId);
				if (result == null || "".equals(result)) {
					stillRequest_ = false;
					return;
				}
				info = fanParse.parseWriteComment(result);
				handler.sendEmptyMessage(1);

			}
		}).start();

	}

	// ******************************************************************************************************************************************************************

	/** 写回答请求接口 */
	private void addQaaQuestionReply(final String qid_, final String uid_) {
		// Unlike the comment paths, this also checks the network and lazily recreates fanApi and
		// fanParse before starting the thread.
		content = et_write_com.getText().toString();
		if (content == null || "".equals(content)) {
			toastMes("内容不能为空！");
			stillRequest_ = false;
			return;
		}

		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
			stillRequest_ = false;
			return;
		}

		if (fanApi == null) {
			fanApi = new FanApi(this);
		}

		if (fanParse == null) {
			fanParse = new FanParse(this);
		}

		// 多線程上傳
		Runnable qaaRunnable = new Runnable() {

			@Override
			public void run() {
				String resultQaa = "";
				stillRequest_ = true;
				String emojiContent = content;
				emojiContent = mFanEmojiUtil.sendEmoji(emojiContent);
				// New answers retry the add call up to three times and stop at the first non-empty
				// reply; an edit makes one update call keyed by aid.
				if (!"1".equals(editOrNot)) {
					for (int i = 0; i < 3; i++) {// 重试3次
						if ("".equals(resultQaa) || resultQaa == null) {
							resultQaa = fanApi.addQaaQuestionReply(qid_, uid_,
									emojiContent);
							if ("".equals(resultQaa) || resultQaa == null) {
								continue;
							} else {
								break;
							}
						}
					}

				} else {// 编辑
					if ("".equals(resultQaa) || resultQaa == null) {
						resultQaa = fanApi.updateQaaQuestionReply(aid, uid_,
								emojiContent);
					}
					// Result code 200 is set from the worker right after the update call, whatever
					// the reply.
					setResult(200);
				}

				// An empty reply or an unparseable one becomes message 222, which saves drafts; a
				// parsed reply becomes message 2.
				if ("".equals(resultQaa) || resultQaa == null) {
					stillRequest_ = false;
					handler.sendEmptyMessage(222);
				} else {
					infoQaa = fanParse.addQaaQuestionReply(resultQaa);

					if (infoQaa == null) {
						stillRequest_ = false;
						handler.sendEmptyMessage(222);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}
		};

		stillRequest_ = true;
		// judgeEditOrReply runs right after the thread starts, so the screen navigates away or
		// closes without waiting for the reply.
		new Thread(qaaRunnable).start();

		// 跳轉到問題詳情頁 - 草稿箱功能
		judgeEditOrReply();

	}

	// ******************************************************************************************************************************************************************

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.iv_back:
			// Outside mode 2 the dialog always appears; mode 2 shows it only when there is text,
			// and otherwise exits with no draft.
			if (codeActivity != 2) {
				tbtnDialg.show();
			} else { // 问吧写回答：有内容时弹框，否则直接退出
				if (et_write_com.getText().toString() != null
						&& !"".equals(et_write_com.getText().toString())) {
					tbtnDialg.show();
				} else {
					draftsOrNot = false;// 没有内容，不保存草稿
					doFinish();
				}
			}
			break;
		case R.id.tv_publish:
		case R.id.tv_publish1:
			// Answer modes go to addQaaQuestionReply; a codeActivity other than 1, 2, 3, 22 or 23
			// does nothing on publish.
			if (codeActivity != 1 && codeActivity != 3) { // 问吧
				if (codeActivity == 2 || codeActivity == 22 || codeActivity == 23) { // 写回答
					if (stillRequest_) {
						toastMes("回答提交中，请稍后");
						return;
					} else {
						addQaaQuestionReply(qid, uid);
					}
				}
				break;
			}

			if (stillRequest_) {
				toastMes("评论正在提交中，请稍后");
			} else {
				// Comment modes pick the endpoint by flag; a flag other than "question" or
				// "answer" sends nothing.
				if ("question".equals(flag)) {
					writeQuestionComment();
				} else if ("answer".equals(flag)) {
					writeComment();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (tbtnDialg != null) {
			// Dismissed here so the dialog is not left attached to a destroyed activity.
			tbtnDialg.dismiss();
		}

	}

	/** 存草稿 */
	private void saveAsDrafts() {

		draftsContent = et_write_com.getText().toString();
		// draftsId is created once from the current time in milliseconds and stored as the draft's
		// dateline.
		if ("".equals(draftsId) || draftsId == null) {
			draftsId = System.currentTimeMillis() + "";
		}

		if (!draftsOrNot) {// 删除草稿
			// When DRAFTS_DETAIL_FROM_LIST is "1" the delete is skipped, so a draft reopened from
			// the list survives.
			if (!"1".equals(sp.getString(Config.DRAFTS_DETAIL_FROM_LIST, "0"))) {// 草稿列表不删除
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts", qid + uid)) {// 问吧
					FanDBOperator.deleteDraftsData(db, "tb_drafts",qid + uid);
				}
			}
		} else {// 存正文
			if (!"".equals(draftsContent) && draftsContent != null) {
				if (!"".equals(draftsContent) && draftsContent != null) {
					draftsContent = draftsContent.toString();
				}
				String typeDetail_ = "";

				if ("0".equals(editOrNot)) {// 问吧
					typeDetail_ = "reply";
				} else {
					typeDetail_ = "edit";
				}
				Info infoDrafts = new Info();

				// The qid + uid id is what both the update lookup and draft-list navigation use.
				infoDrafts.setIdString(qid + uid);// 草稿箱列表编辑跳转都需要这个值

				infoDrafts.setType_("qaa");// 草稿箱类型-问题答案qaa
				infoDrafts.setTypeDetail(typeDetail_);// reply 或 edit
				infoDrafts.setContent(draftsContent);
				infoDrafts.setEditOrNot(editOrNot);//编辑或回复 0-回复 1-编辑
				infoDrafts.setTitle(subject_);

				infoDrafts.setQid_(qid);
				infoDrafts.setAid_(aid);

				infoDrafts.setDateline(draftsId);
				infoDrafts.setUid(uid);

				// Upsert: update when an entry with this key exists, otherwise insert.
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
						qid + uid)) {// 数据已存在，更新
					FanDBOperator.updateDraftsData(db, infoDrafts,
							"tb_drafts", qid + uid);
				} else {
					FanDBOperator.addDraftsData(db, "tb_drafts",
							infoDrafts);
				}
				/** 草稿箱数据不空标示 0- 有 1 - 无 */
				sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "0").commit();
			} else {
				// Saving empty text removes any stored draft instead of writing a blank one.
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
						qid + uid)) {
					FanDBOperator.deleteDraftsData(db, "tb_drafts",
							qid + uid);

				}
			}
		}

	}

	/** 首页头部草稿箱，入库 */
	private void saveAsDraftsHeadView() {
		// Mirrors saveAsDrafts for the tb_drafts_headview table, but leaves DRAFTS_READ_OR_NOT
		// unchanged.
		draftsContent = et_write_com.getText().toString();
		if ("".equals(draftsId) || draftsId == null) {
			draftsId = System.currentTimeMillis() + "";
		}

		if (!draftsOrNot) {// 删除草稿
			if (!"1".equals(sp.getString(Config.DRAFTS_DETAIL_FROM_LIST, "0"))) {// 草稿列表不删除
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", qid + uid)) {// 问吧
					FanDBOperator.deleteDraftsData(db, "tb_drafts_headview", qid + uid);

				}
			}
		} else {// 存正文
			if (!"".equals(draftsContent) && draftsContent != null) {
				String typeDetail_ = "";

				if ("0".equals(editOrNot)) {// 问吧
					typeDetail_ = "reply";
				} else {
					typeDetail_ = "edit";
				}
				Info infoDrafts = new Info();

				infoDrafts.setIdString(qid + uid);

				infoDrafts.setType_("qaa");// 草稿箱类型-问题答案qaa
				infoDrafts.setTypeDetail(typeDetail_);// reply 或 edit
				infoDrafts.setContent(draftsContent);
				infoDrafts.setEditOrNot(editOrNot);//编辑或回复 0-回复 1-编辑
				infoDrafts.setTitle(subject_);

				infoDrafts.setQid_(qid);
				infoDrafts.setAid_(aid);

				infoDrafts.setDateline(draftsId);
				infoDrafts.setUid(uid);

				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", qid + uid)) {// 数据已存在，更新
					FanDBOperator.updateDraftsData(db, infoDrafts, "tb_drafts_headview", qid + uid);
				} else {
					FanDBOperator.addDraftsData(db, "tb_drafts_headview", infoDrafts);
				}
			} else {
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", qid + uid)) {
					FanDBOperator.deleteDraftsData(db, "tb_drafts_headview", qid + uid);

				}
			}
		}
	}

	// 退出对话框的按钮处理
	TwoButtonDialog.TwoDialogListener twoListener = new TwoButtonDialog.TwoDialogListener() {

		@Override
		public void rightBtnClick(View v) {
			// "否" in comment modes only closes the dialog and stays; in answer modes it discards
			// the draft and exits.
			if (codeActivity == 1 || codeActivity == 3) { // 写评论

				if (tbtnDialg != null) {
					tbtnDialg.dismiss();
				}

			} else { // 问吧写回答
				draftsOrNot = false;// 清空草稿箱

				doFinish();
			}
		}

		@Override
		public void leftBtnClick(View v) {
			// "是" exits; mode 1 exits without a draft, other modes keep the draft through the save
			// in onPause.
			if (codeActivity == 1) {
				draftsOrNot = false;
			} else {
				draftsOrNot = true;
			}
			doFinish();

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first back-key event is handled: it shows the dialog when there is text,
		// otherwise exits; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (et_write_com.getText().toString() != null
					&& !"".equals(et_write_com.getText().toString())) {
				tbtnDialg.show();
			} else {
				doFinish();
			}
			flag = true;
		}

		return flag;
	}

	/** 结束该页面 */
	private void doFinish() {
		// 如果為首頁跳轉過來，就給到首頁置為ok狀態
		sp.edit().putString(Config.ISSUE_REPLY_OK, "1").commit();

		finish();
	}

	/** 獲取本地草稿箱的問題回答內容信息 */
	private void getDraftsData() {
		if (!"".equals(draftsId) && draftsId != null) {
			// Looks up by draftsId, the id passed from the drafts list, not by qid + uid.
			ArrayList<Info> listDrafts = FanDBOperator.getDraftsWithId(db,
					"tb_drafts", draftsId);

			if (listDrafts == null) {
				toastMes(getString(R.string.drafts_no_content));
				return;
			}

			// The first matching row supplies the text, mode and ids; later rows are ignored.
			draftsContent = listDrafts.get(0).getContent();
			editOrNot = listDrafts.get(0).getEditOrNot();
			qid = listDrafts.get(0).getQid_();
			aid = listDrafts.get(0).getAid_();

			draftsContent = mJuneUtil.cancelSpaceAndEnter(draftsContent);

			String emojiDraftsContent = draftsContent;
			emojiDraftsContent = mFanEmojiUtil.changeEmojiToHex(emojiDraftsContent);
			et_write_com.setText(emojiDraftsContent);
			// Puts the cursor after the restored text.
			et_write_com.setSelection(et_write_com.length());// 定位光标
		} else {
			toastMes(getString(R.string.drafts_invalid_item));
		}
	}

	/** 判断草稿箱页面是不是回答或者编辑 */
	private void judgeEditOrReply() {
		// Local Info that shadows the infoQaa field; it only carries data to the next screen.
		Info infoQaa = new Info();
		if (codeActivity == 2) {// 回答跳入问题详情页面
			if ("".equals(draftsId) || draftsId == null) {
				draftsId = System.currentTimeMillis() + "";
			}
			Intent i = new Intent(this, AnswerQuestionActivity.class);
			infoQaa.setQid_(qid);
			infoQaa.setContent(content);
			// Mode 2 hands the content to AnswerQuestionActivity with a temporary aid while the
			// real one is pending from the server.
			infoQaa.setAid_(Config.QAA_REPLY_AID_TEMPORARY);
			infoQaa.setSubject(subject_);
			infoQaa.setIdString(draftsId);
			infoQaa.setUid(uid);
			i.putExtra("info", infoQaa);
			startActivity(i);
			// 点击发布后结束页面
			finish();
		} else if (codeActivity == 22) {// 编辑
			// Edit mode sets QAA_IS_EDIT_ANSWER to "1" and closes; drafts-list mode only closes.
			sp.edit().putString(Config.QAA_IS_EDIT_ANSWER, "1").commit();
			finish();
		} else if (codeActivity == 23) {// 草稿箱
			finish();
		}
	}

	/** 存草稿 */
	private void checkDrafts20160407() {

		// Same steps as saveAsDrafts against tb_drafts, including the DRAFTS_READ_OR_NOT flag.
		draftsContent = et_write_com.getText().toString();
		if ("".equals(draftsId) || draftsId == null) {
			draftsId = System.currentTimeMillis() + "";
		}

		if (!draftsOrNot) {// 删除草稿
			if (!"1".equals(sp.getString(Config.DRAFTS_DETAIL_FROM_LIST, "0"))) {// 草稿列表不删除
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts", qid + uid)) {// 问吧
					FanDBOperator.deleteDraftsData(db, "tb_drafts", qid + uid);

				}
			}
		} else {// 存正文
			if (!"".equals(draftsContent) && draftsContent != null) {
				if (!"".equals(draftsContent) && draftsContent != null) {
					draftsContent = draftsContent.toString();
				}
				String typeDetail_ = "";

				if ("0".equals(editOrNot)) {// 问吧
					typeDetail_ = "reply";
				} else {
					typeDetail_ = "edit";
				}
				Info infoDrafts = new Info();

				infoDrafts.setIdString(qid + uid);

				infoDrafts.setType_("qaa");// 草稿箱类型-问题答案qaa
				infoDrafts.setTypeDetail(typeDetail_);// reply 或 edit
				infoDrafts.setContent(draftsContent);
				infoDrafts.setEditOrNot(editOrNot);//编辑或回复 0-回复 1-编辑
				infoDrafts.setTitle(subject_);

				infoDrafts.setQid_(qid);
				infoDrafts.setAid_(aid);

				infoDrafts.setDateline(draftsId);
				infoDrafts.setUid(uid);

				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
						qid + uid)) {// 数据已存在，更新
					FanDBOperator.updateDraftsData(db, infoDrafts,
							"tb_drafts", qid + uid);
				} else {
					FanDBOperator.addDraftsData(db, "tb_drafts",
							infoDrafts);
				}
				/** 草稿箱数据不空标示 0- 有 1 - 无 */
				sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "0").commit();
			} else {
				if (FanDBOperator.judgeDraftsWithId(db, "tb_drafts",
						qid + uid)) {
					FanDBOperator.deleteDraftsData(db, "tb_drafts",
							qid + uid);
					
				}
			}
		}
	}
}
