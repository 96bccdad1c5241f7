/*
 * Lets the user search topics by keyword and pick one to send back to the caller. Typing restarts
 * a 500 ms debounce timer. When that timer finishes, or the keyboard search action fires,
 * searchGambit fetches matching tags on a background thread and posts the parsed Info to
 * resultHandler as message 1. Each search takes a new sequence number, and the handler drops any
 * reply whose number is not the latest, so only the newest search fills the list. Tapping a row
 * puts that row's Info into the result intent under "info" with result code 1 and finishes. The
 * search box opens and closes through two animations whose listeners swap the hint text, edit box
 * and buttons.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mvc.adapter.QaaAddGambitAdapter;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.lorvinix.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/**
 * 添加提问模块，添加话题界面
 */
public class QaaAddQuestionGambitActivity extends BaseActivity implements View.OnClickListener{
	private TextView backButton,cancelText,titleText,searchHintText,continueText,hintText;
	private ImageView searchIcon,deleteButton,picButton;
	private RelativeLayout searchLayout;
	private ListView questionListView;
	private LinearLayout continueLayout;
	private LinearLayout hintLayout;
	private EditText searchEdit;
	private Dialog hintDialog;
	
	private InputMethodManager inputMethodManager4;
	private Animation searchInAnim,searchOutAnim;
	
	private List<Info>  gambitList;
	private QaaParse gambitParser;
	private QaaAddGambitAdapter gambitAdapter;

	/**
	 * Holds the last text read from the edit box; spaces are replaced by "%20" before it is passed
	 * to searchGambit.
	 */
	private String keyword = "";
	/**
	 * Set by a row tap and read by message 2, which pairs it with the tag id from addInfo.
	 */
	private String selectedTagName="";
	/**
	 * Latest accepted search reply; a row tap indexes its list by position, which matches the rows
	 * because the adapter is built from this same list.
	 */
	private Info searchResult = null;
	private Info addInfo = null;
	private String addStatus = "";

	private CountDownTimer debounceTimer = null;
	/**
	 * Increased on the UI thread for each search started; a reply carries its own number in arg1,
	 * so a reply from an older search no longer matches and is ignored.
	 */
	private int searchSeq = 0;
	
	public GuideApi gambitApi = null;
	
	/**
	 * Runs on the main thread; message 1 carries a search reply and message 2 reacts to the status
	 * in addInfo.
	 */
	Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 返回搜索结果
			case 1:
				// Example: searches 3 and 4 overlap and the reply for 3 arrives after 4 began, so
				// arg1 is 3 while searchSeq is 4 and the reply is dropped.
				if(msg.arg1 != searchSeq){
					break;
				}
				searchResult = (Info) msg.obj;
				 gambitList = new ArrayList<Info>();
				 gambitList = searchResult.getListInfo();//话题
				 // A new adapter is built for each accepted reply, replacing whatever list was
				 // shown.
				 gambitAdapter = new QaaAddGambitAdapter(
						 QaaAddQuestionGambitActivity.this, gambitList);
				// 将搜索结果显示在界面上
				questionListView.setAdapter(gambitAdapter);
				continueLayout.setVisibility(View.GONE);
				// A null or empty list shows the "topic does not exist" notice; otherwise the
				// notice is hidden and cleared.
				if(gambitList == null || gambitList.size() == 0){
					continueLayout.setVisibility(View.VISIBLE);
					continueText.setText("该话题不存在");
				}else{
					continueLayout.setVisibility(View.GONE);
					continueText.setText("");
				}
				break;
				
