/*
 * Lets the user type a topic name, looks up matching live tags on a server and returns either a
 * chosen tag or a newly added one to the caller. Each edit restarts a 500 ms timer. When it fires,
 * seachGambit fetches results on a worker thread and posts them to the handler as message 1,
 * tagged with a sequence number. If the server reports the name can be added, a continue row
 * appears. Tapping that row runs addGambit, whose result arrives as message 2. Both the list tap
 * and a successful add finish with result code 1 and an "info" extra.
 */
package com.seldavio.cn.activity;

import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;

import java.util.List;


/**
 * Serves as the click listener for every header and search-bar view wired in init, dispatching on
 * view id in onClick.
 */
public class PlLiveAddOtherTagActivity extends BaseActivity implements View.OnClickListener{
	TextView tv_newQuestion_back;
	TextView tv_newQuestionInvite_search;
	RelativeLayout relativeLayout_newQuestionInvite_search;
	ImageView tv_newQuestion_pic;
	TextView tv_newQuestionInvite_cancel;
	TextView tv_newQuestion_title;
	TextView tv_continue_question;
	LinearLayout ll_continue;
	ImageView img_newQuestionInvite;
	EditText et_newQuestionInvite;
	Animation inSearchAnimation;
	Animation outSearchAnimation;
	ImageView img_newQuestionInvite_delete;
	
	LinearLayout qaa_hint;
	TextView qaa_hint_text;
    ListView lv_gambit;
	/**
	 * Tag list from the latest accepted search result; replaced whenever message 1 is handled.
	 */
	List<Info> list;
	/**
	 * Last query text, with spaces already turned into %20 before searching, so "a b" is stored as
	 * "a%20b"; it is also copied into tagName when the continue row is tapped.
	 */
	String srctxt="";
	String tagName = "";
	Dialog mDialog;
	Info infoSearch =null;
	/**
	 * Written by the add worker thread just before message 2 is sent, then read by the handler on
	 * the main thread.
	 */
	Info info = null;
	String status="";
	/**
	 * Add status from the latest search; "1" makes the continue row visible.
	 */
	String addstatus = "";
	/**
	 * Incremented for every search request; each worker carries its own value so the handler can
	 * ignore replies that are no longer the newest.
	 */
	int searchSeq = 0;
	
