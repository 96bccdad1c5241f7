/*
 * Shows one of three lists for the signed-in user: reminders, information messages or question
 * invites, chosen by the integer "code" intent extra. onCreate reads that extra, builds the views
 * and refresh layout, and onStart resolves the user id and hands off to doRemind, doinvite or
 * doInfo unless the activity is only coming back from a restart. Loads run on plain threads that
 * call FanApi up to three times, parse with FanParse, and post numbered messages to
 * handlerInformation, which binds adapters, appends pages and stops the spinners on the UI thread.
 * The field itemCode records the active list and steers getDataFromNet, loadMoreInformationData
 * and both click listeners. First-page network results for reminders and information are encrypted
 * and written to a per-user cache file with a timestamp file beside it.
 */
package com.seldavio.cn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleCommentFromRemindActivity;
import com.seldavio.cn.adapter.InformationAdapter;
import com.seldavio.cn.adapter.InviteAdapter;
import com.seldavio.cn.adapter.RemindAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.view.CommonData;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 通知
 */

public class InformationActivity extends BaseActivity{
	/**
	 * Set to this activity in onCreate and used for adapters, dialogs and intents.
	 */
	private Context context=null;
	/**
	 * Preferences holding the login uid and profile fields; this screen also writes the
	 * IMG_CACHE_CODE and INFORMATION_CHOOSE flags into it.
	 */
	private SharedPreferences sp=null;
	/**
	 * Database opened in onCreate and passed to every parse call, the login-table lookup and
	 * InformationAdapter.
	 */
	private SQLiteDatabase db =null ;
	/**
	 * Rows read from the tb_fan_login table by getUid, used only when preferences hold no uid.
	 */
	private ArrayList<Info> uidList=null ;
	
	/**
	 * The one list view shared by all three lists; the handler swaps its adapter to match the
	 * active list.
	 */
	private ListView lv_information_list=null;
	private TextView tv_informationActivity_back=null;
	private TextView tv_infoAndRemind_title=null;
	
	//刷新
	private Saila swipeRefreshLayout_saila=null;
	/**
	 * Set to 1 by onRestart so the next onStart keeps the current list instead of reloading;
	 * onStart and onPause reset it to 0.
	 */
	private int restartCode=0;;
	//codeRemindOrInfo:1/0/11==remind  ;33==invite  ;otherwise==information
	private int codeRemindOrInfo=1;
	/**
	 * Progress dialog created by getDialogQQAndSina and dismissed at the end of every message the
	 * handler receives.
	 */
	private FlowerDialog mDialog=null;
	//邀请
	private List<Info> listinvite= new ArrayList<Info>();
	
	/**
	 * Page counter for information load-more and also for invite load-more; getDataFromNet resets
	 * it to 1.
	 */
	private int pagenowInformation=1;
	/**
	 * Page counter for reminder load-more; getDataFromNet resets it to 1.
	 */
	private int pagenowRemind=1;
	//informationCode:1=information loaded from cache; 0=loaded from net
	private int informationCode=0;
	//itemCode:0==remind   1==information  2==invite  
	private int itemCode = 0;
	/**
	 * The three adapters: doRemind and doInfo take a non-null adapter to mean a list is already on
	 * screen, and then refresh from the network instead of reading the cache.
	 */
	private InformationAdapter adapterInfo = null;
	private RemindAdapter adapterRemind = null ;
	private InviteAdapter adapterInvite = null ;
	
	/**
	 * Copy of uid taken in onStart and stamped onto information rows opened in InformationDetail.
	 */
	private String mUid="";
	//删除
	private ArrayList<Info> list=null;
	/**
	 * Status string of the first parsed information row, or the parsed result of a delete; read by
	 * handler messages 1, 5 and 8.
	 */
	private String status = "";
	/**
	 * Topic id extracted by getTid from a post reminder's note, cleared after each screen is
	 * started.
	 */
	private String tid = "";
	//匹配
    private Matcher matcher2 =null;
    private Matcher matcher3 =null;
	//remind
    private List<Info> listRemind=null;
    /**
     * Written by the cache read and by background threads, then read by handler messages 2 and 6.
     */
    private List<Info> listRemindTemporary=null;
    
	/**
	 * Shared by the information and invite paths; after message 1 it is the same object as list,
	 * which the information adapter displays.
	 */
	private List<Info> listInformationTemporary=null;
	/**
	 * First visible row captured just before load-more, used afterwards to restore the scroll
	 * position.
	 */
	private int bottomInformation=0;
	/**
	 * Row index of the long-pressed information item, removed by message 8 after a successful
	 * delete.
	 */
	private int position=0;
    
    /**
     * Destination chosen by a reminder click; set to null for types that do not open a screen.
     */
    private Intent intent =null;
    private FanApi fanApi = null ;
    private FanParse fanParse = null ;
    /**
     * Response of the delete request, written only by the thread in del.
     */
    private String result = "";
    
    //用户信息
    private String uid = "" ;
    /**
     * Profile fields filled by getUid from preferences or from the login table.
     */
    private String activate_email ="";
    private String login_email ="";
    private String userName ="";
    private String imageUrl ="";
    
    //文字或符
    private FanEmojiUtil mFanEmojiUtil =null ;
    
    /**
     * Cache and timestamp files resolved in onStart from the name parts below; null until then.
     */
    private File fileCacheRemind =null;
	private File fileCacheInfo =null;
	private File fileTimeInfo =null;
	private File fileTimeRemind =null;
	
	/**
	 * First part of each cache file name; CACHE_NAME_2 becomes the uid in onStart and CACHE_NAME_3
	 * stays empty.
	 */
	private String CACHE_NAME_1_REMIND ="remind"; 
	private String CACHE_NAME_1_INFORMATION ="information";
	
	private String CACHE_NAME_2 ="";
	private String CACHE_NAME_3 ="";
	private String TIME_REMIND = "timeremind";
	private String TIME_INFO = "timeinformation";
	
