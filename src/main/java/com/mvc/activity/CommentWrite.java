/*
 * Lets the user write a comment on a question or answer, write a new answer, or edit an answer,
 * and keeps unsent answer text as local drafts. onCreate reads an Info extra whose code becomes
 * pageCode, and setupViews uses pageCode to pick the title, the prefilled text and the exit
 * prompt. Publishing calls submitQuestion or submitAnswer for comment pages (1, 3) and
 * submitComment for answer pages (2, 22, 23). Each of these runs the network call on a new thread
 * and posts a result code to handler, which shows toasts and deletes or saves drafts keyed by
 * questionId+userId. The agreeTo flag, set by the exit dialog and the handler, decides whether
 * onPause saves or deletes the draft.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.TwoButtonDialog;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 评论编辑
 *
 */
public class CommentWrite extends BaseActivity implements View.OnClickListener {

	TextView backLabel;
	
	ImageView backButton;
	
	TextView publishButton;
	
	EditText editText;
	
	TextView publishLabel;
	
	TextView titleView;
	/**
	 * Raw server reply for comment submissions; written on the background thread before being
	 * parsed into replyInfo.
	 */
	String responseBody="";
	String extraParam="";
	/**页面来源码**/
	int pageCode=0;
	
	/**
	 * Starts as the Info passed in the intent. submitAnswer/submitQuestion replace it with a fresh
	 * Info, then with the parsed status, or null when the response was empty.
	 */
	Info replyInfo;
	
	/**
	 * Never null after onCreate, because it is concatenated with userId to form the draft row key
	 * (for example "42" + "7" gives "427"); a null would put the text "null" into the key.
	 */
	String questionId="";
	
	String answerId="";
	
	Intent it=null;
	/**评论内容**/
	String contentText="";
	/**回复对象**/
	String replyIdString="";
	String extraText="";
	
	/**回答提交结果**/
	Info serverResult=null;
	
	/**标题**/
	private String subject="";
	
	/**草稿内容**/
	private String draftContent="";
	
	/**发表草稿时间**/
	private String dateline="";
	
	/**
	 * Exit confirmation; its left button is "是" and its right button is "否", wired to
	 * dialogListener in setupViews.
	 */
	TwoButtonDialog dialog;
	
	/**提交标识**/
	boolean submitting=false;

	/**处理来源**/
	String flag = "";
	private String codeDrafts="0";
	private ArticleHtmlUtil miscUtil = null;
	/**是否允许保存草稿**/
	private boolean agreeTo=true;
	/**
	 * "0" means a new answer and "1" means editing answerId; it selects the API call in
	 * submitComment and the "reply"/"edit" typeDetail stored with drafts.
	 */
	private String editOrNot = "0";
	
	private AppUtil miscTool = null;
	private EmojiCodec codec = null;
	private SQLiteDatabase database = null;
	public GuideApi customApi = null;

