/*
 * Shows a pull-to-refresh list of parent ("f") or child ("c") topics for a tag whose type and id
 * arrive in an Info intent extra. onStart loads page 1 on a worker thread, and pulling up fetches
 * the page number the server last returned. Worker threads only post messages to the handler,
 * which alone touches the views, the adapter and the paging state: message 0 ends the spinner and
 * refresh, 1 installs a fresh adapter and 2 appends a page in place. restartCode, set by onRestart
 * and cleared by onPause and pull-down, decides whether onStart reloads.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaGambitFCAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.pull.PullToRefreshBase;
import com.seldavio.cn.pull.PullToRefreshListView;
import com.seldavio.cn.util.FlowerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 问答  发现键下  ==》   发现父类、子类  界面
 * 
 */
@SuppressLint("InlinedApi")
public class QaaGambitFatherAndChildActivity extends BaseActivity{

	TextView tv_gambitFC_back,tv_gambitFC_title;
	PullToRefreshListView lv_gambitFC_;
	
	String type_="";
	String tagId_="";
	String resultFc="";
	Info infoFc=null;
	Info infoMore=null;
	List<Info> listFc=null;
	List<Info> listMore=null;
	List<Info> listTemporary=null;
	/**
	 * 0 means the next onStart reloads page 1; onRestart sets it to 1 so that coming back from a
	 * stopped state keeps the list and scroll position.
	 */
	int  restartCode=0;
	/**
	 * Page number to request on pull-up, taken from the code of the last parsed reply; 0 means
	 * there are no more pages.
	 */
	int  nextPage_=0;
	QaaGambitFCAdapter adapterFc=null;
	
	/**
	 * First visible row when pull-up began, restored after message 2 so the appended page does not
	 * jump the list to the top.
	 */
	int bottom_=0;
	
