/*
 * Collects a rating, an optional cost and a text of at least 30 characters about a place, posts
 * them, and on success opens the share screen with the same values. Intent extras supply origin,
 * id, url, location and place name, and an origin other than 3 hides the second row. A layout
 * listener treats a shrinking root height as the soft keyboard opening and hides the upper rows to
 * give the text field room. Submission runs on a worker thread that stores the parsed reply in
 * infoSimple and reports through mHandler, which shows the error or moves on to sharing.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.TwoButtonDialog;

/**
 * 请人也带上"支付费用"	"写心得"
 */
public class CoordWriteTipsActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout v_all;
	EditText v_cost,v_tips;
	RatingBar v_score;
	TextView v_back,v_submit,v_less;
	LinearLayout firstLine, secondLine,thirdLine;
	ImageView v_arrow;
	
	TwoButtonDialog dialog;
	InputMethodManager imm;
	
	FanApi fanApi;
	JuneParse juneParse;
	Info infoSimple;
	SharedPreferences sp;
	Context context;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	String content,adress,plname;
	float score;
	/**
	 * Parsed from the "origin" extra and sent with the submission; 3 keeps the second row visible
	 * and lets an empty cost be sent as "0".
	 */
	int origin=0;
	String keyId="",url="";
	/**
	 * height is the root height from the first layout pass and is the keyboard-closed reference;
	 * nHeight follows the latest height.
	 */
	int height=0,nHeight=0;
	/**
	 * True until the first layout callback records the reference height.
	 */
	boolean isFirst=true;
	/**
	 * Set while a request is in flight so repeated submit taps start only one thread; only the
	 * failure message clears it.
	 */
	boolean submitting=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_tips_layout);
		// Created before initUtil and initView; the submit thread uses it to convert emoji in the
		// text before sending.
		mFanEmojiUtil = new FanEmojiUtil(this);
		initUtil();
		initView();
		getDataFromIntent();
		
	}
	private FanEmojiUtil mFanEmojiUtil  = null;

	private void initUtil(){
		context = this;
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	private void initView(){
		v_all = (LinearLayout) findViewById(R.id.coord_all);
		v_back = (TextView) findViewById(R.id.coord_back);
		v_submit = (TextView) findViewById(R.id.coord_submit);
		firstLine = (LinearLayout) findViewById(R.id.coord_first);
		secondLine = (LinearLayout) findViewById(R.id.coord_second);
		thirdLine = (LinearLayout) findViewById(R.id.coord_third);
		v_score = (RatingBar) findViewById(R.id.coord_rating);
		v_cost = (EditText) findViewById(R.id.coord_cost);
		v_tips = (EditText) findViewById(R.id.coord_tips);
		v_less = (TextView) findViewById(R.id.coord_less);
		v_arrow = (ImageView) findViewById(R.id.coord_arrow);
		
		v_back.setOnClickListener(this);
		v_submit.setOnClickListener(this);
		thirdLine.setOnClickListener(this);
		
		// Caps the rating bar progress at 5; submitTips reads the progress, and 0 blocks the
		// submit.
		v_score.setMax(5);
		
		//判断是否弹出软键盘
		v_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The first callback fixes the reference height; any later callback with a smaller
				// root height is taken to mean the keyboard is open.
				if (isFirst) {
					height = v_all.getHeight();//获取当前界面可视部分的高度
					
					nHeight = height;
					isFirst = false;
				} else {
					if (nHeight != v_all.getHeight()) {
						nHeight = v_all.getHeight();
					}
					
					// While the cost field has focus only the arrow and the third row's
					// clickability change, so the rows above stay in place.
					if (v_cost.isFocused()) {
						if (height > v_all.getHeight()) {
							v_arrow.setImageResource(R.drawable.coord_arrow_down);
							thirdLine.setClickable(false);
						}else {
							v_arrow.setImageResource(R.drawable.coord_arrow_up);
							thirdLine.setClickable(true);
						}
					}else {
						if (height > v_all.getHeight()) {
							//上下方区域被挤了,弹出软键盘
							firstLine.setVisibility(View.GONE);
							secondLine.setVisibility(View.GONE);
							
							v_arrow.setImageResource(R.drawable.coord_arrow_down);
							thirdLine.setClickable(false);
						}else {
							firstLine.setVisibility(View.VISIBLE);
							
							// The second row comes back only for origin 3, matching
							// getDataFromIntent, which hides it for other origins.
							if (origin == 3) {
								secondLine.setVisibility(View.VISIBLE);
							}
							v_arrow.setImageResource(R.drawable.coord_arrow_up);
							thirdLine.setClickable(true);
						}
					}
					
				}
				
			}
		});
		
		// Starts the counter at the full 30-character minimum; the listeners below update it.
		// Example: 12 characters typed shows 18 remaining, and from 30 on the watcher clears the
		// text.
		v_less.setText("您还需要输入"+ 30 +"个字");
		v_tips.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Delete presses refresh the counter when the text is 30 characters or fewer;
				// returning false leaves the key to the field, so the deletion still happens.
				if (keyCode==KeyEvent.KEYCODE_DEL) {
					String content = v_tips.getText().toString();
					int length = content.length();
					if (length<=30) {
						v_less.setText("您还需要输入"+(30-length)+"个字");
					}
				}
				return false;
			}
		});
		
		v_tips.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				String content = v_tips.getText().toString();
				int length = content.length();
				if (length < 30) {
					v_less.setText("您还需要输入"+(30-length)+"个字");
				}else {
					v_less.setText("");
				}
			}
			
		});
	}
	
	private void getDataFromIntent(){
		intent = getIntent();
		if (intent !=null) {
			try{
				// Integer.valueOf throws when "origin" is absent or not a number; the catch then
				// returns early with origin 0, keyId and url still "", and skips the row hiding
				// below.
				origin = Integer.valueOf(intent.getStringExtra("origin"));
				keyId = intent.getStringExtra("id");
				url = intent.getStringExtra("url");
				adress = intent.getStringExtra("location");
				plname = intent.getStringExtra("placename");
			}catch(Exception e){
				return;
			}
			
			// The second row is hidden only when an id was passed and origin is not 3.
			if (keyId != null && !"".equals(keyId)) {
				if (origin != 3) {
					secondLine.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void submitTips(){
		// uid must already be refreshed by getUid, as onClick does; an empty uid opens the login
		// screen instead of posting.
		if (checkNetwork()) {
			if (uid!=null && !"".equals(uid)) {
				
				score = v_score.getProgress();//得到大小
				if (score == 0.0f) {
					toastMes("请打分");
					return;
				}
				
				String pay = v_cost.getText().toString();
				// Only origin 3 turns an empty cost into "0"; other origins send the text as
				// typed, possibly empty.
				if(origin == 3 && "".equals(pay))
					pay="0";
				final String cost = pay;
				
				content = v_tips.getText().toString();
				// Rating, then length, then the in-flight flag are checked, so a rejected form
				// never sets submitting. Example: 29 characters gives the "内容不足" toast and no
				// request.
				if (!"".equals(content) && content.length()>=30) {
					if (submitting) {
						return;
					}
					submitting = true;
					// The network call runs off the main thread; infoSimple is assigned before the
					// message is sent, so the handler reads the parsed reply.
					new Thread(){
						public void run() {
							String emojiContent = content;
							emojiContent= mFanEmojiUtil.sendEmoji(emojiContent);
							String result = fanApi.coordSubmitTips(uid,keyId, origin+"", cost+"", score+"",emojiContent);
							
							infoSimple = juneParse.parseSimpleParse(result);
							if ("1".equals(infoSimple.getStatus())) {
								mHandler.sendEmptyMessage(100);
							}else {
								mHandler.sendEmptyMessage(1);
							}
						};
					}.start();
					
				}else {
					toastMes("内容不足");
				}
				
			}else {
				Intent loginIntent = new Intent(context,LoginAndRegisterActivity.class);
				startActivity(loginIntent);	
			}
			
		}else {
			mHandler.sendEmptyMessage(0);
		}
	}

	private void toShared(){
		Intent intentShared = new Intent(context,CoordShareTipsActivity.class);
		intentShared.putExtra("url", url);
		intentShared.putExtra("content", content);
		intentShared.putExtra("score", score);
		intentShared.putExtra("username", userName);
		intentShared.putExtra("location", adress);
		intentShared.putExtra("placename", plname);
		intentShared.putExtra("origin", origin);
		// Reads infoSimple, so this runs only after a successful reply; the reply's message field
		// becomes the share screen's keyid.
		intentShared.putExtra("keyid",infoSimple.getMsgAdminInfo());
		startActivity(intentShared);
		
		// Finishing drops the form from the back stack, so leaving the share screen does not
		// return to the submitted form.
		finish();
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// 0 reports no network, 1 shows the server message and re-enables submit, 100 shows
			// the published toast and opens sharing.
			switch (msg.what) {
			case 0:
				toastMes(getString(R.string.no_network));
				break;
			case 1:
				submitting = false;
				toastMes(infoSimple.getMsgAdminInfo());
				break;
			case 100:
				toastMes(getString(R.string.live_publish));
				
				toShared();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coord_back:
			initDialog();//初始化返回dialog
			
			break;
		case R.id.coord_submit:
			// getUid refreshes uid before submitTips checks it.
			getUid();
			
			submitTips();
			
			break;
		case R.id.coord_third:
			// Toggles the keyboard and disables this row; the layout listener makes it clickable
			// again once the root is no longer shorter than the reference.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			thirdLine.setClickable(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getCurrentFocus can return null here, so the token is read only when a view has focus.
		View focus = getCurrentFocus();
		if (imm!=null && imm.isActive() && focus!=null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void initDialog(){
		// Built once and reused; the left button finishes the activity and the right one only
		// closes the dialog.
		if(dialog == null){
			dialog = new TwoButtonDialog(context);
			dialog.setHint("是否返回?");
			dialog.setLeftBtnText("是");
			dialog.setRightBtnText("否");
			
			dialog.setListener(new TwoButtonDialog.TwoDialogListener(){
				@Override
				public void rightBtnClick(View view) {
					dialog.dismiss();
				}
				@Override
				public void leftBtnClick(View view) {
					finish();
				}
			});
		}
		
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event is consumed and opens the confirmation dialog; repeats from a
		// held key and all other keys return false.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()== 0) {
			initDialog();
			result = true;
		} 
		return result;
	}
	
}