	/**
	 * Created while the activity is constructed, so messages run on the main thread. Code 1
	 * reports a comment result, 2 a parsed answer result, and 222 an answer request that failed or
	 * could not be parsed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 1:
				// A null replyInfo is set by the submit threads when the response body was empty.
				if(replyInfo==null){
					submitting=false;
					ToastUtil.getInstance().showNoNetworkToast();
					return;
				}
				// Status "1" is success; the text is cleared after finish so the page holds no
				// stale content.
				if("1".equals(replyInfo.getStatus())){
					finish();
					editText.setText("");
				}else{
					if(PrefKeys.STATUS_INVALID_U_T.equals(replyInfo.getStatus())){
						ToastUtil.getInstance().showShortToastBottom(getString(R.string.uid_token_error));
					}else{
						if(!"".equals(replyInfo.getMsgAdminInfo())&&replyInfo.getMsgAdminInfo()!=null){
							ToastUtil.getInstance().showShortToastBottom(replyInfo.getMsgAdminInfo());
						}
					}
				}
				submitting=false;
				break;
			case 2:
				// Code 1 means the answer was accepted, so drafts in both tables are removed for
				// this question and user.
				if(serverResult.getCode()==1){ // 回答成功
					if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
						LocalDatabaseUtil.deleteDraft(database, "tb_drafts", questionId+userId);
					}
					if(LocalDatabaseUtil.hasDraft(database, "tb_drafts_headview", questionId+userId)){
						LocalDatabaseUtil.deleteDraft(database, "tb_drafts_headview", questionId+userId);
					}
					// replyInfo is still the intent Info here; the admin message preference is
					// only written when that Info carries no message.
					if(replyInfo.getMsgAdminInfo()==null){
						if(!"".equals(serverResult.getMsgAdminInfo())&&serverResult.getMsgAdminInfo()!=null){
							prefs.edit().putString(PrefKeys.KEY_ADMIN_MSG, serverResult.getMsgAdminInfo()).commit();
						}else{
							prefs.edit().putString(PrefKeys.KEY_ADMIN_MSG, "").commit();
						}
					}
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_qaa_reply_eidt_successful));
				}else{
					String replyReturn=serverResult.getMsgAdminInfo();
					boolean isCodeDrafts=false;
					if(!"".equals(replyReturn)&&replyReturn!=null){
						// A failure message containing "审核" means the answer awaits moderation.
						// agreeTo becomes false so the later onPause call removes the draft
						// instead of saving it.
						if(replyReturn.contains("审核")){
							isCodeDrafts=true;
						}
					}
					if(isCodeDrafts){ // 需要审核，不保存草稿
						agreeTo=false;
						if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
							LocalDatabaseUtil.deleteDraft(database, "tb_drafts", questionId+userId);
						}
						if(LocalDatabaseUtil.hasDraft(database, "tb_drafts_headview", questionId+userId)){
							LocalDatabaseUtil.deleteDraft(database, "tb_drafts_headview", questionId+userId);
						}
						prefs.edit().putString(PrefKeys.KEY_ADMIN_MSG, "").commit();
					}else{
						// Any other failure keeps the typed text as a draft in both tables so it
						// can be resent.
						agreeTo=true;
						saveDraftToTable();
						saveHeadviewDraft();
					}
					ToastUtil.getInstance().showShortToastBottom(serverResult.getMsgAdminInfo());
				}
				submitting=false;
				prefs.edit().putString(PrefKeys.KEY_NEED_REFRESH, "1").commit(); // 标识需要刷新
				break;
			// Network or parse failure: the toast depends on whether this was a new answer or an
			// edit, and the text is saved as a draft.
			case 222:
				prefs.edit().putString(PrefKeys.KEY_NEED_REFRESH, "1").commit(); // 标识需要刷新
				if("0".equals(editOrNot)){
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_qaa_reply_fail1));
				}else{
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_qaa_reply_eidt_fail1));
				}
				saveDraftToTable();
				saveHeadviewDraft();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 对话框用的点击事件
	 */
	TwoButtonDialog.TwoDialogListener dialogListener=new TwoButtonDialog.TwoDialogListener() {
		
		// "否" just closes the dialog on comment pages. On answer pages it exits with agreeTo
		// false, so onPause deletes the draft unless the keep-draft preference is "1".
		@Override
		public void rightBtnClick(View view) {
			if(pageCode==1||pageCode==3){ // 回复评论
				Dialog exitDialog = dialog;
				if(exitDialog!=null){
					exitDialog.dismiss();
				}
			}else{
				agreeTo=false;
				exitPage();
			}

		}
		
		// "是" always exits. It keeps the draft on every page except plain comments (pageCode 1),
		// where no draft is wanted.
		@Override
		public void leftBtnClick(View view) {
			if(pageCode==1){
				agreeTo=false;
			}else{
				agreeTo=true;
			}
			exitPage();
		}
	};
	