	//缓存
	private DetailCache mDetailCache = null;
	//加密
	private EncryptCache mEncryptCache = null;
	private HomepageUtil mHomepageUtil = null ;
	//通知
	private Dialog mNotifyDialog = null;
	/** ********************************OnCreate************************************* **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// getIntentData must run before init, because init chooses the title from
		// codeRemindOrInfo, and initSwipeRefresh must run before any load, because every handler
		// message touches swipeRefreshLayout_saila.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity_layout);
		context  = this ;
		sp= getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		fanApi = new FanApi(this) ;
		fanParse = new  FanParse(this) ;
		mHomepageUtil = new HomepageUtil(context);
	    mFanEmojiUtil  = new FanEmojiUtil(this);
	    //初始化缓存类
	    mDetailCache = new  DetailCache(this);
	    mEncryptCache = new EncryptCache("20141230");
		
		getIntentData();
		initSwipeRefresh();
		init(codeRemindOrInfo);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode=1;
	}
	//onstart
	@Override
	protected void onStart() {
		// Loading starts here rather than in onCreate, after getUid has refreshed uid; with no uid
		// nothing is loaded.
		super.onStart();
		getUid();
		 mUid = uid;
		 if("".equals(uid)||uid==null){	}else{
			 // A return through onRestart keeps the list on screen; the flag is consumed so the
			 // start after it reloads normally.
			 if(restartCode==1){
				 restartCode=0;
			 }else{
				 CACHE_NAME_2  = uid;
				 // Codes 1, 0 and 11 select reminders, 33 selects invites, and any other value
				 // selects information.
				 if(codeRemindOrInfo==1||codeRemindOrInfo==0||codeRemindOrInfo==11){
					 fileCacheRemind = mDetailCache.getFileOfDetailCache(CACHE_NAME_1_REMIND,CACHE_NAME_2,CACHE_NAME_3);
					 fileTimeRemind = mDetailCache.getFileOfDetailCache(TIME_REMIND,CACHE_NAME_2,CACHE_NAME_3);
					 doRemind();
				 }else if(codeRemindOrInfo==33){
					 doinvite();
				 }else{
					 fileCacheInfo = mDetailCache.getFileOfDetailCache(CACHE_NAME_1_INFORMATION,CACHE_NAME_2,CACHE_NAME_3);
					 fileTimeInfo = mDetailCache.getFileOfDetailCache(TIME_INFO,CACHE_NAME_2,CACHE_NAME_3);
					 // Sets the image cache flag to 2 before information loads; doInfo writes the
					 // same value again.
					 sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
					 doInfo();
				 }
			 }
		 }
	}
	@Override
	protected void onPause() {
		super.onPause();
		restartCode=0;
	}
	/** ********************************End onCreate************************************* */
	private void getIntentData(){
		Intent mIntent = this.getIntent();
    	// A missing extra yields 0, which onStart treats as the reminder list.
    	codeRemindOrInfo = mIntent.getIntExtra("code", 0);
    	Info info  = (Info) (mIntent.getSerializableExtra("info"));
    	if(info!=null){
        	int codeService = info.getCodeService();
        	// Only for an Info that came from a push, the stored push message JSON is rebuilt and
        	// reported as clicked; bad JSON is printed and otherwise ignored.
        	if(Config.SERVICE_PUSH_CODE == codeService){
                try {
                	String messageUm = info.getMessageUmeng();
					UMessage msg  = new UMessage( new JSONObject(messageUm));
					UTrack.getInstance(context).trackMsgClick(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
    	}
	}
	
	/********************************ui************************************* **/
	private void init(int code) {
		// Wires the back button and both list listeners; the title follows codeRemindOrInfo, not
		// the code argument.
		lv_information_list = (ListView) findViewById(R.id.lv_information_list);
		tv_informationActivity_back = (TextView) findViewById(R.id.tv_informationActivity_back);
		tv_infoAndRemind_title = (TextView) findViewById(R.id.tv_infoAndRemind_title);
		/** ******************监听***************************** */
		tv_informationActivity_back
				.setOnClickListener(listenerInformation);
		lv_information_list.setOnItemClickListener(itemInformaitonListener);
		lv_information_list.setOnItemLongClickListener(longListenner);
		/** ******************适配器***************************** */
		if (codeRemindOrInfo == 1||codeRemindOrInfo == 0||codeRemindOrInfo == 11) {
			tv_infoAndRemind_title
					.setText(getString(R.string.home_new_remind));
		} else if(codeRemindOrInfo == 33){
			tv_infoAndRemind_title
			.setText(getString(R.string.tv_me_invite));
			// The invite adapter is bound up front to the empty listinvite so message 10 can clear
			// and notify it before the first page arrives.
			adapterInvite = new InviteAdapter(context , listinvite);
			lv_information_list.setAdapter(adapterInvite);
		}else{
			tv_infoAndRemind_title
			.setText(getString(R.string.home_new_information));
		}
	}
	/********************************remind************************************* **/
	private void doRemind(){
		// itemCode 0 makes getDataFromNet, load-more and the click handler use the reminder
		// branches.
		itemCode = 0 ;
		// Code 11 skips the cache and fetches from the network straight away.
		if(codeRemindOrInfo == 11){
			if (mDialog == null) {
				mDialog = getDialogQQAndSina(context);
			} else {
				mDialog.show();
			}
			getDataFromNet();
		}else{
			getUid();
			if(!"".equals(uid)&&uid!=null){
				// Marks reminders as the chosen item type in preferences before loading.
				sp.edit().putInt(Config.INFORMATION_CHOOSE, 2).commit();
				if (adapterRemind!=null) {
					getDataFromNet();
				} else {
					if (mDialog == null) {
						mDialog = getDialogQQAndSina(context);
					} else {
						mDialog.show();
					}
					getRemindData();
				}		
			}	
		}	
	}
	//获取内存截止的1页数据
	private void getRemindData(){
		// Cleared first so a missing or unreadable cache never leaves an older list for message 2.
		listRemindTemporary = null ;
		if(fileCacheRemind!=null){
			 String resultC = mDetailCache.getContentFromFile(fileCacheRemind);
			 // Reverses the encoding done in doCache with the same key string.
			 resultC = mEncryptCache.decode("20141230", resultC);
        	listRemindTemporary = fanParse.remindParse(resultC, db,
					mFanEmojiUtil);
        	// An empty or unparseable cache falls back to a network load.
        	if(listRemindTemporary==null ||listRemindTemporary.size()==0){
        		getDataFromNet();
        	}else{
        		// The page counter is derived from how many rows the cache held, using a page size
        		// of 30, so the next load-more continues after the cached rows rather than
        		// starting at page 1.
        		pagenowRemind = new HomepageUtil(context).getPagenow(listRemindTemporary.size(), 30);
        		// Message 2 binds the cached rows to a new RemindAdapter on the UI thread.
        		handlerInformation.sendEmptyMessage(2);
        	}
		}else{
			getDataFromNet();
		}
	}
	
	/********************************information************************************* **/
	private void doInfo(){
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		// itemCode 1 routes later loads, clicks and long presses to the information branches.
		itemCode = 1 ;
		// Code 22 skips the cache and fetches from the network straight away.
		if(codeRemindOrInfo==22){
			if (mDialog == null) {
				mDialog = getDialogQQAndSina(context);
			} else {
				mDialog.show();
			}
			getDataFromNet();
		}else{
			if(!"".equals(uid)&&uid!=null){
				sp.edit().putInt(Config.INFORMATION_CHOOSE, 3).commit();
				if (adapterInfo!=null) {
					getDataFromNet();
				} else {
					if (mDialog == null) {
						mDialog = getDialogQQAndSina(context);
					} else {
						mDialog.show();
					}
					// Unlike reminders, information reads the cache only when there is no network
					// connection.
					if(checkNetwork()){
						getDataFromNet();
					}else{
						getInformationData();
					}
				}		
			}
		}	
	}
	//获取内存截止的1页数据
	private void getInformationData(){
		listInformationTemporary = null ;
		if(fileCacheInfo != null){
			String resultC = mDetailCache.getContentFromFile(fileCacheInfo);
	        resultC = mEncryptCache.decode("20141230", resultC);
	        listInformationTemporary = fanParse.informationParse(resultC, db,mFanEmojiUtil);
	        if(listInformationTemporary==null||listInformationTemporary.size()==0){
	        	getDataFromNet();
	        }else{
	        	// Information pages hold 10 rows, so the page counter is derived with a page size
	        	// of 10.
	        	pagenowInformation = new HomepageUtil(context).getPagenow(listInformationTemporary.size(), 10);
	        	// informationCode 1 is passed to InformationAdapter to mark rows that came from
	        	// the cache.
	        	informationCode =1 ;
	        	handlerInformation.sendEmptyMessage(1);
	        }
		}else{
			getDataFromNet();
		}
        
	}
	/********************************get data  from net************************************* **/
	//列表数据
    
	public void getDataFromNet(){
		// A network load always fetches page 1, so both counters restart and later load-more
		// continues from there.
		pagenowInformation=1;
		pagenowRemind=1;
		// Recreates the API and parser if they are null so this method also works when called from
		// onActivityResult or a refresh.
		if(fanApi==null){
			fanApi = new FanApi(context);
		}
		if(fanParse==null){
			fanParse = new FanParse(context);
		}
		if(itemCode==0){
			if(checkNetwork()){
				new Thread(new Runnable() {			
					@Override
					public void run() {
						String result = "";
			            listRemind = null;
			            // Tries at most three times and stops calling as soon as a non-empty
			            // result arrives; null counts as empty.
			            for (int whileCode = 0; whileCode < 3; whileCode++) {
			                if ("".equals( result)||result == null) {
			                	 result = fanApi.remindApi(uid, pagenowRemind+"", "30");
			                }
			            }
						if(!"".equals(result)&&result!=null){
							// Message 2 is posted before the cache write, so the list appears
							// without waiting for the file I/O done on this thread.
							listRemindTemporary = fanParse.remindParse(result, db, mFanEmojiUtil);
							handlerInformation.sendEmptyMessage(2);
							doCache(fileCacheRemind,fileTimeRemind,result, CACHE_NAME_1_REMIND, CACHE_NAME_2, "",TIME_REMIND);
						}else{
							// Message 7 only stops the refresh spinner; the handler then dismisses
							// the progress dialog.
							handlerInformation.sendEmptyMessage(7);
						}
					}
			    }).start();
			}else{
				// Message 4 shows a network warning and stops the spinner.
				handlerInformation.sendEmptyMessage(4);
			}	   
		}else if(itemCode==2){
			if(checkNetwork()){
				new Thread(new Runnable() {			
					@Override
					public void run() {
						String result = "";
						// The adapter may still hold the invite list, so message 9 clears and
						// refills it and rebuilds the adapter on the UI thread.
						listInformationTemporary = new ArrayList<Info>();
			            for (int whileCode = 0; whileCode < 3; whileCode++) {
			                if ("".equals( result)||result == null) {
			                	 // The first invite page is always requested as page 1 with 30
			                	 // rows.
			                	 result = fanApi.inviteApi(uid, "1", "30");
			                }
			            }
						// isEmpty treats null and the empty string alike as a failed request.
						if(!TextUtils.isEmpty(result)){
							listInformationTemporary =fanParse.inventParse(result, db, mFanEmojiUtil);
							if(listInformationTemporary!=null  && listInformationTemporary.size()>0){
								// The parsed list travels in msg.obj; message 10 reports an empty
								// page and message 11 a failed request.
								handlerInformation.obtainMessage(9, listInformationTemporary).sendToTarget();
							}else{
								handlerInformation.sendEmptyMessage(10);
							}
						}else{
							handlerInformation.sendEmptyMessage(11);
						}
					}
			    }).start();
			}else{
				handlerInformation.sendEmptyMessage(4);
			}	   
		}else{//1
			// informationCode 0 tells the next InformationAdapter that its rows came from the
			// network.
			informationCode=0;
			if(checkNetwork()){
				new Thread(new Runnable() {			
					@Override
					public void run() {
						String result = "" ;
			            for (int whileCode = 0; whileCode < 3; whileCode++) {
			                if ("".equals( result)||result == null) {
			                	 // The information API takes only the page number, with no page
			                	 // size argument.
			                	 result = fanApi.informationApi(uid, pagenowInformation+"");
			                }
			            }
						if(!"".equals(result)&&result!=null){
							listInformationTemporary =(ArrayList<Info>) fanParse.informationParse(result, db, mFanEmojiUtil);
							// Message 1 checks the first row's status and binds a new
							// InformationAdapter if it is "1".
							handlerInformation.sendEmptyMessage(1);
							// Replaces the information cache with this raw response and records
							// the save time.
							doCache(fileCacheInfo,fileTimeInfo,result, CACHE_NAME_1_INFORMATION, CACHE_NAME_2, "",TIME_INFO);
						}else{
							handlerInformation.sendEmptyMessage(7);
						}
					}
			    }).start();
			}else{
				handlerInformation.sendEmptyMessage(4);
			}
		}		
	}
    
	//加载更多
    public void loadMoreInformationData(){
    	if(fanApi==null){
			fanApi = new FanApi(context);
		}
		if(fanParse==null){
			fanParse = new FanParse(context);
		}	   
		// Each branch mirrors getDataFromNet but asks for the next page and posts append messages
		// instead of replace messages.
		if(itemCode==0){
			// The remind page number is advanced before the request and stepped back on
			// failure, so a retry asks for the same page again.
			pagenowRemind++;
			new Thread(new Runnable() {			
				@Override
				public void run() {
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
		                if ("".equals( result)|| result == null) {
		                	 result = fanApi.remindApi(uid, pagenowRemind+"", "30");
		                }
		            }	
					if(!"".equals(result)&&result!=null){
						listRemindTemporary = fanParse.remindParse(result, db, mFanEmojiUtil);
						// Message 6 appends these rows to listRemind and restores the scroll
						// position.
						handlerInformation.sendEmptyMessage(6);
					}else{
						pagenowRemind=pagenowRemind-1;
						// Message 44 stops both spinners and removes the footer view one second
						// later.
						handlerInformation.sendEmptyMessage(44);
					}
				}
		    }).start();
		}else if(itemCode==2){
			new Thread(new Runnable() {			
				@Override
				public void run() {
					// The invite counter is advanced on the worker thread, and stepped back below
					// whenever the page comes back empty or fails.
					String result = "";pagenowInformation=pagenowInformation+1;
					listInformationTemporary = new ArrayList<Info>();
		            for (int whileCode = 0; whileCode < 3; whileCode++) {
		                if ("".equals( result)||result == null) {
		                	 result = fanApi.inviteApi(uid, pagenowInformation+"", "30");
		                }
		            }
					if(!TextUtils.isEmpty(result)){
						listInformationTemporary =fanParse.inventParse(result, db, mFanEmojiUtil);
						if(listInformationTemporary!=null  && listInformationTemporary.size()>0){
							// Message 101 appends the page to listinvite and then clears the list
							// it received.
							handlerInformation.obtainMessage(101, listInformationTemporary).sendToTarget();
						}else{
							pagenowInformation=pagenowInformation-1;
							// An empty page posts message 12, a failed request message 13; both
							// show a toast and stop the spinners.
							handlerInformation.sendEmptyMessage(12);
						}
					}else{
						pagenowInformation=pagenowInformation-1;
						handlerInformation.sendEmptyMessage(13);
					}
				}
		    }).start();
		}else{
			// Information load-more advances the shared counter before starting its thread.
			pagenowInformation++;
			new Thread(new Runnable() {			
				@Override
				public void run() {
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
		                if ("".equals( result)|| result == null) {
		                	 result = fanApi.informationApi(uid, pagenowInformation+"");
		                }
		            }
					// Also requires listInformationTemporary, so load-more before any information
					// list has loaded posts message 44.
					if(!"".equals(result)&&result!=null&& listInformationTemporary !=null){
						// The parser adds the new rows to a copy of the list that the adapter
						// already shows; message 5 moves them into that list on the UI thread.
						ArrayList<Info> more = new ArrayList<Info>(listInformationTemporary);
						fanParse.informationParseLoadmore(result, db, more, mFanEmojiUtil);
						handlerInformation.obtainMessage(5, more).sendToTarget();
					}else{
						handlerInformation.sendEmptyMessage(44);
					}
				}
		    }).start();
		}	  
	
	}
    
	/********************************get adapter************************************* **/
	
	private void getRemindAdapter(){
		// Builds the adapter over listRemind, which message 6 later appends to directly.
		adapterRemind= new RemindAdapter(context , listRemind); 
	}
	
	private void getInformationAdapter(){
		 // Built over list, which message 5 refills in place, so notifyDataSetChanged is enough
		 // after load-more.
		 adapterInfo =new InformationAdapter(context, list,2127,null,informationCode,db); 
	}
	/********************************get  tid************************************* **/
	
    private void getTid(String content) {
    	// Matches markup such as "|tid=42|Title|/tid|", where group 1 gives "42".
    	matcher2  =  Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",Pattern.CASE_INSENSITIVE).matcher(content);
    	// Matches "|ptid=ID&X|text|/ptid|"; group 1 is the part before the ampersand.
    	matcher3  =  Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",Pattern.CASE_INSENSITIVE).matcher(content);
    	if(matcher2.find()){
			tid = matcher2.group(1);
		}
    	// Checked second, so when a note holds both forms the ptid value wins; with neither, tid
    	// keeps its value, which is why callers clear it after use.
    	if(matcher3.find()){
			tid = matcher3.group(1);
		}
	}
	
	
    /**
     * Reads ids out of the markup in a reminder note according to type_ and stores them on info
     * before a detail screen is opened.
     */
    public void getMatcheJudge(String type_,String content,Info info) {
		// An empty or null note only shows an error toast and leaves info unchanged.
		if("".equals(content)||content==null){
			toastMes(" 出错啦，刷新重试吧");
		}else{
			Matcher qidMatcher=null;
			Matcher aidMatcher=null;
			Matcher yuebanMatcher=null;
			Matcher liveMatcher=null;
			Matcher liveFallbackMatcher=null;
			Matcher cidMatcher=null;
			// Stays 1 for "post" and unknown types, which reach the default case and set nothing.
			int code = 1;
			if("qid".equals(type_)){
				code = 4;
				// "|wenda=qid-7|How?|/wenda|" gives qid "7" in group 1 and the title "How?" in
				// group 2.
				qidMatcher  =  Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
				// "|wenda=cid-15&88|text|/wenda|" gives "15" in group 1 and "88" in group 2.
				cidMatcher = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
			}else if("aid".equals(type_)){
				code=5;
				aidMatcher  =  Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
			}else if("aidcomment".equals(type_)){
				code = 10;
				qidMatcher  =  Pattern.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
				aidMatcher = Pattern.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
				cidMatcher = Pattern.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",Pattern.CASE_INSENSITIVE).matcher(content);
			}else if("post".equals(type_)){	
			}else if("yueban".equals(type_)){
				code = 6;
				yuebanMatcher =  Pattern.compile("\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|",Pattern.CASE_INSENSITIVE).matcher(content);
			}else if("live".equals(type_)){
				code = 7;
				liveMatcher =  Pattern.compile("\\|live\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/live\\|",Pattern.CASE_INSENSITIVE).matcher(content);
				liveFallbackMatcher =  Pattern.compile("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|",Pattern.CASE_INSENSITIVE).matcher(content);
			}
			String title = "";
			String qid_ = "";
			String aid_ = "";
			switch (code) {
			case 4:
				// If group 1 does not parse as an integer, or parses as 0, it is used as the
				// subject and title; otherwise the title is left alone. With "cid-15&88" the title
				// is kept and aid becomes "88".
				if(cidMatcher.find()){
					int  ccc =0;
					try{
						 ccc = Integer.valueOf(cidMatcher.group(1));
					}catch (Exception e) {
					}
					if(ccc==0){
						title =cidMatcher.group(1);
						info.setSubject(title);
						info.setTitle(title);
					}
					aid_ =cidMatcher.group(2);
					info.setAid_(aid_);
				}
				// A qid match runs after the cid match, so its title overwrites any subject set
				// from cid.
				if(qidMatcher.find()){
					title =qidMatcher.group(2);
					qid_ = qidMatcher.group(1);
					info.setSubject(title);
					info.setQid_(qid_);
				}	
				break;
			case 5:
				// "|wenda=aid-7&9|Answer|/wenda|" gives qid "7", aid "9" and title "Answer".
				if(aidMatcher.find()){
					title =aidMatcher.group(3);
					qid_ = aidMatcher.group(1);
					aid_ = aidMatcher.group(2);
					info.setSubject(title);
					info.setTitle(title);
					info.setAid_(aid_);
					info.setQid_(qid_);					
				}		
				break;
			case 6:
				String partner_id ="";
				String pid ="";
				// The first group is stored as partner_id and the second as pid.
				if(yuebanMatcher.find()){
					partner_id =yuebanMatcher.group(1);
					pid = yuebanMatcher.group(2);
					info.setPid(pid);
					info.setPartner_id(partner_id);			
				}	
				break;
			case 7:
				String live_id ="";
				String c_id ="";
				// The form with an ampersand yields both the live id and a comment id stored via
				// setComment.
				if(liveMatcher.find()){
					live_id =liveMatcher.group(1);
					c_id = liveMatcher.group(2);
					info.setLive_id(live_id);
					info.setComment(c_id);		
				}		
				else if(liveFallbackMatcher.find()){
					live_id =liveFallbackMatcher.group(1);
					info.setLive_id(live_id);	
				}			
				break;
			
			case 10:
				// Same cid and qid handling as case 4; the aid match afterwards changes only local
				// variables, so info keeps the ids from the first two matches.
				if(cidMatcher.find()){
					int  ccc =0;
					try{
						 ccc = Integer.valueOf(cidMatcher.group(1));
					}catch (Exception e) {
					}
					if(ccc==0){
						title =cidMatcher.group(1);
						info.setSubject(title);
						info.setTitle(title);
					}
					aid_ =cidMatcher.group(2);
					info.setAid_(aid_);
				}
				if(qidMatcher.find()){
					title =qidMatcher.group(2);
					qid_ = qidMatcher.group(1);
					info.setSubject(title);
					info.setQid_(qid_);
				}	
				
				if(aidMatcher.find()){
					title =aidMatcher.group(3);
					qid_ = aidMatcher.group(1);
				}		
				break;
	
			default:
				break;
			}	
		} 
	}

	/********************************define click ************************************* **/
	//长按
    AdapterView.OnItemLongClickListener  longListenner =new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int pos, long id) {
			// A null row returns false so the long press is not consumed.
			boolean b = true ;
			Info info  = (Info) (parent.getItemAtPosition(pos));
			 if(info==null){
				b = false ;
			}else{
				// Long-press delete is offered only for information rows; reminder and invite rows
				// ignore it but still consume the event.
				if(itemCode==1){//infor
					// The row index is kept for message 8, which removes that row once the server
					// reports status "1".
					position = pos ;
					showSelect(context, info);
				}
				if(itemCode==2){
				}		
			}	
			return b;
		}
	};
	
	//information
    AdapterView.OnItemClickListener  itemInformaitonListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// A null row does nothing; otherwise the branch depends on itemCode, and reminder rows
			// are matched first on type and then on detail type.
			Info info  = (Info) (parent.getItemAtPosition(pos));
			if(info!=null){
				if(itemCode==0){//remind
					Log.i("result2","   getTypeDetail ="+info.getTypeDetail());
					// A medal reminder opens the user's page through CommonData.mNowContext;
					// control then continues into the type checks below, which may start a second
					// screen.
					if("medal".equals(info.getTypeDetail())){
						String uid=sp.getString(Config.SP_LOGIN_UID, "");
						//跳转查看皇冠
						new  HomepageUtil(CommonData.mNowContext).getMeNewSpaceInfoData(uid);
		  				Intent intent  = new Intent();
		  				intent.setClass(CommonData.mNowContext, DynamicPersionPageActivity.class);
		  				Info info_medal  = new Info();
		  				info_medal.flag = "from_live_medal";
		  				intent.putExtra("info", info_medal);
		  				CommonData.mNowContext.startActivity(intent);
					}else{
						Log.i("result2","   type ="+info.getType_());
					}	
					
					// For type "article" the target id comes from from_id; the detail type then
					// picks the post screen or the comment screen.
					if("article12".equals(info.getType_())||"article".equals(info.getType_())){
						if("article".equals(info.getType_())){
							info.setIdString(info.getFrom_id());
						}
						if("article".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail())){
							//帖子
							intent = new Intent(context, ArticleActivity.class);
							info.setCodeActivity(1);
						}else if("articlecomment".equals(info.getTypeDetail())){
							//评论
							intent = new Intent(context, ArticleCommentFromRemindActivity.class);
							info.setCodeActivity(1);
						}	
					}else if("article".equals(info.getTypeDetail())||"articlecomment".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail())){
						info.setIdString(info.getFrom_id());
						if("article".equals(info.getTypeDetail())||"articlezan".equals(info.getTypeDetail())){
							//帖子
							intent = new Intent(context, ArticleActivity.class);
							info.setCodeActivity(1);
						}else if("articlecomment".equals(info.getTypeDetail())){
							//评论
							intent = new Intent(context, ArticleCommentFromRemindActivity.class);
							info.setCodeActivity(1);
						}		
					}else if("post".equals(info.getType_())){
						// Post reminders need a tid from the note; without one the click returns
						// before any screen starts.
						getTid(info.getNote());
						if("".equals(tid)||tid==null){
							return ;
						}else{
							info.setIdString(tid);
							info.setCodeActivity(1);
							info.setOldTid(tid);
							intent = new Intent(context, ArticleActivity.class);
						}	
					}else if("qid".equals(info.getType_())){//问题或者发帖人
						// Question, answer, partner and live reminders parse their note into ids
						// on info before the matching screen is chosen.
						getMatcheJudge("qid",info.getNote(),info);
						intent = new Intent(context, QaaQuestionActivity.class);
					}else if("aid".equals(info.getType_())){//回答者
						getMatcheJudge("aid",info.getNote(),info);
						intent = new Intent(context, AnswerQuestionActivity.class);
						intent.putExtra("from_information", true);
					}else if("aidcomment".equals(info.getType_())){
						getMatcheJudge("aidcomment",info.getNote(),info);
						// An answer comment that is a reply to the question opens the question
						// screen, otherwise the answer screen.
						if("reply_question".equalsIgnoreCase(info.getTypeDetail())){
							intent = new Intent(context, QaaQuestionActivity.class);
						}else{
							intent = new Intent(context, AnswerQuestionActivity.class);
							intent.putExtra("from_information", true);
						}	
						// The target screen receives the uid of the user in the reminder.
						info.setUid(info.getU_uid());
					}else if("yueban".equals(info.getType_())){
						getMatcheJudge("yueban",info.getNote(),info);
						intent = new Intent(context, PartnerDetail.class);
					}else if("live".equals(info.getType_())){
						// Live items set codeLiveList to 2 before opening the live detail screen.
						info.setCodeLiveList(2);
						getMatcheJudge("live",info.getNote(),info);
						intent = new Intent(context, PlLiveScanDetailActivity.class);
					}else if("welfare".equals(info.getType_())){
						// Welfare reminders cannot be opened, so only a toast is shown.
						intent = null;
						toastMes("对不起,此消息暂时不支持跳转");
					}else if("livefind".equals(info.getType_())){
						info.setCodeLiveList(2);
						intent = new Intent(context, PlLiveScanDetailActivity.class);
					}else if("answerfind".equals(info.getType_())){
						intent = new Intent(context, AnswerQuestionActivity.class);
						intent.putExtra("from_information", true);
					}else if("articlefind".equals(info.getType_())){
						intent = new Intent(context, ArticleActivity.class);
						info.setCodeActivity(1);
					}else{
						intent = null;
					}
					
				}else if(itemCode==2){//invite
					// Invite rows open the question screen with a fresh Info that carries only the
					// question id.
					Intent mIntent  = new Intent(context, QaaQuestionActivity.class);
					Info info2 = new Info();
					info2.setQid_(info.getQid_());
  					mIntent.putExtra("info", info2);
  					context.startActivity(mIntent);
				}else{//information
					  Intent mIntent  = new Intent(context , InformationDetail.class);
					  info.setUserInfo_uid(mUid);
					  tid = "";
					  mIntent.putExtra("info", info);
					  // Request code 110; whatever the detail screen returns, onActivityResult
					  // reloads the current list.
					  startActivityForResult(mIntent, 110);
				}
				// Only the reminder branch sets intent; tid is cleared so the next post lookup
				// starts fresh.
				if(intent!=null){
					intent.putExtra("info", info);
					tid = "";
					context.startActivity(intent);
				}		
			}	
		}
	};
    //点击
	View.OnClickListener listenerInformation = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shared by the back button and the two buttons of the notification prompt that
			// forNotify_ passes this listener to.
			switch (v.getId()) {
			case R.id.tv_nj_now:
				if (mNotifyDialog != null)
					mNotifyDialog.cancel();
				
				// Logs the accept event and then opens the system settings through goToSet.
				HomepageUtil.setCustomIncidentParamsNoCity(context,
						context.getString(R.string.Message_remind_notify_open),
						context.getString(R.string.Message_remind_notify_open));
				goToSet(context);
				break;
			case R.id.tv_nj_later:
				if (mNotifyDialog != null) {
					mNotifyDialog.cancel();
				}
				break;
			case R.id.tv_informationActivity_back:
				InformationActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	
	/********************************Handler================================= **/
	
	   Handler handlerInformation=new Handler(){
			// Runs on the UI thread: 1 and 2 bind first pages, 5 and 6 append pages, 8 applies a
			// delete, 9, 10 and 101 handle invites, and 4, 7, 11, 12, 13, 44 and 999 report errors
			// or stop spinners.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){
					// An empty information result only stops the spinner and dismisses the dialog.
					if(listInformationTemporary==null|| listInformationTemporary.size()==0){
						if(mDialog!=null){
							mDialog.dismiss();
						}
						swipeRefreshLayout_saila.setRefreshing(false);
						return;
					}
					list =(ArrayList<Info>) listInformationTemporary;
					// The first row's status decides the outcome: "1" binds the list, "-1" shows
					// the no-information message, and any other non-empty text is shown as a
					// toast.
					status =list.get(0).getStatus();
					if("1".equals(status)==false){	
						if("-1".equals(status)){
							toastMes(getString(R.string.no_information));
						}else{
							if(("".equals(status)==false )&&status!=null){
								toastMes(status);
							}
						}		
					}else{
						getInformationAdapter();
						lv_information_list.setAdapter(adapterInfo);	
					}	
					swipeRefreshLayout_saila.setRefreshing(false);
					// After a successful first load the notification-permission prompt may be
					// offered.
					forNotify_();
				}else if(msg.what==2){
					// Replaces the reminder list and builds a fresh adapter, which also discards
					// earlier load-more pages.
					listRemind = listRemindTemporary ;
					getRemindAdapter();
					lv_information_list.setAdapter(adapterRemind);
					swipeRefreshLayout_saila.setRefreshing(false);
					forNotify_();
				}else if(msg.what==4){
					toastMes(getString(R.string.check_network));
					swipeRefreshLayout_saila.setRefreshing(false);
				}else if(msg.what==44){
					forNoNetwort();
				}else if(msg.what==5){//information 的 加载更多
					// Copies the rows from msg.obj into the list object the adapter already holds,
					// so no new adapter is needed.
					if(listInformationTemporary !=null){
						listInformationTemporary.clear();
						listInformationTemporary.addAll((ArrayList<Info>) msg.obj);
					}
					if( listInformationTemporary ==null || listInformationTemporary.size()==0){
						swipeRefreshLayout_saila.setRefreshing(false);
						swipeRefreshLayout_saila.setLoading(false);
						return;
					}
					list = (ArrayList<Info>) listInformationTemporary ;
					status =list.get(0).getStatus();
					if("1".equals(status)==false){	
						if("-1".equals(status)){
							toastMes(getString(R.string.no_information));
						}else{
							if(("".equals(status)==false )&&status!=null){
								toastMes(status);
							}
						}		
					}else{
						adapterInfo.notifyDataSetChanged();
						// Scrolls back to the row that was first visible before loading started.
						lv_information_list.setSelection(bottomInformation);
					}
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
				}else if(msg.what==6){//remind 的 加载更多
					if( listRemindTemporary ==null || listRemindTemporary.size()==0){
						swipeRefreshLayout_saila.setRefreshing(false);
						swipeRefreshLayout_saila.setLoading(false);
						return;
					}
					// Any exception from a missing list or adapter is swallowed, and the spinners
					// are still stopped.
					try{
						listRemind.addAll(listRemindTemporary);
						adapterRemind.notifyDataSetChanged();
					}catch(Exception e){
					}			
					lv_information_list.setSelection(bottomInformation);
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
				}else if(msg.what==7){
					swipeRefreshLayout_saila.setRefreshing(false);
				}else if(msg.what==8){
					// status here holds the delete result written by the thread in del.
					if("1".equals(status)){
						list.remove(position);
						adapterInfo.notifyDataSetChanged();
					}else{
						if(("".equals(status)==false )&&status!=null){
							toastMes(status);
						}
					}
				}else if(msg.what==9){
					// Refills the shared invite list in place and binds a new adapter over it.
					if(listinvite.size()>0){
						listinvite.clear();
					}
					listinvite.addAll((List<Info>) msg.obj);
					adapterInvite = new InviteAdapter(context , listinvite);
					lv_information_list.setAdapter(adapterInvite);  
					sendEmptyMessage(999);
					
			    }else if(msg.what==10){
			    	toastMes("没有任何数据");
			    	if(listinvite!=null){
			    		listinvite.clear();
			    		adapterInvite.notifyDataSetChanged();
			    	}
			    	sendEmptyMessage(999);
			    	
					
				}else if(msg.what==101){
					// Appends the page, then clears the received list once its rows are copied.
					List<Info> more = (List<Info>) msg.obj;
					listinvite.addAll(more);
					more.clear();
					adapterInvite .notifyDataSetChanged();
					sendEmptyMessage(999);
					
					
				}else if(msg.what==11){
					toastMes("数据错误，请刷新重试");
					sendEmptyMessage(999);
					
				}else if(msg.what==12){
					toastMes("没有更多数据");
					sendEmptyMessage(999);
					
				}else if(msg.what==13){
					toastMes("加载失败，请重试");
					sendEmptyMessage(999);
					
				}else if(msg.what == 999){
					
					// The common end state for the invite messages: both refresh and load-more
					// indicators stop.
					swipeRefreshLayout_saila.setRefreshing(false);
					swipeRefreshLayout_saila.setLoading(false);
					
					
				}

				// Every message, including the early returns in 1, 5 and 6 that dismiss it
				// themselves, leaves the progress dialog closed.
				if(mDialog!=null){
					mDialog.dismiss();
				}
			};
		};	

		
	    /********************************点击操作================================= **/
		public Dialog showSelect(Context context,final Info info) {
	        // Bottom sheet offering delete or cancel for one information row.
	        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        LinearLayout layout = (LinearLayout) inflater.inflate( R.layout.information_dialog, null);
	        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
	        TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);
	        tv_del.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	del(info);
	            	dlg.dismiss();
	            }
	        });
	        tv_cancle.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View arg0) {
	                dlg.dismiss();
	            }
	        });
	        // The wide minimum width with bottom gravity makes the sheet span the screen along the
	        // bottom edge.
	        layout.setMinimumWidth(10000);
	        Window w = dlg.getWindow();
	        WindowManager.LayoutParams lp = w.getAttributes();
	        lp.x = 0;
	        final int cMakeBottom = -1000;
	        lp.y = cMakeBottom;
	        lp.gravity = Gravity.BOTTOM;
	        dlg.onWindowAttributesChanged(lp);
	        dlg.setCanceledOnTouchOutside(true);
	        dlg.setContentView(layout);
	        dlg.show();
	        return dlg;
	    }
		/********************************删除操作================================= **/
		public void del(final Info info){
			// Without a connection only a toast is shown and nothing is sent.
			if(checkNetwork()==false){
				toastMes(getString(R.string.no_network));
			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						result = "";
		                  for (int whileCode = 0; whileCode < 3; whileCode++) {
			                    if ("".equals( result)||result == null) {
			                    	 // Deletes by the other user's id, up to three attempts like
			                    	 // the loads.
			                    	 result  =  fanApi.delInfoWithUserApi(uid, info.getTouid());
			                    }
			            }
						// status is overwritten with the parsed delete result before message 8
						// reads it.
						status  = fanParse.delInfomation(result);
						handlerInformation.sendEmptyMessage(8);
					}
				}).start();
				
			}
		}
		/** ********************************缓存* ******************************* */
	
	private void doCache(File fileCache,File fileTime,String result3,String cache_name1,String cache_name2,String cache_name3,String time_1){
		// The old file is deleted first, then the encoded response is saved under the same name
		// parts, so a read finds only the newest page.
		DetailUtil.deletePicFile(fileCache);
		String s = mEncryptCache.encode("20141230", result3);
		mDetailCache.saveJsonToFileTxt(s, cache_name1, cache_name2, cache_name3);
		//保存时间
		setCurrentTimeInCache(fileTime,time_1,cache_name2, cache_name3);
	} 
	private void setCurrentTimeInCache(File fileTime ,String n1time,String n2,String n3){
	    	// Stores the save time as text in "yyyy-MM-dd HH:mm:ss" form in a separate timestamp
	    	// file.
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
	    	Date dateNow = new Date(System.currentTimeMillis());
	    	String timenow = df.format(dateNow);
	    	if (fileTime != null && fileTime.exists()) {
	    		DetailUtil.deletePicFile(fileTime);
	     	}
	    	mDetailCache.saveJsonToFileTxt(timenow, n1time, n2, n3);
	}
	/** ********************************end缓存*************************************** */
	
    /** ********************************获取用户信息*************************************** **/
	 
	 @Override
	 public void getUid() {
		 /**
		  * 获取uid
		  */
		 uid = sp.getString(Config.SP_LOGIN_UID, "");
		// With no uid in preferences, the first row of the login table supplies the profile, or
		// all fields become empty.
		if("".equals(uid)||uid==null){
			uidList =null;
			uidList = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
			if(uidList!=null&&uidList.size()!=0){
				Info info = uidList.get(0);
				uid  =  info.getUserInfo_uid();
				activate_email=info.getUserInfo_activate();  
				login_email=info.getUserInfo_email();
				userName =info.getUserInfo_username();
				imageUrl= info.getUserInfo_avatarurl();
			}else{
				uid = "" ;
				activate_email = "";
				login_email = "";
				userName = "";
				imageUrl = "";
			}
			// Writes the values back to preferences, so later calls take the fast path when a uid
			// was found.
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(Config.SP_LOGIN_UID, uid);
		    ed.putString(Config.SP_LOGIN_ACTIVATE, activate_email);
		    ed.putString(Config.SP_LOGIN_EMAIL, login_email);
		    ed.putString(Config.SP_LOGIN_USERNAME, userName);
		    ed.putString(Config.SP_LOGIN_USERHEADIMG, imageUrl);
            ed.commit();
		}else{
			// With a uid in preferences, the other profile fields come from preferences too.
			activate_email = sp.getString(Config.SP_LOGIN_ACTIVATE, "");
			login_email = sp.getString(Config.SP_LOGIN_EMAIL, "");
			userName = sp.getString(Config.SP_LOGIN_USERNAME, "");
			imageUrl = sp.getString(Config.SP_LOGIN_USERHEADIMG, "");
		}
	 }
	 
	 /********************************进度条*************************************** **/
	 
	@Override
	 public FlowerDialog getDialogQQAndSina(Context context) {
			// Creates and shows a new dialog on each call and also stores it in mDialog.
			mDialog = FlowerDialog.createDialog(context);
			mDialog.show();
			return mDialog;
		}
	 
	 
	
	 /***************************************网络连接******************************* */
	/**
	 * 判断网络连接状态
	 */
	 @Override
	    public boolean checkNetwork() {
	    	ForNetWorkConnection network = new ForNetWorkConnection(this);
	    	return network.isConnectedOrNot();
	    }
	    
	 private void forNoNetwort(){
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
			// Stops both indicators at once and removes the footer view one second later.
			swipeRefreshLayout_saila.postDelayed(new  Runnable() {
				
				@Override
				public void run() {
					swipeRefreshLayout_saila.removeFootView();					
				}
			}, 1000);
			
			
		}
	/***************************************end网络连接******************************* * * */
	
	/**************************************** 刷新************************************************************************ */
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil  = new JuneUtil(this);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_informationActivity);
		// 设置进度圆圈的颜色
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		// Pull-up load-more records the first visible row and starts loading 10 ms later; without
		// a network it shows a toast and resets the footer after one second.
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				if (checkNetwork()) {
					lv_information_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							// 得到第一个可见条目位置
							bottomInformation = lv_information_list.getFirstVisiblePosition();
							loadMoreInformationData();
						}
					}, 10);
				} else {
					toastMes(getString(R.string.no_network));
					lv_information_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							forNoNetwort();
						}
					}, 1000);
				}
				
			}
		});
		// Pull-down waits one second, re-enables load-more and reloads page 1, or shows a toast
		// and stops the spinner when offline.
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if(checkNetwork()){
							lv_information_list.postDelayed(new Runnable() {
								@Override
								public void run() {
									getDataFromNet();
								}
							}, 10);
						}else{
							toastMes(getString(R.string.no_network));
							lv_information_list.postDelayed(new Runnable() {
							
								@Override
								public void run() {
										swipeRefreshLayout_saila.setRefreshing(false);	
								}
							}, 1000);
							
						}	
					}
				}, 1000);
			}
		});
		// Load-more starts enabled; the refresh listener enables it again after each pull-down.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
	
	/**************************************** end 刷新************************************************************************ */
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen triggers a reload of the list named by itemCode, starting at page
		// 1.
		getDataFromNet();
	}
	/*************************************邀请************************************/
	private void doinvite(){
		// itemCode 2 routes loads and clicks to the invite branches; the load runs only when the
		// intent code was 33.
		itemCode = 2 ;
		if(codeRemindOrInfo==33){
			if (mDialog == null) {
				mDialog = getDialogQQAndSina(context);
			} else {
				mDialog.show();
			}
			getDataFromNet();
		}
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	            // Back finishes the activity; false is returned for every key.
	            case KeyEvent.KEYCODE_BACK:
	                finish();
	                break;
	        }
	        return false;
	    }
	 /*******************************************部分社交留存*******************************/
	  private void forNotify_(){
		  if(mHomepageUtil==null){
			  mHomepageUtil = new HomepageUtil(context);
		  }
 		// Passes whether notifications are enabled, the shared click listener and request code 122
 		// to the helper that may show the prompt.
 		boolean isNotificationEnabled = BaseFragmentActivity
				.isNotificationEnabled(context);
 		mNotifyDialog = mHomepageUtil.notifyJurisdiction(context,
				sp, mNotifyDialog, listenerInformation, 122,
				isNotificationEnabled);
		// Logs an event only when the helper actually showed the prompt.
		if (mNotifyDialog != null && mNotifyDialog.isShowing())
			HomepageUtil
					.setCustomIncidentParamsNoCity(
							context,
							context.getString(R.string.Message_remind_notify),
							context.getString(R.string.Message_remind_notify));

 	}
}
