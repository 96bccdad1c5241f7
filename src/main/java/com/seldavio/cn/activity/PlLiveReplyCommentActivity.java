/*
 * Posts a reply to a live-post comment: the Info passed in the intent supplies the comment id, the
 * replied-to user name and the live id, and tapping the confirm view sends the typed text from a
 * background thread. The thread stores the parsed response in info and sends message 1. The
 * handler then closes the loading dialog. On status "1" it returns result code 1 and finishes; on
 * any other status it shows the server's message, and when info is null it shows a no-network
 * toast.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

public class PlLiveReplyCommentActivity extends BaseActivity implements View.OnClickListener{
	FanApi fanApi = null;
	FanParse fanParse = null;
	
	EditText et_reply_content;
	TextView tv_reply_ensure;
	TextView tv_reply_user;
	
	String content = "";
	String live_id = "";
	Info info = null;
	String status = "";
	String comment_id = "";
	String reply_user = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_reply_comment);
		loadAccountInfo();
		initView();
		// Runs after initView because it writes the reply user's name into tv_reply_user, which
		// must already be found.
		getIntentData();
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}	
				// info is null when the response was empty; a non-null info carries the parsed
				// status of the reply request.
				if(info != null){
					if("1".equals(info.getStatus())){
						setResult(1);						
						finish();
					}else{
						showToast(info.getMsgAdminInfo());
					}
				}else{
					showToast(getString(R.string.no_network));
				}
			}
		}
	};
	
	
	private void initView() {
		et_reply_content = (EditText)findViewById(R.id.et_reply_content);
		tv_reply_ensure = (TextView)findViewById(R.id.tv_reply_ensure);
		tv_reply_user = (TextView)findViewById(R.id.tv_reply_type);
		tv_reply_ensure.setOnClickListener(this);
	}
	
	private void getIntentData() {
		if(getIntent() != null){
			info = (Info)getIntent().getSerializableExtra("info");
			if(info != null){
				comment_id = info.getIdString();
				reply_user = info.getUser_name();
				live_id = info.getLive_id();
				tv_reply_user.setText(reply_user);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reply_ensure:
			showLoadingDialog(this);
			writeComment();
			break;
		default:
			break;
		}
		
	}
	
	public void writeComment(){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		// The intent's Info is replaced here, so the request relies on comment_id and live_id
		// copied earlier in getIntentData.
		info = new Info();
		content = et_reply_content.getText().toString();
		if (!isNotificationAllowed()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			showToast(getString(R.string.no_network));
		} else {
			// Blank text never reaches the server; the dialog opened in onClick is closed and a
			// toast is shown instead.
			if (content != null&&!"".equals(content)) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Log.i("result", "live_id--"+live_id);
						emptyText="";
						// The live id is passed for two parameters, with comment_id as the target
						// of the reply and "live" as the source type.
						emptyText = fanApi.addCommentBySource(userId, live_id, live_id, comment_id, "live", content);
						
						Log.i("", comment_id);
						Log.i("", live_id);
						Log.i("resultpic", "写回复评论"+emptyText);
						if(!"".equals(emptyText)||emptyText==null){
							info = fanParse.parseWriteComment(emptyText);
						}else{
							info = null;
						}
						// Result handling stays in the handler so the dialog, toast and finish run
						// on the main thread.
						handler.sendEmptyMessage(1);
					
						
					}
				}).start();
	
			} else {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast("评论内容不能为空！");
			}
		}
	}
	
}
