/*
 * Lets the user edit either the nickname or the personal signature, with the mode chosen by
 * codeActivity from the "info" Intent extra, and submits the change on a background thread.
 * getIntentData reads the extra, and init shows only the input for that mode. The commit label
 * runs local checks and a FanApi call off the main thread, and every outcome reaches the Handler
 * as an Info status under a message code. On status "1" the handler saves the value to
 * SharedPreferences, returns result code 85 with both values to the caller, and finishes. The
 * TextWatcher keeps the delete button and the signature counter in step with the text, and posts a
 * trim message when judgeStringNum counts more than 50; isPause suppresses error dialogs while the
 * screen is paused.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.TwoButtonDialog;

@SuppressLint("ClickableViewAccessibility") public class EditProfileActivity extends BaseActivity implements TwoButtonDialog.TwoDialogListener{

	private Context context = null;
	private JuneParse mJuneParse = null;
	private FanApi fanApi = null;
	private SharedPreferences sp = null;
	private int codeActivity = 1;//默认1：昵称页面  2：个人问句页面
	private int restartCode = 0;//0：正常 1：onRestart
	private String signature_ = "";
	private String nickname_ = "";
	
	private final int MODIFY_NICKNAME = 1;
	private final int MODIFY_SIGNATURE = 2;
	private final int MODIFY_SIGNATURE_MORE_50 = 4;//个人问句大于50个字
	
	private TextView 
	tv_epa_back,tv_epa_commit,tv_epa_title,tv_epa_nickNameDes,tv_epa_signatureDes,tv_epa_signatureNum;
	private RelativeLayout relativeLayout_epa_title,relativeLayout_epa_delete,
	relativeLayout_epa_nickname,relativeLayout_epa_signature;
	private EditText et_epa_nickname,et_epa_signature;
	private Dialog errorDialog;
	private LinearLayout layoutError;
	private ProgressBar progressBar_epa;
	private ArticleUtil mArticleUtil = null;
	private TwoButtonDialog tbtnDialg = null;
	private TextView tv_dialogError;
	/**
	 * Last count from judgeStringNum. It is a float, so the counter shows 50 minus its truncated
	 * value.
	 */
	private float signatureNum = 0f;
	private String strTem = "";
	/**
	 * Carries the start offset (in code) and the inserted length (in codeActivity) of the edit
	 * that pushed the signature over 50, from onTextChanged to the MODIFY_SIGNATURE_MORE_50 branch
	 * of the handler.
	 */
	private Info info50 = null;
	/**
	 * True between onPause and the next onStart. While it is set, the handler skips error dialogs
	 * but still shows toasts and can still finish.
	 */
	private boolean isPause = false;
	
	/**
	 * Local status strings that the background thread puts in Info for input rejected before any
	 * network call. The handler compares them against the status, where only "1" means success.
	 */
	private String 
	NULL_NICKNAME = "-1904"
	,NULL2 = "-1905"
	,NULL_NICKNAME_SPACE = "-1906"//昵称包含空格
	,NULL_NICKNAME_EMOJI = "-1907"//昵称包含表情
	;
	private FanEmojiUtil mFanEmojiUtil = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile_layout);
		context = EditProfileActivity.this;
		getIntentData();
		init();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// getUid runs on every start, before any commit can be tapped; uid, which both network
		// calls send, is a base-class field.
		getUid();
		isPause = false;
		if (restartCode == 1) {
			restartCode = 0;
		}
	}
	
	/**
	 * Copies mode, signature and nickname from the serializable "info" extra. With no Intent or no
	 * extra, the defaults stay: nickname mode and empty strings.
	 */
	private void getIntentData(){
		Intent inte = getIntent();
		if (inte != null) {
			Info info = (Info) inte.getSerializableExtra("info");
			if (info != null) {
				codeActivity = info.getCodeActivity();
				signature_ = info.getSignature_();
				nickname_ = info.getNickname();
				
			}
		}
	}
	
	private void init(){
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		sp = this.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		mArticleUtil = new ArticleUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		
		// The error dialog layout is inflated once here and reused by showDialog_, which writes
		// each message into tv_dialogError.
		layoutError = (LinearLayout) ((LayoutInflater) EditProfileActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.question_dialog, null);
		tv_dialogError = (TextView) layoutError.findViewById(R.id.tv_title_dialog);
		
		tv_epa_back = (TextView) findViewById(R.id.tv_epa_back);
		tv_epa_commit = (TextView) findViewById(R.id.tv_epa_commit);
		tv_epa_title = (TextView) findViewById(R.id.tv_epa_title);
		
		relativeLayout_epa_title = (RelativeLayout) findViewById(R.id.relativeLayout_epa_title);
		
		progressBar_epa = (ProgressBar) findViewById(R.id.progressBar_epa);
		
		relativeLayout_epa_nickname = (RelativeLayout) findViewById(R.id.relativeLayout_epa_nickname);
		relativeLayout_epa_delete = (RelativeLayout) findViewById(R.id.relativeLayout_epa_delete);
		tv_epa_nickNameDes = (TextView) findViewById(R.id.tv_epa_nickNameDes);
		et_epa_nickname = (EditText) findViewById(R.id.et_epa_nickname);
		et_epa_nickname.addTextChangedListener(mTextWatcher);
		
		relativeLayout_epa_delete.setOnClickListener(listener);
		
		relativeLayout_epa_signature = (RelativeLayout) findViewById(R.id.relativeLayout_epa_signature);
		tv_epa_signatureDes = (TextView) findViewById(R.id.tv_epa_signatureDes);
		tv_epa_signatureNum = (TextView) findViewById(R.id.tv_epa_signatureNum);
		et_epa_signature = (EditText) findViewById(R.id.et_epa_signature);
		et_epa_signature.addTextChangedListener(mTextWatcher);
		
		// Only the section for the current mode is made visible. For a codeActivity other than 1
		// or 2, neither branch runs and the layout keeps its XML visibility.
		if (codeActivity == 1) {
			tv_epa_title.setText(getString(R.string.dynamic_nick_name));
			relativeLayout_epa_nickname.setVisibility(View.VISIBLE);
			tv_epa_nickNameDes.setVisibility(View.VISIBLE);
			
			relativeLayout_epa_signature.setVisibility(View.GONE);
			tv_epa_signatureDes.setVisibility(View.GONE);
			
			// Prefills the nickname with the cursor at its end, and shows the delete button only
			// when there is text to clear.
			if (!isNullStr(nickname_)) {

				et_epa_nickname.setText(nickname_);
				et_epa_nickname.setSelection(nickname_.length());
				relativeLayout_epa_delete.setVisibility(View.VISIBLE);
				
			}else {
				
				relativeLayout_epa_delete.setVisibility(View.GONE);
			
			}
			
		}else if (codeActivity == 2) {
			
			tv_epa_title.setText(getString(R.string.dynamic_profile_signature));
			relativeLayout_epa_nickname.setVisibility(View.GONE);
			tv_epa_nickNameDes.setVisibility(View.GONE);
			relativeLayout_epa_signature.setVisibility(View.VISIBLE);
			tv_epa_signatureDes.setVisibility(View.VISIBLE);
			
			if (!isNullStr(signature_)) {
				
				et_epa_signature.setText(signature_);
				et_epa_signature.setSelection(signature_.length());
				
			}
			
		}
		
		tv_epa_back.setOnClickListener(listener);
		tv_epa_commit.setOnClickListener(listener);
		
	}
	
	/**
	 * Returns true for null or an empty string. "".equals runs first and is false for null, so a
	 * null argument reaches the null check without throwing.
	 */
	private boolean isNullStr(String text){
		
		if ("".equals(text) || null == text || "".equalsIgnoreCase(text)) {
			
			return true;
		}
		
		return false;
	}
	
		/**
		 * Maps null, empty and the text "null" (in any case) to an empty string; any other text is
		 * returned unchanged.
		 */
		private String forNullStr(String text){
			
			if ("".equals(text) || null == text || "null".equalsIgnoreCase(text)) {
				
				return "";
			}
			
			return text;
		}
	
	/**
	 * With the current field empty, the screen closes at once. Otherwise, and also for a mode
	 * other than 1 or 2, shouldFinish shows a two-button confirmation whose callbacks are this
	 * activity's leftBtnClick and rightBtnClick.
	 */
	private void returnBack(){
		
		boolean isNull = false;
		
		if (codeActivity == 1) {

			if (isNullStr(et_epa_nickname.getText().toString())) {
				
				isNull = true;
				
			}
			
		}else if (codeActivity == 2) {
			
			if (isNullStr(et_epa_signature.getText().toString())) {
				
				isNull = true;
				
			}
		}
		
		if (!isNull) {

			tbtnDialg = mArticleUtil.shouldFinish(tbtnDialg, 
					getString(R.string.profile_back_or_not),
					getString(R.string.drafts_yes),
					getString(R.string.drafts_no),
					(TwoButtonDialog.TwoDialogListener)context);
			
		}else {
			
			finish();
		}
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_epa_back:
				
				returnBack();
				
				break;
				
			case R.id.tv_epa_commit:
				
				// A visible progress bar marks a request in flight, so repeat taps are ignored
				// until the handler hides it.
				if (progressBar_epa.getVisibility() != View.VISIBLE) {

					getDataFromNet();
					
				}
				
				break;

			case R.id.relativeLayout_epa_delete:
				
				et_epa_nickname.setText("");
				relativeLayout_epa_delete.setVisibility(View.GONE);
				break;
			}
			
		}
	};
	
	/**
	 * Needs checkNetwork to pass. Otherwise only a toast appears and the progress bar stays
	 * hidden.
	 */
	private void getDataFromNet(){
		
		if (checkNetwork()) {
			
			progressBar_epa.setVisibility(View.VISIBLE);
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String result = null;
					Info info = null;
					
					switch (codeActivity) {
					
					case 1:
						
						// The nickname is checked in this order: empty, contains a space, contains
						// emoji. Only a value that passes all three is sent. For example, "Tom
						// Lee" yields NULL_NICKNAME_SPACE and no request is made.
						nickname_ = et_epa_nickname.getText().toString();
						
						if (!isNullStr(nickname_)) {
							
							if (nickname_.contains(" ")) {
								
								info = new Info();
								info.setStatus(NULL_NICKNAME_SPACE);
								handlerToSend(info, handler, MODIFY_NICKNAME);
								
							}else if (mFanEmojiUtil.withEmoji(nickname_)) {//昵称包含表情
								
								info = new Info();
								info.setStatus(NULL_NICKNAME_EMOJI);
								handlerToSend(info, handler, MODIFY_NICKNAME);
								
							}else {

								// The reply is parsed into Info; if the parsed Info is null, the
								// handler shows a failure toast.
								result = fanApi.modifyUsername(uid, nickname_);
								Log.i("result2", " modify userName="+result);
								info = mJuneParse.parseModifyUsername(result);
								handlerToSend(info, handler, MODIFY_NICKNAME);
								
							}
						
						}else {
							
							info = new Info();
							info.setStatus(NULL_NICKNAME);
							handlerToSend(info, handler, MODIFY_NICKNAME);
						}
						
						break;

					case 2:
						
						signature_ = et_epa_signature.getText().toString();
						
						if (!isNullStr(signature_)) {
							
							result = fanApi.modifySignature(uid, signature_);
							Log.i("result2", " modify signature="+result);
							info = mJuneParse.parseModifySignature(result);
							handlerToSend(info, handler, MODIFY_SIGNATURE);
						
						}else {
							
							// An empty signature produces NULL2. The handler's NULL2 branch is
							// empty, so the only visible effect is that the progress bar is
							// hidden.
							info = new Info();
							info.setStatus(NULL2);
							handlerToSend(info, handler, MODIFY_NICKNAME);
							
						}
						
						break;
					}
					
					
				}
			}).start();
			
		}else {
			
			toastMes(getString(R.string.no_network));
		}
		
	}
	
	/**
	 * Bound to the looper of the thread that constructs the activity, so view updates from the
	 * worker and from the TextWatcher happen here. Info is read back from the message data under
	 * "info".
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Info info = (Info) msg.getData().getSerializable("info");
			switch (msg.what) {
			case MODIFY_NICKNAME:
			case MODIFY_SIGNATURE:

				// Both result codes share one path; msg.what only decides which preference key is
				// written on success.
				progressBar_epa.setVisibility(View.GONE);
				
				if (info == null) {
					
					toastMes(getString(R.string.profile_failed));
					
				}else {
					
					if ("1".equals(info.getStatus())) {
						
						toastMes(getString(R.string.profile_successful));
						
						if (msg.what == MODIFY_NICKNAME) {
							
							sp.edit().putString(Config.USER_NAME, nickname_).commit();
							
						}else if (msg.what == MODIFY_SIGNATURE) {

							sp.edit().putString(Config.USER_SIGNATURE, signature_).commit();
						}
						
						// The returned Info carries both signature_ and nickname_: the committed
						// value, plus the other one as it arrived in the Intent extra.
						Intent intent = new Intent();
						intent.setClass(context, EditUserInfoActivity.class);
						
						Info info1 = new Info();
						info1.setSignature_(signature_);
						info1.setNickname(nickname_);
						
						intent.putExtra("info", info1);
						
						setResult(85, intent);
						finish();
					
					}else {

						// Local validation codes map to fixed messages. Any other non-"1" status
						// is shown from getMsgAdminInfo when that text is present, otherwise as a
						// generic failure toast.
						if (NULL_NICKNAME.equals(info.getStatus())) {
							
							if (!isPause) {
								
								showDialog_(((Context)context).getString(R.string.profile_nickname_isnull));
								
							}
							
						}else if (NULL_NICKNAME_SPACE.equals(info.getStatus())) {
							
							if (!isPause) {
								
								showDialog_(((Context)context).getString(R.string.profile_nickname_with_space));
								
							}
							
						}else if (NULL_NICKNAME_EMOJI.equals(info.getStatus())) {
							
							if (!isPause) {
								
								showDialog_(((Context)context).getString(R.string.profile_nickname_with_emoji));
								
							}
							
						}else if (NULL2.equals(info.getStatus())) {
							
						}else {
							
							if (!isNullStr(info.getMsgAdminInfo())) {
								
								if (!isPause) {

									showDialog_(info.getMsgAdminInfo());
									
								}
								
							}else {
								
								toastMes(getString(R.string.profile_failed));
								
							}
						}
					}
					
				}
				
				break;

			// Example: with "abc" already in the field and a paste at offset 3, strOld is "abc"
			// and only the pasted tail goes to judgeStringNum2. Its result replaces the whole
			// field and the cursor moves to the end. setText fires the watcher again, which
			// recounts.
			case MODIFY_SIGNATURE_MORE_50:
				
				toastMes(getString(R.string.profile_signature_more_50));

				String strTem = et_epa_signature.getText().toString();//全部文字
				
				int code = info50.getCode();//本次输入的起始位置
				
				String strOld = strTem.substring(0, code);//不该被修改的部分strOld
				strTem = strTem.substring(code);//可以修改的部分
				
				strTem = mArticleUtil.judgeStringNum2(strTem, strOld);

				et_epa_signature.setText(strTem);
				et_epa_signature.setSelection(strTem.length());
				
				break;

			default:
				break;
			}
			
		}
		
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@SuppressLint("NewApi")
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

			switch (codeActivity) {

			case 1:
				
				// The delete button is shown exactly while the nickname field has text, so it also
				// hides itself after clearing the field.
				if (!"".equals(arg0) && arg0 != null && et_epa_nickname.length() != 0) {

					relativeLayout_epa_delete.setVisibility(View.VISIBLE);
					
				}else {

					relativeLayout_epa_delete.setVisibility(View.GONE);
					
				}
				
				break;
				
			case 2:
				
				if (!"".equals(arg0) && arg0 != null && et_epa_signature.length() != 0) {
					
					// Example: a count of 30.5 gives 50 - 30.5 = 19.5, which is not negative, and
					// shows "20", because the count is truncated to 30 before subtracting. A count
					// of 51 posts the trim message instead, and the counter keeps its last value.
					signatureNum = mArticleUtil.judgeStringNum(et_epa_signature.getText().toString());

					Log.i("result2", " signatureNum="+signatureNum + "arg0=" + arg0);
					
					if (50-signatureNum < 0) {

						info50 = new Info();
						// Per TextWatcher.onTextChanged, arg1 is the start offset of the change
						// and arg3 is the number of characters inserted.
						info50.setCode(arg1);
						info50.setCodeActivity(arg3);
						
						handler.sendEmptyMessage(MODIFY_SIGNATURE_MORE_50);
						
					}else {
						
						tv_epa_signatureNum.setText(""+(50-(int)signatureNum));
					}
					
				}else {
					
					// An empty signature resets the counter to the full 50.
					tv_epa_signatureNum.setText("50");
				}
				
				break;
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
			Log.i("result2", "CharSequence="+arg0);
			Log.i("result2", "arg1="+arg1);
			Log.i("result2", "arg2="+arg2);
			Log.i("result2", "arg3="+arg3);
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	};

	/**
	 * The left button of the back confirmation discards the edit and closes; rightBtnClick only
	 * dismisses the dialog and stays.
	 */
	@Override
	public void leftBtnClick(View view) {
		tbtnDialg.cancel();
		finish();
	}

	@Override
	public void rightBtnClick(View view) {
		tbtnDialg.cancel();
	}
	
	/**
	 * 触摸标题栏等区域时隐藏软键盘
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			View v1;
			switch (v.getId()) {
			case R.id.linearLayout_cpa_all:
			case R.id.relativeLayout_cpa_title:
			case R.id.tv_cpa_back:
			case R.id.tv_cpa_commit:
				
				// Only ACTION_DOWN is handled, and false is returned so the touched view still
				// receives the event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球）
					v1 = getCurrentFocus();
					if (isShouldHideInput(v1, event)) {

						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
						}
					}
				}
				
				break;
			}
			
			return false;
		}
	};
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Every touch is routed to the base class's dispatchTouchEvent2.
		return super.dispatchTouchEvent2(ev);
	}

	/**
	 * The dialog is built once, with the first message. Later calls reuse it and set new text only
	 * when it is not already showing, so a message that arrives while it is open is dropped.
	 */
	private void showDialog_(String content){
		
		if (errorDialog == null) {
			
			errorDialog = mArticleUtil.showOneButtonDialog(layoutError, tv_dialogError, context, content);
			
		}else if (!errorDialog.isShowing()) {
			
			errorDialog.show();
			tv_dialogError.setText(content);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Key code 4 goes through returnBack. False is returned for every key, so the event is
		// reported as not consumed.
		if (keyCode == 4) {

			returnBack();
		}
		
		return false;
	}
	
}
