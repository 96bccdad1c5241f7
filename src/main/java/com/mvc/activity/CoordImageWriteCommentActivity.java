/*
 * Lets the user type a comment on an image and submit it through GuideApi on a background thread.
 * onCreate reads the key, image id and comment type from the Intent, binds the views, and builds
 * the API and parser. Tapping publish disables the button and starts submitComment. The worker
 * parses the reply into commentInfo, then messages two handlers: one records sync state for the
 * image, the other either shows the server's message or returns result 1 and closes.
 */
package com.mvc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;

/**
 * 写评论界面
 */
public class CoordImageWriteCommentActivity extends BaseActivity implements View.OnClickListener{
	private static String TAG = "CoordImageCommentActivity";
	private EditText commentInput;
	private TextView backView, publishView;
	private String content = "";
	private String keyId = "";
	private String imageId = "";
	private String commentType = ""; // 评论类型
	private SyncStatusStore dataCache = null;
	//评论的类
	public GuideApi commentApi = null;
	private Info commentInfo;
	
	private void readIntentExtras() {
		if (getIntent() != null) {
			keyId = (String) getIntent().getSerializableExtra("key_id");
			imageId = (String) getIntent().getSerializableExtra("imgId");
			commentType = (String) getIntent().getSerializableExtra("comtype");
		}
	}

	private void initViews() {
		commentInput = (EditText) findViewById(R.id.et_publish);
		backView = (TextView) findViewById(R.id.tv_coord_back);
		publishView = (TextView) findViewById(R.id.tv_publish);
		publishView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	/**
	 * Handles the message on the thread that created the activity, so toasts, button changes and
	 * finish stay off the worker thread; status "0" counts as a rejection.
	 */
	Handler statusHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// 服务器判断
			if(msg.what == 1){
				if("0".equals(commentInfo.getStatus())){
					ToastUtil.getInstance().showShortToastBottom(commentInfo.getMsgAdminInfo());
					publishView.setEnabled(true);
				}else{
					setResult(1);
					finish();
				}
			}
		}
	};
	
	Handler refreshHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				// The key joins TAG and imageId, so each image gets its own entry; it is written
				// whether or not the server accepted the comment.
				dataCache.markSync(TAG+imageId, 1);
			}
		}
	};
	
	private void submitComment() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String commentInfoString = commentApi.addCommentByScenic(userId, keyId, imageId, null, commentType, content);
				// commentInfo is set before either message is sent, which statusHandler relies on
				// when it reads it.
				commentInfo = parseTask.defaultIfEmpty(commentInfoString);
				refreshHandler.sendEmptyMessage(1);
				statusHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coord_back:
			// 返回
			finish();
			break;
		case R.id.tv_publish:
			// 编辑完成，提交评论
			content = commentInput.getText().toString();
			// If this check fails, nothing is sent and publish stays enabled.
			if (!isNotificationAllowed()) {
				return;
			}
			if ("".equals(content) || null == content) {
				return;
			}
			// Stays disabled until a rejected reply re-enables it, so repeated taps cannot send
			// duplicate requests.
			publishView.setEnabled(false);
			submitComment();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		immersionBar.statusBarColor(R.color.blue_27a0c9).statusBarDarkFont(false, 0.2f).init();
		setContentView(R.layout.coord_write_comment);
		
		dataCache = new SyncStatusStore(this);
		// 读取Intent传递的数据
		readIntentExtras();
		initViews();
		
		// Must exist before any click can reach submitComment, which uses both commentApi and
		// parseTask.
		commentApi = new GuideApi(this);
		parseTask = new ResponseParser(this);
		loadAccountInfo();
	}
}