	FlowerDialog mDialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gambit_f_c);
		fanApi=new FanApi(this);
		fanParse=new FanParse(this);
		
		mDialog=getDialogQQAndSina(QaaGambitFatherAndChildActivity.this);
		init();
		// This runs before onStart, which needs type_ and tagId_ to set the title and request
		// data; with no extra both stay "" and no request is made.
		getIntentData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode=1;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Example: on first launch restartCode is 0 and page 1 loads; after returning from
		// QaaGambitActivity it is 1 and nothing is fetched.
		if(restartCode==0){
			if("f".equals(type_)){
				tv_gambitFC_title.setText(getString(R.string.tv_gambit_parent));
			}else if("c".equals(type_)){
				tv_gambitFC_title.setText(getString(R.string.tv_gambit_child));
			}
			getDataFromNet(type_,tagId_);
		}
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		restartCode=0;
	}

	
	//初始化控件
	private void init(){
		tv_gambitFC_back=(TextView)this.findViewById(R.id.tv_gambitFC_back);
		tv_gambitFC_title=(TextView)this.findViewById(R.id.tv_gambitFC_title);
		lv_gambitFC_=(PullToRefreshListView)this.findViewById(R.id.lv_gambitFC_);
		
		tv_gambitFC_back.setOnClickListener(fcListener);
		lv_gambitFC_.setOnItemClickListener(fcItemListener);
		lv_gambitFC_.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_gambitFC_.setPullToRefreshOverScrollEnabled(true);
		lv_gambitFC_.setMode(PullToRefreshBase.Mode.BOTH);
		lv_gambitFC_.setScrollingWhileRefreshingEnabled(true);
		// Set a listener to be invoked when the list should be refreshed.
		lv_gambitFC_.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {  

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				restartCode=0;
				getDataFromNet(type_,tagId_);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Saved before loading because message 2 scrolls back to this row.
				bottom_=lv_gambitFC_.getRefreshableView().getFirstVisiblePosition();
				loadmoreData_(listMore,nextPage_);
			}

		});
	}
	
	//获取上一个界面传递过来的信息
	private void getIntentData(){
		Intent inte=this.getIntent();
		if(inte!=null){
			Info infoIntent=(Info)inte.getSerializableExtra("info");
			if(infoIntent!=null){
				type_=infoIntent.getType_();
				tagId_=infoIntent.getTagId();
			}
		}
	}

	
	// listview  item 点击 监听
	AdapterView.OnItemClickListener fcItemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Info infoItem=(Info)parent.getItemAtPosition(position);
			if(infoItem!=null){
				// Clicks at position 0 are ignored and never open a topic.
				if(position!=0){
					
					// The tag id goes into shared preferences under "qaa_id_gambit" before the
					// same Info is passed on as the "info" extra.
					sp.edit().putString("qaa_id_gambit", infoItem.getTagId()).commit();
					Intent intentGam=new Intent(QaaGambitFatherAndChildActivity.this,QaaGambitActivity.class);
					intentGam.putExtra("info", infoItem);
					startActivity(intentGam);
				}
			}
		}
	};
	
	
	View.OnClickListener fcListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_gambitFC_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	
	//从网络上获取   发现父类、子类信息
	private void getDataFromNet(final String type_,final String tagId_){
		
		// An empty tagId_ skips the request, so only the dialog is dismissed and the list's
		// refresh state is not ended here.
		if(!"".equals(tagId_)&&tagId_!=null){
			if(!this.checkNetwork()){
				this.toastMes(this.getString(R.string.no_network));
				if(mDialog!=null){
					mDialog.dismiss();
				}
				// Message 0 also calls onRefreshComplete, which ends a pull-down that found no
				// network.
				handler.sendEmptyMessage(0);
			}else{
				if(fanApi==null){
					fanApi=new FanApi(this);
				}
				if(fanParse==null){
					fanParse=new FanParse(this);
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Start from an empty result so the retry loop below runs at least once.
						String resultFc="";
						// At most three calls; the loop breaks as soon as a call returns a
						// non-empty string, and both null and "" count as a failure.
						for(int i=0;i<3;i++){
							if("".equals(resultFc)||resultFc==null){
								resultFc=fanApi.qaaParentAndChild(type_,tagId_,""+1);
							}else{
								break;
							}
						}
						if(!"".equals(resultFc)&&null!=resultFc){
							Log.i("result4", "&&&&&  resultFc  &&&&&&"+resultFc);
							// Status "0" or a failed parse gives message 0, and "1" or "-2" gives
							// message 1. Any other status gives message 0.
							Info infoFc=fanParse.parseQaaFc(resultFc);
							if(infoFc==null){
								handler.sendEmptyMessage(0);
							}else if("0".equals(infoFc.getStatus())){
								handler.sendEmptyMessage(0);
							}else if("1".equals(infoFc.getStatus())){
								handler.obtainMessage(1, infoFc).sendToTarget();
							}else if("-2".equals(infoFc.getStatus())){
								infoFc=fanParse.parseQaaFc(resultFc);
								handler.obtainMessage(1, infoFc).sendToTarget();
							}else{
								handler.sendEmptyMessage(0);
							}
						}else{
							handler.sendEmptyMessage(0);
						}
					}
				}).start();
			}
		}else{
			if(mDialog!=null){
				mDialog.dismiss();
			}
		}
	}
	
	//   加载  更多  函数
	private void loadmoreData_(final List<Info> listMore,final int nextPage_){
		if(listMore!=null&&listMore.size()!=0){
			// The worker thread parses into this copy rather than into listMore, which the main
			// thread may be reading while the request runs.
			final List<Info> listCopy=new ArrayList<Info>(listMore);
			// A stored page code of 0 ends paging: the refresh closes at once and a "no more data"
			// toast is shown.
			if(nextPage_==0){
				handler.sendEmptyMessage(0);
				toastMes(" 没有更多数据 ");
			}else{
				if(!this.checkNetwork()){
					handler.sendEmptyMessage(0);
					this.toastMes(this.getString(R.string.no_network));
				}else{
					if(fanApi==null){
						fanApi=new FanApi(this);
					}
					if(fanParse==null){
						fanParse=new FanParse(this);
					}
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String resultMore="";
							for(int i=0;i<3;i++){
								if("".equals(resultMore)||resultMore==null){
									resultMore=fanApi.qaaParentAndChild(type_,tagId_,""+nextPage_);
								}else{
									break;
								}
							}
							if(!"".equals(resultMore)&&null!=resultMore){
								// The parser is given a copy of listMore, and message 2 copies the
								// result into the list the adapter holds. That is why message 2 only
								// needs notifyDataSetChanged and does not set a new adapter.
								infoMore=fanParse.parseQaaFcLoadMore(resultMore,listCopy);
								if(infoMore==null){
									handler.sendEmptyMessage(0);
								}else if("1".equals(infoMore.getStatus())){
									handler.obtainMessage(2, listCopy).sendToTarget();
								}else{
									handler.sendEmptyMessage(0);
								}
							}else{
								handler.sendEmptyMessage(0);
							}
						}
					}).start();
				
				
				}
			}
		}else{
			// With nothing loaded yet there is no page to extend, so the pull-up is only closed.
			handler.sendEmptyMessage(0);
		}
		
		
	}

	
	//通过handler 消息机制，  更新 界面数据
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Every failure path ends here, so the spinner and the pull gesture always close.
			if(msg.what==0){
				if(mDialog!=null){
					mDialog.dismiss();
				}
				lv_gambitFC_.onRefreshComplete();
			}else if(msg.what==1){
				infoFc=(Info)msg.obj;
				// This code is stored as nextPage_ for the next pull-up and reused by
				// loadmoreData_.
				nextPage_=infoFc.getCode();
				listFc=infoFc.getListInfo();
				if(listFc!=null&&listFc.size()!=0){
					
					// listFc, listTemporary and listMore all refer to one list, and it is the list
					// given to the new adapter.
					listTemporary=listFc;
					listMore=listFc;
					adapterFc=new QaaGambitFCAdapter(QaaGambitFatherAndChildActivity.this, listTemporary,1);
					lv_gambitFC_.setAdapter(adapterFc);
					
					lv_gambitFC_.onRefreshComplete();
					if(mDialog!=null){
						mDialog.dismiss();
					}
				}else{
					if(mDialog!=null){
						mDialog.dismiss();
					}
					lv_gambitFC_.onRefreshComplete();
				}
			}else if(msg.what==2){
				// Example: if the reply for page 2 carries code 3, the next pull-up asks for page
				// 3; a code of 0 stops paging.
				nextPage_=infoMore.getCode();
				if(listMore!=null){
					// listMore is cleared and refilled in place rather than replaced, so the
					// reference the adapter got in message 1 sees the new rows.
					listMore.clear();
					listMore.addAll((List<Info>)msg.obj);
					listTemporary=listMore;
				}
				lv_gambitFC_.getRefreshableView().requestLayout();
				adapterFc.notifyDataSetChanged();
				// Restores the row saved in onPullUpToRefresh after the list has grown.
				lv_gambitFC_.getRefreshableView().setSelection(bottom_);
				lv_gambitFC_.onRefreshComplete();
				
			}
		}
		
	};
}