	/**
	 * Validates the text, then sends the new or edited answer on a background thread. Navigation
	 * happens right after the thread starts, not after the result arrives; the outcome is reported
	 * later through handler codes 2 or 222.
	 */
	private void submitComment(final String qid,final String userId){
		contentText = editText.getText().toString();
		if(contentText==null||"".equals(contentText)){
			ToastUtil.getInstance().showShortToastBottom("内容不能为空!");
			submitting=false;
			return;
		}
		// If the inherited isNotificationAllowed check fails, the no-network toast is shown and
		// submission stops.
		if(!isNotificationAllowed()){
			ToastUtil.getInstance().showNoNetworkToast();
			submitting=false;
			return;
		}
		if(customApi == null){
			customApi = new GuideApi(this);
		}
		if(parseCallback == null){
			parseCallback = new ApiResponseParser(this);
		}
		// Setting the flag before starting the thread makes onClick reject a second tap while the
		// request is in flight.
		submitting = true;
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				submitting = true;
				String t1 =  contentText;
				String result = "";
				// Emoji in the typed text are encoded to tags before upload; setupViews and
				// loadDraft decode them when text is shown again.
				String content = codec.encodeEmojiTags(t1);
				if("1".equals(editOrNot)){
					result = customApi.editAnswer(answerId, userId, content);
				}else{
					result = customApi.addAnswerAdda(qid, userId, content);	// 回答提交
				}
				if("".equals(result) || result==null){
					submitting = false;
					handler.sendEmptyMessage(222);
					return;
				}else{
					serverResult = parseCallback.parseCodeMessage(result);
					if(serverResult == null){
						submitting = false;
						handler.sendEmptyMessage(222);
						return;
					}else{
						handler.sendEmptyMessage(2);
					}
				}
			}
		};
		// In edit mode the caller receives result code 200 before this activity finishes.
		if("1".equals(editOrNot)){
			setResult(200);
		}
		new Thread(runnable).start();
		navigateAfterPublish();
	}
	
	private void saveDraft(){
		draftContent = editText.getText().toString(); 
		if("".equals(dateline)||dateline==null){
			dateline = System.currentTimeMillis()+"";
		}
		if(agreeTo){
			String symbol = "";
			if(!"".equals(draftContent)&&draftContent!=null){
				if(!"".equals(draftContent)){
					draftContent = draftContent.toString();
				}
				if("0".equals(editOrNot)){
					symbol = "reply";
				}else{
					symbol = "edit";
				}
				Info info = new Info();
				info.setIdString(questionId+userId);
				info.setType_("qaa");
				info.setTypeDetail(symbol);
				info.setContent(draftContent);
				info.setEditOrNot(editOrNot);
				info.setTitle(subject);
				info.setQid_(questionId);
				info.setAid_(answerId);
				info.setDateline(dateline);
				info.setUid(userId);
				if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
					LocalDatabaseUtil.updateDrafts(database, info, "tb_drafts", questionId+userId);
				}else{
					LocalDatabaseUtil.insertDrafts(database, "tb_drafts", info);
				}
				prefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "0").commit();
			}else{
				if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
					LocalDatabaseUtil.deleteDraft(database, "tb_drafts", questionId+userId);
				}
			}
		}else{
			if("1".equals(prefs.getString(PrefKeys.KEY_KEEP_DRAFT, "0"))){ // 需要审核，不保存草稿
				return;
			}
			if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
				LocalDatabaseUtil.deleteDraft(database, "tb_drafts", questionId+userId);
			}
		}
	}
	
	/**
	 * Marks the list for refresh before finishing. onPause still runs afterwards and saves or
	 * deletes the draft according to agreeTo.
	 */
	private void exitPage(){
		prefs.edit().putString(PrefKeys.KEY_NEED_REFRESH, "1").commit(); // 标识需要刷新
		finish();
	}
	
	/**
	 * For pageCode 23, dateline holds the idString from the intent and is used as the lookup key
	 * in tb_drafts. The first row restores the text and also editOrNot, questionId and answerId,
	 * so a later submitComment edits or answers the right item.
	 */
	private void loadDraft() {
		if (!"".equals(dateline) && dateline != null) {
			ArrayList<Info> datas = LocalDatabaseUtil.getDraftsById(database, "tb_drafts", dateline);
			if (datas == null) {
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_no_content));
			} else {
				// 包含草稿内容、编辑标志、问题id、回答id
				draftContent = datas.get(0).getContent();
				editOrNot = datas.get(0).getEditOrNot();
				questionId = datas.get(0).getQid_();
				answerId = datas.get(0).getAid_();
				draftContent = miscTool.unescapeText(draftContent);
				String enc = codec.decodeEmojiTags(draftContent);
				editText.setText(enc);
				editText.setSelection(editText.length());
				
			}
		} else {
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_invalid_item));
		}
	}
	
	/**
	 * Must run after onCreate has created codec, miscTool and database, because the draft and
	 * prefill branches use them. Exit prompt example: pageCode 2, 22 and 23 use the drafts
	 * message, and the others keep exit_title.
	 */
	private void setupViews(int pageCode){
		
		backButton=(ImageView) findViewById(R.id.iv_back);
		backLabel=(TextView) findViewById(R.id.tv_back);
		publishButton=(TextView) findViewById(R.id.tv_publish);
		editText=(EditText) findViewById(R.id.et_write_com);
		titleView=(TextView) findViewById(R.id.tv_title);
		publishLabel=(TextView) findViewById(R.id.tv_publish1);
		backButton.setOnClickListener(this);
		backLabel.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		publishLabel.setOnClickListener(this);
		String str = getString(R.string.exit_title);
		if(pageCode==1){ // 回复评论
			editText.setHint("写评论");
		}else if(pageCode==2){ // 回答问题
			titleView.setText("写回答");
			editOrNot = "0";
			str = getString(R.string.drafts_exit_with_drafts);
			if(!"".equals(questionId)){
				if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
					// A new answer restores any earlier draft saved for this question and user.
					List<Info> datas = LocalDatabaseUtil.getDraftsById(database, "tb_drafts", questionId+userId);
					if(datas!=null){
						if(datas.size()!=0){
							String con = datas.get(0).getContent();
							String enc = codec.decodeEmojiTags(con);
							editText.setText(enc);
						}
					}
				}
			}
		}else if(pageCode==22){ // 修改回答
			titleView.setText("写回答");
			// For an edit, the existing answer text arrives in the Info's admin message field. It
			// is unescaped and emoji-decoded, then replaced by a saved draft if one exists.
			String content = replyInfo.getMsgAdminInfo();
			str = getString(R.string.drafts_exit_with_drafts);
			editOrNot = "1";
			if(!"".equals(content)&&content != null){
				content = miscTool.unescapeText(content);
				String enc = codec.decodeEmojiTags(content);
				editText.setText(enc);
			}
			
			if(!"".equals(questionId)){
				if(LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId+userId)){
					List<Info> datas = LocalDatabaseUtil.getDraftsById(database, "tb_drafts", questionId+userId);
					if(datas!=null){
						if(datas.size()!=0){
							String con = datas.get(0).getContent();
							if(!"".equals(con) && con != null){
								con = miscTool.unescapeText(con);
								String enc = codec.decodeEmojiTags(con);
								editText.setText(enc);
							}
						}
					}
				}
			}
		}else if(pageCode==23){ // 编辑草稿
			titleView.setText("写回答");
			subject = replyInfo.getTitle();
			loadDraft();
			str = getString(R.string.drafts_exit_with_drafts);
		}else if(pageCode==3){
			// pageCode 3 replies to a specific item; its id is sent as the reply target by both
			// comment submitters.
			replyIdString=replyInfo.getIdString();
		}
		dialog=new TwoButtonDialog(this);
		dialog.setDialogListener(dialogListener);
		dialog.setLeftTextPlain("是");
		dialog.setHintText(str);
		dialog.setRightTextPlain("否");
	}

	/**
	 * 根据标志跳转到不同页面
	 */
	private void navigateAfterPublish(){
		// Only reached from submitComment. A new answer opens AnswerQuestionActivity with the
		// just-sent text and PrefKeys.NEW_ANSWER_AID, keyed by dateline (the current time in
		// milliseconds if empty). An edit sets the answer-edited flag, and a draft page just
		// finishes.
		Info info = new Info();
		if(pageCode==2){ // 回答问题
			if("".equals(dateline)||dateline==null){
				dateline = System.currentTimeMillis()+"";
			}
			Intent intent = new Intent(this,
					AnswerQuestionActivity.class);
			info.setQid_(questionId);
			info.setContent(contentText);
			info.setAid_(PrefKeys.NEW_ANSWER_AID);
			info.setSubject(subject);
			info.setIdString(dateline);
			info.setUid(userId);
			intent.putExtra("info", info);
			startActivity(intent);
			finish();
		}else if (pageCode == 22) { // 修改回答
			prefs.edit().putString(PrefKeys.KEY_ANSWER_EDITED, "1").commit();
			finish();
		}else if(pageCode==23){ // 回答草稿
			finish();
		}
	}

	/**
	 * With agreeTo true, non-empty text is inserted or updated as the tb_drafts row keyed by
	 * questionId+userId, and empty text deletes that row. With agreeTo false, the row is deleted
	 * unless the keep-draft preference is "1". dateline gets the current time the first time a
	 * draft is written.
	 */
	private void saveDraftToTable() {
		draftContent = editText.getText().toString();
		if ("".equals(dateline) || dateline == null) {
			dateline = System.currentTimeMillis() + "";
		}
		if (agreeTo) {
			String symbol = "";
			if (!"".equals(draftContent) && draftContent != null) {
				if (!"".equals(draftContent)) {
					draftContent = draftContent.toString();
				}
				if ("0".equals(editOrNot)) {
					symbol = "reply";
				} else {
					symbol = "edit";
				}
				Info info = new Info();
				info.setIdString(questionId + userId);
				info.setType_("qaa");
				info.setTypeDetail(symbol);
				info.setContent(draftContent);
				info.setEditOrNot(editOrNot);
				info.setTitle(subject);
				info.setQid_(questionId);
				info.setAid_(answerId);
				info.setDateline(dateline);
				info.setUid(userId);
				if (LocalDatabaseUtil.hasDraft(database, "tb_drafts", questionId + userId)) {
					LocalDatabaseUtil.updateDrafts(database, info,
							"tb_drafts", questionId + userId);
				} else {
					LocalDatabaseUtil.insertDrafts(database,
							"tb_drafts", info);
				}
				prefs.edit().putString(PrefKeys.KEY_DRAFT_STATE, "0").commit();
			} else {
				if (LocalDatabaseUtil.hasDraft(database,
						"tb_drafts", questionId + userId)) {
					LocalDatabaseUtil.deleteDraft(database,
							"tb_drafts", questionId + userId);
				}
			}
		} else {
			if ("1".equals(prefs.getString(PrefKeys.KEY_KEEP_DRAFT, "0"))) { // 需要审核，不保存草稿
				return;
			}
			if (LocalDatabaseUtil.hasDraft(database,
					"tb_drafts", questionId + userId)) {
				LocalDatabaseUtil.deleteDraft(database,
						"tb_drafts", questionId + userId);
			}
		}
	}

	/**
	 * Mirrors saveDraftToTable for tb_drafts_headview using the same key and rules, but does not
	 * touch the draft-state preference.
	 */
	private void saveHeadviewDraft() {
		draftContent = editText.getText().toString();
		if ("".equals(dateline) || dateline == null) {
			dateline = System.currentTimeMillis() + "";
		}
		if (agreeTo) {
			String symbol = "";
			if (!"".equals(draftContent) && draftContent != null) {
				if ("0".equals(editOrNot)) {
					symbol = "reply";
				} else {
					symbol = "edit";
				}
				Info info = new Info();
				info.setIdString(questionId + userId);
				info.setType_("qaa");
				info.setTypeDetail(symbol);
				info.setContent(draftContent);
				info.setEditOrNot(editOrNot);
				info.setTitle(subject);
				info.setQid_(questionId);
				info.setAid_(answerId);
				info.setDateline(dateline);
				info.setUid(userId);
				if (LocalDatabaseUtil.hasDraft(database,
						"tb_drafts_headview", questionId + userId)) {
					LocalDatabaseUtil.updateDrafts(database, info,
							"tb_drafts_headview", questionId + userId);
				} else {
					LocalDatabaseUtil.insertDrafts(database,
							"tb_drafts_headview", info);
				}
			} else {
				if (LocalDatabaseUtil.hasDraft(database,
						"tb_drafts_headview", questionId + userId)) {
					LocalDatabaseUtil.deleteDraft(database,
							"tb_drafts_headview", questionId + userId);
				}
			}
		} else {
			if ("1".equals(prefs.getString(PrefKeys.KEY_KEEP_DRAFT, "0"))) { // 需要审核，不保存草稿
				return;
			}
			if (LocalDatabaseUtil.hasDraft(database,
					"tb_drafts_headview", questionId + userId)) {
				LocalDatabaseUtil.deleteDraft(database,
						"tb_drafts_headview", questionId + userId);
			}
		}
	}
	
	/**
	 * Posts a comment of type "answer" on answerId. On an empty reply, submitting stays true until
	 * handler case 1 sees the null replyInfo and clears it.
	 */
	public void submitAnswer(){
		replyInfo=new Info();
		contentText = editText.getText().toString();
		if(contentText==null||"".equals(contentText)){
			ToastUtil.getInstance().showShortToastBottom("内容不能为空!");
			submitting=false;
			return;
		}
		submitting=true;
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				responseBody="";
				submitting=true;
				String t1 =  contentText;
				String content=codec.encodeEmojiTags(t1);
				responseBody = customApi.addComment(userId,questionId,answerId,
						"answer",content,replyIdString);
				if("".equals(responseBody)||responseBody==null){
					replyInfo=null;
					handler.sendEmptyMessage(1);
					return;
				}else{
					replyInfo=parseCallback.parseStatusInfo(responseBody);
					handler.sendEmptyMessage(1);
				}
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Comments on the question itself, so questionId is passed both as the question and as the
	 * target id, with type "question".
	 */
	public void submitQuestion(){
		replyInfo=new Info();
		contentText = editText.getText().toString();
		if(contentText==null||"".equals(contentText)){
			ToastUtil.getInstance().showShortToastBottom("内容不能为空!");
			submitting=false;
			return;
		}
		submitting=true;
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				submitting=true;
				responseBody="";
				String t1 =  contentText;
				String content=codec.encodeEmojiTags(t1);
				responseBody = customApi.addComment(userId,questionId,questionId,
						"question",content,replyIdString);
				if("".equals(responseBody)||responseBody==null){
					submitting=false;
					replyInfo=null;
					handler.sendEmptyMessage(1);
					return;
				}else{
					replyInfo=parseCallback.parseStatusInfo(responseBody);
					handler.sendEmptyMessage(1);
				}
			}
		};
		new Thread(runnable).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
		case R.id.tv_back:
			// A new answer with no text exits without asking. agreeTo false makes onPause delete
			// any old draft for this question.
			if(pageCode==2){
				if(editText.getText().toString()==null||
						"".equals(editText.getText().toString())){ // 回答界面没有内容，不保存草稿，直接退出
					agreeTo = false;
					exitPage();
				}else{
					dialog.show();
				}
			}else{
				dialog.show();
			}
			break;
		case R.id.tv_publish:
		case R.id.tv_publish1:
			// Comment pages choose the endpoint by the intent's flag; a flag other than "question"
			// or "answer" makes publishing do nothing.
			if(pageCode==1||pageCode==3){ // 回复评论
				if(!submitting){
					if("question".equals(flag)){
						submitQuestion();
					}else if("answer".equals(flag)){
						submitAnswer();
					}
				}else{
					ToastUtil.getInstance().showShortToastBottom("评论正在提交中，请稍后");
				}
			}else if(pageCode==2||pageCode==22||pageCode==23){ // 回复问题
				if(!submitting){
					submitComment(questionId, userId);
				}else{
					ToastUtil.getInstance().showShortToastBottom("回答提交中，请稍后");
				}
			}
			break;
		}
	}
	
	/**
	 * The API, parser, emoji codec and database are created before the intent is read, because
	 * setupViews and the submit methods rely on them.
	 */
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.comment_write);
		customApi = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		miscTool = new AppUtil(this);
		codec = new EmojiCodec(this);
		database = LocalDatabaseUtil.getDatabase(this);
		// The refresh flag starts at "3" and is later set to "1" by exits and finished
		// submissions.
		prefs.edit().putInt(PrefKeys.KEY_PUBLISH_SOURCE,1).commit();
		prefs.edit().putString(PrefKeys.KEY_NEED_REFRESH,"3").commit();
		super.loadAccountInfo();
		it=getIntent();
		if(it!=null){
			// Null question and answer ids are normalized to "" because they form draft keys and
			// API arguments.
			replyInfo=(Info) it.getSerializableExtra("info");
			questionId = replyInfo.getQid_();
			if(questionId==null){
				questionId="";
			}
			answerId = replyInfo.getAid_();
			if(answerId==null){
				answerId="";
			}
			subject = replyInfo.getSubject();
			pageCode=replyInfo.getCode();
			codeDrafts = replyInfo.getCodeDrafts();
			dateline=replyInfo.getIdString();
			editOrNot = replyInfo.getEditOrNot();
			flag=replyInfo.flag;
		}
		setupViews(pageCode);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here stops it outliving the activity window.
		Dialog exitDialog = dialog;
		if(exitDialog!=null){
			exitDialog.dismiss();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, and returning true consumes it. Non-empty text
		// asks through the dialog, and empty text exits directly.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			if(editText.getText().toString() != null && !"".equals(editText.getText().toString())){
				dialog.show();
			}else{
				exitPage();
			}
			
			return true;
		}
		return false;
	}
	@Override
	protected void onPause() {
		// Every pause clears the in-flight flag and saves or deletes the tb_drafts row, so typed
		// text survives leaving the screen whenever agreeTo is true.
		super.onPause();
		submitting = false;
		saveDraftToTable();
	}
}
