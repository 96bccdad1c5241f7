/*
 * Lets the user type a report against an item identified by the tag and id of the "info" extra,
 * submits it on a background thread, and closes once a reply arrives. onCreate reads the extra
 * into type and id_ and wires both labels to onClick. Commit disables itself and calls
 * reportAnswer; it then signals the Handler with 1 after parsing a non-empty reply into status, or
 * with 2 otherwise. On 1 the handler toasts status, hides the keyboard and finishes; on 2 it
 * re-enables commit.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

public class EditReportActivity extends BaseActivity implements View.OnClickListener{
	
	EditText et_content;
	TextView tv_cancle;
	TextView tv_commit;
	
	String aid = "";
	String qid = "";
	String content = "";
	String status = "";
	Info info = null;
	
	String type = "";
	String id_ = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_report);
		getUid();
		//接收Intent传递过来的数据
		if (getIntent() != null) {
			
			info = (Info) getIntent().getSerializableExtra("info");
			if (info != null) {
				
				type = info.getTag();
				id_ = info.getIdString();
			}
		}
		tv_cancle = (TextView) findViewById(R.id.tv_edit_cancle);
		tv_commit = (TextView) findViewById(R.id.tv_edit_commit);
		et_content = (EditText) findViewById(R.id.et_write_report);
		tv_cancle.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_cancle:
			//收起键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(et_content.getWindowToken(),0);  
			finish();
			break;
			
		case R.id.tv_edit_commit:
			// fanApi, fanParse, result and uid are not declared in this class and come from the
			// base class. The API and parser are rebuilt on each commit tap.
			fanApi = new FanApi(this);
			fanParse = new FanParse(this);
			content = et_content.getText().toString();
			if (!("".equals(content)) && content != null) {
				// Disabling commit stops repeat submits. Only message 2 enables it again, since
				// message 1 finishes the activity.
				tv_commit.setEnabled(false);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						result = "";
						result = fanApi.reportAnswer(id_, type, uid, content);
						//防止返回空数据
						if (result != null && !("".equals(result))) {
							
							status = fanParse.parseReport(result);
							handle.sendEmptyMessage(1);
						} else {
							handle.sendEmptyMessage(2);
						}
						
					}
				}).start();
				
			}else{
				
				toastMes("举报内容不能为空！");
			}
			break;

		default:
			break;
		}
	}
	
	Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				
				toastMes(status);
				//收起键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(et_content.getWindowToken(),0);  				
				finish();
			} else if (msg.what == 2) {
				tv_commit.setEnabled(true);
			}
		};
	};
 	
}
