/*
 * A fragment that shows a paged question-and-answer list for one tag id. On view creation it reads
 * the tag id from preferences, or from the constructor when opened from a web intent, and loads
 * page one from an encrypted file cache if one exists, otherwise from the network. Cache reads and
 * network requests run on background threads. They leave their results in fields such as infoQaa,
 * infoQaaCache and listStandardLoaded, then send numeric messages to handler, which updates the
 * list, the refresh spinner, the failure view and the loading popup on the handler's thread.
 * Pull-to-refresh resets pagenow to 1, load-more advances it and rolls it back on failure, and
 * draft header rows are rebuilt from the database on start, refresh and uid change.
 */
package com.seldavio.cn.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DraftsListActivity;
import com.seldavio.cn.activity.QaaNewQuestionActivity;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Fragment body; most fields below are shared between the main thread and the worker threads
 * started by the load methods.
 */
@TargetApi(9)
public class QaaFragmentDynamic extends FanOptimizeBaseFragment {

	ImageView img_area_qaa,img_qaa_right_;
	TextView tv_qaa_cityName_,tv_area_qaa,tv_area_left_qaa,tv_qaa_question;
	RelativeLayout qaa_relative,relativeLayout_titleBar;
	private RelativeLayout all;
	private ArrayList<Info> listDrafts;
	QaaFragmentAdapter adapterStandard = null;
	/**
	 * Only the value 1 is handled by doAdapter.
	 */
	int adapterCode = 1;
	private Handler mHandler = null;
	FragmentCallback callback;
	LinearLayout include_tabnavigationFragment = null;
	private TextView tv_empty_view;
	/**
	 * listStandard holds the latest first-page rows, and listStandardT is the list the adapter was
	 * built on; after doInHandler and doAdapter both point to the same object as listStandardMore.
	 */
	List<Info> uidList = null,listStandard = null,listStandardT = null;
	Timer timer = new Timer();
	ListView lv_qaa_standard;
	List<Info> listStandardMore = null;
	/**
	 * Hand-off slot: the load-more thread stores its finished list here and message 7 copies it
	 * into listStandardMore on the handler thread, then clears it.
	 */
	private List<Info> listStandardLoaded = null;
	/**
	 * First visible list position, saved just before a load-more request so message 7 can scroll
	 * back to it.
	 */
	int bottomStandard_ = 0;
	SharedPreferences sp;
	SQLiteDatabase db;
	Info infoQaa = null,infoQaaCache = null,infoLoadmore = null;
	String resultCache = "";
	/**
	 * Stays true until a handler message dismisses the loading popup; onHiddenChanged re-shows the
	 * popup only while it is still true.
	 */
	boolean done = true;
	AnimPop animPop;
	String uid = "",cityName = "",tagId_ =  "",order_ ="";
	String resultQaa = "";
	/**
	 * One-based page number sent with every request and used in the cache key.
	 */
	int pagenow = 1;
	FanApi fanApi = null;
	FanParse fanParse = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;
	File fileQaa = null;
	int restartCode = 0;
	Context mContext = null;
	String toastStr = "";
	Animation mInRightAnimation = null;
	CountDownTimer cdt = null;
	/**
	 * One inflated header view per draft, appended in the same order as listDrafts so that index i
	 * removes the header added for draft i.
	 */
	ArrayList<View> mHeadView = new ArrayList<View>();
	private CountDownTimer cdtDrafts = null;
	private int ii = 0;
	/**
	 * True when the list already shows rows; message 3 uses it to decide between keeping the list
	 * visible and showing the load-failed view.
	 */
	private boolean haveCache = false;
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * When true, tagId_ and cityName come from the constructor and are never overwritten from
	 * preferences.
	 */
	private boolean isWebIntent = false;
	public QaaFragmentDynamic(){
		
	}
	
	/**
	 * Used when opened from a web link: the given tag id and city name replace the preference
	 * values for the fragment's lifetime.
	 */
	public QaaFragmentDynamic(boolean isWebIntent,String tagId,String cityName){
		this.isWebIntent = isWebIntent;
		this.tagId_ = tagId;
		this.cityName = cityName;
	}
	