	/**
	 * Stays null until the edit field first becomes editable, so the out-animation checks it
	 * before hiding the keyboard.
	 */
	InputMethodManager inputManager; 
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question);
		fanParse =new FanParse(PlLiveAddOtherTagActivity.this);
		fanApi =new FanApi(PlLiveAddOtherTagActivity.this);
		// Both animations must be loaded before init, because init calls setViewAnimation, which
		// attaches listeners to them.
		inSearchAnimation=AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_in);
		outSearchAnimation=AnimationUtils.loadAnimation(this, R.anim.qaa_invite_search_out);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				MODE_PRIVATE);
		init();
		getUid();
	}
    @Override
    protected void onStart() {
    	super.onStart();
    	// Registered on each start; setOnEditorActionListener replaces any earlier listener, so
    	// only one is active.
    	searchInput();
    }
    @Override
    protected void onDestroy() {
    	// Cancels a pending debounce timer so its onFinish cannot start a search after the
    	// activity is gone.
    	if(cdt!=null) {
    		cdt.cancel();
    	}
    	super.onDestroy();
    }
	private void init(){
		tv_newQuestion_back = (TextView)findViewById(R.id.tv_newQuestion_back);
        tv_newQuestion_title = (TextView)findViewById(R.id.tv_newQuestion_title);
		tv_newQuestionInvite_search = (TextView)findViewById(R.id.tv_newQuestionInvite_search);
		img_newQuestionInvite = (ImageView)findViewById(R.id.img_newQuestionInvite);
		et_newQuestionInvite = (EditText)findViewById(R.id.et_newQuestionInvite);
		tv_continue_question = (TextView)findViewById(R.id.tv_continue);
		tv_newQuestion_pic = (ImageView)findViewById(R.id.tv_newQuestion_pic);
		img_newQuestionInvite_delete = (ImageView)findViewById(R.id.img_newQuestionInvite_delete);
		tv_newQuestionInvite_cancel = (TextView)findViewById(R.id.tv_newQuestionInvite_cancel);
		relativeLayout_newQuestionInvite_search = (RelativeLayout)findViewById(R.id.relativeLayout_newQuestionInvite_search);
		lv_gambit = (ListView)findViewById(R.id.lv_question);
		ll_continue = (LinearLayout)findViewById(R.id.ll_continue);
		qaa_hint = (LinearLayout)findViewById(R.id.qaa_hint);
		qaa_hint_text = (TextView)findViewById(R.id.qaa_hint_text);
		// The hint panel starts hidden and nothing in this activity shows it again.
		qaa_hint.setVisibility(View.GONE);
		tv_newQuestion_title.setText("添加话题");
		tv_newQuestionInvite_search.setText("请输入您要添加的话题");
		tv_newQuestion_back.setOnClickListener(this);
		tv_newQuestionInvite_search.setOnClickListener(this);
		img_newQuestionInvite_delete.setOnClickListener(this);
		tv_newQuestionInvite_cancel.setOnClickListener(this);
		tv_continue_question.setOnClickListener(this);
		ll_continue.setOnClickListener(this);
		relativeLayout_newQuestionInvite_search.setOnClickListener(this);
		tv_newQuestion_pic.setOnClickListener(this);
		lv_gambit.setOnItemClickListener(itemListenner);
		setViewAnimation();
		etTextChange();
	}
	public void searchInput(){
		et_newQuestionInvite.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {   
				// Fires for the keyboard's search action or a hardware Enter key; the event is
				// null for plain IME actions, hence the null check. Returning true consumes the
				// action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { 
					srctxt = et_newQuestionInvite.getText().toString();
					if (!"".equals(srctxt)&&srctxt!=null) {
						if(checkNetwork()){
							if (!"".equals(srctxt)&&srctxt!=null) {
								// Spaces are encoded as %20 before the text is handed to the
								// request.
								srctxt = srctxt.replaceAll(" ", "%20");
								seachGambit(srctxt);
							}else {
								toastMes(" 请输入您要添加的话题  ");
							}
						}else{
							toastMes(getString(R.string.check_network));
						}
					}    
					return true;    
				}    
				return false;
			}    
		});
	}
	private void etTextChange(){
		et_newQuestionInvite.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Input of 16 or more characters is cut to the first 15; pasting 20 characters
				// keeps characters 0 to 14. The setText call fires this watcher again with length
				// 15, which passes the check, so it does not loop.
				if(s.length()>=16) {
					toastMes("不能超过15字");
					String newStr = s.subSequence(0, 15).toString();
					et_newQuestionInvite.setText(newStr);
					// Puts the cursor back at the end after the text is replaced.
					et_newQuestionInvite.setSelection(newStr.length());
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Every change, including a truncation or a cleared field, restarts the debounce
				// timer.
				seconds500Left();
				
			}
		});
	}
	CountDownTimer cdt = null;
    /**
     * Debounces searches: cancelling the previous timer means only an edit followed by 500 ms of
     * quiet reaches onFinish. onTick runs about every 100 ms and keeps the continue row hidden, so
     * an add offer for older text disappears while the user types.
     */
    private void seconds500Left(){
    	if(cdt!=null) {
    		cdt.cancel();
    	}
    	cdt = new CountDownTimer(500,100) {
    		@Override
    		public void onTick(long millisUntilFinished) {
    			ll_continue.setVisibility(View.GONE);
    			tv_continue_question.setText("");
			}
			@Override
			public void onFinish() {
				srctxt = et_newQuestionInvite.getText().toString();
				if (!"".equals(srctxt)&&srctxt!=null) {
					String tSpace = srctxt.replaceAll(" ", "");
					// Input made only of spaces, such as "   ", becomes empty here, so a toast is
					// shown instead of a search; empty input does nothing at all.
					if(!"".equals(tSpace)&&tSpace!=null&&tSpace.length()!=0) { 
							srctxt = srctxt.replaceAll(" ", "%20");
							seachGambit(srctxt);
					}else {
						toastMes(" 请不要全部输入空格  ");
					}
				}
			}
		};
		cdt.start();
    }
	
	@Override
	public void onClick(View v) {
		// The back and picture views close the screen with a transition. Tapping the search bar
		// runs the in-animation, whose end listener swaps the label for the edit field. Delete and
		// cancel clear the text, which re-arms the debounce timer, but an empty field starts no
		// search.
		switch(v.getId()) {
		case(R.id.tv_newQuestion_back):
		case(R.id.tv_newQuestion_pic): 
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			finish();
			overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
			break;
		case(R.id.relativeLayout_newQuestionInvite_search):
		case(R.id.tv_newQuestionInvite_search):
			tv_newQuestionInvite_search.startAnimation(inSearchAnimation);
			tv_newQuestionInvite_cancel.setVisibility(View.VISIBLE);
			et_newQuestionInvite.setHint("请输入您要添加的话题");
			break;
		case(R.id.img_newQuestionInvite_delete):
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			
			et_newQuestionInvite.setText("");
			break;
		case(R.id.tv_newQuestionInvite_cancel):
			ll_continue.setVisibility(View.GONE);
			tv_continue_question.setText("");
			et_newQuestionInvite.setText("");
			tv_newQuestionInvite_search.startAnimation(outSearchAnimation);
			break;
		case(R.id.ll_continue):
		case(R.id.tv_continue):
			// Uses the last searched text rather than the current field, so the added name matches
			// what the search offered.
			tagName = srctxt;
			addGambit();
			
			
			break;
		}
	}
	/**
	 * Created on the main thread by a field initializer, so replies posted from the worker threads
	 * run on the UI thread.
	 */
	Handler handler = new Handler(){  
		@Override  
		public void handleMessage(Message msg) {  
			super.handleMessage(msg); 
			// What 1 means: search results arrived in msg.obj. Handled on the main thread
			// because the search runs on a worker thread.
			if(msg.what==1) {
				// Results from a search older than the latest one are dropped.
				if(msg.arg1!=searchSeq) {
					return;
				}
				infoSearch = (Info)msg.obj;
				addstatus = infoSearch.getAdd_status();
				list = infoSearch.getListInfo();
				// A new adapter is built for every accepted result instead of updating the old
				// one.
				qaaAddGambitAdapter = new MGridAdapter(PlLiveAddOtherTagActivity.this, list);
                lv_gambit.setAdapter(qaaAddGambitAdapter);
				ll_continue.setVisibility(View.GONE);
                if("1".equals(addstatus)) {
                	ll_continue.setVisibility(View.VISIBLE);
                	// The label quotes the current field text, not the %20-encoded srctxt.
                	tv_continue_question.setText("点击添加 『"+et_newQuestionInvite.getText().toString()+"』 为话题");
                }else {
                	ll_continue.setVisibility(View.GONE);
                	tv_continue_question.setText("");
                }
			} else if(msg.what==2) { 
				// Status "1" returns the added tag to the caller; "0" shows the server's message.
				// Any other status leaves the screen unchanged.
				if("1".equals(info.getStatus())) {
					Intent i =new Intent();
					i.putExtra("info", info);
					setResult(1, i);
					finish();	
				}else if("0".equals(info.getStatus())) {
					toastMes(info.getMsgAdminInfo());
				}
			}
		}  
	}; 
	
	private void seachGambit(final String question){
		// The sequence number is taken before the network check, so even a failed attempt makes
		// any reply still on its way stale.
		final int seq = ++searchSeq;
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
		} else{
			if(juneParse==null){
				juneParse = new JuneParse(PlLiveAddOtherTagActivity.this);
			}
			if(fanApi==null){
				fanApi =new FanApi(PlLiveAddOtherTagActivity.this);
			}
			new Thread(new Runnable(){
				@Override
				public void run(){
					String resultSearch ="";
					// up to three attempts while the response stays empty
					for(int whileCode=0;whileCode<3;whileCode++ ){
						if("".equals(resultSearch)||resultSearch==null){
							// The select request sends the FID from shared preferences and an
							// empty uid.
							resultSearch=fanApi.getTagLiveListData("tagselect", sp.getString(Config.FID, ""), "", question);
						}else{
							break;
						}
					}
					if(!"".equals(resultSearch)&&resultSearch!=null){
						Log.i("Hello", resultSearch);
						Info result=juneParse.parseLiveTagInfo(resultSearch);
						if(result!=null){
							// The parsed result travels in the message, and handleMessage takes
							// addstatus from it on the main thread.
							handler.obtainMessage(1, seq, 0, result).sendToTarget();
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * Requires network, a non-empty tagName and a non-empty uid, showing a toast for whichever
	 * check fails first. Message 2 carries no payload; the handler reads the info field instead.
	 */
	private void addGambit() {
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
		} else{
			if(juneParse==null){
				juneParse = new JuneParse(PlLiveAddOtherTagActivity.this);
			}
			if(fanApi==null){
				fanApi =new FanApi(PlLiveAddOtherTagActivity.this);
			}
			if(tagName!=null&&!"".equals(tagName)) {
				if(uid!=null&&!"".equals(uid)) {
					new Thread(new Runnable(){
						@Override
						public void run(){
							String resultSearch ="";
							// up to three attempts while the response stays empty
							for(int whileCode=0;whileCode<3;whileCode++ ){
								if("".equals(resultSearch)||resultSearch==null){
									// Same three-attempt retry as the search, but using the add
									// action and the user's uid.
									resultSearch=fanApi.getTagLiveListData("tagadd", sp.getString(Config.FID, ""), uid, tagName);
								}else{
									break;
								}
							}
							// The parsed info is posted only when parsing succeeds; message 2
							// then reads info.getStatus().
							if(!"".equals(resultSearch)&&resultSearch!=null){
								Info added=juneParse.parseLiveAddTag(resultSearch,tagName);
								if(added!=null){
									info=added;
									handler.sendEmptyMessage(2);
								}
							}
						}
					}).start();
				}else {
					toastMes("登录id为空");
				}
			}else {
				toastMes("话题名为空");
			}
		}
	}
	/**
	 * The in-animation ends by hiding the label, showing the edit field and its icons, and opening
	 * the keyboard. The out-animation restores the label as it starts and hides the delete and
	 * cancel views and the keyboard as it ends.
	 */
	private void setViewAnimation(){
		inSearchAnimation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				tv_newQuestionInvite_search.setVisibility(View.GONE);
				et_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite.setVisibility(View.VISIBLE);
				img_newQuestionInvite_delete.setVisibility(View.VISIBLE);
				setTextEditable(true);
			}
		});
		outSearchAnimation.setAnimationListener(new Animation.AnimationListener(){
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
				img_newQuestionInvite_delete.setVisibility(View.GONE);
				tv_newQuestionInvite_cancel.setVisibility(View.GONE);
				if(inputManager!=null){
					inputManager.hideSoftInputFromWindow(et_newQuestionInvite.getWindowToken(),0);
				}
			}
		});
	}
	/**
	 * The editable path focuses the field, stores the input manager for later hiding and shows the
	 * keyboard.
	 */
	private void setTextEditable(boolean isEditable){
		if(isEditable){
			et_newQuestionInvite.setFocusableInTouchMode(true);
			et_newQuestionInvite.setFocusable(true);
			et_newQuestionInvite.requestFocus();
	    	inputManager = (InputMethodManager)et_newQuestionInvite.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
			inputManager.showSoftInput(et_newQuestionInvite, 0);
		}else{
			et_newQuestionInvite.clearFocus();
			et_newQuestionInvite.setFocusable(false);
		}
	}
	
	MGridAdapter qaaAddGambitAdapter;
	/**
	 * Returns the tapped tag with the same result code and extra key as a successful add, so the
	 * caller handles both the same way.
	 */
	AdapterView.OnItemClickListener itemListenner = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		    Intent i = new Intent();
		    // The tapped row's item is taken from the adapter that shows it.
		    i.putExtra("info", (Info)parent.getItemAtPosition(position));
		    setResult(1, i);
			finish();	
		}
	};
	
	class MGridAdapter extends BaseAdapter {
		Context context;
		List<Info> list;

		public MGridAdapter(Context context, List<Info> qaaTagInfo) {
			this.context = context;
			this.list = qaaTagInfo;
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so no rows are drawn.
			return (list == null) ? 0 : list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Kept as a field and reassigned at the start of every getView call before it is used.
		 */
		Holder holder = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row only when it carries a holder; otherwise a new row is inflated
			// and tagged.
			if(convertView != null&&convertView.getTag()!=null){
				holder = (Holder)convertView.getTag();
			}else{
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item,parent,false);
				holder.btn = (TextView)convertView.findViewById(R.id.mview_text);
				holder.bottom = (TextView)convertView.findViewById(R.id.mview_bottomline2);
				holder.btn.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			}
			Info info = list.get(position);
			// Each row shows the tag name prefixed with "#", so "music" is shown as "#music".
			holder.btn.setText("#"+info.getLive_ht_name());
			return convertView;
		}
		class Holder{
			TextView btn;
			TextView bottom;
		}
	}
	
}