			case 2:
				//如果添加成功
				if("1".equals(addInfo.getStatus())){
					String tagId = addInfo.getTagId();
					 Info  info = new Info ();
					 info.setTagId(tagId);
					 info.setTagName(selectedTagName);
					Intent intent = new Intent(QaaAddQuestionGambitActivity.this, QaaAddedGambit.class);
					intent.putExtra("info",info );
					setResult(1, intent);
					finish();
				}
				else if("0".equals(addInfo.getStatus())){
					showToast(addInfo.getMsgAdminInfo());
				}else if(!"".equals(addInfo.getStatus()) && addInfo.getStatus()!=null){
					showToast(addInfo.getStatus());
				}
				break;
			}
		}
	};


	// 为ListView的每一项设置点击监听
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			selectedTagName = searchResult.getListInfo().get(position).getTagName();
			Intent intent = new Intent(QaaAddQuestionGambitActivity.this, QaaAddedGambit.class);
			intent.putExtra("info",(Serializable)searchResult.getListInfo().get(position));
			// Result code 1 with an "info" extra is what QaaAddedGambit handles for request code
			// 1.
			setResult(1, intent);
			finish();
		}
	};

	// 为编辑框设置文字改变监听
	private void setupTextWatcher() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 编辑框中的文字发生改变之前，do nothing
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 编辑框中的文字正在发生改变，do nothing
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 编辑框中的文字发生改变之后，的操作
				//如果计时器正在运行则结束掉
                scheduleSearch();
			}

		});
	}

	// 为用到的控件生成id
	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_newQuestion_back);
		titleText = (TextView) findViewById(R.id.tv_newQuestion_title);
		searchHintText = (TextView) findViewById(R.id.tv_newQuestionInvite_search);
		searchIcon = (ImageView) findViewById(R.id.img_newQuestionInvite);
		searchEdit=(EditText) findViewById(R.id.et_newQuestionInvite);
		continueText=(TextView) findViewById(R.id.tv_continue);
		picButton = (ImageView) findViewById(R.id.tv_newQuestion_pic);
		deleteButton = (ImageView) findViewById(R.id.img_newQuestionInvite_delete);
		cancelText = (TextView) findViewById(R.id.tv_newQuestionInvite_cancel);
		searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_newQuestionInvite_search);
		questionListView=(ListView) findViewById(R.id.lv_question);
		continueLayout=(LinearLayout) findViewById(R.id.ll_continue);
		hintLayout=(LinearLayout) findViewById(R.id.qaa_hint);
		hintText=(TextView) findViewById(R.id.qaa_hint_text);
		hintLayout.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		
		titleText.setText("添加话题");
		searchHintText.setText("请输入您要添加的话题");
		
		String hintStr = hintText.getText().toString();
		
		SpannableString spannStr = new SpannableString(hintStr);
		
		// The span covers only the last two characters of the hint, e.g. a 10-character hint gets
		// a span over 8 to 10. The hint must have at least two characters, or the start index is
		// negative and setSpan throws.
		spannStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.blue_27a0c9)); 
			}
			
			@Override
			public void onClick(View widget) {
				// A transparent highlight stops the tapped link from getting a colored background.
				hintText.setHighlightColor(getResources().getColor(android.R.color.transparent));
				showHintDialog();
			}
		}, hintStr.length()-2, hintStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		hintText.setText(spannStr);
		hintText.setAutoLinkMask(Linkify.ALL);
		// LinkMovementMethod is what routes touches to the ClickableSpan; without it the tap does
		// nothing.
		hintText.setMovementMethod(new LinkMovementMethod());
		hintText.setFocusable(true);
		
		backButton.setOnClickListener(this);
		searchHintText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		continueLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		picButton.setOnClickListener(this);
		questionListView.setOnItemClickListener(itemClickListener);
		// Both animations must already be loaded, which onCreate does before calling initViews;
		// otherwise attaching the listeners throws a NullPointerException.
		setupAnimations();// 设置动画效果，搜索框的出现和缩回
		setupTextWatcher();// 设置编辑框的监听
	}

	private void showHintDialog(){
		// The dialog is built on the first tap and reused on later taps.
		if(hintDialog == null){
			LayoutInflater inflater = LayoutInflater.from(this);
			final View hintView = inflater.inflate(R.layout.qaa_hint_dialog, null);
			// A tap anywhere on the dialog content closes it.
			hintView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(hintDialog != null){
						hintDialog.dismiss();
					}
				}
			});
			hintDialog = new Dialog(this);
			hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			hintDialog.setContentView(hintView);
			WindowManager.LayoutParams params = hintDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// Width is the display width in pixels minus 130, e.g. 1080 gives 950.
			int c = wm.getDefaultDisplay().getWidth()-130;
			params.width = c;
			params.gravity = Gravity.CENTER;
			hintDialog.getWindow().setAttributes(params);
			hintDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
			hintDialog.show();
		}else{
			hintDialog.show();
		}
	}
	
	private void searchGambit(final String keyword) {
		// When this check fails, a no-network toast is shown, no thread starts and searchSeq is
		// unchanged.
		if (isNotificationAllowed() == false) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if(gambitParser == null){
			gambitParser = new QaaParse();
		}
		if(gambitApi == null){
			gambitApi = new GuideApi(this);
		}
		// Pre-increment makes seq equal searchSeq right after this call; the final copy travels
		// with the thread and returns in arg1.
		final int seq = ++searchSeq;
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String str = "";
				// 访问网络，最多尝试3次
				for(int i = 0;i<3;i++){
					if(!"".equals(str)&&str!=null){
						break;
					}else{
						str = gambitApi.searchTag(keyword);
					}
				}
				if("".equals(str)||str==null){
					return;
				}
				// Handed to the handler with message 1; only the newest search is shown.
				Info result = gambitParser.parseSimilarTags(str);
				if(result==null){
					return;
				}
				addStatus = result.getAdd_status();
				// obtainMessage targets resultHandler, so the list is updated on the main thread
				// and not on this worker.
				resultHandler.obtainMessage(1, seq, 0, result).sendToTarget();
			}
		});
		thread.start();
	}


    private void scheduleSearch() {
        // 取消之前的搜索
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
      
        // 使用500ms防抖，避免频繁触发搜索
        debounceTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                continueLayout.setVisibility(View.GONE);
                continueText.setText("");
            }
            
            @Override
            public void onFinish() {
                keyword = searchEdit.getText().toString();//获取搜索词
				// Example: "a b" trims to "ab", so "a%20b" is searched; "   " trims to empty and
				// only shows the "do not enter only spaces" toast. Empty text does nothing.
				if(!"".equals(keyword) && keyword != null){
					String trim = keyword.replaceAll(" ", "");
					if("".equals(trim) || trim == null || trim.length()==0){
						showToast(" 请不要全部输入空格  ");
					}else{
						keyword = keyword.replaceAll(" ", "%20");
						searchGambit(keyword);
					}
				}
            }
        }.start();
    }
    
	/**
	 * With true, this makes the box editable, focuses it and shows the keyboard, keeping the
	 * InputMethodManager so the close animation can hide the keyboard later. With false, it only
	 * drops focus.
	 */
	private void setSearchFocus(boolean gainFocus) {
		if (gainFocus) {
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.setFocusable(true);
			searchEdit.requestFocus();
			
			inputMethodManager4 = (InputMethodManager) 
				searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager4.showSoftInput(searchEdit, 0);
		} else {
			searchEdit.clearFocus();
			searchEdit.setFocusable(false);
		}
	}

	// 为动画设置监听
	private void setupAnimations() {
		searchInAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			// Once the box has slid in, the hint label is replaced by the edit box, icon and
			// delete button, and the keyboard opens.
			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后显示控件
				searchHintText.setVisibility(View.GONE);
				searchEdit.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				setSearchFocus(true);
			}
		});

		searchOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// 动画开始时显示控件和隐藏控件
				searchHintText.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.GONE);
				searchEdit.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束后，隐藏删除按钮和取消按钮
				deleteButton.setVisibility(View.GONE);
				cancelText.setVisibility(View.GONE);
				// inputMethodManager4 is only set once the box has gained focus, so it is null if
				// the box was never opened.
				if (inputMethodManager4 != null) {
					inputMethodManager4.hideSoftInputFromWindow(
							searchEdit.getWindowToken(), 0);
				}
			}
		});
	}

	/**
	 * Called from onStart, so the listener is set again each time the activity starts.
	 */
	public void setupEditorAction() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			boolean isActionGo;
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				isActionGo = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isActionGo = true;
				}
				
				// A hardware Enter also triggers a search; event is null for plain IME actions,
				// hence the check.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					isActionGo = true;
				}
				
				if (isActionGo) {
					keyword = searchEdit.getText().toString();//获取搜索词
					if("".equals(keyword) || keyword == null){
						// Empty text consumes the action without searching.
						return true;
					}
					if(isNotificationAllowed()){
						if(!"".equals(keyword) && keyword != null){
							keyword = keyword.replaceAll(" ", "%20");
							searchGambit(keyword);
						}else{
							showToast(" 请输入您要添加的话题  ");
						}
					}else{
						ToastUtil.getInstance().showNoNetworkToast();
					}
					// Returning true consumes the action so the keyboard does not apply its
					// default handling.
					return true;
				}
				
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_newQuestionInvite_delete:
				continueLayout.setVisibility(View.GONE);
				continueText.setText("");
				// Clearing the text fires the watcher; the debounced finish then sees empty text
				// and starts no search.
				searchEdit.setText("");
				break;
			case R.id.relativeLayout_newQuestionInvite_search:
			case R.id.tv_newQuestionInvite_search:
				searchHintText.startAnimation(searchInAnim);
				cancelText.setVisibility(View.VISIBLE);
				searchEdit.setHint("请输入您要添加的话题");
				break;
			case R.id.tv_newQuestionInvite_cancel:
				continueLayout.setVisibility(View.GONE);
				continueText.setText("");
				searchEdit.setText("");
				searchHintText.startAnimation(searchOutAnim);
				break;
			case R.id.tv_newQuestion_back:
			case R.id.tv_newQuestion_pic:
				continueLayout.setVisibility(View.GONE);
				continueText.setText("");
				// Finishing without setResult gives the caller null data, which QaaAddedGambit's
				// onActivityResult ignores.
				finish();
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question);
		gambitParser = new QaaParse();
		gambitApi =new GuideApi(this);
		// 动画初始化
		searchInAnim = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_in);
		searchOutAnim = AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_out);
		// 初始化变量
		initViews();
		loadAccountInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setupEditorAction();// 设置编辑框的编辑操作
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a pending onFinish from reading the views or starting a search after
		// destroy.
		if (debounceTimer != null) {
			debounceTimer.cancel();
		}
		super.onDestroy();
	}

}