	/**
	 * Sets up the preferences, database, animation and cache helpers that later calls rely on; the
	 * key string given to EncryptCache is the same literal later passed to encode and decode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = mContext.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(mContext);//创建数据库
		mInRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_right);
		mEncryptCache = new EncryptCache("20141230");
		mDetailCache = new DetailCache(mContext);
		mFanEmojiUtil = new FanEmojiUtil(mContext);
	
		animPop = new AnimPop(mContext);
		animPop.init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initSwipeRefresh must run before judgeCacheExistOrNot, because the no-cache path calls
		// setRefreshing on swipeRefreshLayout_saila.
		View view = inflater.inflate(R.layout.qaa_fragment_dynamic, null);
		initSwipeRefresh(view);
		relativeLayout_plList_loadFailed = (RelativeLayout)view.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView)view.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		initial(view);
		getUid();
		// The tag id must be settled before the cache lookup below, since it is part of the cache
		// file key.
		if(!isWebIntent){
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			tagId_ = sp.getString("qaa_id", "");
		}
		else{
			tv_qaa_cityName_.setText(cityName);
		}
		getUid();
		// Loads page pagenow (1 at this point) for the current tag, from cache if a file exists,
		// otherwise from the network.
		judgeCacheExistOrNot(fileQaa,mContext,mDetailCache,mEncryptCache,checkNetwork(),order_,tagId_,pagenow,uid);
		return view;
	}

	/**
	 * Runs each time the fragment starts, so draft headers reflect the current user's drafts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		getUid();
		checkQaaDrafts();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		timer.cancel();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if(animPop!=null){
			animPop.dismiss();
		}
	}
	
	/**
	 * Safety timer: 4 seconds after each network load starts it stops the refresh spinner even if
	 * no handler message arrives; any earlier timer is cancelled first, so only one is pending.
	 */
	private void forBugCdt() {
		if(cdt!=null){
			cdt.cancel();
		}
		cdt = new CountDownTimer(4*1000,1000) {
			public void onTick(long millisUntilFinished) {

			}
			public void onFinish() {
				if(swipeRefreshLayout_saila!=null){
					swipeRefreshLayout_saila.setRefreshing(false);
				}
			}
		};
		cdt.start();
	}

	/**
	 * Binds the views, hides the title bar, shows the loading popup anchored to the city-name
	 * view, and routes all taps through qaaListener and itemListener.
	 */
	private void initial(View v) {
		relativeLayout_titleBar = (RelativeLayout)v.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_qaa_cityName_ = (TextView)v.findViewById(R.id.tv_qaa_cityName_dynamic);
		tv_area_left_qaa = (TextView)v.findViewById(R.id.tv_area_left_qaaDynamic);
		tv_area_qaa = (TextView)v.findViewById(R.id.tv_area_qaaDynamic);
		img_area_qaa = (ImageView)v.findViewById(R.id.img_area_qaaDynamic);
		img_qaa_right_ = (ImageView)v.findViewById(R.id.img_qaa_right_dynamic);
		tv_qaa_question = (TextView)v.findViewById(R.id.tv_qaa_questionDynamic);
		tv_empty_view = (TextView)v.findViewById(R.id.tv_empty_view);
		lv_qaa_standard = (ListView)v.findViewById(R.id.lv_qaa_standard);
		qaa_relative = (RelativeLayout)v.findViewById(R.id.qaa_relative);
		include_tabnavigationFragment = (LinearLayout)v.findViewById(R.id.include_tabnavigationFragment);
		all = (RelativeLayout)v.findViewById(R.id.qaa_all_l);
		animPop.showWindow(tv_qaa_cityName_,all);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_relative.setOnClickListener(qaaListener);
		lv_qaa_standard.setOnItemClickListener(itemListener);
	}

	/**
	 * Returns the current time as month and day followed by 24-hour hours and minutes, using the
	 * pattern shown.
	 */
	@Override
	public String onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateStr = formatter.format(curDate);
		return dateStr;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
	
