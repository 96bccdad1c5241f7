/*
 * Posts a comment typed into a text box for an image, named by the intent extras "key_id", "imgId"
 * and "comtype". A tap on publish sends the text on a worker thread and stores the parsed reply in
 * infoComment. Message 1 then brings the reply to the UI thread. A status of "0" shows the
 * server's message and keeps the screen open. Any other status returns result code 1 to the caller
 * and closes the screen.
 */
package com.seldavio.cn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;

public class CoordImageWriteCommentActivity extends BaseActivity implements
		View.OnClickListener {


	EditText et_publish;
	TextView tv_publish, tv_coord_back;
	String content="",key_id="",img_id ="",comtype = "";
    Info infoComment;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_write_comment);
		getIntentData();
		initView();
		fanApi = new FanApi(this);
		juneParse = new JuneParse(this);
		getUid();

	}

	private void initView() {
		et_publish = (EditText) findViewById(R.id.et_publish);
		tv_coord_back = (TextView) findViewById(R.id.tv_coord_back);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(this);
		tv_coord_back.setOnClickListener(this);

	}

	private void getIntentData() {
		if(getIntent() == null){
		}else{
			key_id = (String) getIntent().getSerializableExtra("key_id");
			img_id = (String) getIntent().getSerializableExtra("imgId");
			comtype = (String) getIntent().getSerializableExtra("comtype");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish:
			content = et_publish.getText().toString();
			// Nothing is sent when the text is empty or checkNetwork fails; the tap is then
			// ignored.
			if(checkNetwork() && (!"".equals(content)) && (content != null)){
				sendComment();
			}
			break;
		case R.id.tv_coord_back:
			finish();
			break;
		}

	}

	private void sendComment() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = fanApi.getCoordImgWrite(uid, key_id, img_id
						, null, comtype, content);
				infoComment = juneParse.parseCoordWriteImgComment(result);
				// infoComment is written before the message is sent, so handleMessage reads the
				// reply for this send.
				handler.sendEmptyMessage(1);
			}
			
			
		}).start();
	}
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what ==1){
				// Status "0" keeps the typed text on screen for another try; any other status
				// counts as success for the caller.
				if(("0").equals(infoComment.getStatus())){
					toastMes(infoComment.getMsgAdminInfo());
				}else{
					setResult(1);
					finish();
				}
			}
		}	
	};


}
