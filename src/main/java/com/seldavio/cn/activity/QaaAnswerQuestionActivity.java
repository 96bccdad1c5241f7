/*
 * Screen for writing an answer to a question passed in as the "info" extra: it shows a shortened
 * subject as the title, can unfold the full subject, and posts the typed answer through FanApi on
 * a worker thread. Around the post it uses a write cache keyed by "answerQaa" plus the uid from
 * the info: the stored flag is read into needMaster and sent with the request, and after a
 * non-empty reply the flag is set to 1. A parsed status of "1" closes the screen; any other status
 * shows a failure toast.
 */
package com.seldavio.cn.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.FanSynchronizationWriteCache;

/**
 * 回答问问答提问
 */
public class QaaAnswerQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	TextView tv_answer, tv_title_all;
	LinearLayout ll_middle_title, ll_qaa_back;
	ImageView iv_change;
	TextView tv_answer_submit;
	EditText et_write_answer;

	Info info;
	String uid_ = "";
	String qid_ = "";
	String result = "";
	String status = "";
	String subject_ = "";
	String title = "";

	/* 用于判断问题显示和隐藏 */
	Drawable detail_title_up;
	Drawable detail_title_down;
	/**
	 * 0 while the full subject is hidden, 1 while it is shown; each tap on the title flips it.
	 */
	int imageFlag = 0;
	
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	/*** 是否立即刷新（显示发帖或回复的数据） ***/
	private boolean needMaster = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_answer_question);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(
				getApplicationContext());
		init();
		getIntentData();
	}

	protected void onStart() {
		super.onStart();
	}

	private void init() {
		et_write_answer = (EditText) findViewById(R.id.et_write_answer);
		tv_answer_submit = (TextView) findViewById(R.id.tv_answer_submit);
		ll_qaa_back = (LinearLayout) findViewById(R.id.ll_qaa_back);
		tv_answer = (TextView) findViewById(R.id.tv_qaa_title);
		ll_middle_title = (LinearLayout) findViewById(R.id.ll_middle_title_);

		iv_change = (ImageView) findViewById(R.id.iv_change_);
		tv_title_all = (TextView) findViewById(R.id.tv_all_title_);

		detail_title_up = getResources()
				.getDrawable(R.drawable.detail_title_up);
		detail_title_down = getResources().getDrawable(
				R.drawable.detail_title_down);

		/* 给控件添加事件监听 */
		ll_qaa_back.setOnClickListener(this);
		tv_answer_submit.setOnClickListener(this);
		ll_middle_title.setOnClickListener(this);
	}

	private void getIntentData() {
		if (getIntent() != null) {
			info = (Info) getIntent().getSerializableExtra("info");
			if (info != null) {
				uid_ = info.getU_uid();
				qid_ = info.getQid_();
				subject_ = info.getSubject();
				if (subject_ == null) {
					subject_ = "";
				}
				title = subject_;

				/* 截取问题作为标题显示 */
				if (title.length() > 12) {
					// A subject longer than 12 characters is cut, e.g. 20 characters show the
					// first 12 followed by "..."; a missing subject becomes an empty title.
					title = title.substring(0, 12);
					tv_answer.setText(title + "...");
				} else {
					tv_answer.setText(title);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_qaa_back:
			finish();
			break;

		case R.id.ll_middle_title_:
			if (imageFlag == 0) {
				tv_title_all.setText(subject_);
				Animation anim = AnimationUtils.loadAnimation(
						QaaAnswerQuestionActivity.this, R.anim.popup_enter);
				tv_title_all.setAnimation(anim);
				tv_title_all.setVisibility(View.VISIBLE);
				iv_change.setImageDrawable(detail_title_up);
				imageFlag = 1;
			} else {
				Animation anim = AnimationUtils.loadAnimation(
						QaaAnswerQuestionActivity.this, R.anim.popup_exit);
				tv_title_all.setAnimation(anim);
				tv_title_all.setVisibility(View.GONE);
				iv_change.setImageDrawable(detail_title_down);
				imageFlag = 0;
			}
			break;

		case R.id.tv_answer_submit:
			// Only a completely empty answer is rejected; text of spaces still goes to sendInfo.
			if ("".equals(et_write_answer.getText().toString())) {
				toastMes("内容不能为空");
			} else {
				sendInfo();
			}
			break;

		default:
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// status is written by the worker thread before this message is posted.
				if ("1".equals(status)) {
					finish();
				} else {
					toastMes("回答失败");
				}
			}
		}
	};

	/*** 
	 * 提交回答到服务器 
	 */
	public void sendInfo() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		if (checkNetwork()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					/*** 读取被缓存的同步操作  标记needMaster ***/
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("answerQaa"+uid_);
				result = fanApi.qaaAnswerQuestion(uid_, qid_,
						et_write_answer.getText().toString(),needMaster);
				// A null or empty reply sends no message, so the screen stays open without
				// feedback.
				if (result != null && !"".equals(result)) {
					status = fanParse.parseQaaAnswer(result);

					/*** 缓存同步操作 ***/
					handleSyn.sendEmptyMessage(1);

					// Both handlers run on the main thread in posting order, so the cache flag is
					// set to 1 before the status decides between finishing and the failure toast,
					// success or not.
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
		}
	}
	
	/**
	 * Message 1 stores 1 under this question's key and message 0 removes the key; the key includes
	 * uid_, so it follows whichever info opened the screen.
	 */
	Handler handleSyn = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what ==1){
				mFanSynchronizationWriteCache.setMasterWithOne("answerQaa"+uid_,1);
			}else if(msg.what ==0){
				mFanSynchronizationWriteCache.removeMasterNeedStatus("answerQaa"+uid_);
			}
		}
		
	};
}