	/**
	 * Refreshes the city label; it does nothing before onCreateView has bound the view or when sp
	 * is null.
	 */
	public void setCityName(SharedPreferences sp){
		if(tv_qaa_cityName_!=null&&sp!=null){
			if(!isWebIntent){
				tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			}
			else{
				tv_qaa_cityName_.setText(cityName);
			}
		}
	}
	
	private void toastMes(String message){
		Toast toast=Toast.makeText(mContext, message, Toast.LENGTH_SHORT);    
		toast.show();
	}
	
	/**
	 * Only records the code in restartCode.
	 */
	public void judgeRestartOrNot(int restartCode){
		this.restartCode = restartCode;
	}
	
	/**
	 * The order part of the cache key is the empty string s, so for tag T on page 1 it looks for
	 * the "qaa" file keyed T with page "1". A hit is read off-thread with haveCache set; a miss
	 * empties the shown list, starts the spinner and fetches from the network.
	 */
	public void judgeCacheExistOrNot(File file, Context context, DetailCache mDetailCache, EncryptCache mEncryptCache, boolean netWork, String order_, String tagId_, int pagenow, String uid){
		String s = "";
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(tagId_+s, pagenow+"", "qaa");
		if(fileOfDetailCache.exists()){
			haveCache = true;
			getDataFromCache(fileOfDetailCache,context,s,mDetailCache,mEncryptCache);
		}
		else{
			if(listStandardT!=null){
				listStandardT.clear();
			}
			if(adapterStandard!=null){
				adapterStandard.notifyDataSetChanged();
			}
			haveCache = false;
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork,context,s,uid,tagId_);
		}
	}

	/**
	 * Reads and decrypts the cached response on a new thread. Parse code 0 tells the callback with
	 * 21110, code 1 sends message 2, code -2 parses again then sends message 2, and any other code
	 * does nothing.
	 */
	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache, final EncryptCache mEncryptCache) {
			new Thread(){
				public void run() {
				String resultCache = mDetailCache.getContentFromFile(fileQaa);
				resultCache = mEncryptCache.decode("20141230",resultCache);
				// An empty decode falls back to the network request on the handler thread.
				if("".equals(resultCache)||resultCache==null){
					// The fallback goes through handler.post because it touches views and starts
					// the network load, which must happen on the handler's thread.
					handler.post(new Runnable(){
						public void run(){
							haveCache = false;
							swipeRefreshLayout_saila.setRefreshing(true);
							getDataFromNet(checkNetwork(),context,order_,uid,tagId_);
						}
					});
					return ;
				}
				else{
					if(fanParse==null){
						fanParse = new FanParse(context);
					}
					infoQaaCache = fanParse.parseQaa(resultCache,order_,mFanEmojiUtil);
					if(infoQaaCache!=null){if(infoQaaCache.getCode()==0){
						//当前标签没有数据
						if(callback!=null){
							// Code 0 means the tag has no data, and the host is told through the
							// callback instead of updating the list.
							callback.setFragment(21110, null);
						}
					}
					else if(infoQaaCache.getCode()==1){
						handler.sendEmptyMessage(2);
					}
					else if(infoQaaCache.getCode()==-2){
						infoQaaCache = fanParse.parseQaa(resultCache,order_,mFanEmojiUtil);
						handler.sendEmptyMessage(2);
					}}
					
				}
			}
		}.start();
	}
	
	/**
	 * Starts the safety timer, then either reports offline with message 3 and a toast, or fetches
	 * page pagenow on a worker thread. A parsed reply always sends 91109 for the service dialog;
	 * code 0 then sends 467, codes 1 and -2 send 1 and write the cache, and an empty reply,
	 * unparsable reply or other code sends 3.
	 */
	private void getDataFromNet(boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_) {
		forBugCdt();
		if(checkNetwork()){
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
		if(!netWork){
			// Recomputes haveCache from the rows already shown, so message 3 keeps a populated
			// list visible instead of the failure view.
			showLoadingFailedViewOrNot("");
			handler.sendEmptyMessage(3);
			toastMes(context.getString(R.string.no_network));
		}	
		else{
			// With no tag id there is nothing to request, and message 3 ends the spinner.
			if(!"".equals(tagId_)&&tagId_!=null){
				if(fanApi==null){
					fanApi = new FanApi(context);
				}
				if(fanParse==null){
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable(){
					public void run() {
						int whileCode = 0;
						// Cleared so that message 91109 after an empty reply does not show a code
						// or message left over from an earlier request.
						resultQaa = "";
						serviceCode = "";
						serviceMsg = "";
						// up to three attempts while the result stays empty
						while (whileCode < 3){
							if("".equals(resultQaa)||resultQaa==null){
								resultQaa = fanApi.qaaApi(order_,tagId_,uid,pagenow+"");
							}
							whileCode++;
						}
						if("".equals(resultQaa)||resultQaa==null){
							toastStr = "";
							handler.sendEmptyMessage(91109);
							handler.sendEmptyMessage(3);
						}
				 		else{
				 		  infoQaa = fanParse.parseQaa(resultQaa,order_,mFanEmojiUtil);
						  if(infoQaa==null){
                              handler.sendEmptyMessage(3);
						  }
						  else{
							  serviceCode = infoQaa.getCode()+"";
							  serviceMsg = infoQaa.getMessage();
							  // Sent before branching on the code, so the service-error dialog is
							  // shown or hidden for every parsed reply, including successful ones.
							  handler.sendEmptyMessage(91109);
							  if(infoQaa.getCode()==0){
									handler.sendEmptyMessage(467);
							  }
							  else if(infoQaa.getCode()==1){
									handler.sendEmptyMessage(1);
									// The raw reply is cached only after a success code, so a
									// failed reply never replaces a good cache file.
									makeCache_(fileQaa,resultQaa,tagId_,pagenow+"",order_,mEncryptCache,mDetailCache);
								}
							  else if(infoQaa.getCode()==-2){
								  	infoQaa = fanParse.parseQaa(resultQaa,order_,mFanEmojiUtil);
									handler.sendEmptyMessage(1);
									makeCache_(fileQaa,resultQaa,tagId_,pagenow+"",order_,mEncryptCache,mDetailCache);
							  }
							  else{
					              toastStr = "";
								  handler.sendEmptyMessage(3);
							  }
						  }
				 		}
					}
				};
				new Thread(mRunnable).start();
			}
			else{
				// An empty tag id ends with message 3, so the spinner stops and haveCache decides
				// what stays on screen.
				handler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * pagenow1 is the already incremented page. Offline, a missing tag or a failed request all
	 * roll the page back and end the footer loading; code 3 sends message 6 for "no more data".
	 */
	private void loadMoreDataFromNet(boolean netWork,final Context context1,
			final String order_, final String uid1, final String tagId_1,final int pagenow1) {
		if(!netWork){
			forNoNetwort();
			rollbackPage(pagenow1);
			toastMes(context1.getString(R.string.no_network));
		}
		else{
			if(!"".equals(tagId_1)&&tagId_1!=null){
				if(fanApi==null){
					fanApi = new FanApi(context1);
				}
				if(fanParse==null){
					fanParse = new FanParse(context1);
				}
				// The parser gets a copy of the current rows, so the list bound to the adapter is
				// not changed on the worker thread; on code 1 the copy is published through
				// listStandardLoaded.
				final List<Info> listLoadmore = listStandardMore==null?null:new ArrayList<Info>(listStandardMore);
				Runnable mRunnable = new Runnable(){
					public void run() {
						int whileCode = 0;
						String resultLoadmore_ = "";
						// up to three attempts while the result stays empty
						while(whileCode < 3){
							if("".equals(resultLoadmore_)||resultLoadmore_==null){
								resultLoadmore_ = fanApi.qaaApi(order_,tagId_1,uid1,pagenow1+"");
							}
							whileCode++;
						}
						// Example: pagenow went from 1 to 2 for this request and page 2 failed, so
						// rollbackPage(2) sets it back to 1 and the next pull asks for page 2
						// again.
						if("".equals(resultLoadmore_)||resultLoadmore_==null){
							rollbackPage(pagenow1);
							handler.sendEmptyMessage(6066);
							RefreshComplete_(order_);
						}
						else{
							infoLoadmore = null;
							infoLoadmore = fanParse.parseQaaLoadmore(resultLoadmore_,order_,listLoadmore,mFanEmojiUtil);
							if(infoLoadmore==null){
								rollbackPage(pagenow1);
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
							}
							else{
								if(infoLoadmore.getCode()==1){
									listStandardLoaded = listLoadmore;
									loadmoreWidget(order_);
									makeCache_(fileQaa,resultLoadmore_,tagId_1,pagenow1+"",order_,mEncryptCache,mDetailCache);
										}
								else if(infoLoadmore.getCode()==3){
									handler.sendEmptyMessage(6);
								}
								else{
                                    rollbackPage(pagenow1);
                                    RefreshComplete_(order_);
                                    handler.sendEmptyMessage(6066);
								}
							}
							}
					}
				};
				new Thread(mRunnable).start();
			}
			else{
				forNoNetwort();
				rollbackPage(pagenow1);
			}
		}
	}
	
	/**
	 * Only code 1 is handled. Non-empty rows get a new adapter and the spinner stops; empty rows
	 * show the empty-view text, clear whatever list is shown and stop the spinner.
	 */
	private void doAdapter(int adpterCode_){
		if(adpterCode_==1){
			if(listStandard!=null&&listStandard.size()!=0){
				tv_empty_view.setVisibility(View.GONE);
				listStandardT = listStandard;
				adapterStandard = new QaaFragmentAdapter(mContext,listStandardT,adpterCode_,1);
				lv_qaa_standard.setAdapter(adapterStandard);	
				getRefreshComplete("","");
			}
			else{
				tv_empty_view.setVisibility(View.VISIBLE);
				if(listStandardT!=null){
					listStandardT.clear();
				}
				if(adapterStandard!=null){
					adapterStandard.notifyDataSetChanged();
				}
					getRefreshComplete("","");
			}
		}
		
	}

	
	
	/**
	 * Deletes the given file when it is not null, then saves the encrypted reply under the key
	 * tagId_ plus order_, the page string and "qaa". With an empty order_ this matches the key
	 * judgeCacheExistOrNot looks up.
	 */
	private void makeCache_(File fileQaa,String result,String tagId_,String pagenow,String order_,EncryptCache mEncryptCache,DetailCache mDetailCache){
		   if(fileQaa!=null){
		   DetailUtil.deletePicFile(fileQaa);
		   }
  		   mDetailCache.saveJsonToFileTxt(mEncryptCache.encode("20141230",result),tagId_+order_, pagenow, "qaa");
	}
	
	
	/**
	 * Only an empty or null order stops the spinner, and the "zan" and "all" branches do nothing;
	 * a non-empty message is shown as a toast.
	 */
	private void getRefreshComplete(String order,String message){
		if("".equals(order)||order==null){
			swipeRefreshLayout_saila.setRefreshing(false);
		}
		else{
			if("zan".equals(order)){
			
			}
			else if("all".equals(order)){
				
			}
		}
		if(!"".equals(message)&&message!=null){
			toastMes(message);
		}
	}
	
	/**
	 * Public hook that lets the host stop the spinner; it is safe to call before the view exists.
	 */
	public void doOnRefreshComplete(){
		if(swipeRefreshLayout_saila!=null){
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	}
	
	/**
	 * Called from worker threads, so it only maps the order to a handler message: empty gives 17,
	 * "zan" gives 18 and "all" gives 19. Only 17 has an effect.
	 */
	private void RefreshComplete_(String order){
		if("".equals(order)||order==null){
   			handler.sendEmptyMessage(17);
		}
		else{
			if("zan".equals(order)){
				handler.sendEmptyMessage(18);
			}
			else if("all".equals(order)){
				handler.sendEmptyMessage(19);
			}
		}
	}
	
	/**
	 * Maps the order to message 7, 8 or 9; only 7 merges the loaded page into the list.
	 */
	private void loadmoreWidget(String order){
		if("".equals(order)||order==null){
   			handler.sendEmptyMessage(7);
		}
		else{
			if("zan".equals(order)){
				handler.sendEmptyMessage(8);
			}
			else if("all".equals(order)){
				handler.sendEmptyMessage(9);
			}
		}
	}
	
	/**
	 * Built without a looper argument, so it runs on the thread that constructs the fragment. The
	 * worker threads send here, so every view change happens on that thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 shows the network result, and message 2 below shows the cached result;
			// both then close the loading popup and clear done.
			if(msg.what==1){
				doInHandler(infoQaa);
				if(animPop!=null){
				animPop.dismiss();
				done = false;
				}
			}
			else if(msg.what == 91109){
				if(dialogErrorService==null){
					dialogErrorService = JuneUtil.showDialogWithServiceError(mContext, serviceCode, serviceMsg);
				}
				else{
					if(JuneUtil.showDialogWithServiceCode(mContext, serviceCode)){
						try{
							dialogErrorService.show();
						}
						catch(Exception e){
							
						}
					}
					else{
						try{
							dialogErrorService.dismiss();
						}
						catch(Exception e){
							
						}
					}
				}
			}
			else if(msg.what==2){
				doInHandler(infoQaaCache);
				if(animPop!=null){
				animPop.dismiss();
				done = false;
				}
			}
			else if(msg.what==467){
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				lv_qaa_standard.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				toastMes(infoQaa.getMessage());
				if(animPop!=null){
					animPop.dismiss();
					done = false;
					}
			}
			else if(msg.what==3){
				if(animPop!=null){
					animPop.dismiss();
					done = false;
					}
				getRefreshComplete(order_,toastStr);
				if(!haveCache){
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					lv_qaa_standard.setVisibility(View.GONE);
				}
				else{
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					lv_qaa_standard.setVisibility(View.VISIBLE);

				}
			}
			else if(msg.what==6066){
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000);
				if(animPop!=null){
					if(animPop.isShowing()){
						animPop.dismiss();
						done = false;
					}
					}
			}
			else if(msg.what == 6){
				toastMes("没有更多数据");
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if(animPop!=null){
					animPop.dismiss();
					done = false;
				}
			}
			else if(msg.what==7){
				if(listStandardMore!=null){
					if(listStandardLoaded!=null){
						listStandardMore.clear();
						listStandardMore.addAll(listStandardLoaded);
						listStandardLoaded = null;
					}
					listStandardT = listStandardMore;
				}
				lv_qaa_standard.requestLayout();
				if(adapterStandard!=null){
					adapterStandard.notifyDataSetChanged();
				}
				lv_qaa_standard.setSelection(bottomStandard_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if(animPop!=null){
					animPop.dismiss();
					done = false;
				}
			}
			else if(msg.what==8){

			}
			else if(msg.what==9){

			}
			else if(msg.what==17){
				swipeRefreshLayout_saila.setRefreshing(false);
			}
			else if(msg.what==18){

			}
			else if(msg.what==19){

			}

			// Runs after every message type, so any handled result resets this flag to 0.
			sp.edit().putInt("qaa_area_dynamic", 0).commit();
		}
	};
	
	/**
	 * The retry tap resets order_ and the page, re-reads the tag and uid, recomputes haveCache,
	 * then reloads page 1 from the network with the popup showing.
	 */
	View.OnClickListener qaaListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_plList_loadAgain:
				if(checkNetwork()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				if(animPop!=null){
					animPop.showPop();
				}
				getUid();
				order_ = "";
				pagenow = 1;
				if(!isWebIntent){
					tagId_ = sp.getString("qaa_id", "");
				}
				showLoadingFailedViewOrNot(order_);
				getDataFromNet(checkNetwork(),mContext,order_,uid,tagId_);
				break;
			// All three area views ask the host for fragment 1 through the callback.
			case R.id.tv_area_left_qaaDynamic:
			case R.id.tv_area_qaaDynamic:
			case R.id.img_area_qaaDynamic:
				if(callback!=null){
					callback.setFragment(1, null);
				}
				break;
			case R.id.tv_qaa_questionDynamic:
				Intent mQ = new Intent(mContext,QaaNewQuestionActivity.class);
		        mContext.startActivity(mQ);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Header views come before list rows, so positions below the number of drafts are draft
	 * headers.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Re-queried so the count matches the drafts currently stored for this uid.
			checkListDrafts();
			if(listDrafts!=null && listDrafts.size()!=0){
				// A tapped draft header row opens the drafts list while drafts exist.
				if(position<listDrafts.size()){
					Intent intent = new Intent(mContext,DraftsListActivity.class);
					mContext.startActivity(intent);
				}
			}
			else
				return;
		}
	};
	/**
	 * Called by the host to reset the order and re-read the tag id; it starts no load.
	 */
	public void setStandard(SharedPreferences sp){
		order_ = "";
		if(!isWebIntent){
			tagId_ = sp.getString("qaa_id", "");
		}
	}
	
	/**
	 * For orders "all" and "zan" the previous rows are kept. Otherwise the parsed rows become
	 * listStandard and listStandardMore, one shared object, and the list is made visible before
	 * doAdapter rebinds it.
	 */
	private void doInHandler(Info infoHandler){
		if("all".equals(order_)||"zan".equals(order_)){
		}
		else{
			adapterCode = 1;
			listStandard = infoHandler.getListInfo();	
			listStandardMore = listStandard;
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
			lv_qaa_standard.setVisibility(View.VISIBLE);
		}
		doAdapter(adapterCode);
	}
	
	/**
	 * Uses the first row of the login table as the user id; an empty string means no user is
	 * logged in and is still sent with requests.
	 */
	public void getUid(){
		uidList = null;
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		if(uidList!=null&&uidList.size()!=0){
			Info info = uidList.get(0);
			uid = info.getUserInfo_uid();
		}
		else{
			uid = "";
		}
	}
	
	
	/**
	 * Creates a fresh connectivity checker on each call, so it reflects the current state.
	 */
	public boolean checkNetwork(){
		ForNetWorkConnection network = new ForNetWorkConnection(mContext);
		return network.isConnectedOrNot();
	}
	
	
	public void doQaaCallback(FragmentCallback callback){
		this.callback = callback;
	}
	
	/**
	 * Besides setting order_, it records whether a non-empty list is already bound, which decides
	 * message 3's choice of view.
	 */
	private void showLoadingFailedViewOrNot(String order){
		order_ = order;
		if(listStandardT != null && listStandardT.size()!=0 && adapterStandard != null){
			haveCache = true;
		}
		else{
			haveCache = false;
		}
	}
	
	
	/**
	 * Hiding closes the popup; showing again re-opens it only while done is still true, that is,
	 * before any load finished.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden){
			if(animPop!=null){
			animPop.dismiss();
			}
		}
		else{
			if(done){
				animPop.showPop();
			}
		}
	}
	
	public AnimPop getpop(){
		return animPop;
	}
	
	/**
	 * Re-queries the drafts first, then removes the first listDrafts.size() header views.
	 */
	public void removeDrafts(){
		checkListDrafts();
		if(listDrafts!=null && listDrafts.size()!=0){
			for(int i=0;i<listDrafts.size();i++){
				lv_qaa_standard.removeHeaderView(mHeadView.get(i));
			}
		}else return ;
	}
	
	/**
	 * Unlike removeDrafts, it uses listDrafts from the last query without re-querying.
	 */
	public void removeDraftsFromDraftsList(){
		if(listDrafts!=null && listDrafts.size()!=0){
			for(int i=0;i<listDrafts.size();i++){
				lv_qaa_standard.removeHeaderView(mHeadView.get(i));
			}
		}else return ;
	}
	
	/**
	 * Re-queries the drafts, then inflates one header per draft with the same fixed title; a
	 * failing addHeaderView is ignored.
	 */
	public void addDrafts(Context context){
		checkListDrafts();
		if(listDrafts!=null && listDrafts.size()!=0){
			for(int i=0;i<listDrafts.size();i++){
				View v = LayoutInflater.from(context).inflate(R.layout.drafts_layout, null);
				TextView tv_drafts_title = (TextView)v.findViewById(R.id.tv_drafts_title);
				tv_drafts_title.setText(context.getString(R.string.drafts_qaa_reply_fail));
				mHeadView.add(v);
				try{
				lv_qaa_standard.addHeaderView(mHeadView.get(i));
				}catch(Exception e){}
			}
		}else return ;
	}
	
	private void checkListDrafts(){
		listDrafts = FanDBOperator.queryDraftsWithTypeAndUid(db, "tb_drafts_headview", "qaa", uid);
	}
	
	/**
	 * When the home-into-issue flag is 1, a 20-second timer checks each second for the reply-ok
	 * flag "1"; on a match it rebuilds the headers, clears the flag and stops. onFinish does the
	 * same rebuild if the flag is "1" and always clears the flag. Headers are rebuilt once
	 * immediately either way.
	 */
	private void checkQaaDrafts(){
		if(sp.getInt(Config.HOME_INTO_ISSUE, 0)==1){
			if(cdtDrafts!=null){
				cdtDrafts.cancel();
			}
			cdtDrafts = new CountDownTimer(20*1000,1000) {
				public void onTick(long millisUntilFinished) {
					if("1".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))){
						removeDraftsFromDraftsList();
						addDrafts(mContext);
						sp.edit().putInt(Config.HOME_INTO_ISSUE, 0).commit();
						cdtDrafts.cancel();
					}
					ii++;
				}
				public void onFinish() {	
					if("1".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))){
						removeDraftsFromDraftsList();
						addDrafts(mContext);
					}
					sp.edit().putInt(Config.HOME_INTO_ISSUE, 0).commit();
				}
			};
			cdtDrafts.start();
		}
		removeDraftsFromDraftsList();
		addDrafts(mContext);
	}
	
	/**
	 * The uid must be refreshed first because the draft query filters by it.
	 */
	public void checkDraftsWhileChangeUid(Context context){
		getUid();
		removeDraftsFromDraftsList();
		addDrafts(context);	
	}
	
	/**
	 * Rolls back only if pagenow still equals the failed page, so a refresh that already reset it
	 * to 1 is not undone.
	 */
	private void rollbackPage(int page){
		if(pagenow==page){
			pagenow = page-1;
		}
	}
	
	/**
	 * Ends both refresh and footer loading, and removes the footer one second later.
	 */
	private void forNoNetwort(){
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	/**
	 * Wires load-more and pull-to-refresh onto the same fetch paths. Load-more advances the page
	 * before requesting; refresh waits one second, rebuilds draft headers a second later,
	 * re-enables load-more and reloads page 1 when online.
	 */
	private void initSwipeRefresh(View v) { 
		JuneUtil mJuneUtil = new JuneUtil(mContext);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_qaaFragmentDynamic);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			public void onLoad() {
				getUid();
				// Incremented before the request; loadMoreDataFromNet undoes this through
				// rollbackPage on failure.
				pagenow = pagenow +1;
				bottomStandard_ = lv_qaa_standard.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(),mContext,order_,uid,tagId_,pagenow);
			}
		});
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {       
                swipeRefreshLayout_saila.postDelayed(new Runnable()
                { 	@Override     
                	public void run() {       
                		lv_qaa_standard.postDelayed(new Runnable() {
							public void run() {
								removeDraftsFromDraftsList();
								addDrafts(mContext);
							}
						}, 1000);
                    // Re-enables load-more, which message 6 turns off after the last page.
                    swipeRefreshLayout_saila.canBeLoadingMore(true);
                    if(checkNetwork()){
          				getUid();
        				pagenow = 1;
        				if(!isWebIntent){
        					tagId_ = sp.getString("qaa_id", "");
        				}
      					getDataFromNet(checkNetwork(),mContext,order_,uid,tagId_);
              		}
                    else{
    					toastMes(mContext.getString(R.string.no_network));
                        
                    	// Offline, the spinner is stopped a second later since no load will stop
                    	// it.
                    	lv_qaa_standard.postDelayed(new Runnable() {
							public void run() {
								swipeRefreshLayout_saila.setRefreshing(false);
							}
						}, 1000);
                    }
                }   
            }, 1000); 
            }   
        });
        // Load-more starts enabled for the first page.
        swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
}
