/*
 * Lets the user write a comment on the item passed in through the intent and posts it on a
 * background thread. onCreate builds the emoji encoder and sync-status store, then the API and
 * parser helpers and the views, and last reads the intent's Info for the scenic id, comment id and
 * classify. A submit posts the trimmed, emoji-encoded text from a worker thread, and the parsed
 * status is turned into message codes for resultHandler, which acts on the main thread. Any status
 * other than "0" also makes cacheHandler mark both cache keys for the comment id. The back key and
 * the back button both go through the same confirm dialog.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.CryptoUtils;
import com.lorvinix.util.ToastUtil;

import unnamed.PrefKeys;
import unnamed.GuideApi;

/**
 * 行程详情评论——写评论
 * 
 * 
 */
public class CoordWriteCommentActivity extends BaseActivity{
	/**
	 * Each prefix is joined with commentId to form the keys that cacheHandler marks after a post;
	 * for a comment id of 42 the detail key is "CoordCommentDetailActivity42".
	 */
	private static String listKeyPrefix = "CoordCommentDetailActivityCommentList";// 缓存key前缀_列表
	private static String detailKeyPrefix = "CoordCommentDetailActivity";// 缓存key前缀_详情

	// 自定控件
	private TextView backButton;//返回
	private EditText commentEdit;// 输入评论
	private TextView submitButton;// 提交
	private TwoButtonDialog backDialog;// 返回框
	private DetailCache progressDialog;// 提示框
	private String  scenicId, commentId, classify, content ;
	
	private Info info;
	private Context context;
	private SharedPreferences prefs13;
	private GuideApi commentApi ;
	private ResponseParser commentParser;
	
	private CryptoUtils versionChecker ;
	private Info  resultInfo;
	private EmojiCodec textFilter = null;
	/**
	 * Blocks a second submit while a worker thread is running. It is set on the main thread before
	 * the thread starts and cleared on the worker once the response is parsed.
	 */
	private boolean submitting = false ;
	
	//缓存
	private SyncStatusStore cacheManager = null;


	
	/**
	 * 提交评论
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 100 means status "1" and closes the screen with RESULT_OK; 0 means the
			// pre-submit check failed; 1 means status "0" and shows the server's admin message;
			// 1102 covers any other status.
			switch (msg.what) {
			case 100:
				CoordWriteCommentActivity.this.setResult(Activity.RESULT_OK);
				CoordWriteCommentActivity.this.finish();
				break;
			case 0://无网络
				ToastUtil.getInstance().showNoNetworkToast();
				break;
			case 1://提交评论失败
				ToastUtil.getInstance().showShortToastBottom(resultInfo.getMsgAdminInfo());
				break;
			case 1102://其他状态，提示返回的状态信息
				String statusInfo1202 = resultInfo.getStatus();
				// The status is shown only when it is non-null, non-empty and not the literal text
				// "null".
				if (!"".equals(statusInfo1202)&&statusInfo1202!=null&&!"null".equalsIgnoreCase(statusInfo1202)) {
					ToastUtil.getInstance().showShortToastBottom(statusInfo1202);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 缓存接口回调
	 */
	Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The worker sends only what 1 here, and only after a status other than "0", so both
			// the detail and the list entries for this comment id are marked with 1.
			if (msg.what==1) {
				cacheManager.markSync(detailKeyPrefix + commentId, 1);//缓存评论
				cacheManager.markSync(listKeyPrefix + commentId, 1);//缓存列表
			}
		}
	};

	/**
	 * 退出提示框
	 */
	private void showBackConfirm() {
		// The dialog is built once and reused. "是" closes the screen without setting a result, and
		// "否" only dismisses the dialog.
		if (null == backDialog) {
			backDialog = new TwoButtonDialog(context);
			backDialog.setHintText("是否返回?");
			backDialog.setLeftTextPlain("是");
			backDialog.setRightTextPlain("否");
			backDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
				@Override
				public void rightBtnClick(View whichBtn) {
					CoordWriteCommentActivity.this.backDialog.dismiss();
				}

				@Override
				public void leftBtnClick(View whichBtn) {
					CoordWriteCommentActivity.this.finish();
				}
			});
		}
		backDialog.show();
	}

	
	/**
	 * 读上一个界面传过来的数据
	 */
	private void readIntentExtras() {
		// Returns early with the ids left null when there is no intent or no Info extra. The
		// account is loaded only when Info is present.
		pendingIntent = getIntent();
		if (pendingIntent == null)
			return;
		info = (Info) pendingIntent.getSerializableExtra("info");
		if (info == null)
			return;
		loadAccountInfo();
		scenicId = info.getCoord_scenicid();
		commentId = info.getCoord_commentId();
		classify = info.getCoord_classify();
	}

	/**
	 * 初始化相关的接口
	 */
	private void initHelpers() {
		context = this;
		commentApi = new GuideApi(context);
		commentParser = new ResponseParser(context);
		prefs13 = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		progressDialog = new DetailCache(context);
		
	    versionChecker= new CryptoUtils("20141230");
	}

	/**
	 * 绑定控件事件
	 */
	private void bindViews() {
		backButton = (TextView) findViewById(R.id.write_back);
		commentEdit = (EditText) findViewById(R.id.write_comment);
		submitButton = (TextView) findViewById(R.id.write_submit);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBackConfirm();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});

	}

	/**
	 * 检查评论不为空；
	 */
	private void submitComment() {
		// 检查网络连接
		if (isNotificationAllowed()) {
			// The text is trimmed, so input made only of spaces counts as empty and is rejected.
			content = commentEdit.getText().toString().trim();
			if ("".equals(content)) {
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.coord_nocontent));
				return;
			}
			if (!submitting) {
				submitting = true;
				// The network call runs off the main thread, and its outcome reaches the UI only
				// through the two handlers.
				new Thread() {
					@Override
					public void run() {
						String tempText = content;
						String word = textFilter.encodeEmojiTags(tempText);
						String tempResult = commentApi.addSceneComment(userId, scenicId,commentId, classify, word,"");
						resultInfo = commentParser.parseStatusWithMsg(tempResult);
						// The flag is cleared before any message is sent, so another submit is
						// allowed as soon as a response is parsed, including after a failed post.
						submitting = false;
						if ("0".equals(resultInfo.getStatus())) {
							resultHandler.sendEmptyMessage(1);
						} else {
							// The cache is marked for both status "1" and the 1102 case, meaning
							// every status except "0".
							cacheHandler.sendEmptyMessage(1);
							if ("1".equals(resultInfo.getStatus())) {
								resultHandler.sendEmptyMessage(100);
							}else{
								resultHandler.sendEmptyMessage(1102);
							}
						}
					}
				}.start();
			} else {
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.is_submitting));
			}
		} else {
			resultHandler.sendEmptyMessage(0);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		immersionBar
				.statusBarColor(R.color.blue_27a0c9)//非亮状态栏的时候状态栏颜色
				.statusBarDarkFont(false,0.2f)//修改状态栏字体颜色，  true设置状态栏字体为黑色， false为白色
				.init();
		setContentView(R.layout.write_comment_layout);
		textFilter = new EmojiCodec(CoordWriteCommentActivity.this);
		cacheManager = new SyncStatusStore(CoordWriteCommentActivity.this);
		initHelpers();
		bindViews();
		// The intent is read after the views are bound; its ids are needed only when the user
		// submits.
		readIntentExtras();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means that holding the back key shows the dialog only once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showBackConfirm();
			return true;
		}
		return false;
	}
}
