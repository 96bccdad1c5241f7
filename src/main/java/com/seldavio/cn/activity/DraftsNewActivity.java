/*
 * Shows the signed-in user's article drafts in a pull-to-refresh list and lets the user open or
 * delete them. onCreate reads the calling screen's code from the intent, builds the helpers and
 * the delete dialog, and wires the views; onStart then fetches page data with code 22 each time
 * the screen becomes visible. doHandler turns each (code, Info) pair into a Message for handler,
 * which switches on the code to fill the list, show the empty or load-failed views, or reload
 * after a delete reply (49). Long-pressing a row opens the delete dialog, whose onDelete sends the
 * delete request. Tapping a row sets SharedPreferences flags and opens an editor.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleIssueOrEditActivity;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.adapter.DraftsAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.VerticalDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class DraftsNewActivity extends BaseActivity implements
		VerticalDialog.DeleteListener, DialogInterface.OnCancelListener,ArticleUtil.ArticleDetailUtil{

	/**
	 * Set in onCreate before init, because init casts it to the three listener interfaces this
	 * class implements.
	 */
	private Context context=null;
	private SimpleDateFormat df=null;
	private TextView tv_dna_back,tv_plList_loadAgain;
	private ListView lv_dna;
	private SQLiteDatabase db;
	private SharedPreferences sp=null;
	private TextView tv_dna_noDrafts;
	private ArticleUtil mArticleUtil=null;
	private DetailCache mDetailCache=null;
	private FanApi fanApi=null;
	private JuneParse mJuneParse=null;
	private EncryptCache mEncryptCache=null;
	private JuneUtil mJuneUtil=null;
	private RelativeLayout relativeLayout_plList_loadFailed;
	/**
	 * Rows currently shown; onDelete indexes it with the dialog position, so it must match the
	 * list given to the adapter.
	 */
	private List<Info> listDrafts=null;
	/**
	 * Row count from the last local database query; getDraftsFromSQBack compares against it to
	 * detect a change.
	 */
	private int listSize=0;
	private DraftsAdapter mDraftsAdapter=null;
	/**
	 * doRefresh sets CACHE_NAME_3 to the page number; for page_=1 the data file is chosen by
	 * ("draftsnew","","1") and its time file by ("draftsnewtime","","1").
	 */
	private String 
	CACHE_NAME_1="draftsnew",//type
	CACHE_NAME_2="",
	CACHE_NAME_3="",
	CACHE_NAME_1_TIME="draftsnewtime";//type
    private File fileCache=null,fileTime=null;	
    private Intent intentParams=null;
	AnimationDrawable  frameAnim;AnimationDrawable  frameAnim1;AnimationDrawable  frameAnim2;
	private RelativeLayout tooltip_layout=null;
	private CountDownTimer cdt=null;
    private  Dialog mDraftsDialog=null;
	private VerticalDialog deleteDialog=null;
	/**
	 * codeActivity stays 1 unless the intent's Info supplies another value; only 12 gives row taps
	 * an editor target. page_ is only ever set to 1 here.
	 */
	private int 
	codeActivity=1,//invoke activity
	page_=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drafts_new_layout);
		context=this;
		getUid();
		getIntentData();
		init();
		// Must follow init, because it reads mJuneUtil, which init creates.
		initSwipeRefresh();
		//手动测量子View的大小mView为SwipeRefreshLayout的子View  
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
		swipeRefreshLayout_saila.measure(widthSpec, heightSpec);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		// Refetches on every start, so returning from the editor reloads the list with the current
		// uid.
		getUid();
		doRefresh(22);
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		// Closes both dialogs so neither is left open while the activity is in the background.
		if(mDraftsDialog!=null)
			mDraftsDialog.dismiss();
		if(deleteDialog!=null)
			deleteDialog.dismiss();
		//标记草稿已读
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT,"1").commit();	
	}
	
