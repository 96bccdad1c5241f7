/*
 * Lets the user write an answer to a question passed in through the launching intent and submits
 * it on a background thread. onCreate builds the sync store, then binds the views, then reads the
 * intent; the title view must already be bound when the intent is read. The worker thread writes
 * response and resultStatus, which the two main-thread handlers read. When the status is "1", the
 * cache mark is queued before the result message. The result message either finishes the activity
 * or re-enables the submit button after a failure.
 */
package com.mvc.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;

public class QaaAnswerQuestionActivity extends BaseActivity implements View.OnClickListener {
	TextView allTitleView,submitView, titleView;
	EditText answerEdit;
	LinearLayout backLayout,middleTitleLayout;
	Drawable titleUpDrawable, titleDownDrawable;
	ImageView changeImage;
	Info info;
	String uid="";
	String questionId="";
	String response="";
	String resultStatus="";
	String subject="";
	String shortSubject="";
	/**
	 * Toggle state for the full-subject panel: 0 means collapsed and 1 means expanded; each tap on
	 * the middle title flips it.
	 */
	int expanded  = 0;
	private SyncStatusStore cacheHelper = null;
	private boolean hasAnswered = false;
	private QaaParse responseParser = null;
	public GuideApi api = null;
	private void initViews() {
		answerEdit = (EditText) findViewById(R.id.et_write_answer);
		submitView = (TextView) findViewById(R.id.tv_answer_submit);
		backLayout = (LinearLayout) findViewById(R.id.ll_qaa_back);
		titleView = (TextView) findViewById(R.id.tv_qaa_title);
		middleTitleLayout = (LinearLayout) findViewById(R.id.ll_middle_title_);
		changeImage = (ImageView) findViewById(R.id.iv_change_);
		allTitleView = (TextView) findViewById(R.id.tv_all_title_);
		titleUpDrawable = getResources().getDrawable(R.drawable.detail_title_up);
		titleDownDrawable = getResources().getDrawable(R.drawable.detail_title_down);
		
		backLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		middleTitleLayout.setOnClickListener(this);

	}
	/**
	 * Fills uid, questionId and subject from the serialized Info in the "info" extra, and sets the
	 * header title; with no extra or a null Info the fields keep their empty defaults.
	 */
	private void loadIntentInfo() {
		Intent intent = getIntent();
		if (intent != null) {
			Info info = (Info) intent.getSerializableExtra("info");
			this.info= info;
			if (this.info != null) {
				this.uid = info.getU_uid();
				this.questionId = info.getQid_();
				this.subject = ((info.getSubject() != null && !"".equals(info.getSubject())) ? info.getSubject() : "");
				this.shortSubject = subject;
				// Titles longer than 12 characters are cut with "..." appended; a 20-character
				// subject shows its first 12 plus "...", while a 12-character one is shown whole.
				if(subject.length() > 12){
					this.shortSubject = subject.substring(0,12);
					this.titleView.setText(shortSubject +"..." );
				}else{
					this.titleView.setText(shortSubject);
				}
			}
		}
	}
	
	
	
	/**
	 * Called only after onClick has rejected empty text. It returns without disabling the button
	 * when isNotificationAllowed fails.
	 */
	public void submitAnswer(){
		this.api = new GuideApi(this);
		if(responseParser == null){
			responseParser = new QaaParse();
		}
		if (!isNotificationAllowed()) {
			return;
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The sync flag is read under the key "answerQaa" plus uid and passed to
				// addAnswer; cacheHandler writes that same key after a successful submit.
				hasAnswered = cacheHelper.isSyncValid("answerQaa" + uid);
				response = api.addAnswer(uid, questionId, answerEdit.getText().toString(), hasAnswered);
				// 只解析非空的返回，无论返回是否为空都会通知（空的返回算作失败）
				if (response != null && !"".equals(response)) {
					resultStatus = responseParser.parseStatus4(response);
					// On success the cache mark is posted before the result, so it is recorded even
					// when the result handler then finishes the activity.
					if ("1".equals(resultStatus)) {
						cacheHandler.sendEmptyMessage(1);
					}
				}
				resultHandler.sendEmptyMessage(1);
			}
		});
		// The button is disabled before the thread starts so a second tap cannot start another
		// submit; only the failure branch of resultHandler enables it again.
		submitView.setEnabled(false);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.tv_answer_submit:
			if("".equals(answerEdit.getText().toString())){
				ToastUtil.getInstance().showShortToastBottom("内容不能为空");
				break;
			}
			submitAnswer();
			break;
		case R.id.ll_qaa_back:
			finish();
			break;
		case R.id.ll_middle_title_:
			if(expanded == 0){
				this.allTitleView.setText(subject);;
				allTitleView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_enter));
				allTitleView.setVisibility(View.VISIBLE);
				this.changeImage.setImageDrawable(titleUpDrawable);
				expanded = 1;
			}else{
				allTitleView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_exit));
				allTitleView.setVisibility(View.GONE);
				this.changeImage.setImageDrawable(titleDownDrawable);
				expanded = 0;
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_answer_question);
		cacheHelper = new SyncStatusStore(getApplicationContext());
		initViews();
		loadIntentInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Created during activity construction on the main thread, so its messages run on the UI
	 * thread even though the worker sends them.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if ("1".equals(resultStatus)) {
					finish();
				}else{
					submitView.setEnabled(true);
					ToastUtil.getInstance().showShortToastBottom("回答失败");
				}
			}

		}
	};

	/**
	 * Message 1 records the "answerQaa" plus uid key with value 1, and message 0 removes it.
	 */
	Handler cacheHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				cacheHelper.markSync("answerQaa" + uid, 1);
				break;
			case 0:
				cacheHelper.clearSync("answerQaa" + uid);
				break;
			}
		}
	};

}
