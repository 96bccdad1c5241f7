/*
 * Lets a logged-in user rate a place from 1 to 5, give a cost and write a tip of at least 30
 * characters, then posts it and opens a share screen. onCreate sets up the helpers, binds the
 * views and reads the intent extras (origin, id, url, location, place name and a starting score),
 * then pre-sets the rating. A global layout listener compares the root's height with its first
 * measured height to tell when the soft keyboard is open, and it collapses or restores the upper
 * sections to match. Submission checks its inputs on the main thread and disables the button. A
 * worker thread then posts the tip and sends codes 200, then 100 or 1, to resultHandler. That
 * handler shows and closes the loading dialog and, on success, forwards the data to
 * CoordShareTipsActivity and finishes.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mvc.account.LoginActivity;
import com.mvc.parse.CoordParser;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.EmojiCodec;
import com.mvc.util.LoadingDialog;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.ToastUtil;

import unnamed.PrefKeys;
import unnamed.BillboardUrl;

/**
 * 行程详情攻略——发表攻略
 */
public class CoordWriteTipsActivity extends BaseActivity implements View.OnClickListener{
	//数据
	String  location, placeName ;
	CoordModel  submitResult ;
	/**
	 * Parsed from the "origin" string extra. With value 3 the second section is shown even when an
	 * id is given, and an empty cost is sent as "0".
	 */
	int origin = 0;
	/**
	 * The first layout pass only records the full height and returns, so later passes have a
	 * baseline to compare against.
	 */
	boolean  firstLayout = true ;
	String keyId = "" , url ="", tipsText;
	float  score ;

	//自定控件
	DetailCache  progressDialog;//提示框
	TwoButtonDialog  backDialog;//返回框
	
	LinearLayout  rootLayout, firstSection, secondSection, thirdSection;//布局
	TextView  backButton, submitButton, remainingHint;//返回、提交、提示
	RatingBar  ratingBar;//打分
	EditText costEdit, tipsEdit;//花销、tips
	ImageView   arrowIcon;//上下Icon
	InputMethodManager  inputManager;//键盘

	
	/**
	 * When the root is shorter than fullHeight, the keyboard is taken to be open.
	 */
	int fullHeight = 0,lastHeight = 0;
	/**
	 * Taken from the "score" int extra and applied to the rating bar only when it is between 1 and
	 * 5.
	 */
	private int initialScore = 0;
	private LoadingDialog submitDialog = null;//加载
	
	Context  context;
	SharedPreferences prefs14;
	BillboardUrl  tipsApi ;
	CryptoUtils versionChecker ;
	
