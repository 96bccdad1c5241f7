/*
 * Provides one screen with a text box used in two modes, chosen from the serialized "Info" extra.
 * When its code is 1, the screen posts a comment for a welfare id: FanApi is called on a
 * background thread and FanParse parses the reply. The result then goes to two handlers, one that
 * shows a toast or closes the screen and one that updates the FanSynchronizationWriteCache flag
 * for "addpartner" plus the user id. In any other case the screen shows an explanation text to
 * edit and returns it to the caller as the "detail" result.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.PlUtil;

import java.util.regex.Pattern;

/**
 * 发起约伴/评论
 *
 */
public class PartnerExplain extends BaseActivity implements View.OnClickListener{

	TextView back, done,partner_title_text;
	EditText explain;
	RelativeLayout expClick;
	Intent intent;
	SpannableString span;
	String welfareId, replyId = "", replyContent = "";
	/**
	 * Mode switch used by the done button: 0 returns the edited text, 1 publishes a comment; only
	 * setViewData sets it to 1.
	 */
	int code = 0;
	PlUtil plUtil;
	Info replyInfo;
	private RelativeLayout ll_yueban_jinggao;
	private TextView tv_yueban_delete_jinggao;
	private ImageView img_yueban_delete_jinggao;
	//同步请求数据缓存对象
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	//刷新需要更新数据
	private boolean needMaster = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_explain);
		mFanSynchronizationWriteCache=new FanSynchronizationWriteCache(getApplicationContext());
		initView();
		// setViewData must run after initView, since it writes into the views and the intent that
		// initView looks up.
		setViewData();
	}
	
	private void initView(){
		intent = getIntent();
		back = (TextView) findViewById(R.id.partner_back);
		done = (TextView) findViewById(R.id.partner_done);
		partner_title_text=(TextView)findViewById(R.id.partner_title_text);
		explain = (EditText) findViewById(R.id.partner_explain);
		expClick = (RelativeLayout) findViewById(R.id.partner_explainac);
		explain.setFocusable(true); 
		explain.setFocusableInTouchMode(true); 
		plUtil = new PlUtil(this);
		ll_yueban_jinggao = (RelativeLayout) findViewById(R.id.ll_yueban_jinggao);
		tv_yueban_delete_jinggao = (TextView) findViewById(R.id.tv_yueban_delete_jinggao);
		img_yueban_delete_jinggao = (ImageView) findViewById(R.id.img_yueban_delete_jinggao);
		tv_yueban_delete_jinggao.setOnClickListener(this);
		img_yueban_delete_jinggao.setOnClickListener(this);
		// Defaults to true, so the warning banner keeps appearing until the user dismisses it
		// once.
		boolean yueban_first = prefs.getBoolean("yueban_first", true);
		if (intent !=null) {
			Info info = (Info) intent.getSerializableExtra("Info");
			// The result is kept in a local variable, so the field code is not changed here; the
			// banner shows only for a missing Info or a code of 0.
			int code = info == null ? 0 : info.getCode();
			if (code == 0 && yueban_first ) {
				ll_yueban_jinggao.setVisibility(View.VISIBLE);
			}
		}
		back.setOnClickListener(this);
		done.setOnClickListener(this);
		expClick.setOnClickListener(this);
	}
	
	private void setViewData(){
		if(intent != null){
			Info info = (Info) intent.getSerializableExtra("Info");
			if(info !=null && info.getCode() == 1)
			{
				code = 1;
				welfareId = info.getWelfareId();
				partner_title_text.setText("写评论");
				explain.setHint("");
				done.setText("发布");
			}
			else if(code == 0)
			{		
				span = new SpannableString(Html.fromHtml(intent.getStringExtra("Explain")));
				// Matches markup such as "|a=x|label|/a|", which gives group 1 as x and group 2 as
				// label, and hands those matches to PlUtil to turn into links in the span.
				span = plUtil.replaceInterlinkageOutside(span, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), this);
				explain.setText(span);
           }
		}
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.partner_back:
			finish();
			break;
		case R.id.tv_yueban_delete_jinggao:
		case R.id.img_yueban_delete_jinggao:
			ll_yueban_jinggao.setVisibility(View.GONE);
			// commit writes the flag synchronously, so the banner stays hidden on later visits.
			prefs.edit().putBoolean("yueban_first", false).commit();
			break;
		case R.id.partner_explainac:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.partner_done:
			switch(code){
			case 0:
				//取出输入框的内容并返回
				intent = new Intent();
				intent.putExtra("detail", explain.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 1:
				//发布
				sendReply();
				break;
			default:
				break;
			}
			break;
		}
	}
	
	//回复请求
	private void sendReply(){
		if (isNotificationAllowed()) {
		loadAccountInfo();
		// Returns without any message when loadAccountInfo leaves no user id.
		if(userId == null || "".equals(userId)) return;
		replyContent = explain.getText().toString();
		if("".equals(replyContent)){
			showToast("评论不能为空");
		}else{
			new Thread(){
				public void run(){
					//请求是否更新
					needMaster=mFanSynchronizationWriteCache.needMasterWhileRefresh("addpartner"+userId);
					String replyReturn = new FanApi(PartnerExplain.this).addCommentWithMaster(userId,welfareId,welfareId,replyId,replyContent,"discount",needMaster);
					Log.i("Hello", replyReturn);
					Log.i("Hello", "welfareId = " + welfareId);
					replyInfo = new FanParse(PartnerExplain.this).parseAddQuestion(replyReturn);
					if (replyInfo != null) {
						// The status text is parsed as an int; mHandler acts only on 0 and 1.
						mHandler.sendEmptyMessage(Integer.valueOf(replyInfo.getStatus()));
						// This sends 1 only when the status is success, so the key is marked for a
						// master refresh; any other status clears it.
						handleSyn.sendEmptyMessage("1".equals(replyInfo.getStatus()) ? 1 : 0);
						if(PrefKeys.STATUS_INVALID_U_T.equals(replyInfo.getStatus())){
							showToast(getString(R.string.uid_token_error));
						}
					}
				}
			}.start();
		}
	}	else {
		showToast("没有网络,请检查网络");
	}
	}
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and reads the replyInfo
	 * that the worker stored before it sent the message.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler =new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// For status 0 the server's message carried in the qid field is shown, and the
				// screen stays open for another try.
				showToast(replyInfo.getQid_());
				break;
			case 1:
				showToast("发布成功");
				finish();
				break;
			}
		};
	};
	
	
	
	Handler handleSyn=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				//操作成功，请求后台更新数据
				mFanSynchronizationWriteCache.setMasterWithOne("addpartner"+userId, 1);
			}else if(msg.what==0){
				//操作失败
				mFanSynchronizationWriteCache.removeMasterNeedStatus("addpartner"+userId);
			}
			
		};
	};
	
	
	
}
