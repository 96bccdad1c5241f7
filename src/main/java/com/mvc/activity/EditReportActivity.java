/*
 * Lets the user write a report about an Info item passed in the launching intent and sends it on a
 * worker thread. onCreate reads the serialized "info" extra for its tag and id, then routes cancel
 * and commit clicks to onClick. Commit checks the text, raises the committing flag and calls
 * api.reportById off the main thread. A non-empty response is parsed into resultMessage and
 * message 1 is posted to handler, which shows it, hides the keyboard and closes the screen. An
 * empty response only clears the flag, so the user can tap commit again.
 */
package com.mvc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;

public class EditReportActivity extends BaseActivity implements View.OnClickListener {
	EditText reportEdit;
	TextView cancelView,commitView;
	String extraTextOne = "",extraTextTwo ="";
	
	String reportText = "";
	String resultMessage = "";
	/**
	 * Volatile because the worker thread clears it while onClick reads it on the UI thread; it
	 * blocks a second submit while one is running.
	 */
	volatile boolean committing = false;
	Info info = null;
	/**
	 * Stay empty and are still sent if the intent carries no info extra.
	 */
	String infoTag = "",infoIdString ="";
	public GuideApi api = null;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Runs on the UI thread, so the toast and the keyboard call are safe here after the
			// worker posts message 1.
			if(msg.what == 1){
				ToastUtil.getInstance().showShortToastBottom(resultMessage);
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)). 
				hideSoftInputFromWindow(reportEdit.getWindowToken(), 0);
				finish();
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_cancle:
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)). 
			hideSoftInputFromWindow(reportEdit.getWindowToken(), 0);
			finish();
			break;
		case R.id.tv_edit_commit:
			if(committing){
				return;
			}
			// A fresh api and parser are built for every commit.
			api = new GuideApi(this);
			parseCallback = new ApiResponseParser(this);
			reportText = reportEdit.getText().toString();
			// Empty text shows a toast and returns before committing is set, so no request is
			// made.
			if("".equals(reportText)||reportText==null){
				ToastUtil.getInstance().showShortToastBottom("举报内容不能为空！");
				return;
			}
			committing = true;
			new Thread(new Runnable(){
				@Override
				public void run(){
					emptyText = "";
					emptyText = api.reportById(infoIdString,infoTag,userId,reportText);
					// On a null or empty response nothing is shown and the screen stays open.
					if(emptyText!=null&&!("".equals(emptyText))){
						resultMessage = parseCallback.parseMessage(emptyText);
						handler.sendEmptyMessage(1);
					}else{
						committing = false;
					}
				}
			}).start();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_report);
		loadAccountInfo();
		if(getIntent()!=null){
			info = (Info) getIntent().getSerializableExtra("info");
			
			if(info!=null){
				infoTag = info.getTag();
				infoIdString = info.getIdString();
			}
		}
		cancelView=(TextView) findViewById(R.id.tv_edit_cancle);
		commitView = (TextView) findViewById(R.id.tv_edit_commit);
		reportEdit = (EditText) findViewById(R.id.et_write_report);
		cancelView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

}
