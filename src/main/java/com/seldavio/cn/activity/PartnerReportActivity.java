/*
 * Collects free-text report content for the item named by the "id", "uid" and "type" intent
 * extras, and submits it through FanApi on a background thread. When the call returns, the thread
 * sets RESULT_OK and posts message 1 to the main-thread handler. The handler then hides the
 * keyboard, shows a "submitted" toast and closes the screen with a custom animation. Cancel hides
 * the keyboard and closes without submitting.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.parse.FanParse;

public class PartnerReportActivity extends BaseActivity implements OnClickListener {
	
	TextView tv_cancle;
	TextView tv_commit;
	EditText et_content;
	String id = "";
	String uid = "";
	String content = "";
	String type = "";
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread even when the worker thread posts to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is sent only after repotPartner returns, so the screen closes once the
			// request has finished.
			if(msg.what == 1)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(et_content.getWindowToken(),0); 
				toastMes("已提交");
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_report);
		// Runs before the extras are read; the extras overwrite the empty-string defaults of id,
		// uid and type.
		getUid();
		if(getIntent()!=null)
		{
			id = getIntent().getStringExtra("id");
			uid = getIntent().getStringExtra("uid");
			type = getIntent().getStringExtra("type");
		}
		tv_cancle = (TextView) findViewById(R.id.tv_edit_cancle);
		tv_commit = (TextView) findViewById(R.id.tv_edit_commit);
		et_content = (EditText) findViewById(R.id.et_write_report);
		tv_cancle.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.tv_edit_cancle:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(et_content.getWindowToken(),0); 
			finish();
			break;
		case R.id.tv_edit_commit:
			// fanApi and fanParse are inherited fields and are recreated on every commit tap.
			fanApi = new FanApi(this);
			fanParse = new FanParse(this);
			content = et_content.getText().toString();
			// Empty text stops the submit and shows the "cannot be empty" toast instead.
			if(!"".equals(content)&&content!=null)
			{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						fanApi.repotPartner(id, type, uid, content);
						setResult(Activity.RESULT_OK);
						handle.sendEmptyMessage(1);
					}
				}).start();
			}
			else
			{
				toastMes("举报内容不能为空！");
			}
			break;
		}
	}

}
