/*
 * Lets the user type a question, searches the server for matching questions in the background and
 * lists the results. Each edit restarts a 500 ms timer, and only when it runs out is the current
 * text searched, while the keyboard's search key or Enter searches at once. seachQuestion runs the
 * request on a worker thread and posts the parsed result to the handler, tagged with a sequence
 * number so that stale replies are dropped. Tapping a result opens it, and the continue button
 * passes the last searched text on.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaAddQuestionAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.util.ArrayList;
import java.util.List;

public class QaaNewQuestionActivity extends BaseActivity {
	RelativeLayout relativeLayout_newQuestionInvite_search;//一行标题
	TextView tv_newQuestion_back;//返回键
	ImageView img_newQuestionInvite;//搜索框图片
	TextView tv_newQuestionInvite_search;//搜索框文字
	EditText et_newQuestionInvite;//输入搜索条件
	TextView tv_continue_question;//继续捡问题键
	ImageView img_newQuestionInvite_delete;//搜索框里面的删除按键
	TextView tv_newQuestionInvite_cancel;//取消
	ListView lv_question;//输入文字后查询到数据列表
	LinearLayout ll_continue;//继续捡问题
	
	Animation inSearchAnimation;//淡入动画
	Animation outSearchAnimation;//淡出动画
	
	InputMethodManager inputManager;//软键盘管理类
	/**
	 * Shared by the editor action, the timer and the continue button; once a search starts it
	 * holds the text with spaces turned into %20, and that form is what tv_continue sends on.
	 */
	String srctxt="";//存储搜索框里面的文字
	
	QaaAddQuestionAdapter qaaAddQuestionAdapter;//文字查询到数据用后的适配器
	
	List<Info> list;//存储查询到的数据
	Info infoSearch = null;//存储查询到的数据（用的Info类）
	
	/**
	 * Debounce timer, replaced on every edit and cancelled in onDestroy so that a pending search
	 * cannot start after the screen is gone.
	 */
	CountDownTimer cdt = null;
	/**
	 * Increased on the main thread by each search, and each worker keeps its own copy. Example:
	 * searching "ab" then "abc" gives 1 and 2; if reply 1 arrives last, its arg1 of 1 is not 2 and
	 * the handler ignores it.
	 */
	int searchSeq = 0;//最近一次查询的序号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question);
		/**
		 *设置共享参数的参数名，第二个为模式
		 */
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,MODE_PRIVATE);
        /**
         * 初始化解析类对象实例化对对象
         */
		fanParse = new FanParse(this);
		/**
		 * 初始化访问网络类对象实例化对对象
		 */
		fanApi = new FanApi(this);
		// Loaded before init() because setViewAnimation inside init attaches listeners to these
		// objects and would fail on null.
		inSearchAnimation = AnimationUtils.loadAnimation(this,R.anim.qaa_invite_search_in);
		outSearchAnimation = AnimationUtils.loadAnimation(this,R.anim.qaa_invite_search_out);
		/**
		 * 初始化控件
		 */
		init();
		/**
		 * 将此activity在activity列表，进行管理
		 */
		Config.activityList.add(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Attached in onStart rather than init, so the listener is set again each time the screen
		// becomes visible; each call replaces the previous one.
		searchInput();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		if(cdt != null){
			cdt.cancel();
		}
		super.onDestroy();
	}
	/**
	 * 初始化控件
	 */
	private void init(){
		relativeLayout_newQuestionInvite_search = (RelativeLayout) findViewById(R.id.relativeLayout_newQuestionInvite_search);
		tv_newQuestion_back = (TextView) findViewById(R.id.tv_newQuestion_back);
		img_newQuestionInvite = (ImageView) findViewById(R.id.img_newQuestionInvite);
		tv_newQuestionInvite_search = (TextView) findViewById(R.id.tv_newQuestionInvite_search);
		et_newQuestionInvite = (EditText) findViewById(R.id.et_newQuestionInvite);
		tv_continue_question = (TextView) findViewById(R.id.tv_continue);
		img_newQuestionInvite_delete = (ImageView) findViewById(R.id.img_newQuestionInvite_delete);
		tv_newQuestionInvite_cancel = (TextView) findViewById(R.id.tv_newQuestionInvite_cancel);
		lv_question = (ListView) findViewById(R.id.lv_question);
		ll_continue = (LinearLayout) findViewById(R.id.ll_continue);
		
		tv_newQuestion_back.setOnClickListener(newListener);
		tv_newQuestionInvite_search.setOnClickListener(newListener);
		img_newQuestionInvite_delete.setOnClickListener(newListener);
		tv_newQuestionInvite_cancel.setOnClickListener(newListener);
		tv_continue_question.setOnClickListener(newListener);
		relativeLayout_newQuestionInvite_search.setOnClickListener(newListener);
		lv_question.setOnItemClickListener(itemListenner);
		setViewAnimation();
		etTextChange();
	}
	/**
	 * 搜索框软键盘搜索键（回车键）监听函数
	 */
	public void searchInput(){
		et_newQuestionInvite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME search action or a hardware Enter key; event is null for plain
				// IME actions, hence the check before reading its key code.
				if( actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
					srctxt = et_newQuestionInvite.getText().toString();
					// Empty input is consumed without a search, so the keyboard does not act on
					// the key.
					if("".equals(srctxt) || srctxt == null){
						return true;
						}
					if(checkNetwork()){
						if(!"".equals(srctxt) && srctxt != null){
							if(cdt != null){
								cdt.cancel();
							}
							// Writing the text back fires afterTextChanged, which starts a new 500
							// ms timer; the selection puts the cursor at the end.
							et_newQuestionInvite.setText(srctxt);
							et_newQuestionInvite.setSelection(srctxt.length());
							// Only spaces are encoded, e.g. "how to" becomes "how%20to".
							srctxt = srctxt.replaceAll(" ", "%20");
							seachQuestion(srctxt);
							ll_continue.setVisibility(View.VISIBLE);
						}else{
							toastMes(" 请输入搜索问题  ");
						}
					}else{
						toastMes(getString(R.string.check_network));
					}	
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * 设置视图的动画效果
	 */
	private void setViewAnimation(){
		//设置搜索框中搜索按键的淡入动画
		inSearchAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end of the fade-in the placeholder gives way to the editable field, which
				// then takes focus and shows the keyboard.
				tv_newQuestionInvite_search.setVisibility(View.GONE);
				et_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite_delete.setVisibility(View.VISIBLE);
				setTextEditable(true);
			}
		});
		//设置搜索框中文字的淡出动画
		outSearchAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				tv_newQuestionInvite_search.setVisibility(View.VISIBLE);
				img_newQuestionInvite.setVisibility(View.GONE);
				et_newQuestionInvite.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The keyboard can only be hidden here if setTextEditable(true) has run at least
				// once, since that is where inputManager is created.
				img_newQuestionInvite_delete.setVisibility(View.GONE);
				tv_newQuestionInvite_cancel.setVisibility(View.GONE);
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(et_newQuestionInvite.getWindowToken(), 0);
				}
			}
		});
		
	}
	/**
	 * 设置搜索框是否可编辑并弹出或收起键盘
	 * @param isEditable 是否可编辑
	 */
	private void setTextEditable(boolean isEditable) {
		if (isEditable) {
			et_newQuestionInvite.setFocusableInTouchMode(true);
			et_newQuestionInvite.setFocusable(true);
			et_newQuestionInvite.requestFocus();
			// The only place inputManager is assigned, so it stays null until the search box has
			// been opened once; every hide call checks for that.
			inputManager = (InputMethodManager) et_newQuestionInvite.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_newQuestionInvite, 0);
		} else {
			et_newQuestionInvite.clearFocus();
			et_newQuestionInvite.setFocusable(false);
		}
	}
	
	/**
	 * 查询问题
	 * @param question 查询内容
	 */
	private void seachQuestion(final String question){
		//先判断网络是否连接
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
		}else{
			if(fanParse == null){
				fanParse = new FanParse(this);
			}
			if(fanApi == null){
				fanApi = new FanApi(this);
			}
			// Taken on the main thread before the worker starts, so the message carries the number
			// of the search that produced it.
			final int seq = ++searchSeq;
			new Thread(new Runnable() {
				String resultSearch="";
				@Override
				public void run() {
					/**
					 * 服务器返回为空时重试，最多请求3次
					 */
					for(int whileCode = 0;whileCode<3;whileCode++){
						//一旦成功获取到服务器返回的字符串就跳出循环
						if("".equals(resultSearch) || resultSearch == null){
							resultSearch = fanApi.seachQuestion(question);
							Log.i("result", "resultSearch"+resultSearch);
						}else{
							break;
						}
					}
					if(!"".equals(resultSearch) && resultSearch != null){
						//解析获取到的字符串
						Info result = fanParse.parseQaaQuestionList(resultSearch);
						Log.i("result", "infoSearch"+result);
						if(result != null){
							//判断是否查询到数据，查询到就通过Handle机制更新列表视图
							handler.obtainMessage(1, seq, 0, result).sendToTarget();
						}
					}
				}
			}).start();
		}
	}
	private void etTextChange(){
		et_newQuestionInvite.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Runs for every change, including the setText("") from delete and cancel; the
				// timer then finds empty text and does nothing.
				seconds500Left();
			}
		});
	}
	private void seconds500Left(){
		if(cdt != null){
			cdt.cancel();
		}
		// 500 ms in total; the 100 ms ticks are ignored.
		cdt = new CountDownTimer(500, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				// The text is read when the timer runs out, not when it changed. Example: typing
				// "a", "b", "c" 200 ms apart gives one search for "abc", 500 ms after "c".
				srctxt = et_newQuestionInvite.getText().toString();
				if(!"".equals(srctxt) && srctxt != null){
					String tSpace = srctxt.replaceAll(" ", "");
					// Input made only of spaces, e.g. "   ", strips down to "" and only shows a
					// warning.
					if("".equals(tSpace) || tSpace == null || tSpace.length() == 0){
						toastMes(" 请不要全部输入空格  ");
					}else{
						srctxt = srctxt.replaceAll(" ", "%20");
						seachQuestion(srctxt);
						ll_continue.setVisibility(View.VISIBLE);
					}	
				}
			}
		};
		cdt.start();
	}
	/**
	 * 按键监听器
	 */
	View.OnClickListener newListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_newQuestion_back://返回键
				finish();
				// finish() does not end this method, so the keyboard is still hidden afterwards.
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(et_newQuestionInvite.getWindowToken(), 0);
				}
				break;
			case R.id.relativeLayout_newQuestionInvite_search://标题搜索图标和文字搜索点击事件
			case R.id.tv_newQuestionInvite_search:
				tv_newQuestionInvite_search.startAnimation(inSearchAnimation);
				// The cancel button shows at once; the field and keyboard follow when the
				// animation ends.
				tv_newQuestionInvite_cancel.setVisibility(View.VISIBLE);
				break;
			case R.id.img_newQuestionInvite_delete://标题编辑框内删除图标点击事件
				et_newQuestionInvite.setText("");
				srctxt="";
				break;
			case R.id.tv_newQuestionInvite_cancel://取消按键的点击监听
				et_newQuestionInvite.setText("");
				srctxt="";
				tv_newQuestionInvite_search.startAnimation(outSearchAnimation);
				break;
			case R.id.tv_continue:
				Intent addIntent = new Intent(QaaNewQuestionActivity.this,QaaNewQuestionDesActivity2.class);
				// Sends srctxt as it stands, which may be empty or already %20-encoded.
				addIntent.putExtra("question", srctxt);
				startActivity(addIntent);
				break;
			}
			
		}
	};
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both checks must pass: what 1 marks a search result and arg1 must equal the latest
			// searchSeq.
			if(msg.what == 1 && msg.arg1 == searchSeq){
				infoSearch = (Info) msg.obj;
				list = new ArrayList<Info>();
				// The freshly made list is replaced by the result's own list, and a new adapter is
				// built for each accepted reply.
				list = infoSearch.getListInfo();
				qaaAddQuestionAdapter = new QaaAddQuestionAdapter(QaaNewQuestionActivity.this,list);
				lv_question.setAdapter(qaaAddQuestionAdapter);
			}
		}
	};
	
	AdapterView.OnItemClickListener itemListenner = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Info info =  new Info();
			// The clicked row's Info comes from the adapter, and putExtra only accepts it because
			// Info is Serializable or Parcelable.
			info = (Info) parent.getItemAtPosition(position);
			Log.i("result", "info"+info.getSubject());
			Intent i1 = new Intent(QaaNewQuestionActivity.this,QaaQuestionActivity.class);
			i1.putExtra("info", info);
			startActivity(i1);
		}
	};
	
	
	
	
}
