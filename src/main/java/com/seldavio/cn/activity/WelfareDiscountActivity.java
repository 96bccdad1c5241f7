/*
 * Shows one discount welfare item in detail, with its prices, title, countdown clock, participant
 * text, friend list, HTML content and up to five comments, and lets the user buy. onStart loads
 * the detail and the comments either from cache files or from the network. Network calls run on
 * worker threads, which post numeric codes to handler; handler updates the views on the UI thread,
 * and code 121 runs forTitleBar to draw the whole detail. The buy button opens the login screen or
 * the check screen, or calls doWelparePing, whose reply either starts a seconds countdown in
 * doSec30 or opens the check screen. The threads, handler and lifecycle methods share fields such
 * as infoDetail, ListComment, mine_, adminCode and sec30, and init() must bind the views before
 * getIntentData() and onStart() use them.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshScrollView;
import com.mvc.util.CustomDigitalClock;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.WelfareCommentView;
import com.seldavio.cn.util.WelfareUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;
import in.srain.cube.util.LocalDisplay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Keeps all screen state in package-visible fields that the lifecycle methods, worker threads,
 * timers and handler read and write. Most string fields start as "" so that the many checks
 * against "" behave before any data arrives.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WelfareDiscountActivity  extends BaseActivity{
	// Copied from the intent's Info in getIntentData; toHomeFromPush compares it with
	// PrefKeys.SERVICE_PUSH_CODE.
	int codeService = 0;

	/** The old activity base's return from a pushed screen, done as the current BaseFragmentActivity.toHomeFromPush does it. */
	protected void toHomeFromPush() {
		// Only a screen opened from a push, while the main-activity flag is false, starts the main
		// activity here; in every other case the caller's own finish or back handling closes the
		// screen.
		if (codeService == PrefKeys.SERVICE_PUSH_CODE && !PrefKeys.isMainActivityAlive) {
			com.mvc.application.AppContextHolder.getInstance().toMainActivity(this);
			finish();
		}
	}
	// Network client and parser, both created in onCreate and passed explicitly into the loader
	// methods, which run them on worker threads.
	FanApi fanApi = null;
	FanParse fanParse = null;
	LinearLayout head_welfareDetail/*标题栏*/,linearLayout_scrollView/*滚动条*/,linearLayout_welfareFriend/*专属好友*/,linearLayout_welfareComment/*专属评论*/;
	LinearLayout head_welfareDetail1/*浮动标题栏*/,linearLayout_img_img,linearLayout_useCondition;
	RelativeLayout relativeLayout_welfare_commentAll,relativeLayout_welfare_friendAll;
	TextView  tv_middle_welfareDetail/*标题*/,tv_welfareDetail_back;
	TextView tv_commentAll/*tab评论*/,tv_friendAll/*tab好友*/;
	TextView tv_welfareDetail_price/*价格*/,tv_welfareDetail_price1/*浮动价格*/,tv_welfare_toast;
	TextView tv_welfareDetail_oldPrice/*原价格*/,tv_welfareDetail_oldPrice1/*浮动原价格*/;
	TextView tv_welfareDetail_title/*标题名称*/,tv_countTimeName;
	TextView tv_welfareDetail_account/*底部红色字*/,tv_welfare_commentCount,tv_welfare_friendCount;
	TextView tv_welfareDetail_timeCount2;
	CustomDigitalClock  mTimeClock=null;
	CubeImageView img_welfareDetail;/*大图*/
	Button btn_welfare_welfare,btn_welfare_welfare1/*立即购买*/;
	WelfareUtil mWelfareUtil=null;//状态判断公共方法
	ArticleHtmlUtil mDetailUtil=null;//获取商家相关jiekou、正则表达式
	// Recomputed on every scroll as the big image height plus the title height; scrolling past it
	// shows the floating price bar.
	int imgHeight=0;
	WebView wv_display_content,wv_useCondition;
	Intent intentWelfareDetail=null;
	// welfareId is the key for every request and cache file; it stays "" if the intent carries no
	// Info.
	Info infoD=null;String welfareId="",resultDetail="";
	int phoneWid=0;
	Info  infoDetail=null;
	List<Medials> medialsList=null;
	String contentDetail="";
	String instructions_ ="";
	String title="",oldPrice="",nowPrice="",minPrice="";
	String account="";
	String usersCount="",commentsCount="";
	PullToRefreshScrollView scrollView;
	WelfareCommentView view_comment1,view_comment2,view_comment3,view_comment4,view_comment5;
	View viewFloat=null;PopupWindow popFloat=null;
	List<Info> ListComment=null;
	Intent mIntentCommentFriend=null;
	Info infoCommentFriend=null;
	// adminCode holds the detail's state code that forTitleBar branches on (-1, -4, 0, -3 or
	// other); refreshCode is set to 1 by refreshData and back to 0 when a detail load ends.
	int adminCode=0;int refreshCode=0;
	// 0 lets onStart reload data; onRestart sets it to 1 unless the participate flag is set, so a
	// plain return to the screen keeps what is shown.
	int restartCode=0;
	DetailCache  mDetailCache=null;
	CryptoUtils  mEncryptCache=null;
	// Cache file handles set in onStart and refreshData. The detail file is keyed by user and
	// welfare, and the comment file only by welfare.
	File fileComment=null,fileDiscount=null;
	int cacheCode=0;
	// True once the buy window counts as open; the buy button pings the server only while it is
	// true, and code 131 resets it.
	boolean sec30=false;
	// Passed into every mTimeClock.setEndTime call; the clock's onStatusChanged callback also
	// writes it.
	boolean mOnCreate=false;
	String start_time="",enpire_time="";
	String msgAdminInfo="";
	String mine_ ="";
	// Written by the ping thread just before it posts 130, which reads its content as seconds.
	Info mInfoSec30=null;
	long  mobileCurrentTime=0;
	// One decimal with no forced leading digit, so 12.34 formats as "12.3" and 0.5 as ".5"; that
	// is why doSec30 adds a "0" below one second.
	DecimalFormat df = new DecimalFormat("#.0");
	// The single seconds countdown; every place that builds a new one cancels the old one first so
	// two never tick together.
	CountDownTimer cdt=null;float  fTime=0;
	TextView wv_display_friend;
	String  allCode="";
	// Parsed from the detail in forTitleBar; they choose between the "remaining" text and the
	// "joined" text.
	int code_num=0,code_used=0;
	// 1 means the detail cache is stale and the network is used; the comment load follows the same
	// choice.
	int welfareCacheTime=0;
	Info cacheInfo=null;
	// dateOld is the last refresh time, stored under Config.DATE_WELFARE_REFRESH plus welfareId in
	// the sdf format below.
	Date dateCache=null;String dateOld="";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final int sBigImageSize = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(20);
    private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"big_360"}).create("big_360");
    private  ImageLoader mImageLoader;
	// Sampled from the two WebViews on each scroll and passed to mWelfareUtil.showWeb when a page
	// finishes loading.
	int contentHeight=0,conditionHeight=0;
	float phoneDensity1=0;
	int width_=0,height_=0;
	// Set to 1 when the ping reports more than 30 seconds left.
	int timeFaster=0;
	Bitmap mWelfareBitmap=null;
	// Chosen in onStart; the head image is cached here as "head" + welfareId + ".jpg".
	String PATH_PIC ="";
	// One-shot guards so repeated taps start the login or check screen only once; onStart clears
	// them all.
	boolean boolLogin=false;boolean boolClick=false;
	boolean boolToCheck=false;
	View viewToast=null;
	Toast mToast=null;CountDownTimer cdtToast=null;
	// Screen width divided by 1.3; on a 1080-px-wide screen this gives 830 (from 830.77). It sizes
	// the image box and sets the toast's vertical offset.
	int heightToast=0;
	private Context context=null;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_detail_layout);
		context=this;
		mWelfareUtil=new WelfareUtil(this);
		mDetailUtil=new ArticleHtmlUtil(this);
		mDetailCache=new DetailCache(this);
		// The same literal is passed to every desCbcEncrypt and desCbcDecrypt call below, so the
		// saved and read caches must keep using it together.
		mEncryptCache=new CryptoUtils("20141230");
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mImageLoader = ImageLoaderFactory.create(this);
		// Passed to every parseWelfareDetail call; 1 when the preference was never written.
		phoneWid=prefs.getInt("phone_wid", 1);
		prefs.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		// Clearing the participate flag means a fresh screen uses the cache-or-network choice in
		// onStart instead of a forced refresh.
		prefs.edit().putInt("welfare_participate", 0).commit();//0表示没有  1有
		mOnCreate=true;
		// init must run first: getIntentData and onStart use views and helpers that init binds.
		init();		
		getIntentData();		
	}
	//从第二个页面参加福利结束后回到福利时候，onRestart()--onStart(), 从主界面到福利
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes the clock that onPause stopped with setCountFalse.
		mTimeClock.setCountTrue();
		mOnCreate=false;
		// Flag 1 makes restartCode 0, so onStart reloads; otherwise restartCode 1 makes onStart
		// skip loading and keep the current content.
		if(prefs.getInt("welfare_participate", 0)==1){
			restartCode=0;
		}else{
			restartCode=1;
		}
		// userId is a BaseActivity field that loadAccountInfo fills; reload it only when it is
		// missing.
		if("".equals(userId)||userId==null){loadAccountInfo();}
	}
	@Override
	protected void onStart() {
		super.onStart();		
		// New visit, so the one-shot tap guards are cleared and each button can open its screen
		// again.
		boolLogin=false;boolClick=false;
		boolToCheck=false;		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		    PATH_PIC =Config.FILE_DETAIL_PATH_SDCARD;
		}else{
		    PATH_PIC =Config.FILE_DETAIL_PATH_LOCAL;
		}   
		// Screen size is refreshed on each start because changeImageSize and the toast offset read
		// width_ and heightToast.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneDensity1 = dm.density;
		width_=dm.widthPixels;height_=dm.heightPixels;		
		heightToast=(int) (width_/1/1.3);		
		// Loads only on the first start or after rejoining (see onRestart); otherwise the screen
		// is left as it was.
		if(restartCode==0){
			// userId is cleared and reloaded so the cache key below uses the account that is
			// signed in now.
			userId="";
			loadAccountInfo();
			infoDetail=null;
			resultDetail="";
			if(prefs.getInt("welfare_participate", 0)==1){
				 cacheCode=0;
				 refreshData();
			}else{
				// The key joins the user and welfare ids, so userId "42" and welfareId "7" give
				// "42uid7"; a user switch never reads another user's cached detail.
				fileDiscount=mDetailCache.getCacheFile(userId+"uid"+welfareId,"_discount","_welfare");
				if(fileDiscount.exists()){
					cacheInfo=null;welfareCacheTime=0;
					 // Parses the last refresh time; judgeCacheOrRefresh returns 1 when that time
					 // calls for a network refresh.
					 cacheInfo=HomepageUtil.getTime(prefs.getString(Config.DATE_WELFARE_REFRESH+welfareId,""));//判断缓存
					welfareCacheTime=HomepageUtil.judgeCacheOrRefresh(cacheInfo);
					if(welfareCacheTime==1){
						cacheCode=0;
						getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
					}else{
						// A fresh cache read: mOnCreate is set because the clock treats this like
						// a first display.
						cacheCode=1;mOnCreate=true;getWelfareDiscountDataFromCache();
					}							
				}else{
					// No cache file, so welfareCacheTime is forced to 1 and the comment branch
					// below also uses the network.
					cacheCode=0;welfareCacheTime=1;
					getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
				}
				// Comments follow the detail's choice: a stale detail (1) fetches comments over
				// the network, and a fresh one reads the comment cache, which is read only if its
				// file exists.
				fileComment=mDetailCache.getCacheFile(welfareId,"_comment","_welfare");
				if(fileComment.exists()){
					if(welfareCacheTime==1){
						getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
					}else{
						getTheCommentFromCache();
					}
					
				}else{
					getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
				}
			}
		}			
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("result2", "======="+"onPause=======" + popFloat);
		// Resetting restartCode here, then onRestart choosing its value, is how onStart tells a
		// return visit from a rejoin.
		restartCode=0;
		mTimeClock.setCountFalse();//退出页面则停掉
		if(popFloat!=null){
			Log.i("result2", "======="+"onPause===popFloat===="   );
			// The floating bar is a PopupWindow and would otherwise stay shown over whatever
			// screen comes next.
			popFloat.dismiss();
		}
	}
	private void getIntentData(){		
		intentWelfareDetail=getIntent();
		if(intentWelfareDetail!=null){
			 // The caller passes an Info under the key "info"; without it codeService and
			 // welfareId keep their defaults.
			 infoD=(Info)intentWelfareDetail.getSerializableExtra("info");				 
			if(infoD!=null){			
				codeService=infoD.getCodeService();
				if(PrefKeys.SERVICE_PUSH_CODE == codeService){//从友盟跳入另外的acitivity父类调用
	            	// Reports a click on the push message that opened this screen; a bad payload
	            	// is printed and skipped so the screen still opens.
	            	try {
						String messageUm=infoD.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm ));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
				welfareId=infoD.getWelfareId();				
			}
		}	
	}
	private void init(){
		viewToast=getLayoutInflater().inflate(R.layout.welfare_toast_layout, null);
		tv_welfare_toast=(TextView) viewToast.findViewById(R.id.tv_welfare_toast);
		mTimeClock=(CustomDigitalClock) findViewById(R.id.tv_welfareDetail_timeCount);
		tv_welfareDetail_timeCount2=(TextView) findViewById(R.id.tv_welfareDetail_timeCount2);
		linearLayout_useCondition=(LinearLayout) findViewById(R.id.linearLayout_useCondition);
		tv_countTimeName=(TextView) findViewById(R.id.tv_countTimeName);
		tv_welfare_commentCount=(TextView) findViewById(R.id.tv_welfare_commentCount);
		tv_welfare_friendCount=(TextView) findViewById(R.id.tv_welfare_friendCount);
		tv_welfareDetail_account=(TextView) findViewById(R.id.tv_welfareDetail_account);
		btn_welfare_welfare=(Button) findViewById(R.id.btn_welfare_welfare);	
		tv_welfareDetail_title=(TextView) findViewById(R.id.tv_welfareDetail_title);
		tv_welfareDetail_price=(TextView) findViewById(R.id.tv_welfareDetail_price);
		tv_welfareDetail_oldPrice=(TextView) findViewById(R.id.tv_welfareDetail_oldPrice);
		tv_middle_welfareDetail=(TextView) findViewById(R.id.tv_middle_welfareDetail);
		tv_middle_welfareDetail.setText(getString(R.string.tv_welfare_detail));
		tv_welfareDetail_back=(TextView) findViewById(R.id.tv_welfareDetail_back);
		head_welfareDetail=(LinearLayout) findViewById(R.id.head_welfareDetail);
		tv_commentAll=(TextView) findViewById(R.id.tv_commentAll1);
		tv_friendAll=(TextView) findViewById(R.id.tv_friendAll1);
		relativeLayout_welfare_commentAll=(RelativeLayout) findViewById(R.id.relativeLayout_welfare_commentAll);
		relativeLayout_welfare_friendAll=(RelativeLayout) findViewById(R.id.relativeLayout_welfare_friendAll);
		img_welfareDetail=(CubeImageView) findViewById(R.id.img_welfareDetail);
		linearLayout_img_img=(LinearLayout) findViewById(R.id.linearLayout_img_img);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthImg_=dm.widthPixels;
		float density=dm.density;		
		// Same width/1.3 rule as onStart: 1080 px wide gives an 830 px tall image box.
		heightToast=(int) (widthImg_/1/1.3);
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightToast);
		linearLayout_img_img.setLayoutParams(imgLp);
		view_comment1=(WelfareCommentView) findViewById(R.id.view_comment1);
		view_comment2=(WelfareCommentView) findViewById(R.id.view_comment2);
		view_comment3=(WelfareCommentView) findViewById(R.id.view_comment3);
		view_comment4=(WelfareCommentView) findViewById(R.id.view_comment4);
		view_comment5=(WelfareCommentView) findViewById(R.id.view_comment5);
		linearLayout_welfareFriend=(LinearLayout) findViewById(R.id.linearLayout_welfareFriend1);
		linearLayout_welfareComment=(LinearLayout) findViewById(R.id.linearLayout_welfareComment1);
		linearLayout_scrollView=(LinearLayout) findViewById(R.id.linearLayout_scrollView);
		scrollView=(PullToRefreshScrollView) findViewById(R.id.scrollView_welfare);
		// The floating bar is inflated apart from the layout because it is shown inside a
		// PopupWindow anchored below the title.
		viewFloat=getLayoutInflater().inflate(R.layout.welfare_float_bar, null);
		btn_welfare_welfare1=(Button) viewFloat.findViewById(R.id.btn_welfare_welfare1);
		tv_welfareDetail_price1=(TextView) viewFloat.findViewById(R.id.tv_welfareDetail_price1);
		tv_welfareDetail_oldPrice1=(TextView) viewFloat.findViewById(R.id.tv_welfareDetail_oldPrice1);
		head_welfareDetail1=(LinearLayout) viewFloat.findViewById(R.id.head_welfareDetail1);
		// Strike-through marks both copies of the old price, in the page and in the floating bar.
		tv_welfareDetail_oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_welfareDetail_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		wv_useCondition=(WebView) findViewById(R.id.wv_useCondition);
		wv_display_content=(WebView) findViewById(R.id.wv_display_content);
		HomepageUtil.forUserAgent(WelfareDiscountActivity.this, wv_useCondition);
		HomepageUtil.forUserAgent(WelfareDiscountActivity.this, wv_display_content);
		wv_display_friend=(TextView) findViewById(R.id.wv_display_friend);
    	// Needed so the clickable spans set later on the friend text react to taps.
    	wv_display_friend.setMovementMethod(LinkMovementMethod.getInstance());
		// Both WebViews get the handler, so anything mWelfareUtil posts from them arrives in the
		// same message switch as the loaders.
		mWelfareUtil.setWebView(wv_display_content,1, mDetailUtil, handler);
		mWelfareUtil.setWebView(wv_useCondition,1, mDetailUtil, handler);
		tv_welfareDetail_back.setOnClickListener(welfareDetailListener);
		btn_welfare_welfare.setOnClickListener(welfareDetailListener);
		btn_welfare_welfare1.setOnClickListener(welfareDetailListener);
		tv_friendAll.setOnClickListener(welfareDetailListener);
		tv_commentAll.setOnClickListener(welfareDetailListener);
		relativeLayout_welfare_commentAll.setOnClickListener(welfareDetailListener);
		relativeLayout_welfare_friendAll.setOnClickListener(welfareDetailListener);
		scrollView.getRefreshableView().setFillViewport(true);    
		scrollView.doScrollListener(new PullToRefreshScrollView.OnScrollListener() {
            @Override
            public void onScroll(ScrollView mScrollView, int x, int y) {
            	contentHeight=wv_display_content.getContentHeight();
            	conditionHeight=wv_useCondition.getContentHeight();
               	imgHeight=img_welfareDetail.getHeight()+tv_welfareDetail_title.getHeight();              	
               	// Past the image and title the bar is shown; the PopupWindow is created once and
               	// then only reshown or dismissed.
               	if(scrollView.getRefreshableView().getScrollY() >= imgHeight){	                		
            		if(popFloat==null){
            			popFloat=mWelfareUtil.displayFloatingBar(popFloat, viewFloat, tv_middle_welfareDetail);
            		}else{
            			popFloat.showAsDropDown(tv_middle_welfareDetail);
            		}               	
                }else{                	
                	if(popFloat!=null){
                    	popFloat.dismiss();
                    }
                }  
            }                 
        }, imgHeight);
		//下拉刷新
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull forces a full network reload and marks the clock as if first created.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTimeText());
				mOnCreate=true;
				refreshData();				
			}
		});
       
       	mTimeClock.setClockListener(new CustomDigitalClock.ClockListener() {
            @Override
            public void onFinished() {
                // 活动结束
            	Log.i("result3", "===timeEnd() ==   1    =");
            	// At the end of the countdown the window counts as open: adminCode 0 and sec30
            	// true; the button text changes only if the user has no entry (mine_ empty).
            	sec30=true;adminCode=0;
            	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
            	 mTimeClock.setEndTime(-1, sec30, mOnCreate);
                 mTimeClock.setCountFalse();mTimeClock.setVisibility(View.GONE);
                 tv_countTimeName.setVisibility(View.GONE);
                 if("".equals(mine_)||mine_==null){
                 	mWelfareUtil.setTextOfWelfareButton(WelfareDiscountActivity.this, btn_welfare_welfare, btn_welfare_welfare1, "", adminCode, msgAdminInfo,0,1,"");
                 }
            }
            @Override
            public void onSecondsLeft(final long tt) {
            	// With seconds left and no entry, the clock is swapped for the fine countdown;
            	// adminCode is read for visibility before it is zeroed.
            	if("".equals(mine_)||mine_==null){
            		sec30=true;
            		if(adminCode!=0){tv_welfareDetail_timeCount2.setVisibility(View.VISIBLE);}
            		else{tv_welfareDetail_timeCount2.setVisibility(View.GONE);}
            		 adminCode=0;
            		mTimeClock.setEndTime(-1, sec30, mOnCreate);
            		mTimeClock.setCountFalse();
            		mTimeClock.setVisibility(View.GONE);
            		tv_countTimeName.setText(getString(R.string.welfare_next_start1));
            		mWelfareUtil.setTextOfWelfareButton(WelfareDiscountActivity.this, btn_welfare_welfare, btn_welfare_welfare1, "", adminCode, msgAdminInfo,0,1,"");
            		// Both branches build the same timer: tt seconds with 100 ms ticks, so tt=30
            		// runs 30000 ms; the first branch only cancels the old timer.
            		if(cdt!=null){
                		cdt.cancel();
                		cdt  =new   CountDownTimer(1000*tt,100){   
                            public   void   onTick(long   millisUntilFinished)   { 
                                // Milliseconds to seconds: 12345 ms gives 12.345, shown as "12.3"
                                // after df.
                                fTime=millisUntilFinished/1000.0F;
                                // Under one second the labels are hidden instead of showing a ".x"
                                // value.
                                if(fTime<1){
                                	tv_welfareDetail_timeCount2.setText("");
                                	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
                                	mTimeClock.setVisibility(View.GONE);
                        			tv_countTimeName.setVisibility(View.GONE);
                                }else{
                                	tv_welfareDetail_timeCount2.setText(WelfareUtil.dealTime(df.format(fTime)));
                                }
                            }                   
                            public   void   onFinish()   {   
                            	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
                            	mTimeClock.setVisibility(View.GONE);
                    			tv_countTimeName.setVisibility(View.GONE);
                            }      
                        };  
                	}else{
                		 cdt  =new   CountDownTimer(1000*tt,100){   
                            public   void   onTick(long   millisUntilFinished)   { 
                                fTime=millisUntilFinished/1000.0F;
                                if(fTime<1){
                                	tv_welfareDetail_timeCount2.setText("");
                                	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
                                	mTimeClock.setVisibility(View.GONE);
                        			tv_countTimeName.setVisibility(View.GONE);
                                }else{
                                	tv_welfareDetail_timeCount2.setText(WelfareUtil.dealTime(df.format(fTime)));
                                }
                            }                   
                            public   void   onFinish()   {   
                            	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
                            	mTimeClock.setVisibility(View.GONE);
                    			tv_countTimeName.setVisibility(View.GONE);
                            }      
                        };  
                	}
            		
            		cdt.start();
            		
            	}
            }
            @Override
            public void onFiveMinutesLeft() {
            }
			@Override
			public void onStatusChanged(boolean bool) {
				// The clock reports its status flag here so later setEndTime calls pass it back.
				mOnCreate=bool;
			}  
        });
	}
	private void getWelfareDiscountData(final boolean network,final FanApi fanApi,final FanParse fanParse,final String id,final String uid){
		// A false first argument shows the no-network toast and ends the pull-to-refresh at once.
		if(!network){
			showToast(getString(R.string.no_network));
			scrollView.onRefreshComplete();//加此方法表示刷新的完成
			refreshCode=0;//刷新中获取福利数据失败
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultDetail="";
					// Up to three tries; once a call returns non-empty text the rest of the loop
					// makes no more calls.
					for(int whileCode=0;whileCode<3;whileCode++){
						if("".equals(resultDetail)||resultDetail==null){
							resultDetail=fanApi.getDiscount(id, uid);//api
						}
					}			
					if(!"".equals(resultDetail)&&resultDetail!=null){
						// Local infoDetail shadows the field; it reaches the UI only as the obj of
						// message 121.
						Info infoDetail=fanParse.parseWelfareDetail("discount",resultDetail,WelfareDiscountActivity.this,mWelfareUtil,mDetailUtil,phoneWid);
						if(infoDetail==null){
							refreshCode=0;//刷新中获取福利数据失败
							handler.sendEmptyMessage(132);
						}else if(!"0".equals(infoDetail.getStatus())&&!PrefKeys.STATUS_INVALID_U_T.equals(infoDetail.getStatus())){
							if("-2".equals(infoDetail.getStatus())){
								infoDetail=fanParse.parseWelfareDetail("discount",resultDetail, WelfareDiscountActivity.this, mWelfareUtil, mDetailUtil, phoneWid);//重新解析一次
							}	
							// A positive admin code means the welfare is not available (128), and
							// nothing is cached.
							if(infoDetail.getCodeAdminInfo()>0){
								handler.sendEmptyMessage(128); 
							}else{
								mOnCreate=false;
								handler.sendMessage(handler.obtainMessage(121, infoDetail));//福利详情成功
								// The old cache file is deleted, then the reply is encrypted and
								// saved under the same uid+"uid"+welfareId key that onStart
								// checks.
								ArticleHtmlUtil.deleteRecursive(fileDiscount);//delete this file
								 resultDetail=mEncryptCache.desCbcEncrypt("20141230", resultDetail);
								 mDetailCache.saveFile(resultDetail, uid+"uid"+welfareId, "_discount", "_welfare");								
							}								
							refreshCode=0;																				
							// The refresh time is written for both 121 and 128, so the next
							// onStart's cache decision counts from this load.
							dateCache=new Date(System.currentTimeMillis());
							dateOld=sdf.format(dateCache);
							prefs.edit().putString(Config.DATE_WELFARE_REFRESH+welfareId,dateOld).commit();							
						}else{
							// Status "0" or the invalid status posts 122, which shows the
							// no-welfare toast.
							handler.sendEmptyMessage(122);//后台福利不存在
							refreshCode=0;//刷新中获取福利数据失败
						}
					}else{
						refreshCode=0;//刷新中获取福利数据失败
						handler.sendEmptyMessage(132);//无结果
					}
				}			
			}).start();
		}
	}
	public void getTheCommentFromNet(final boolean network,final FanApi fanApi,final FanParse fanParse,final String welfareId){	
		if(!network){
			showToast(getString(R.string.no_network));
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultComment="";
					// Same three-try rule as the detail load; if all fail, no message is posted
					// and the comment block is left as it was.
					for(int whileCode=0;whileCode<3;whileCode++){
						if("".equals(resultComment)||resultComment==null){
							resultComment=fanApi.getFuliComments(welfareId);//api
						}					
					}
					if(!"".equals(resultComment)&&resultComment!=null){
						// Writes the shared ListComment field on this thread; handler 127 reads
						// it, and the all-comments screen receives it.
						ListComment=fanParse.parseWelfareComment(resultComment, WelfareDiscountActivity.this);//解析结果
						if(ListComment!=null&&ListComment.size()!=0){
							// The whole list's status is taken from its first element.
							if(!"0".equals(ListComment.get(0).getStatus())&&!PrefKeys.STATUS_INVALID_U_T.equals(ListComment.get(0).getStatus())){
								if("-2".equals(ListComment.get(0).getStatus())){
									ListComment=fanParse.parseWelfareComment(resultComment, WelfareDiscountActivity.this);//重新解析一次
								}
								handler.sendEmptyMessage(127);//评论获取成功	
								// Only a usable reply replaces the comment cache, encrypted with
								// the same literal the cache reader decrypts with.
								ArticleHtmlUtil.deleteRecursive(fileComment);//delete this file
								resultComment=mEncryptCache.desCbcEncrypt("20141230", resultComment);
								mDetailCache.saveFile(resultComment,welfareId, "_comment", "_welfare");							
							}else{
								handler.sendEmptyMessage(126);//评论为空
							}
						}else{
							// A null or empty parse hides the comment block (129).
							handler.sendEmptyMessage(129);//评论不存在！	
						}
					}
				}	
			}).start();
		}
	}
	private void getTheCommentFromCache(){
		// Runs on the UI thread and reads the file chosen in onStart, so fileComment must be set
		// before this call.
		String  resultComment=mDetailCache.readFile(fileComment);
		resultComment=mEncryptCache.desCbcDecrypt("20141230", resultComment);
		if(!"".equals(resultComment)&&resultComment!=null){
			ListComment=fanParse.parseWelfareComment(resultComment, WelfareDiscountActivity.this);//解析结果							
			if(ListComment!=null&&ListComment.size()!=0){
				// Here only status "0" counts as empty; every other first-element status is shown.
				if("0".equals(ListComment.get(0).getStatus())){
					handler.sendEmptyMessage(126);//评论为空			
				}else{
					if("-2".equals(ListComment.get(0).getStatus())){
						ListComment=fanParse.parseWelfareComment(resultComment, WelfareDiscountActivity.this);//重新解析一次
					}
					handler.sendEmptyMessage(127);//评论获取成功				
				}
			}else{
				handler.sendEmptyMessage(129);//评论不存在！
			}
		}
	}
	private void getWelfareDiscountDataFromCache(){
		// Runs on the UI thread and writes infoDetail directly, so message 121 is sent without obj
		// and the handler keeps the field.
		String resultDetail=mDetailCache.readFile(fileDiscount);
		resultDetail=mEncryptCache.desCbcDecrypt("20141230", resultDetail);
		if(!"".equals(resultDetail)&&resultDetail!=null){
			infoDetail=fanParse.parseWelfareDetail("discount",resultDetail, this, mWelfareUtil, mDetailUtil, phoneWid);
			// A null parse posts nothing and the screen keeps its current content.
			if(infoDetail!=null){
				if("0".equals(infoDetail.getStatus())){
					handler.sendEmptyMessage(122);
				}else{
					if("-2".equals(infoDetail.getStatus())){
						infoDetail=fanParse.parseWelfareDetail("discount",resultDetail, this, mWelfareUtil, mDetailUtil, phoneWid);//重新解析一次
					}
					if(infoDetail.getCodeAdminInfo()>0){
						handler.sendEmptyMessage(128); 
					}else{
						handler.sendEmptyMessage(121);		
					}
				}
			}
		}
	}
	// Fills at most five comment slots from the list. All slots are hidden first, so slots past
	// num do not keep earlier comments. Lists longer than five show only the first five.
	private void setViewComment(List<Info> listComment){
		int num=listComment.size();
		view_comment1.setVisibility(View.GONE);
		view_comment2.setVisibility(View.GONE);
		view_comment3.setVisibility(View.GONE);
		view_comment4.setVisibility(View.GONE);
		view_comment5.setVisibility(View.GONE);
		if(num==0){	
			linearLayout_welfareComment.setVisibility(View.GONE);
		}else{
			linearLayout_welfareComment.setVisibility(View.VISIBLE);			
			if(num==3){			
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment3.setData(listComment.get(2),mWelfareUtil);			
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
				view_comment3.setVisibility(View.VISIBLE);		
			}else if(num==2){		
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
			}else if(num==1){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
			}else if(num==4){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment3.setData(listComment.get(2),mWelfareUtil);
				view_comment4.setData(listComment.get(3),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
				view_comment3.setVisibility(View.VISIBLE);
				view_comment4.setVisibility(View.VISIBLE);
			}else if(num>=5){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment3.setData(listComment.get(2),mWelfareUtil);
				view_comment4.setData(listComment.get(3),mWelfareUtil);
				view_comment5.setData(listComment.get(4),mWelfareUtil);			
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
				view_comment3.setVisibility(View.VISIBLE);
				view_comment4.setVisibility(View.VISIBLE);
				view_comment5.setVisibility(View.VISIBLE);			
			}		
		}
	}
	private void forTitleBar(){
		// Every field is reset first so values from an earlier detail never survive; adminCode -15
		// and minPrice "0" are the defaults when infoDetail is null.
		contentDetail="";
		instructions_ ="";
		title="";oldPrice="";nowPrice="";account="";
		medialsList=null;start_time="";enpire_time="";mine_ ="";adminCode=-15;
		allCode="";minPrice="0";
		code_num=0;code_used=0;
		if(infoDetail!=null){
			contentDetail=infoDetail.getContent();
			instructions_ =infoDetail.getPostScript();
			title=infoDetail.getTitle();
			oldPrice=infoDetail.getOldPrice();
			nowPrice=infoDetail.getPrice();
			medialsList=infoDetail.getMedialList();
			start_time=infoDetail.getStartTime();
			enpire_time=infoDetail.getExpired_time();
            mine_=infoDetail.getMine_();
            adminCode=infoDetail.getCodeAdminInfo();
            msgAdminInfo=infoDetail.getMsgAdminInfo();
            mobileCurrentTime=infoDetail.getMobileCurrentTime();
            minPrice=infoDetail.getMinPrice();
            usersCount=infoDetail.getUsersCount();
            commentsCount=infoDetail.getCommentsCount();
		}
		if(!"".equals(infoDetail.getCurrent_time())&&infoDetail.getCurrent_time()!=null){
			// Stores server time minus the phone time sent with the detail, e.g. server 1010 and
			// phone 1000 give 10; the value must be numeric.
			Config.WELFARE_DEL_TIME=Long.valueOf(infoDetail.getCurrent_time())-mobileCurrentTime;
		}
		// The state picks the clock: -1 counts to start_time, -4 counts to expiry with the start
		// label, 0 is open (sec30 true), -3 hides all timers, and any other code counts to expiry.
		if(adminCode==-1){	        	
        	mTimeClock.setVisibility(View.VISIBLE);        
        	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
        	 mTimeClock.setEndTime(Long.valueOf(start_time),false, mOnCreate);
        	 tv_countTimeName.setText(getString(R.string.welfare_start1));
        	 tv_countTimeName.setVisibility(View.VISIBLE);
        }else if(adminCode==-4){
        	mTimeClock.setVisibility(View.VISIBLE);
        	tv_countTimeName.setVisibility(View.VISIBLE);
        	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
            mTimeClock.setEndTime(Long.valueOf(enpire_time),false, mOnCreate);
            tv_countTimeName.setText(getString(R.string.welfare_start1));
        } else if(adminCode==0){
         	 sec30=true;
        	 tv_welfareDetail_timeCount2.setVisibility(View.GONE);
        	 // An open welfare shows the clock only when an expiry time is present.
        	 if(!"".equals(enpire_time)&&enpire_time!=null){
        		 mTimeClock.setVisibility(View.VISIBLE);
        		 mTimeClock.setEndTime(Long.valueOf(enpire_time),false, mOnCreate);
        	 }        	
        	 tv_countTimeName.setText(getString(R.string.welfare_end1));
        	 tv_countTimeName.setVisibility(View.VISIBLE);
        } else if(adminCode==-3){
        	tv_countTimeName.setVisibility(View.GONE);
    		 mTimeClock.setVisibility(View.GONE);
    		 tv_welfareDetail_timeCount2.setVisibility(View.GONE);
    		 mTimeClock.setEndTime(-1,false, mOnCreate);
        } else{
        	mTimeClock.setEndTime(Long.valueOf(enpire_time),false, mOnCreate);
        	mTimeClock.setVisibility(View.VISIBLE);        
        	tv_welfareDetail_timeCount2.setVisibility(View.GONE);
        	tv_countTimeName.setText(getString(R.string.welfare_end1));
        	tv_countTimeName.setVisibility(View.VISIBLE);
        }
        // The button text is set after the clock branch so it uses the final adminCode and mine_.
        mWelfareUtil.setTextOfWelfareButton(WelfareDiscountActivity.this, btn_welfare_welfare, btn_welfare_welfare1, mine_, adminCode, msgAdminInfo,infoDetail.getStateAdminInfo(),1, "");
		// A non-"0" minimum price replaces the price with "minPrice起" and hides the old price,
		// e.g. minPrice "99" shows "￥99起".
		if(!"0".equals(minPrice)){oldPrice="";nowPrice=minPrice+"起";}
        if(!"".equals(nowPrice)&&nowPrice!=null){
        	tv_welfareDetail_price.setVisibility(View.VISIBLE);
        	tv_welfareDetail_price.setText("￥"+nowPrice);
        	tv_welfareDetail_price1.setVisibility(View.VISIBLE);
        	tv_welfareDetail_price1.setText("￥"+nowPrice); 
        }else{
        	tv_welfareDetail_price.setVisibility(View.GONE);
        	tv_welfareDetail_price1.setVisibility(View.GONE);
        }
        if(!"".equals(oldPrice)&&oldPrice!=null){
        	tv_welfareDetail_oldPrice.setVisibility(View.VISIBLE);
        	tv_welfareDetail_oldPrice.setText("￥"+oldPrice);
        	tv_welfareDetail_oldPrice1.setVisibility(View.VISIBLE);
        	tv_welfareDetail_oldPrice1.setText("￥"+oldPrice);
        	// With no current price the old price stands alone, so it gets a dp0 left margin and
        	// vertical centering.
        	if("".equals(nowPrice)||nowPrice==null){
	            //内部边距
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            lp.leftMargin=(int)getResources().getDimension(R.dimen.dp0);
	            lp.gravity=Gravity.CENTER_VERTICAL;
	            tv_welfareDetail_oldPrice.setLayoutParams(lp);
	            tv_welfareDetail_oldPrice1.setLayoutParams(lp);
        	}
        }else{ 	
        	tv_welfareDetail_oldPrice.setVisibility(View.GONE);
        	tv_welfareDetail_oldPrice1.setVisibility(View.GONE);
        }
       
        tv_welfareDetail_title.setText(title);
        // Both counts are parsed only when present; otherwise they stay 0 from the reset above.
        if(!"".equals(infoDetail.getCode_num())&&infoDetail.getCode_num()!=null){
        	code_num=Integer.valueOf(infoDetail.getCode_num());
        }
        if(!"".equals(infoDetail.getCode_used())&&infoDetail.getCode_used()!=null){
        	code_used=Integer.valueOf(infoDetail.getCode_used());
        }
        // Total 1, or more used than total, shows how many joined; otherwise total 10 with 3 used
        // gives "共|a|10|/a|份,还剩|a|7|/a|份".
        if(code_num==1){
        	allCode="已有"+  "|a|"+code_used+ "|/a|"+"位番友参加活动";        					
        }else{
        	if(code_num-code_used<0){
        		allCode="已有"+ "|a|"+code_used+ "|/a|"+"位番友参加活动";        					
        	}else{
        		allCode ="共"+"|a|"+ infoDetail.getCode_num()  +"|/a|"+"份,还剩"+"|a|"+(code_num-code_used)+"|/a|"+"份";
            }
        }
        // The non-greedy pattern matches each |a|…|/a| pair separately and hands the matches to
        // applyPlainLinkSpans.
        SpannableString ssa = mDetailUtil.applyPlainLinkSpans(Pattern.compile("\\|a\\|(.+?)\\|\\/a\\|"), WelfareDiscountActivity.this, allCode);
        tv_welfareDetail_account.setText(ssa);
       // A saved head image is used first; only without one is it downloaded, and the download
       // saves it to this same path.
       Bitmap mmm=new HomepageUtil(this).getBitmapFromLocal(this,PATH_PIC+"head"+welfareId+ ".jpg");
	  if(mmm!=null){img_welfareDetail.setBackgroundDrawable(new BitmapDrawable(getResources(), mmm));}
	  else{getImageFromNetAsync(infoDetail.getFaceImg());}
	  if(medialsList!=null&&medialsList.size()!=0){				
			linearLayout_welfareFriend.setVisibility(View.VISIBLE);
			String strFriend1=mWelfareUtil.getHtmlWeb(medialsList, null,1,0);	
			if("".equals(strFriend1)||strFriend1==null){
				wv_display_friend.setText("");
				// An empty friend HTML hides the friend block; the counts and WebViews below are
				// still set.
				linearLayout_welfareFriend.setVisibility(View.GONE);
			}else{
				// Friend entries are marked as |uid=ID|NAME|/uid| and become spans through
				// applyUidSpans.
				SpannableString spn = mDetailUtil.applyUidSpans(new SpannableString(strFriend1), Pattern
						.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), WelfareDiscountActivity.this, strFriend1);
				wv_display_friend.setText(spn);				
			}  			
		}else{
			linearLayout_welfareFriend.setVisibility(View.GONE);
		}
	  // The counts are wrapped for display, and a missing count shows as 0.
	  if(!"".equals(commentsCount)&&commentsCount!=null){
		  commentsCount="("+ commentsCount+"条)";
	   }else{
		  commentsCount="(0条)";
	   }
	   if(!"".equals(usersCount)&&usersCount!=null){
		  usersCount="("+ usersCount+"人)";
	   }else{
		  usersCount="(0人)";
	   }    
	   tv_welfare_commentCount.setText(commentsCount);
	   tv_welfare_friendCount.setText(usersCount);
	  if("".equals(contentDetail)||contentDetail==null){contentDetail="";}
	  // The HTML body is loaded directly with an empty base URL; a null body became "" just above.
	  wv_display_content.loadDataWithBaseURL("",contentDetail, "text/html", "", "");
	  wv_display_content.setWebChromeClient(new WebChromeClient(){
		   @Override             
		    public void onProgressChanged(WebView view, int newProgress) {             
		        super.onProgressChanged(view, newProgress);       
		        // When loading finishes the view is sized from the last scroll-sampled height.
		        if(newProgress == 100){
		        	mWelfareUtil.showWeb(wv_display_content,contentHeight);
		        	if("".equals(instructions_ )||instructions_ ==null){
						 instructions_ ="";  
					}
		        	Log.i("result4", "======conditionHeight====1="+conditionHeight );
		        }             
		    }             
		    @Override             
		    public boolean onJsAlert(WebView view, String url, String message,     
		            JsResult result) {             
		        // JS alerts are confirmed at once, so no dialog is shown and the page does not
		        // block.
		        result.confirm();    
		        return true;             
		    }     
		 });
	  wv_useCondition.setWebChromeClient(new WebChromeClient(){
		   @Override             
		    public void onProgressChanged(WebView view, int newProgress) {             
		        super.onProgressChanged(view, newProgress);       
		        if(newProgress == 100){
		        	mWelfareUtil.showWeb(wv_useCondition,conditionHeight);   
		        		// Scrolls by one pixel once the use conditions load, which fires the
		        		// scroll listener and refreshes the sampled heights.
		        		scrollView.scrollTo(0,1);
		        }             
		    }             
		    @Override             
		    public boolean onJsAlert(WebView view, String url, String message,     
		            JsResult result) {             
		        result.confirm();    
		        return true;             
		    }     
		 });
	  }
	 View.OnClickListener  welfareDetailListener=new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_welfareDetail_back:
				if(popFloat!=null){popFloat.dismiss();}
				toHomeFromPush();
				finish();
				break;
			// Both buy buttons share this path: a signed-in user with an entry opens the check
			// screen; without an entry the server is pinged only while sec30 is true; a signed-out
			// user gets the login screen.
			case R.id.btn_welfare_welfare:
			case R.id.btn_welfare_welfare1:
				// userId is reloaded on every tap so signing in on the login screen takes effect
				// here.
				userId="";
				loadAccountInfo();
				if(!"".equals(userId)&&userId!=null){
					if(!"".equals(mine_)&&mine_!=null){
						if(!boolToCheck){
							 boolToCheck=true;
							 Intent mIntent=new Intent(WelfareDiscountActivity.this,WelfareDiscountCheck.class);
							 if(infoDetail!=null){
								 infoDetail.setPlaceCode(0);
								 mIntent.putExtra("info", infoDetail);
							 }
							 startActivity(mIntent);
						}
					}else{
						if(sec30){
							doWelparePing();
						}
					}
				}else{
					if(!boolLogin){
						 boolLogin=true;
						 Intent mIntent=new Intent(WelfareDiscountActivity.this,LoginAndRegisterActivity.class);
						 startActivity(mIntent);							 
					}
				}				
				break;			
			case R.id.tv_commentAll1:
			case R.id.relativeLayout_welfare_commentAll:
				// Code 1 asks the list screen for all comments; the friend tab below sends code 0
				// with the same ListComment and welfareId.
				mIntentCommentFriend=new Intent(WelfareDiscountActivity.this,WelfareAllFriendOrComment.class);
				infoCommentFriend=new Info();
				infoCommentFriend.setCode(1);//全部评论
				infoCommentFriend.setListInfo(ListComment);
				infoCommentFriend.setWelfareId(welfareId);
				mIntentCommentFriend.putExtra("info", infoCommentFriend);
				startActivity(mIntentCommentFriend);
				break;
			case R.id.tv_friendAll1:
			case R.id.relativeLayout_welfare_friendAll:
				mIntentCommentFriend=new Intent(WelfareDiscountActivity.this,WelfareAllFriendOrComment.class);
				infoCommentFriend=new Info();
				infoCommentFriend.setCode(0);//全部朋友
				infoCommentFriend.setListInfo(ListComment);
				infoCommentFriend.setWelfareId(welfareId);
				mIntentCommentFriend.putExtra("info", infoCommentFriend);
				startActivity(mIntentCommentFriend);
				break;
			}
		 }
     };
     Handler  handler=new Handler()  {
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             // The network load sends the Info as obj; the cache path sends none and keeps the
             // field already set.
             if(msg.what==121){
            	 if(msg.obj!=null){infoDetail=(Info)msg.obj;}
            	 forTitleBar();
            	 scrollView.onRefreshComplete();//加此方法表示刷新的完成
                 // Joining or holding an entry hides the seconds countdown; the flag is then
                 // cleared so a later onRestart does not force a reload.
                 if(prefs.getInt("welfare_participate", 0)==1||!"".equals(mine_)){
     				tv_welfareDetail_timeCount2.setVisibility(View.GONE);
     			}
                 prefs.edit().putInt("welfare_participate", 0).commit();//0表示没有  1有
             }else if(msg.what==122){
            	 showToast(getString(R.string.no_welfare));//无福利！
            	 scrollView.onRefreshComplete();//加此方法表示刷新的完成
             }else if(msg.what==126){
            	 showToast(getString(R.string.no_comment));
             }else if(msg.what==127){
            	 setViewComment(ListComment);
            	 
             }else if(msg.what==128){
            	 showToast(getString(R.string.welfare_not_exist));
            	 scrollView.onRefreshComplete();//加此方法表示刷新的完成
            	 linearLayout_welfareComment.setVisibility(View.GONE);
             }else if(msg.what==129){
            	 linearLayout_welfareComment.setVisibility(View.GONE);
             }else if(msg.what==130){
            	 // The ping reply's content is the seconds left as text; text over 10 characters
            	 // is ignored.
            	 String mSecond= mInfoSec30.getContent();
            	 if(mSecond.length()>10){return;}
            	 float mms=Float.valueOf(mSecond);
            		// More than 30 seconds is taken to mean the phone clock runs fast; otherwise
            		// "12.5" starts a 12500 ms countdown in doSec30.
            		if(mms>30){
            			showToast("手机时间快于网页时间，请刷新校准");
            			timeFaster=1;
            		}else{
            			tv_welfareDetail_timeCount2.setVisibility(View.VISIBLE);
            			 mTimeClock.setCountFalse();mTimeClock.setVisibility(View.GONE);
            			doSec30(mms,mSecond);
            		}
             }else if(msg.what==131){
            	 // Buying is open: sec30 is cleared, the countdown toast is dropped, and the check
            	 // screen opens once thanks to boolClick.
            	 sec30=false;
            	 if(!boolClick){
            		 boolClick=true;
            		 if(mToast!=null){mToast.cancel();}
            		 if(cdtToast!=null){cdtToast.cancel();}
            		 Intent mIntent=new Intent(WelfareDiscountActivity.this,WelfareDiscountCheck.class);
					 if(infoDetail!=null){
						 infoDetail.setPlaceCode(0);
						 mIntent.putExtra("info", infoDetail);
					 }
					 startActivity(mIntent);
            	 }
             }else if(msg.what==132){  
            	 scrollView.onRefreshComplete();
             }
             // Runs after every message code, so the use-condition block is always hidden after
             // any update.
             linearLayout_useCondition.setVisibility(View.GONE);
         }
     };
     public  Bitmap changeImageSize(Bitmap bm) {
		float ratio=1.0f;
		bm.getWidth();
		bm.getHeight();		
		// With ratio 1 the result is square: a 600x450 region of bm scaled to width_ by width_,
		// e.g. 1080 px gives scales 1.8 and 2.4; bm must be at least 600x450.
		int newHeight=(int)(width_/ratio);
		Matrix matrix = new Matrix();
		float scaleWidth =( float)width_ /600  ;
		float scaleHeight = (float)newHeight/450   ;
		matrix.postScale(scaleWidth, scaleHeight);   
		return Bitmap.createBitmap(bm, 0,0, 600, 450, matrix, true);
	}
     private void refreshData(){
    	 // Marks a refresh in progress and cancels the running seconds countdown before reloading.
    	 refreshCode=1;
    	 restartCode=0;userId="";
    	 if(cdt!=null){cdt.cancel();}
    	 // The seconds label is shown only for a user with no entry and no participate flag, and
    	 // only when adminCode is not 0, -4, -2 or -3.
    	 if(prefs.getInt("welfare_participate", 0)!=1&&"".equals(mine_)&&adminCode!=0&&adminCode!=-4&&adminCode!=-2&&adminCode!=-3){
 			tv_welfareDetail_timeCount2.setVisibility(View.VISIBLE);
 		}
    	  loadAccountInfo();
      	  resultDetail="";
    	  // The cache files are computed again with the freshly loaded userId so the save after
    	  // loading goes to the current user's key.
    	  fileDiscount=mDetailCache.getCacheFile(userId+"uid"+welfareId,"_discount","_welfare");
    	  fileComment=mDetailCache.getCacheFile(welfareId,"_comment","_welfare");
    	  getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
    	  getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
     }
     private void getImageFromNetAsync(final String urlPic) {
    	 // Nothing is requested when the availability check fails; the image keeps its current
    	 // background.
    	 if(isNotificationAllowed()){
  		  AsyncTask<String,Integer,Bitmap>task=new AsyncTask<String, Integer, Bitmap>() {    			
  				@Override
  				protected Bitmap doInBackground(String... params) {
  					Bitmap bitmap=null;
  					mWelfareBitmap=null;
  					try {
					// An empty or null URL returns null with no request.
					if("".equals(urlPic)||urlPic==null){return bitmap;}
					URL  url=new URL(urlPic);	
					InputStream in=url.openStream();
					try {
					mWelfareBitmap=BitmapFactory.decodeStream(in);
					if(mWelfareBitmap!=null){
						HomepageUtil mHomepage=new HomepageUtil(WelfareDiscountActivity.this);
						// The decoded image is saved under the path forTitleBar checks first, so
						// later visits skip the download.
						mHomepage.saveToFile(mWelfareBitmap, PATH_PIC,"head"+welfareId+ ".jpg");//将图片顺道保存到本地
						}   
					} finally { in.close(); }
						} catch (MalformedURLException e) {
						e.printStackTrace();
						} catch (IOException e) {
						e.printStackTrace();
						} 
					bitmap=mWelfareBitmap;
					return bitmap;
  				}
  				@Override
  				protected void onPostExecute(Bitmap result) {
  					super.onPostExecute(result);
  					// Runs on the UI thread; a failed download leaves the background unchanged.
  					if(result!=null ){img_welfareDetail.setBackgroundDrawable(new BitmapDrawable(getResources(), result));}
  				}
  			}; 
  			task.execute("");
    	 }
  	}
     private void  doSec30(final float secondEnd,String mSecond){
    	 // Seconds to milliseconds: 12.5 gives 12500.
    	 final long second_=(long)(secondEnd*1000);
    	 // Only the "not started" (-1) and "open" (0) states get a countdown; other states just
    	 // hide the clock.
    	 if(adminCode==-1||adminCode==0){
    		 mTimeClock.setVisibility(View.GONE);
    		 Log.i("result4", "====result msg===secondEnd==="+secondEnd); 
    		 if(cdt!=null){
    			 tv_welfareDetail_timeCount2.setVisibility(View.VISIBLE);
    			 cdt.cancel();
    		 }   
    		 // Below one second df drops the leading zero, so "0" is added: 0.5 shows as "0.5" and
    		 // not ".5".
    		 if(second_/1000.0F<1){
        		 forToastView( "距离抢购还有 "+"0"+df.format(second_/1000.0F)+"秒" );
        	 }else{
        		 forToastView(  "距离抢购还有"+df.format(second_/1000.0F)+"秒" );
        	 }     		     		
    		 // Ticks every 100 ms so the label moves in tenths of a second.
    		 cdt  =new   CountDownTimer( second_,100){   
                 public   void   onTick(long   millisUntilFinished)   {  
                	 fTime=millisUntilFinished/1000.0F;
                	 if(fTime<1){
                     	tv_welfareDetail_timeCount2.setText(WelfareUtil.dealTime("0"+ df.format(fTime)));
                     }else{
                    	 tv_welfareDetail_timeCount2.setText( WelfareUtil.dealTime(df.format(fTime)));
                     }
                 }             
                 public   void   onFinish()   {  
                	 tv_welfareDetail_timeCount2.setVisibility(View.GONE);
                	 mTimeClock.setVisibility(View.GONE);
         			 tv_countTimeName.setVisibility(View.GONE);
                 }      
             };  
             cdt.start(); 
    	 }else if(adminCode==-4){
    		 mTimeClock.setVisibility(View.GONE);//结束   
    	 }else{
    		 mTimeClock.setVisibility(View.GONE);//结束
    	 }
     }
     // Asks the server for the seconds remaining before buying. Status 1 posts 130 (countdown),
     // status 2 posts 131 (open the check screen). Status -2 is reparsed once, and the reparsed
     // result is dispatched the same way.
     private void  doWelparePing(){
    	 new Thread(new  Runnable() {
				@Override
				public void run() {
					String  result30="";
					// Up to three tries, stopping after the first non-empty reply; start_time is
					// sent with the ids.
					for(int whileCode=0;whileCode<3;whileCode++){
						if("".equals(result30)|| result30==null){
							result30=fanApi.sendPing(welfareId, userId, start_time, "discount");
						}
					}
				 if(!"".equals(result30)&&result30!=null){
					 // The field is set before posting so handler 130 reads this reply; any status
					 // other than 1 or 2 posts nothing.
					 mInfoSec30=fanParse.parseSecond30(result30);//秒杀回调
					if(mInfoSec30!=null){
						if("-2".equals(mInfoSec30.getStatus())){//－2重新解析一次
							mInfoSec30=fanParse.parseSecond30(result30);
						}
						if("1".equals(mInfoSec30.getStatus())){
							handler.sendEmptyMessage(130);
						}else if("2".equals(mInfoSec30.getStatus())){
							handler.sendEmptyMessage(131); 
						}
					}				
				  }
				}
			}).start(); 
     }
     	private void forToastView(final String str){
     		// The toast view is inflated again only if it is missing, so init and this method
     		// share one view.
     		if(viewToast==null){
     			viewToast=getLayoutInflater().inflate(R.layout.welfare_toast_layout, null);
     			tv_welfare_toast=(TextView) viewToast.findViewById(R.id.tv_welfare_toast);
     		}
     		if(tv_welfare_toast==null){ tv_welfare_toast=(TextView) viewToast.findViewById(R.id.tv_welfare_toast);}
     		tv_welfare_toast.setText(str);
     		// One Toast is reused. Its y offset is heightToast less a quarter of it, e.g. 830 -
     		// 207 = 623, or it is centered when heightToast is 0.
     		if(mToast!=null){     			
     			if(heightToast==0){
     				mToast.setGravity(Gravity.CENTER, 0, 0); 
     			}else{
     				mToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,heightToast-heightToast/4);
     			} 
     			mToast.setDuration(Toast.LENGTH_SHORT);
     			mToast.setView(viewToast); 
     			mToast.show();
     			cancelToastView();
     		}else{
     			 mToast=new Toast(this);
     			 if(heightToast==0){
     				mToast.setGravity(Gravity.CENTER, 0, 0); 
     			}else{
     				mToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,heightToast-heightToast/4);
     			 }
     			 mToast.setDuration(Toast.LENGTH_SHORT);
     			 mToast.setView(viewToast); 		 
     			 mToast.show();
     			 cancelToastView();
     		}     		
     	}
     	private void cancelToastView(){
     		// The previous timer is cancelled so each new toast gets a full 1.5 seconds before
     		// this timer cancels it.
     		if(cdtToast!=null){cdtToast.cancel();}
     		cdtToast=new CountDownTimer( 1500,500){   
                @Override
                public   void   onTick(long   millisUntilFinished)   {  
                }
                @Override
                public   void   onFinish()   {  
               	 if(mToast!=null){
               		Log.i("result5", "&&  cdtToast  &&" );  
               		 mToast.cancel();
               	 }
                }   
               
            };  
            cdtToast.start(); 
     	}
     	@Override
	    public void onBackPressed() {
	        // A screen opened from a push starts the main activity before the normal back handling
	        // finishes it.
	        toHomeFromPush();
	   	    super.onBackPressed();
	    }	
    }