	private EmojiCodec textFilter = null;
	
	
	/**
	 * 提交攻略
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The worker always sends 200 before 100 or 1. The handler runs messages in order, so
			// the loading dialog exists before 300 asks to close it.
			switch (msg.what) {
			case 0://无网络
				ToastUtil.getInstance().showNoNetworkToast();
				break;
			case 1://提交失败
				// The button is enabled again so the user can retry. Code 300 is queued to close
				// the loading dialog after this message is handled.
				submitButton.setEnabled(true);
				resultHandler.sendEmptyMessage(300);
				ToastUtil.getInstance().showShortToastBottom(submitResult.getMsgError());
				break;
			case 200://显示提交加载框
				submitDialog = new LoadingDialog(context).showMessageDialog(context);
				break;
			case 300://关闭加载框
				if (submitDialog!=null) {
					submitDialog.dismiss();
				}
				break;
			case 100://提交成功
				resultHandler.sendEmptyMessage(300);
				ToastUtil.getInstance().showShortToastBottom(getString(R.string.live_publish));
				// Success both shows a toast and moves straight on to the share screen.
				openShareActivity();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 退出提示
	 */
	private void showBackConfirm(){
		if (null == backDialog) {
			backDialog = new TwoButtonDialog(context);
			backDialog.setHintText("是否返回?");
			backDialog.setLeftTextPlain("是");
			backDialog.setRightTextPlain("否");
			backDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
				@Override
				public void rightBtnClick(View whichBtn) {
					backDialog.dismiss();
				}
				@Override
				public void leftBtnClick(View whichBtn) {
					finish();
				}
			 });
		}
		backDialog.show();
	}
	
	/**
	 * 初始化相关的接口
	 */
	private void initHelpers(){
		context = this;
		tipsApi = new BillboardUrl();
		prefs14 = getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);
		
		progressDialog = new DetailCache(context);
		versionChecker= new CryptoUtils("20141230");
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * 绑定事件
	 */
	private void bindViews(){
		rootLayout = (LinearLayout)findViewById(R.id.coord_all);
		backButton = (TextView)findViewById(R.id.coord_back);
		submitButton = (TextView)findViewById(R.id.coord_submit);
		firstSection = (LinearLayout)findViewById(R.id.coord_first);
		secondSection = (LinearLayout)findViewById(R.id.coord_second);
		thirdSection = (LinearLayout)findViewById(R.id.coord_third);
		ratingBar = (RatingBar)findViewById(R.id.coord_rating);
		costEdit = (EditText)findViewById(R.id.coord_cost);
		tipsEdit = (EditText)findViewById(R.id.coord_tips);
		remainingHint = (TextView)findViewById(R.id.coord_less);
		arrowIcon = (ImageView)findViewById(R.id.coord_arrow);
		 
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		thirdSection.setOnClickListener(this);
		// The bar's progress runs up to 5, and submitTips reads that progress as the score.
		ratingBar.setMax(5);//打分
		//键盘
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (firstLayout){
					fullHeight = rootLayout.getHeight();
					lastHeight = fullHeight;
					firstLayout = false;
					return;
				}
				 if(lastHeight != rootLayout.getHeight()){
					lastHeight = rootLayout.getHeight();
				}
				// While the cost field has focus, the sections stay visible and only the arrow and
				// clickability change. Otherwise the first and second sections are hidden to make
				// room, and they come back when the height is restored. The second section comes
				// back when origin is 3 or when no id was given.
				if (costEdit.isFocused()){
					if (fullHeight>rootLayout.getHeight()){
						arrowIcon.setImageResource(R.drawable.coord_arrow_down);
						thirdSection.setClickable(false);
					}else{
						arrowIcon.setImageResource(R.drawable.coord_arrow_up);
						thirdSection.setClickable(true);
					}
				}else{
					if (fullHeight>rootLayout.getHeight()){
						firstSection.setVisibility(View.GONE);
						secondSection.setVisibility(View.GONE);
						arrowIcon.setImageResource(R.drawable.coord_arrow_down);
						thirdSection.setClickable(false);
					}else{
						firstSection.setVisibility(View.VISIBLE);
						// The second section returns only in the cases where readIntentData would
						// not have hidden it: origin 3, or no id.
						if (origin==3 || null==keyId || "".equals(keyId)){
							secondSection.setVisibility(View.VISIBLE);
						}
						arrowIcon.setImageResource(R.drawable.coord_arrow_up);
						thirdSection.setClickable(true);
					}
				}
			}
		});
		
		// Sets the starting hint to match the 30-character minimum that submitTips enforces.
		remainingHint.setText("您还需要输入30个字");
		tipsEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On delete the hint is updated for lengths up to 30. The TextWatcher below also
				// updates it on every change.
				if (keyCode==KeyEvent.KEYCODE_DEL){
					int num = tipsEdit.getText().toString().length();
					if (num <= 30){
						remainingHint.setText("您还需要输入"+(30-num)+"个字");
					}
				}
				return false;
			}});
		
		
		tipsEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				int  num = tipsEdit.getText().toString().length();
				// For example, 12 characters gives "您还需要输入18个字"; at 30 or more characters the hint
				// is cleared.
				if (num < 30){
					remainingHint.setText("您还需要输入"+(30-num)+"个字");
				}else{
					remainingHint.setText("");
				}
			}
        });
	}
	
	/**
	 * 提交攻略
	 */
	private void submitTips() {
		// 检查网络连接
		if (isNotificationAllowed()){
			//判断登陆
			if  (userId==null ||userId.equals("")){
				// A user who is not logged in is sent to the login screen, and the tip is not kept
				// for later; they must tap submit again.
				startActivity(new Intent(context,LoginActivity.class));
				return ;
			}
			//判断分数
	    	score = ratingBar.getProgress();
			// A progress of 0 means the user has not rated, and the tip is not sent.
			if (score==0){
				ToastUtil.getInstance().showShortToastBottom("请打分");
				return ;
			}
			//花销
			String cost = costEdit.getText().toString();
			// Only origin 3 turns an empty cost into "0"; for other origins the empty string is
			// sent as it is.
			if (origin==3 && "".equals(cost)){
				cost="0";
			}
			
			tipsText = tipsEdit.getText().toString();
			// String length counts UTF-16 units, so a character outside the Basic Multilingual
			// Plane counts as two.
			if ("".equals(tipsText) || tipsText.length() < 30){
				ToastUtil.getInstance().showShortToastBottom("内容不足");
				return ;
			}
			
			// A final copy lets the anonymous thread capture the cost value.
			final String costText = cost;
			submitButton.setEnabled(false);
			
			new Thread(){
				@Override
				public void run() {
					resultHandler.sendEmptyMessage(200);
					String tempText = tipsText;
					String word = textFilter.encodeEmojiTags(tempText);
					// Every argument is sent as a string; score is a float, so a rating of 4 is
					// sent as "4.0".
					String  tempResult = tipsApi.buildTipsSubmit(
							userId,   keyId,   origin+"",   ""+costText, score+"", word);
					submitResult =  new CoordParser().parseStatusMsgAlt(tempResult);
					// Only the status "1" counts as success; any other value, or a missing one,
					// takes the failure path.
					if ("1".equals(submitResult.getStatus())){
						resultHandler.sendEmptyMessage(100);
					}else{
						resultHandler.sendEmptyMessage(1);
					}
				}
			}.start();
		}else {
			resultHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 进入分享页
	 */
	private void openShareActivity(){
		 // Passes the intent values through, along with the posted text and score. It then
		 // finishes, so the back key from the share screen does not return to this form.
		 Intent  actIntent = new Intent(context, CoordShareTipsActivity.class);
		 actIntent .putExtra("url", url);//url
		 actIntent.putExtra("content", tipsText);//content
		 actIntent.putExtra("score", score);//score
		 actIntent.putExtra("username",userPhone );
		 actIntent.putExtra("location", location);// location
		 actIntent.putExtra("placename",placeName );
		 actIntent.putExtra("origin",""+origin);
		 actIntent.putExtra("keyid",keyId);
		 startActivity(actIntent);
		 finish();
	}
	
	
	/**
	 * 获取与本界面相关的数据
	 */
	private void readIntentData(){
		pendingIntent = getIntent();
		if (pendingIntent==null)
			return;
		try{
			//initialScore 分数
			initialScore = pendingIntent.getIntExtra("score", 0);
			// Integer.valueOf throws on a missing or non-numeric origin. The catch then returns
			// with origin left at 0, and the id, url, location and place name keep their defaults.
			origin = Integer.valueOf(pendingIntent.getStringExtra("origin"));
			
			keyId = pendingIntent.getStringExtra("id");
			url = pendingIntent.getStringExtra("url");
			location = pendingIntent.getStringExtra("location");
			placeName =   pendingIntent.getStringExtra("placename");
		}catch (Exception e){
			return ;
		}
		// With a non-empty id, the second section stays hidden unless origin is 3.
		if (null!=keyId&& !"".equals(keyId)){
			if (origin!=3){
				secondSection.setVisibility(View.GONE);
			}
			String  s = "keyId = " +keyId;
			String  s2 = "origin = " + origin;
		 }
       }
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.coord_back:
			showBackConfirm();
			break;
		case R.id.coord_third://打开键盘
			// Toggles the keyboard. The section stays unclickable until the layout listener sees
			// the height restored and makes it clickable again.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			thirdSection.setClickable(false);
			break;
		case R.id.coord_submit://提交
			// Reloads the account first so that the login check in submitTips sees the current
			// userId.
			loadAccountInfo();//检查登录账号
			submitTips();//提交攻略
			break;
		default:break;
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
		setContentView(R.layout.coord_tips_layout);
		textFilter = new EmojiCodec(CoordWriteTipsActivity.this);
		
		initHelpers();
		bindViews();
		readIntentData();
		// Must run after readIntentData has set initialScore; values outside 1 to 5 leave the bar
		// at its default.
		if (initialScore>0 && 5>=initialScore){// 初始化分数
			ratingBar.setRating(initialScore);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyboard is hidden on destroy only when the input method is active and a view has
		// focus.
		View focus = getCurrentFocus();
		if (null!=inputManager && inputManager.isActive() && null!=focus)
			inputManager.hideSoftInputFromWindow( focus.getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shares the same confirm dialog as the back button; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showBackConfirm();
			return true;
		}
		return false;
	}

}
