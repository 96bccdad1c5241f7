/*
 * Screen where the user types a question, sees matching existing questions, and either opens one
 * of them or continues to describe a new question. Each edit restarts a 500 ms CountDownTimer in
 * scheduleSearch. When the timer finishes, the text, with spaces turned into %20, goes to
 * searchQuestion. That method queries GuideApi on a background thread, parses the reply with
 * QaaParse and posts it to handler tagged with a sequence number. handler shows a result only when
 * its tag matches the latest searchSeq. Two animations expand and collapse the search bar,
 * swapping the visible views and the soft keyboard.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.mvc.adapter.QuestionListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class QaaNewQuestionActivity extends BaseActivity{
	TextView backView;
	TextView continueView;
	TextView searchView;
	TextView cancelView;
	ImageView clearButton;
	EditText questionInput;
	RelativeLayout searchLayout;
	ListView resultList;
	QaaParse infoParser;
	String questionText = "";
	QuestionListAdapter infoAdapter;
	ImageView inviteImage;
	CountDownTimer searchTimer = null;
	/**
	 * Incremented on the main thread for each search actually started. For example, typing "ab"
	 * and then "abc" quickly gives tags 1 and 2; if reply 1 arrives after reply 2, handleMessage
	 * ignores it.
	 */
	int searchSeq = 0;
	LinearLayout continueLayout;
	Animation enterAnimation;      
	Animation exitAnimation;   
	public GuideApi searchService = null;
	/**
	 * Assigned only when setInputFocus(true) runs, so it stays null until the bar has been
	 * expanded once; the hide-keyboard calls check for that.
	 */
	InputMethodManager inputMethodManager;
	List<Info> infoList;
	/**
	 * Runs on the main thread; the search thread posts what == 1 only with a non-null Info
	 * in msg.obj, so the list can be swapped in here.
	 */
	Handler handler = new Handler() {          
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			// arg1 carries the tag the request was started with, so replies from older keystrokes
			// are dropped.
			if (msg.what == 1 && msg.arg1 == searchSeq) {
				infoList = new ArrayList<Info>();
				infoList = ((Info) msg.obj).getListInfo();
				infoAdapter = new QuestionListAdapter(QaaNewQuestionActivity.this, infoList);
				resultList.setAdapter(infoAdapter);
			}
		}
	};
	/**
	 * True makes the input focusable again, focuses it and asks for the keyboard; false clears
	 * focus and makes the input unfocusable.
	 */
	private void setInputFocus(boolean isFocus) {
		if(isFocus)
		{
			questionInput.setFocusableInTouchMode(true);
			questionInput.setFocusable(true);
			questionInput.requestFocus();
			//自动启动软键盘
			inputMethodManager = (InputMethodManager) questionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(questionInput, 0);
		}
		else
		{
			questionInput.clearFocus();
			questionInput.setFocusable(false);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		infoParser = new QaaParse();
		searchService = new GuideApi(QaaNewQuestionActivity.this);
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_in);
		exitAnimation = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_out); 


		// Must follow the animation loading above, because initViews attaches listeners to both
		// animations through initAnimations.
		initViews();
		PrefKeys.activityStack.add(this);

	}
	private void initAnimations(){
		// Expanding: when the animation ends, the label is hidden, and the input, icon and clear
		// button appear before the input takes focus.
		enterAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { 

			}
			@Override
			public void onAnimationRepeat(Animation animation) { 

			}
			@Override
			public void onAnimationEnd(Animation animation) { 
				searchView.setVisibility(View.GONE);
				questionInput.setVisibility(View.VISIBLE);   
				inviteImage.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.VISIBLE); 
				setInputFocus(true);

			}
		});

		// Collapsing: the label returns at the start, and the clear and cancel buttons and the
		// keyboard go away at the end.
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { 
				searchView.setVisibility(View.VISIBLE);
				inviteImage.setVisibility(View.GONE);
				questionInput.setVisibility(View.INVISIBLE);  
			}
			@Override
			public void onAnimationRepeat(Animation animation) { 

			}
			@Override
			public void onAnimationEnd(Animation animation) { 

				clearButton.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				//收缩时隐藏软键盘
				if (inputMethodManager!= null)  
				{  
					//隐藏软键盘  
					inputMethodManager.hideSoftInputFromWindow(questionInput.getWindowToken(), 0); 
				}  

			}
		});
	}
	private void initTextWatcher() {
		questionInput.addTextChangedListener(new TextWatcher() {  
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This also fires for setText("") from clear or cancel; empty text then makes
				// onFinish do nothing.
				scheduleSearch();
			}
		});
	}  
	private void initViews(){

		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_newQuestionInvite_search);
		backView = (TextView) findViewById(R.id.tv_newQuestion_back);
		inviteImage = (ImageView) findViewById(R.id.img_newQuestionInvite);
		searchView = (TextView) findViewById(R.id.tv_newQuestionInvite_search);
		questionInput = (EditText) findViewById(R.id.et_newQuestionInvite);
		continueView = (TextView) findViewById(R.id.tv_continue);
		clearButton = (ImageView)findViewById(R.id.img_newQuestionInvite_delete);
		cancelView = (TextView) findViewById(R.id.tv_newQuestionInvite_cancel);
		resultList = (ListView) findViewById(R.id.lv_question);
		continueLayout = (LinearLayout)findViewById(R.id.ll_continue);
		backView.setOnClickListener(clickListener);
		searchView.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		cancelView.setOnClickListener(clickListener);
		continueView.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
		resultList.setOnItemClickListener(itemClickListener);

		initAnimations();
		initTextWatcher();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Stops a pending onFinish from reading views and starting a search after the activity is
		// gone.
		if (searchTimer != null) {
			searchTimer.cancel();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UserLogUtil.getInstance().writeData("进入提问页面", "", false, "", "");
	}
	@Override
	protected void onStart() {
		super.onStart();
		//设置回车监听键
		initEditorAction();
	}
	private void scheduleSearch(){             
		if(searchTimer != null){ 
			searchTimer.cancel();
		}
		// onTick is empty; only onFinish matters. If keys are typed 200 ms apart, each keystroke
		// cancels the previous timer, so one search runs 500 ms after the last key.
		searchTimer =new CountDownTimer(500, 100) {  
			public void onTick(long millisUntilFinished) {  

			}  
			public void onFinish() { 
				
				questionText = questionInput.getText().toString();
				// Empty text does nothing and shows no toast. Text of only spaces, such as "   ",
				// leaves new_s empty and shows a toast. "how to" becomes "how%20to", and that
				// encoded form stays in questionText for the Continue button.
				if (!"".equals(questionText) && questionText != null) {
					String new_s = questionText.replaceAll(" ", "");
					if (!"".equals(new_s)&& new_s != null && new_s.length() != 0) {
						questionText = questionText.replaceAll(" ", "%20");
						searchQuestion(questionText);
						continueLayout.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.getInstance().showToast(" 请不要全部输入空格  ");
					}
				}
			}  

		};
		searchTimer.start();
	}
	private void searchQuestion(final String keyword) {
		// Returns before searchSeq is incremented, so a reply that is already in flight with the
		// current tag can still be shown.
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNetworkError();
			return;
		}
		if (infoParser == null) {
		infoParser = new QaaParse();
		}
		if (searchService == null) {
			searchService = new GuideApi(QaaNewQuestionActivity.this);
		}
		// Pre-incremented on the main thread and captured as a final value before the thread
		// starts, so each thread has its own tag.
		final int seq = ++searchSeq;
		new Thread(new Runnable() {

			@Override
			public void run() {
				String resultSearch = "";
				// up to three attempts while the result is still empty
				for (int i = 0; i < 3; i++) {
					// Once searchQ returns a non-empty string, the remaining iterations make no
					// further calls.
					if ("".equals(resultSearch) || resultSearch == null) {
						resultSearch = searchService.searchQ(keyword);
						String resultLog = "resultSearch" + resultSearch;
					}
				}

				if (!"".equals(resultSearch) && resultSearch != null) 
				{
					Info parsedInfo = infoParser.parseQuestions(resultSearch);
					String infoLog = "infoSearch" + parsedInfo;
					// Nothing is posted on a null parse, so the list keeps its previous results.
					if (parsedInfo == null) {
						return;
					}
					// Fields are what = 1, arg1 = the tag, arg2 unused, and obj = the parsed Info.
					handler.sendMessage(handler.obtainMessage(1, seq, 0, parsedInfo));
				}
			}
		}).start();
	}

	public void initEditorAction()
	{
		questionInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Reacts either to the keyboard's search action or to a hardware Enter key event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					questionText = questionInput.getText().toString();
					if (!"".equals(questionText) && questionText != null) {
						if (isNotificationAllowed()) {
							if (!"".equals(questionText) && (questionText != null)) {
								// Cancels any debounced search still pending. The setText below
								// fires the TextWatcher again, which starts a fresh timer for the
								// same text.
								if (searchTimer != null) {
									searchTimer.cancel();
								}
								questionInput.setText(questionText);
								//将光标移动到最后
								questionInput.setSelection(questionText.length());
								questionText = questionText.replaceAll(" ", "%20");
								searchQuestion(questionText);
								continueLayout.setVisibility(View.VISIBLE);

								return true;
							}
							ToastUtil.getInstance().showToast(" 请输入搜索问题  ");
						} else {
							ToastUtil.getInstance().showNetworkError();
						}
					}
					// Consumes the action even when no search ran, for example when the text is
					// empty.
					return true;
				}
				return false;
			}
		});
	}	
	/**
	 * Takes the Info the adapter holds at the tapped position and passes it to QaaQuestionActivity
	 * as the "info" extra, which requires Info to be Serializable or Parcelable.
	 */
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {
			Info infoItem = new Info();

			//获取点击的条目，position从0开始  
			infoItem = (Info) parent.getItemAtPosition(position);
			String subject=infoItem.getSubject();
			String content = "info" + subject;				

			Intent intent = new Intent(QaaNewQuestionActivity.this,QaaQuestionActivity.class);
			intent.putExtra("info", infoItem);

			startActivity(intent);
		}
	};
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Only empties the field; the watcher's timer then finds empty text and starts no
			// search.
			case R.id.img_newQuestionInvite_delete:
				questionInput.setText("");	
				questionText = "";	
				break;
			case R.id.tv_newQuestionInvite_cancel:
				questionInput.setText("");	
				questionText = "";	
				searchView.startAnimation(exitAnimation);	
				break;
			case R.id.tv_continue:				
				// questionText holds the last text taken for a search, in its %20-encoded form, or
				// is empty after clear or cancel.
				if (!isNullOrEmpty(questionText)) {
					Intent intent = new Intent(QaaNewQuestionActivity.this, QaaNewQuestionDesActivity2.class);
					intent.putExtra("question", questionText);
					startActivity(intent);
				} else {

					ToastUtil.getInstance().showToast("问题不能为空！");
				}
				break;
			// Both the label and the layout around it expand the search bar.
			case R.id.tv_newQuestionInvite_search:
			case R.id.relativeLayout_newQuestionInvite_search:

				searchView.startAnimation(enterAnimation);	
				cancelView.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_newQuestion_back:
				// The keyboard is hidden only if inputMethodManager was set, meaning the bar was
				// expanded at least once.
				finish();
				//关闭提问时隐藏软键盘
				if (inputMethodManager!= null)  
				{  
					//隐藏软键盘  
					inputMethodManager.hideSoftInputFromWindow(questionInput.getWindowToken(), 0); 
				}  
				break;
			}
		}
	};
}
