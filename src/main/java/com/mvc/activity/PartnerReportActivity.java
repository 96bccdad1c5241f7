/*
 * Lets the user send a text report for the item whose id, user id and type arrive as intent
 * extras. Cancel hides the keyboard and closes. Confirm rejects empty text with a toast; otherwise
 * a worker thread sends the report, sets RESULT_OK and messages resultHandler, which confirms and
 * closes on the main thread.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.parse.ApiResponseParser;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;

public class PartnerReportActivity extends BaseActivity implements View.OnClickListener {
	/** 返回 */
	TextView cancelView;
	/** 确定 */
	TextView commitView;
	/** 编辑区 */
	EditText contentEdit;
	
	/** 举报对应的id */
	String reportId = "";
	/** 用户id */
	String userId4 = "";
	/** 举报对应的内容 */
	String reportContent = "";
	/** 类型 */
	String reportType = "";
	/** 举报动作请求类 */
	public GuideApi reportService = null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.tv_edit_cancle:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			finish();
			break;
		// 确定
		case R.id.tv_edit_commit:
			reportService = new GuideApi(this);
			parseCallback = new ApiResponseParser(this);
			reportContent = contentEdit.getText().toString();
			if ("".equals(reportContent) || reportContent == null) {
				ToastUtil.getInstance().showShortToastBottom("举报内容不能为空！");
				break;
			}
			// The request runs on a worker thread; the UI is updated only through resultHandler.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					reportService.reportByUser(reportId, reportType, userId4, reportContent);
					// RESULT_OK is set whatever reportByUser returns.
					setResult(RESULT_OK);
					resultHandler.sendEmptyMessage(1);
				}
			}).start();
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Runs on the main thread, so the keyboard, the toast and finish are handled safely
			// after the request.
			case 1:
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
				ToastUtil.getInstance().showShortToastBottom("已提交");
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, so it is placed before the layout is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_report);
		loadAccountInfo();
		if (getIntent() != null) {
			reportId = getIntent().getStringExtra("id");
			
			userId4 = getIntent().getStringExtra("uid");
			
			reportType = getIntent().getStringExtra("type");
		}
		cancelView = (TextView) findViewById(R.id.tv_edit_cancle);
		commitView = (TextView) findViewById(R.id.tv_edit_commit);
		contentEdit = (EditText) findViewById(R.id.et_write_report);
		
		cancelView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}
	
}