//------------------------------------- LOCAL FUNCTION -----------------------------------------//
	
	private void getIntentData()
	{
		// Without an "info" extra, codeActivity keeps its default of 1.
		Intent inte=getIntent();
		if(inte!=null)
		{
			Info info=(Info)inte.getSerializableExtra("info");
			if(info!=null)
			{
				codeActivity=info.getCodeActivity();			
			}			
		}		
	}
	

	private void init(){
		df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp=getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db=FanDBOperator.initializeDB(context);
		fanApi=new FanApi(context);	
		mJuneParse=new JuneParse(context);
		mJuneUtil=new JuneUtil(context);
		mDetailCache=new DetailCache(context);
		// One instance is passed to every ArticleUtil call made by doRefresh.
		mEncryptCache=new EncryptCache("20141230");
		// Entering the screen resets ISSUE_REPLY_OK to "0" and marks drafts as read, as onPause
		// does again.
		sp.edit().putString(Config.ISSUE_REPLY_OK,"0").commit();
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT,"1").commit();	
		// The casts succeed because this class implements both interfaces, so the dialog reports
		// cancel and delete back to this activity.
		deleteDialog = new VerticalDialog(context, true,
				(DialogInterface.OnCancelListener) context);
		deleteDialog.setOnDeleteListener((VerticalDialog.DeleteListener) context);
		
		mArticleUtil=new ArticleUtil(context);
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context);
		relativeLayout_plList_loadFailed=(RelativeLayout)findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain=(TextView)findViewById(R.id.tv_plList_loadAgain);
		
		// Empties the tb_drafts_headview table each time the activity is created.
		FanDBOperator.deleteDraftsHeadData(db,"tb_drafts_headview");
		lv_dna=(ListView)findViewById(R.id.lv_dna);
		tv_dna_back=(TextView)findViewById(R.id.tv_dna_back);
		tv_dna_noDrafts=(TextView)findViewById(R.id.tv_dna_noDrafts);
		showToolTip();		
		tv_dna_back.setOnClickListener(listener);
		tv_plList_loadAgain.setOnClickListener(listener);
		lv_dna.setOnItemClickListener(itemListener);
		
    	// The dialog is given the row position, which it later passes to onDelete; returning true
    	// consumes the long press so the tap listener does not also fire.
    	lv_dna.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    		@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deleteDialog.show();
				deleteDialog.setPosition(position);
				return true;
			}
		});

	}
			
	View.OnClickListener listener=new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_dna_back:
				// Sets DRAFTS_DETAIL_FROM_LIST to "0" when leaving; a row tap sets it to "1".
				sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST,"0").commit();	
				finish();				
				break;
			case R.id.tv_plList_loadAgain:
				// A retry goes back to page 1 and shows the loading overlay before fetching.
				page_=1;
				showToolTip();
				doRefresh(22);
				break;
			}			
		}
	};
	
	/**
	 * Codes 22 and 23 both call getDataFromNet with the same arguments, 24 calls
	 * judgeCacheExistedOrNot, and any other code does nothing.
	 */
	private void doRefresh(final int code)
	{
		CACHE_NAME_3=page_+"";    
		fileCache=mDetailCache.getFileOfDetailCache(    
				  CACHE_NAME_1,
				  CACHE_NAME_2,
				  CACHE_NAME_3); 
		fileTime=mDetailCache.getFileOfDetailCache(    
				CACHE_NAME_1_TIME,
				CACHE_NAME_2,
				  CACHE_NAME_3);
		
		// Request descriptor: typeClass 11 and the caller's code travel with the cache names, page
		// and uid.
		Info infoU=new Info();
		infoU.setIdString("");//detail id
		infoU.setCacheName1(CACHE_NAME_1);//type
		infoU.setCacheName2(CACHE_NAME_2);//period
		infoU.setCacheName3(CACHE_NAME_3);//page
		infoU.setCacheName1time(CACHE_NAME_1_TIME);
		infoU.setPagenow(page_+"");
		infoU.setTypeClass(11);
		infoU.setUid(uid);
		infoU.setCode(code);
		
		switch (code) {
		case 22:
			mArticleUtil.getDataFromNet(fanApi,mJuneParse,
					mDetailCache,
					mEncryptCache,
					null,
					fileCache,
					fileTime,
					infoU);
		break;
		case 23:		
			mArticleUtil.getDataFromNet(fanApi,mJuneParse,
					mDetailCache,
					mEncryptCache,
					null,				
					fileCache,
					fileTime,
					infoU);
		break;
		case 24:		
			mArticleUtil.judgeCacheExistedOrNot(fanApi,mJuneParse,
					mDetailCache,
					mEncryptCache,
					null,
					fileCache,
					fileTime,
					infoU);
		break;				
		default:
			break;
		}		
	}
	
	
	/**
	 * Reads the user's rows from tb_drafts and sends message 1 if there are any, 0 if not. These
	 * messages carry no bundle, so case 1 finds no Info and only hides the failure view.
	 */
	private void getDraftsFromSQ()
	{		
		listDrafts = FanDBOperator.queryDraftsWithUid(db,
                "tb_drafts",uid); 
		if(listDrafts!=null&&listDrafts.size()!=0)
		{
			listSize=listDrafts.size();
			handler.sendEmptyMessage(1);
		}else{	
			handler.sendEmptyMessage(0);
		}			
	}
	
	/**
	 * Sends 2 when the table is empty or its row count has changed; for example, listSize 3 and a
	 * query returning 3 rows sends nothing.
	 */
	private void getDraftsFromSQBack()
	{		
		listDrafts = FanDBOperator.queryDraftsWithUid(db,
                "tb_drafts",uid); 
		if(listDrafts!=null&&listDrafts.size()!=0)
		{
			if(listSize!=listDrafts.size())
			{
				listSize=listDrafts.size();
				handler.sendEmptyMessage(2);
			}			
		}else
			handler.sendEmptyMessage(2);		
	}
	
	
	/**
	 * Each call reloads the three frame drawables and restarts them; tapping the overlay starts
	 * its dismissal.
	 */
	private void showToolTip()
	{
		tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
		tooltip_layout.setVisibility(View.VISIBLE);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		
		frameAnim  = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable)context.getResources().getDrawable(R.drawable.animpop2);		
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		
		tooltip_layout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismissToolTip();
			}
		});
	}
	
	private void dismissToolTip()
	{
		// Only acts while the overlay is visible, hiding it and stopping the animations 1000 ms
		// later. A second call within that delay posts another hide.
		if(tooltip_layout!=null&&tooltip_layout.getVisibility()==View.VISIBLE)
		{
			tooltip_layout.postDelayed(new Runnable() {
				@Override
				public void run() {
					tooltip_layout.setVisibility(View.GONE);
					frameAnim.stop();
					frameAnim1.stop();
					frameAnim2.stop();
				}
			}, 1000);
		}	
	}
	AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter's item at this position is expected to be an Info; a null item is
			// ignored.
			Info infoItem=(Info)parent.getItemAtPosition(position);
			if(infoItem!=null)
			{
				sp.edit().putString(Config.ISSUE_REPLY_OK,"3").commit();//草稿编辑后重置为未修改成功
				sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST,"1").commit();		
				if(intentParams==null)
					intentParams=new Intent();
				// Only codeActivity 12 sets a target class; for other values the reused intent
				// keeps any earlier target.
				switch (codeActivity) {
					case 12:intentParams.setClass(context,ArticleIssueOrEditActivity.class);break;
					}
				// Marks the Info with code 82 and copies its id into draftsId before passing it as
				// the "info" extra.
				infoItem.setCodeActivity(82);
				infoItem.setDraftsId(infoItem.getIdString());
				intentParams.putExtra("info",infoItem);
				startActivity(intentParams);
			}			
		}
	};	
	
	/**
	 * Every message first schedules the refresh spinner to stop after 1000 ms and hides the
	 * empty-list text; each case then decides what to show.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			lv_dna.postDelayed(new Runnable() {			
				@Override
				public void run() {
					swipeRefreshLayout_saila.setRefreshing(false); 
				}
			},1000);				
			tv_dna_noDrafts.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
			{		
				dismissToolTip();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				// The adapter is rebuilt in both branches; only the empty-list text differs, shown
				// when the list is null or empty.
				Info info=(Info)msg.getData().getSerializable("info");
				if(info!=null)
				{
					listDrafts=info.getListInfo();					
					if(listDrafts==null||listDrafts.size()==0)
					{
						tv_dna_noDrafts.setVisibility(View.VISIBLE);
						mDraftsAdapter=new DraftsAdapter(DraftsNewActivity.this, listDrafts,codeActivity);	
						lv_dna.setAdapter(mDraftsAdapter);
					}else{
						tv_dna_noDrafts.setVisibility(View.GONE);
						mDraftsAdapter=new DraftsAdapter(DraftsNewActivity.this, listDrafts,codeActivity);	
						lv_dna.setAdapter(mDraftsAdapter);
						}
					}
			}
			break;
			// Code 0 and code 4 both show the load-failed view with its retry button.
			case 0:
			{		
				dismissToolTip();
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
			}			
				break;
			// Shows the empty-list text and sets an adapter with a null list.
			case 2:
			{		
				dismissToolTip();
				tv_dna_noDrafts.setVisibility(View.VISIBLE);
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				mDraftsAdapter=new DraftsAdapter(DraftsNewActivity.this, null,codeActivity);	
				lv_dna.setAdapter(mDraftsAdapter);
			}
			break;
			case 4:
			{
				dismissToolTip();
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
			}
			break;
			// Reply to a delete request: its message is toasted, and status "1" reloads page data
			// with code 22 behind the overlay. Any other status, or no Info, hides the overlay; a
			// missing Info also toasts a failure notice.
			case 49:
			{	
			 Info responseInfo=(Info) msg.getData().getSerializable("info");
			 if(responseInfo!=null)
			 {
				 toastMes(responseInfo.getMsgAdminInfo());
				 if("1".equals(responseInfo.getStatus()))
				 {
					showToolTip();
					doRefresh(22);
				 }
				else
					dismissToolTip();			
			   }else
				 {
					dismissToolTip();
					toastMes("操作失败");	
				 }
			  }
			break;			
			}
		}		
	};

     
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // The back key sets DRAFTS_DETAIL_FROM_LIST to "0" and finishes, then still passes the
		  // event to super.
		  if (keyCode == KeyEvent.KEYCODE_BACK ) { 
			  sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST,"0").commit();
			  finish();
		  }
		return super.onKeyDown(keyCode, event);
	}    
    @Override
    public void onDelete(View view, int position) {
		// Position comes from the dialog and indexes the list last set by handler case 1.
		String id=listDrafts.get(position).getIdString();
		Log.i("result2",""+" onDelete id="+id);
        if(checkNetwork())
        {
        	// The request is only sent with a network; the dialog is dismissed either way.
        	mArticleUtil.deleteDrafts(fanApi, mJuneParse, uid, id);			
        }
    	else
    		toastMes(getString(R.string.no_network));
		if(deleteDialog!=null)
			deleteDialog.dismiss();			
	}
    
    /**
     * Removes the draft from both local tables when present, then re-queries through
     * getDraftsFromSQ. The id is read at index size minus position: with 5 rows and position 2,
     * index 3.
     */
    private void deleteItem(int position)
    {
    	if(listDrafts!=null&&listDrafts.size()!=0)
    	{
    		String  draftsId=listDrafts.get(listDrafts.size()-position).getIdString();
	    	if(FanDBOperator.judgeDraftsWithId(db, "tb_drafts", draftsId)) 
	    		FanDBOperator.deleteDraftsData(db, "tb_drafts", draftsId);
	    	if(FanDBOperator.judgeDraftsWithId(db, "tb_drafts_headview", draftsId)) 
	    		FanDBOperator.deleteDraftsData(db, "tb_drafts_headview", draftsId);
    	}
	    getDraftsFromSQ();
    }
    
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	@Override
	public void share(int code, String mes) {
		
	}
	/**
	 * Wraps the Info under "info" with what set to the code, so the handler cases 0, 1, 2, 4 and
	 * 49 receive the callback's result.
	 */
	@Override
	public void doHandler(int code, Info info) {
		
		Message message=new Message();
		Bundle bundle=new Bundle();
		bundle.putSerializable("info", info);
		message.setData(bundle);
		message.what=code;
		handler.sendMessage(message);
		
	}
	@Override
	public void setRefresh(boolean refresh) {
		
	}
	
	/**
	 * Stops both the refresh and load-more indicators at once, then removes the footer 2000 ms
	 * later.
	 */
	private void forNoNetwort()
	{
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {             
            @Override
            public void run() { 
         	   swipeRefreshLayout_saila.removeFootView();   
            }
        }, 2000);  
	}
	private void initSwipeRefresh()
	{
		// A separate JuneUtil supplies the spinner colors; the background color comes from
		// mJuneUtil.
		JuneUtil refreshJuneUtil=new JuneUtil(context);
	     swipeRefreshLayout_saila =(Saila)findViewById(R.id.swipeRefreshLayout_dna);
	      swipeRefreshLayout_saila.setColorScheme(refreshJuneUtil.getRefreshColors()); 
	      swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor()); 
	     // Without a network, a load-more gesture toasts and resets the footer through
	     // forNoNetwort.
	     swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
	    		@Override
	    		public void onLoad() {
	    	      	   if(checkNetwork ())
	    	      	   {
						swipeRefreshLayout_saila.postDelayed(new Runnable() {             
		            @Override
		            public void run() {
		            }
		        }, 1000);                   
	            	      	   }else{
					   			  toastMes(getString(R.string.no_network));
		            			  forNoNetwort();
		            			  }
	      	    }
	    });		
	    swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){    	
	           @Override    
	           public void onRefresh() {  
	        	   // Waits 1000 ms, re-enables load-more, then fetches page 1. Offline, it toasts
	        	   // and stops the spinner after another 1000 ms.
	        	   swipeRefreshLayout_saila.postDelayed(new Runnable() {             
		            @Override
		            public void run() {
		                Log.i("result4",""+"  ** new Refresh ");
	     	            swipeRefreshLayout_saila.canBeLoadingMore(true);   
		     	      	   if(checkNetwork())
		     	             {
		    				page_=1;
		    				doRefresh(22);	
		     	             }
		     	    	else{
		     	    		lv_dna.postDelayed(new Runnable() {			
		     					@Override
		     					public void run() {
		     						toastMes(getString(R.string.no_network));
		     						swipeRefreshLayout_saila.setRefreshing(false); 
		     					}
		     				},1000);   
			     		}
		            }
		        }, 1000); 
	           }
	    });
	     // Load-more starts enabled before any refresh happens.
	     swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
}
