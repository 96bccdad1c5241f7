/*
 * Shows the detail screen of a lottery-style welfare item and lets the user join it. Detail and
 * comments are fetched on background threads with up to three tries each, parsed, encrypted and
 * written to cache files, while the worker posts a message code that the handler turns into view
 * updates on the main thread. When restartCode is 0, onStart picks cache or network by whether a
 * cache file exists and by the refresh time saved in preferences. A countdown clock, a floating
 * price bar shown after scrolling past the header, and a join button wired to login, a check
 * screen or a ping request complete the screen. Fields such as infoDetail, ListComment,
 * welparePing and restartCode are shared by worker threads, the handler and the lifecycle
 * callbacks.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup.LayoutParams;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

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

@SuppressLint("SetJavaScriptEnabled")
public class WelfareLotteryActivity extends BaseActivity{
	/**
	 * Network client and parser, both built in onCreate. Every fetch method receives them as final
	 * arguments so the anonymous threads can use them.
	 */
	FanApi fanApi = null;
	FanParse fanParse = null;

	/**
	 * Clock view that counts toward start_time or enpire_time. Its listener's onFinished hides it
	 * and resets the join button, and onPause and onRestart pause and resume its counting.
	 */
	CustomDigitalClock mTimeClock = null;
	TextView tv_welfareDetail_timeCount2,tv_countTimeName,tv_middle_welfareDetail,tv_welfareDetail_price,wv_display_friend,
		tv_welfareDetail_oldPrice,tv_welfareDetail_account,tv_welfare_commentCount,tv_welfare_friendCount,
		tv_welfareDetail_title,tv_welfareDetail_back,tv_commentAll,tv_friendAll,tv_welfare_content,
		tv_welfareDetail_price1,tv_welfareDetail_oldPrice1,tv_no_lottery,tv_lottery_yourCode,
		tv_lottery_friendLottery;
	LinearLayout head_welfareDetail,linearLayout_useCondition,linearLayout_welfareComment,
	linearLayout_lotteryPublish,linearLayout_welfareFriend,linearLayout_img_img,
	linearLayout_scrollView,head_welfareDetail1;
	RelativeLayout relativeLayout_lotteryCode,relativeLayout_friendLottery,
		relativeLayout_welfare_friendAll,relativeLayout_welfare_commentAll;
	WebView wv_useCondition,wv_display_content;
	Button btn_welfare_welfare,btn_welfare_welfare1;
	PullToRefreshScrollView scrollView;
	CubeImageView img_welfareDetail;
	
	WelfareCommentView view_comment1,view_comment2,
	view_comment3,view_comment4,view_comment5;
	
	WelfareUtil mWelfareUtil = null;
	ArticleHtmlUtil mDetailUtil = null;
	/**
	 * Scroll threshold for the floating bar. It is recomputed on every scroll as the header image
	 * height plus the title height.
	 */
	int imgHeight = 0;
	
	Intent intentWelfareDetail = null;
	Info infoD = null;
	/**
	 * Set from the intent extra in getIntentData. It forms part of every cache file name and of
	 * the refresh-date preference key, so it must be set before onStart builds those names.
	 */
	String welfareId = "";
	/**
	 * Raw detail response written by the worker thread. After a successful parse it is replaced by
	 * its encrypted form, and that form is what gets saved.
	 */
	String resultDetail = "";
	/**
	 * Read from preferences with default 1 and passed to every parseWelfareDetail call.
	 */
	int phoneWid = 0;
	
	/**
	 * Parsed detail, set by the network worker or the cache reader and read on the main thread
	 * when message 121 runs forTitleBar. It is nulled before each reload so that stale data is not
	 * shown.
	 */
	Info infoDetail = null;
	List<Medials> medialsList = null;
	String contentDetail = "",instructions_ = "",title = "",oldPrice = "",nowPrice = "",
			account = "",commentsCount = "",usersCount = "";
	/**
	 * The floating bar layout is inflated once in init. Its PopupWindow is created on the first
	 * scroll past the threshold and reused after that.
	 */
	View viewFloat = null;
	PopupWindow popFloat = null;
	/**
	 * Comments parsed from network or cache. Message 127 passes it to setViewComment, and the
	 * friends and comments entries pass it on to the list screen.
	 */
	List<Info> ListComment = null;
	Intent mIntentCommentFriend = null;
	Info infoCommentFriend = null;
	/**
	 * adminCode is copied from the parsed detail and picks the clock mode (-1, -4, -3 or other).
	 * restartCode decides whether onStart reloads: onRestart sets it to 1 unless
	 * welfare_participate is 1, so returning from another screen normally skips the reload, while
	 * the first start sees the default 0.
	 */
	int adminCode = 0,contentHeight = 0,restartCode = 0;  //是否刷新
	String allCode = "";
	
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	/**
	 * Cache files for comments and detail. onStart or refreshData locates them, and the network
	 * workers delete them before writing fresh content.
	 */
	File fileComment = null,fileDiscount = null;
	int cacheCode = 0;  //==0:联网 ==1:从缓存取
	/**
	 * sec30 becomes true when the clock finishes and false again on message 131. mOnCreate is
	 * handed to every clock setEndTime call; onCreate sets it to true, onRestart and successful
	 * network loads set it to false, and the clock's onStatusChanged overwrites it.
	 */
	boolean sec30 = false,mOnCreate = false;
	/**
	 * These are copied from the detail in forTitleBar. start_time and enpire_time are parsed with
	 * Long.valueOf when the clock is set. A non-empty mine_ makes the join button open the check
	 * screen directly, and a non-empty lucky_number shows the friends lottery row.
	 */
	String start_time = "",enpire_time = "",msgAdminInfo = "",lucky_number = "",
			mine_ = "";
	Info mInfoSec30 = null;
	private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"big_360"}).create("big_360");
	private  ImageLoader mImageLoader;
	
	/**
	 * Mobile-side time from the detail. It is subtracted from the server current_time to get the
	 * global offset.
	 */
	long mobileCurrentTime = 0;
	/**
	 * Formats seconds to one decimal. A value below one loses its leading zero, for example 0.5
	 * gives ".5", so doSec30 prepends "0" to show "0.5", while 12.3 gives "12.3".
	 */
	DecimalFormat df = new DecimalFormat("#.0");
	/**
	 * Only one CountDownTimer is kept. doSec30 cancels the previous one before starting another.
	 */
	CountDownTimer cdt = null;
	float fTime = 0;
	List<Info> listLuck = null;
	/**
	 * Guards the ping request so that at most one runs at a time. The join button clears it before
	 * starting a ping, and the ping thread or message 131 sets it back to true.
	 */
	boolean welparePing = true;
	
	/**
	 * Result of judgeCacheOrRefresh on the saved refresh date. A value of 1 sends both detail and
	 * comments to the network; any other value reads the cache files.
	 */
	int welfareCacheTime = 0;  //判读是否专题展过期
	Info cacheInfo = null;
	Date dateCache = null;
	String dateOld = "";
	/**
	 * Formats the refresh time saved under DATE_WELFARE_REFRESH plus welfareId, which onStart
	 * later hands to HomepageUtil.getTime.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Bitmap mWelfareBitmap = null;
	/**
	 * Directory for the saved header image. onStart chooses it by whether external storage is
	 * mounted.
	 */
	String PATH_PIC = "";
	/**
	 * Header height set in init as the screen width divided by 1.3. For example, a width of 1080
	 * gives 830 after truncation.
	 */
	int heightToast = 0;
	
	/**
	 * Handles back, both join buttons, and the friends and comments entries. The header and
	 * floating-bar variants of the join button share one case.
	 */
	View.OnClickListener welfareDetailListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_welfareDetail_back:
				// The floating bar is a separate PopupWindow, so it is dismissed before finishing
				// to avoid leaving it over the next screen.
				if(popFloat != null){
					popFloat.dismiss();
				}
				WelfareLotteryActivity.this.finish();
				break;
			case R.id.btn_welfare_welfare:
			case R.id.btn_welfare_welfare1:
				// userId is cleared and reloaded from the stored account, so the login check below
				// sees the current account, including one logged in since the last check.
				userId = "";
				loadAccountInfo();
				if("".equals(userId) || userId == null){
					Intent mIntent = new Intent(WelfareLotteryActivity.this,LoginAndRegisterActivity.class);
					startActivity(mIntent);
				}else{
					// When the detail carried mine_, the check screen opens at once. Otherwise a
					// ping is sent, and its answer may open the same screen through message 131.
					if(!"".equals(mine_) && mine_ != null){
						Intent mIntent = new Intent(WelfareLotteryActivity.this,WelfareDiscountCheck.class);
						if(infoDetail != null){
							// Place code 0 is set on the shared infoDetail before it is serialized
							// into the intent. Message 131 does the same.
							infoDetail.setPlaceCode(0);
							mIntent.putExtra("info", infoDetail);
						}
						startActivity(mIntent);
					}else{
						if(welparePing){
							welparePing = false;
							doWelparePing();
						}
					}
				}
				break;
			// The friends and comments entries open the same screen with the same comment list and
			// welfare id. Only the code on the Info differs: 0 for friends, 1 for comments.
			case R.id.tv_friendAll1:
			case R.id.relativeLayout_welfare_friendAll:
				mIntentCommentFriend = new Intent(WelfareLotteryActivity.this,WelfareAllFriendOrComment.class);
				infoCommentFriend = new Info();
				infoCommentFriend.setCode(0);//参加福利的好友
				infoCommentFriend.setListInfo(ListComment);
				infoCommentFriend.setWelfareId(welfareId);
				mIntentCommentFriend.putExtra("info", infoCommentFriend);
				startActivity(mIntentCommentFriend);
				break;
			case R.id.tv_commentAll1:
			case R.id.relativeLayout_welfare_commentAll:
				mIntentCommentFriend = new Intent(WelfareLotteryActivity.this,WelfareAllFriendOrComment.class);
				infoCommentFriend = new Info();
				infoCommentFriend.setCode(1); //全部评论
				infoCommentFriend.setListInfo(ListComment);
				infoCommentFriend.setWelfareId(welfareId);
				mIntentCommentFriend.putExtra("info", infoCommentFriend);
				startActivity(mIntentCommentFriend);
				break;
			}
			
		}
	};
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, normally the main thread. Worker threads in this class post only codes here and do
	 * not touch views themselves.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 121 means a detail is ready. forTitleBar fills the views, the refresh spinner
			// stops, and welfare_participate is reset to 0 so that the next restart does not force
			// a network reload.
			if(msg.what == 121){  //主数据
				forTitleBar();
				scrollView.onRefreshComplete();
				prefs.edit().putInt("welfare_participate", 0).commit();
			}else if(msg.what == 122){ //warning
				showToast(getString(R.string.no_welfare));
				scrollView.onRefreshComplete();
			}else if(msg.what == 126){ //warning
				showToast(getString(R.string.no_comment));
			}else if(msg.what == 127){
				setViewComment(ListComment);
			}else if(msg.what == 128){  // == 专题不存在
				showToast(getString(R.string.welfare_not_exist));
				scrollView.onRefreshComplete();
				linearLayout_welfareComment.setVisibility(View.GONE);
			}else if(msg.what == 129){
				linearLayout_welfareComment.setVisibility(View.GONE);
			}else if(msg.what == 130){
				showToast(getString(R.string.welfare_not_begin));
			}else if(msg.what == 131){
				// Code 131 is the ping result that opens the check screen. welparePing is set back
				// to true here as well as in the ping thread.
				sec30 = false;
				welparePing = true;
				Intent mIntent = new Intent(WelfareLotteryActivity.this,WelfareDiscountCheck.class);
				if(infoDetail != null){
					infoDetail.setPlaceCode(0);
					mIntent.putExtra("info", infoDetail);
				}
				startActivity(mIntent);
			}else if(msg.what == 132){
				scrollView.onRefreshComplete();
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_detail_layout);
		
		mWelfareUtil = new WelfareUtil(this);
		mDetailUtil = new ArticleHtmlUtil(this);
		mDetailCache = new DetailCache(this);
		// The same literal string is passed to every desCbcEncrypt and desCbcDecrypt call in this
		// class, so the cache writers and readers use one value.
		mEncryptCache = new CryptoUtils("20141230");
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mImageLoader = ImageLoaderFactory.create(this);
		
		phoneWid = prefs.getInt("phone_wid", 1);
		
		prefs.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		// Clearing welfare_participate makes the first onStart take the cache-or-network route
		// instead of a forced full refresh.
		prefs.edit().putInt("welfare_participate", 0).commit();
		
		mOnCreate = true;
		// init runs before getIntentData, so welfareId is still empty during view setup. That is
		// fine because no fetch starts until onStart, which runs after onCreate returns.
		init();
		getIntentData();
	}
	
	@Override
	protected void onRestart() {
		// Resumes the clock counting that onPause stopped.
		super.onRestart();
		mTimeClock.setCountTrue();
		mOnCreate = false;
		
		// Example: after the check screen sets welfare_participate to 1, restartCode becomes 0 and
		// onStart refreshes. In any other case it becomes 1 and onStart keeps the current content.
		if(prefs.getInt("welfare_participate", 0) == 1){
			restartCode = 0;
		}else {
			restartCode = 1;
		}
		
		if("".equals(userId) || userId == null){
			loadAccountInfo();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PATH_PIC = Config.FILE_DETAIL_PATH_SDCARD;
		}else{
			PATH_PIC = Config.FILE_DETAIL_PATH_LOCAL;
		}
		
		// A reload happens only on the first start, or on a restart while welfare_participate is
		// 1.
		if(restartCode == 0){
			userId = "";
			loadAccountInfo();
			infoDetail = null;
			resultDetail = "";
			
			// A value of 1 forces both detail and comments to be fetched from the network,
			// regardless of the cache.
			if(prefs.getInt("welfare_participate", 0) == 1){
				cacheCode = 0;
				refreshData();
			}else {
				// The detail cache name joins userId, "uid" and welfareId. For example, user "42"
				// and welfare "7" give "42uid7", so each account has its own detail cache. The
				// comment cache below is keyed by welfareId alone.
				fileDiscount = mDetailCache.getCacheFile(userId+"uid"+welfareId, "_lottery","_welfare");
				if(fileDiscount.exists()){
					cacheInfo = null;
					welfareCacheTime = 0;
					// Reads the time of the last network load for this welfare id and turns it
					// into a refresh decision.
					cacheInfo = HomepageUtil.getTime(prefs.getString(Config.DATE_WELFARE_REFRESH+welfareId, ""));
					welfareCacheTime = HomepageUtil.judgeCacheOrRefresh(cacheInfo);
					if(welfareCacheTime == 1){
						cacheCode = 0;
						getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
					}else{
						cacheCode = 1;
						// Set to true before a cached fill so the clock is configured as if on a
						// fresh create.
						mOnCreate = true;
						getWelfareDiscountDataFromCache();
					}
				}else{
					cacheCode = 0;
					getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
				}
				
				fileComment = mDetailCache.getCacheFile( welfareId,"_comment","_welfare");
				Log.i("result4", "====fileComment===1======"+fileComment.exists());
				if(fileComment.exists()){
					// The comment path reuses welfareCacheTime from the detail decision. When no
					// detail cache file existed, that field keeps its earlier value (0 at first),
					// so the comments can come from cache while the detail comes from the network.
					if(welfareCacheTime == 1){
						getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
					}else {
						Log.i("result4", "====fileComment====2====="+fileComment.exists());
						getTheCommentFromCache();
					}
				}else {
					Log.i("result4", "====fileComment=====3===="+fileComment.exists());
					getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
				}
			}
			
		}
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		Log.i("result2", "=======onPause======="+popFloat);
		// onRestart overwrites this value before onStart reads it, so the lasting choice is made
		// there.
		restartCode = 0;
		
		mTimeClock.setCountFalse();
		
		// The popup is dismissed when the screen loses focus. The next scroll past the threshold
		// shows it again.
		if(popFloat != null){
			Log.i("result2", "=======onPause===popFloat====");
			popFloat.dismiss();
		}
	}
	
	/**
	 * Expects a Serializable Info under the key "info" and takes the welfare id from it.
	 */
	private void getIntentData(){
		intentWelfareDetail = getIntent();
		if(intentWelfareDetail != null){
			infoD = (Info)intentWelfareDetail.getSerializableExtra("info");
			welfareId = infoD.getWelfareId();
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("JavascriptInterface")
	private void init(){
		mTimeClock = (CustomDigitalClock) findViewById(R.id.tv_welfareDetail_timeCount);
		
		tv_welfareDetail_timeCount2 = (TextView) findViewById(R.id.tv_welfareDetail_timeCount2);
		tv_countTimeName = (TextView) findViewById(R.id.tv_countTimeName);
		
		linearLayout_useCondition = (LinearLayout) findViewById(R.id.linearLayout_useCondition);
		linearLayout_useCondition.setVisibility(View.GONE);
		
		tv_welfare_content = (TextView) findViewById(R.id.tv_welfare_content);
		tv_welfare_content.setText(getString(R.string.tv_welfare_lottery));
		tv_welfare_friendCount = (TextView) findViewById(R.id.tv_welfare_friendCount);
		tv_welfare_commentCount = (TextView) findViewById(R.id.tv_welfare_commentCount);
		tv_welfareDetail_account = (TextView) findViewById(R.id.tv_welfareDetail_account);
		btn_welfare_welfare = (Button) findViewById(R.id.btn_welfare_welfare);
		tv_welfareDetail_title = (TextView) findViewById(R.id.tv_welfareDetail_title);
		tv_welfareDetail_price = (TextView) findViewById(R.id.tv_welfareDetail_price);
		tv_welfareDetail_oldPrice = (TextView) findViewById(R.id.tv_welfareDetail_oldPrice);
		tv_middle_welfareDetail = (TextView) findViewById(R.id.tv_middle_welfareDetail);
		tv_middle_welfareDetail.setText(getString(R.string.tv_welfare_lottery));
		tv_welfareDetail_back = (TextView) findViewById(R.id.tv_welfareDetail_back);
		head_welfareDetail = (LinearLayout) findViewById(R.id.head_welfareDetail);
		tv_commentAll = (TextView) findViewById(R.id.tv_commentAll1);
		tv_friendAll = (TextView) findViewById(R.id.tv_friendAll1);
		relativeLayout_welfare_commentAll = (RelativeLayout) findViewById(R.id.relativeLayout_welfare_commentAll);
		relativeLayout_welfare_friendAll = (RelativeLayout) findViewById(R.id.relativeLayout_welfare_friendAll);
		img_welfareDetail = (CubeImageView) findViewById(R.id.img_welfareDetail);
		linearLayout_img_img = (LinearLayout) findViewById(R.id.linearLayout_img_img);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthImg_ = dm.widthPixels;
		float density = dm.density;
		// The header keeps a width-to-height ratio of 1.3. The same value later sizes the image
		// container.
		heightToast = (int)((widthImg_/1)/1.3);
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, heightToast);
		linearLayout_img_img.setLayoutParams(imgLp);
		
		view_comment1 = (WelfareCommentView) findViewById(R.id.view_comment1);
		view_comment2 = (WelfareCommentView) findViewById(R.id.view_comment2);
		view_comment3 = (WelfareCommentView) findViewById(R.id.view_comment3);
		view_comment4 = (WelfareCommentView) findViewById(R.id.view_comment4);
		view_comment5 = (WelfareCommentView) findViewById(R.id.view_comment5);
		
		linearLayout_lotteryPublish = (LinearLayout) findViewById(R.id.linearLayout_lotteryPublish);
		linearLayout_lotteryPublish.setVisibility(View.VISIBLE);
		relativeLayout_lotteryCode = (RelativeLayout) findViewById(R.id.relativeLayout_lotteryCode);
		tv_no_lottery = (TextView) findViewById(R.id.tv_no_lottery);
		tv_lottery_yourCode = (TextView) findViewById(R.id.tv_lottery_yourCode);
		tv_lottery_friendLottery = (TextView) findViewById(R.id.tv_lottery_friendLottery);
		relativeLayout_friendLottery = (RelativeLayout) findViewById(R.id.relativeLayout_friendLottery);
		tv_lottery_friendLottery.setMovementMethod(LinkMovementMethod.getInstance());
		linearLayout_welfareFriend = (LinearLayout) findViewById(R.id.linearLayout_welfareFriend1);
		
		linearLayout_welfareComment = (LinearLayout) findViewById(R.id.linearLayout_welfareComment1);
		linearLayout_scrollView = (LinearLayout) findViewById(R.id.linearLayout_scrollView);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_welfare);
		
		// Inflated with no parent because the view is placed inside a PopupWindow rather than in
		// this layout.
		viewFloat = getLayoutInflater().inflate(R.layout.welfare_float_bar, null);
		
		btn_welfare_welfare1 = (Button) viewFloat.findViewById(R.id.btn_welfare_welfare1);
		tv_welfareDetail_price1 = (TextView) viewFloat.findViewById(R.id.tv_welfareDetail_price1);
		tv_welfareDetail_oldPrice1 = (TextView) viewFloat.findViewById(R.id.tv_welfareDetail_oldPrice1);
		// The old price in both the header and the floating bar is drawn with a strike-through
		// line.
		tv_welfareDetail_oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		tv_welfareDetail_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		head_welfareDetail1 = (LinearLayout) viewFloat.findViewById(R.id.head_welfareDetail1);
		
		wv_useCondition = (WebView) findViewById(R.id.wv_useCondition);
		wv_display_content = (WebView) findViewById(R.id.wv_display_content);
		HomepageUtil.forUserAgent(WelfareLotteryActivity.this,wv_useCondition);
		HomepageUtil.forUserAgent(WelfareLotteryActivity.this,wv_display_content);
		wv_display_friend = (TextView) findViewById(R.id.wv_display_friend);
		wv_display_friend.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Both WebViews are set up by WelfareUtil with this handler, so they can report back
		// through the same message queue.
		mWelfareUtil.setWebView(wv_display_content,1,mDetailUtil,handler);
		mWelfareUtil.setWebView(wv_useCondition,1,mDetailUtil,handler);
		
		tv_welfareDetail_back.setOnClickListener(welfareDetailListener);
		btn_welfare_welfare.setOnClickListener(welfareDetailListener);
		btn_welfare_welfare1.setOnClickListener(welfareDetailListener);
		tv_friendAll.setOnClickListener(welfareDetailListener);
		tv_commentAll.setOnClickListener(welfareDetailListener);
		relativeLayout_welfare_commentAll.setOnClickListener(welfareDetailListener);
		relativeLayout_welfare_friendAll.setOnClickListener(welfareDetailListener);
		
		// The trailing imgHeight argument is the field's value at this point, 0, since layout has
		// not run yet. The listener recomputes the real threshold on each scroll.
		scrollView.doScrollListener(new PullToRefreshScrollView.OnScrollListener(){
					
					@Override
					public void onScroll(ScrollView mScrollView, int x, int y) {
						// The content height is saved here and later passed to showWeb once the
						// page finishes loading.
						contentHeight = wv_display_content.getContentHeight();
						imgHeight = img_welfareDetail.getHeight() + tv_welfareDetail_title.getHeight();
						
						// 滚过大图和标题后显示悬浮栏
						if (scrollView.getRefreshableView().getScrollY() >= imgHeight) {
							// Example: an image of 830 plus a title of 120 shows the bar once
							// scrollY reaches 950. The first time, displayFloatingBar creates the
							// popup; after that it is re-anchored under the middle title.
							if(popFloat == null){
								popFloat = mWelfareUtil.displayFloatingBar(popFloat,viewFloat,tv_middle_welfareDetail);
							}else{
								popFloat.showAsDropDown(tv_middle_welfareDetail);
							} 
						}else{
							if(popFloat != null)
								popFloat.dismiss();
						}
					}
				},imgHeight);
		
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){

				@Override
				public void onRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					// The last-updated label is set before reloading. A pull always goes to the
					// network through refreshData.
					String label = getCurrentTimeText();
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					
					refreshData();
				}
			});
		
		mTimeClock.setClockListener(new CustomDigitalClock.ClockListener(){

			@Override
			public void onFinished() {
				Log.i("result4", "===timeEnd() ==   1    =");
				// When the countdown ends, adminCode is forced to 0 and the button is redrawn with
				// an empty mine_, so the button text no longer depends on the last parsed code.
				sec30 = true;
				adminCode = 0;
				tv_welfareDetail_timeCount2.setVisibility(View.GONE);
				tv_countTimeName.setVisibility(View.GONE);
				// An end time of -1 stops the clock target. The -3 branch of forTitleBar uses the
				// same value.
				mTimeClock.setEndTime(-1, sec30, mOnCreate);
				mTimeClock.setCountFalse();
				mTimeClock.setVisibility(View.GONE);
				mWelfareUtil.setTextOfWelfareButton(WelfareLotteryActivity.this, 
						btn_welfare_welfare, btn_welfare_welfare1, "", adminCode, msgAdminInfo,0,0,lucky_number);
			}

			@Override
			public void onSecondsLeft(long t) {
			}

			@Override
			public void onFiveMinutesLeft() {//5分钟
			}

			@Override
			public void onStatusChanged(boolean oncreate) {
				mOnCreate = oncreate;
			}
			});
	}
	
	/**
	 * Without a network, it shows a toast and stops the spinner. Otherwise a thread fetches up to
	 * three times until the reply is non-empty, parses it, and reports through codes 132, 122, 128
	 * or 121.
	 */
	private void getWelfareDiscountData(final boolean network,final FanApi fanApi,final FanParse fanParse,
			final String id,final String uid){
		if(!network){
			showToast(getString(R.string.no_network));
			scrollView.onRefreshComplete();
		}else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					resultDetail = "";
					// Retries only while the reply is empty or null. For example, an empty first
					// reply and a filled second reply make the third pass break out.
					for(int j = 0; j < 3; j++){
						if("".equals(resultDetail) || resultDetail == null){
							resultDetail = fanApi.getDiscount(id,uid);
						}else{
							break;
						}
					}

					if("".equals(resultDetail) || resultDetail == null){
						Log.i("result2", "====resultDetail == null======="+resultDetail);
						handler.sendEmptyMessage(132);
					}else{
						infoDetail = null;
						infoDetail = fanParse.parseWelfareDetail("lottery",resultDetail,WelfareLotteryActivity.this,
								mWelfareUtil,mDetailUtil,phoneWid);
						
						if(infoDetail == null){
							handler.sendEmptyMessage(132);
						}else if("0".equals(infoDetail.getStatus()) || (PrefKeys.STATUS_INVALID_U_T).equals(infoDetail.getStatus())){
							handler.sendEmptyMessage(122);
						}else if(("-2").equals(infoDetail.getStatus())){
							// Status "-2" is parsed a second time from the same text before the
							// same admin-code check as the default branch.
							infoDetail = fanParse.parseWelfareDetail("lottery",resultDetail,WelfareLotteryActivity.this,
									mWelfareUtil,mDetailUtil,phoneWid);
							
							Log.i("result2", "ppppppppppppppp"+infoDetail.getCodeAdminInfo());
							if(infoDetail.getCodeAdminInfo() > 0){
								handler.sendEmptyMessage(128); // == 专题不存在
							}else{
								// Message 121 is sent before the cache write, so the main thread
								// may fill the views while this thread is still saving.
								mOnCreate = false;
								handler.sendEmptyMessage(121);
								// Removes the previous cache file found by onStart or refreshData
								// before the new encrypted text is saved under the current user's
								// name.
								ArticleHtmlUtil.deleteRecursive(fileDiscount);
								// 加密
								resultDetail = mEncryptCache.desCbcEncrypt("20141230", resultDetail);
								mDetailCache.saveFile(resultDetail, uid+"uid"+welfareId, "_lottery", "_welfare");
							}
							// The refresh time is stored even when code 128 was sent. onStart
							// compares it with the current time to pick cache or network.
							dateCache = new Date(System.currentTimeMillis());
							dateOld = sdf.format(dateCache);
							prefs.edit().putString(Config.DATE_WELFARE_REFRESH+welfareId, dateOld).commit();
							
						}else{
							Log.i("result2", "ppppppppppppppp"+infoDetail.getCodeAdminInfo());
							if(infoDetail.getCodeAdminInfo() > 0){
								handler.sendEmptyMessage(128); // == 专题不存在
							}else{
								mOnCreate = false;
								handler.sendEmptyMessage(121);
								ArticleHtmlUtil.deleteRecursive(fileDiscount);
								// 加密
								resultDetail = mEncryptCache.desCbcEncrypt("20141230", resultDetail);
								mDetailCache.saveFile(resultDetail, uid+"uid"+welfareId, "_lottery", "_welfare");
								
							}
							dateCache = new Date(System.currentTimeMillis());
							dateOld = sdf.format(dateCache);
							prefs.edit().putString(Config.DATE_WELFARE_REFRESH+welfareId, dateOld).commit();
						}
						
						
					}
				}
			}).start();
		}
	}
	
	/**
	 * Works like the detail fetch but keyed by welfareId alone. An empty reply after three tries
	 * sends no message, so the comment section keeps whatever it showed before.
	 */
	public void getTheCommentFromNet(final boolean network,final FanApi fanApi,final FanParse fanParse,final String welfareId) {
		if(!network){
			showToast(getString(R.string.no_network));
		}else {
			 new Thread(new Runnable() {
			
				@Override
				public void run() {
					String commentsWelfare = "";
					for(int i = 0;i < 3;i++){
						if("".equals(commentsWelfare) || commentsWelfare == null){
							commentsWelfare = fanApi.getFuliComments(welfareId);
						}else{
							break;
						}
					}
					
					if("".equals(commentsWelfare) || commentsWelfare == null){
						
					}else{
						ListComment = fanParse.parseWelfareComment(commentsWelfare,WelfareLotteryActivity.this);
						Log.i("result4", "====ListComment==4====="+ListComment);
						// An empty or null parse hides the comment section through code 129.
						// Otherwise the first item's status decides the outcome for the whole
						// list.
						if(ListComment == null || ListComment.size() == 0){
							handler.sendEmptyMessage(129);
						}else{
							Log.i("result2", "====ListComment======="+ListComment.size());
							if("0".equals(ListComment.get(0).getStatus()) || (PrefKeys.STATUS_INVALID_U_T).equals(ListComment.get(0).getStatus())){
								handler.sendEmptyMessage(126);
							}else if(("-2").equals(ListComment.get(0).getStatus())){
								ListComment = fanParse.parseWelfareComment(commentsWelfare,WelfareLotteryActivity.this);
								handler.sendEmptyMessage(127);
								
								// Any old comment cache is deleted and replaced with the encrypted
								// reply only after message 127 has been posted.
								ArticleHtmlUtil.deleteRecursive(fileComment);
								// 加密
								commentsWelfare = mEncryptCache.desCbcEncrypt("20141230", commentsWelfare);
								mDetailCache.saveFile(commentsWelfare, welfareId, "_comment", "_welfare");
							}else{
								handler.sendEmptyMessage(127);
								
								ArticleHtmlUtil.deleteRecursive(fileComment);
								// 加密
								commentsWelfare = mEncryptCache.desCbcEncrypt("20141230", commentsWelfare);
								mDetailCache.saveFile(commentsWelfare, welfareId, "_comment", "_welfare");
							}
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * Reads and decrypts the comment cache, then parses it the same way as the network path,
	 * except that only status "0" maps to the warning. Empty decrypted text sends no message.
	 */
	private void getTheCommentFromCache(){
		String resultComment_ = mDetailCache.readFile(fileComment);
		resultComment_ = mEncryptCache.desCbcDecrypt("20141230", resultComment_);  // 解密
		if(!"".equals(resultComment_) && resultComment_ != null){
			ListComment = fanParse.parseWelfareComment(resultComment_,WelfareLotteryActivity.this);
			// This log runs before the null check below, so it only reads size() when the parser
			// returned a list.
			Log.i("result4", "====ListComment==2====="+(ListComment == null ? null : ListComment.size()));
			if(ListComment == null || ListComment.size() == 0){
				handler.sendEmptyMessage(129);
			}else {
				Log.i("result4", "====ListComment==3====="+ListComment.get(0).getStatus());
				if("0".equals(ListComment.get(0).getStatus())){
					handler.sendEmptyMessage(126);
				}else if(("-2").equals(ListComment.get(0).getStatus())){
					ListComment = fanParse.parseWelfareComment(resultComment_,WelfareLotteryActivity.this);
					handler.sendEmptyMessage(127);
				}else{
					handler.sendEmptyMessage(127);
				}
			}
		}
	}
	
	/**
	 * Reads, decrypts and parses the detail cache, then posts 122, 128 or 121 as the network path
	 * does. An empty text or a null parse sends nothing, so the views and the spinner are left as
	 * they are.
	 */
	private void getWelfareDiscountDataFromCache(){  // 从缓存取数据
		String resultDetail_ = mDetailCache.readFile(fileDiscount);
		resultDetail_ =  mEncryptCache.desCbcDecrypt("20141230", resultDetail_);
		if(!"".equals(resultDetail_) && resultDetail_ != null){
			infoDetail = null;
			infoDetail = fanParse.parseWelfareDetail("lottery",resultDetail_,WelfareLotteryActivity.this,mWelfareUtil,
					mDetailUtil,phoneWid);
			Log.i("result4", "=======choujuang===1==="+resultDetail_);
			Log.i("result4", "=======choujuang====2=="+infoDetail);
			if(infoDetail != null){
				if("0".equals(infoDetail.getStatus())){
					handler.sendEmptyMessage(122);
				}else if(("-2").equals(infoDetail.getStatus())){
					infoDetail = fanParse.parseWelfareDetail("lottery",resultDetail_,WelfareLotteryActivity.this,mWelfareUtil,
							mDetailUtil,phoneWid);
					if(infoDetail.getCodeAdminInfo() > 0){
						handler.sendEmptyMessage(128); // == 专题不存在
					}else{
						handler.sendEmptyMessage(121);
					}
				}else{
					if(infoDetail.getCodeAdminInfo() > 0){
						handler.sendEmptyMessage(128); // == 专题不存在
					}else{
						handler.sendEmptyMessage(121);
					}
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setViewComment(List<Info> listComment){
		// At most five comment views exist; any extra comments are not shown here. All views are
		// hidden first, so a shorter list leaves no earlier views showing.
		int num = listComment.size();
		if(num == 0){
			linearLayout_welfareComment.setVisibility(View.GONE);
		}else{
			linearLayout_welfareComment.setVisibility(View.VISIBLE);
			view_comment1.setVisibility(View.GONE);
			view_comment2.setVisibility(View.GONE);
			view_comment3.setVisibility(View.GONE);
			view_comment4.setVisibility(View.GONE);
			view_comment5.setVisibility(View.GONE);
			// Branches are by exact count. For example, 4 comments fill views one to four and
			// leave view five hidden. It is called only from code 127, which is sent after the
			// list was checked to be non-empty.
			if(num == 3){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment3.setData(listComment.get(2),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
				view_comment3.setVisibility(View.VISIBLE); 
			}else if(num == 2){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
			}else if(num == 1){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
			}else  if(num == 4){
				view_comment1.setData(listComment.get(0),mWelfareUtil);
				view_comment2.setData(listComment.get(1),mWelfareUtil);
				view_comment3.setData(listComment.get(2),mWelfareUtil);
				view_comment4.setData(listComment.get(3),mWelfareUtil);
				view_comment1.setVisibility(View.VISIBLE);
				view_comment2.setVisibility(View.VISIBLE);
				view_comment3.setVisibility(View.VISIBLE);
				view_comment4.setVisibility(View.VISIBLE);
			}else if(num >= 5){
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
	
	/**
	 * Runs on the main thread from message 121 and works on one read of infoDetail, returning if
	 * it is null; it copies the fields, sets up the clock by admin code and fills every view.
	 */
	private void forTitleBar(){
		Info infoDetail = this.infoDetail;
		if(infoDetail == null){
			return;
		}
		// Every copied field is reset first, so a value missing from this detail does not keep the
		// previous detail's value.
		contentDetail = "";
		instructions_ = "";
		title = "";
		oldPrice = "";
		nowPrice = "";
		account = "";
		medialsList = null;
		
		start_time = "";
		enpire_time = "";
		mine_ = "";
		adminCode = -15;
		allCode = ""; 
		contentDetail = infoDetail.getContent();
		instructions_ = infoDetail.getPostScript();
		title = infoDetail.getTitle();
		oldPrice = infoDetail.getOldPrice();
		nowPrice = infoDetail.getPrice();
		medialsList = infoDetail.getMedialList();
		
		start_time = infoDetail.getStartTime();
		enpire_time = infoDetail.getExpired_time();
		mine_ = infoDetail.getMine_();
		adminCode = infoDetail.getCodeAdminInfo();
		msgAdminInfo = infoDetail.getMsgAdminInfo();
		mobileCurrentTime = infoDetail.getMobileCurrentTime();
		lucky_number = infoDetail.getLucky_number();
		
		usersCount = infoDetail.getUsersCount();
		commentsCount = infoDetail.getCommentsCount();
		
		// The offset is server current_time minus mobileCurrentTime, stored in the global Config.
		// For example, 1000 and 940 give 60.
		if(!"".equals(infoDetail.getCurrent_time()) && infoDetail.getCurrent_time() != null){
			Config.WELFARE_DEL_TIME = Long.valueOf(infoDetail.getCurrent_time()) - mobileCurrentTime;  // 时间差
		}
		
		
		// A value of -1 counts down to start_time with the start label. A value of -4 counts down
		// to enpire_time with the end label and leaves the label's visibility unchanged. A value
		// of -3 hides the clock and label. Any other value counts down to enpire_time only when it
		// is present.
		if(adminCode == -1){
			mTimeClock.setVisibility(View.VISIBLE);
			tv_welfareDetail_timeCount2.setVisibility(View.GONE);
			Log.i("result3", "==start_time.length();= 2="+mOnCreate);
			mTimeClock.setEndTime(Long.valueOf(start_time), false, mOnCreate);
			
			tv_countTimeName.setText(getString(R.string.lottery_start1));
			tv_countTimeName.setVisibility(View.VISIBLE);
			
		}else if(adminCode == -4){
			mTimeClock.setVisibility(View.VISIBLE);
			tv_welfareDetail_timeCount2.setVisibility(View.GONE);
			mTimeClock.setEndTime(Long.valueOf(enpire_time), false, mOnCreate);
			tv_countTimeName.setText(getString(R.string.lottery_end1));
			
		}else if(adminCode == -3){
			mTimeClock.setVisibility(View.GONE);
			tv_welfareDetail_timeCount2.setVisibility(View.GONE);
			mTimeClock.setEndTime(-1, false, mOnCreate);
			tv_countTimeName.setVisibility(View.GONE);
			
		}else{
			if(!"".equals(enpire_time) && enpire_time != null){
				mTimeClock.setEndTime(Long.valueOf(enpire_time), false, mOnCreate);
				mTimeClock.setVisibility(View.VISIBLE);
			}
			tv_welfareDetail_timeCount2.setVisibility(View.GONE);
			tv_countTimeName.setVisibility(View.VISIBLE);
			tv_countTimeName.setText(getString(R.string.lottery_end1));  
		}
		
		// The button text depends on mine_, adminCode, the admin message, the admin state and
		// lucky_number, all taken from this detail.
		mWelfareUtil.setTextOfWelfareButton(WelfareLotteryActivity.this, 
				btn_welfare_welfare, btn_welfare_welfare1, mine_, adminCode,msgAdminInfo,
				infoDetail.getStateAdminInfo(),0,lucky_number);
		
		
		// The current price is shown with a ￥ prefix in both the header and the floating bar, or
		// hidden in both when empty.
		if(!"".equals(nowPrice) && nowPrice != null){
			tv_welfareDetail_price.setVisibility(View.VISIBLE);
			tv_welfareDetail_price.setText("￥"+nowPrice);
			tv_welfareDetail_price1.setVisibility(View.VISIBLE);
			tv_welfareDetail_price1.setText("￥"+nowPrice);
		}else{
			tv_welfareDetail_price.setVisibility(View.GONE);
			tv_welfareDetail_price1.setVisibility(View.GONE);
		}

		if(!"".equals(oldPrice) && oldPrice != null){
			tv_welfareDetail_oldPrice.setVisibility(View.VISIBLE);
			tv_welfareDetail_oldPrice.setText("￥"+oldPrice);
			tv_welfareDetail_oldPrice1.setVisibility(View.VISIBLE);
			tv_welfareDetail_oldPrice1.setText("￥"+oldPrice);
			
			// When only the old price exists, both old-price views share one layout with the dp0
			// left margin and vertical centering.
			if("".equals(nowPrice) || nowPrice == null){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = (int) getResources().getDimension(R.dimen.dp0);
				lp.gravity = Gravity.CENTER_VERTICAL;
				tv_welfareDetail_oldPrice.setLayoutParams(lp);
				tv_welfareDetail_oldPrice1.setLayoutParams(lp);
			}
		}else{
			tv_welfareDetail_oldPrice.setVisibility(View.GONE);
			tv_welfareDetail_oldPrice1.setVisibility(View.GONE);
		}
		
		// The code row is only ever shown here. An empty mine_ leaves it as it was.
		if(!"".equals(mine_) && mine_ != null){
			relativeLayout_lotteryCode.setVisibility(View.VISIBLE);
			tv_lottery_yourCode.setText(mine_);
		}
		
		if(!"".equals(lucky_number) && lucky_number != null){
			relativeLayout_friendLottery.setVisibility(View.VISIBLE);
			tv_no_lottery.setVisibility(View.GONE);
			
			listLuck = infoDetail.getListLucky();
			// getHtmlWeb builds text with segments like "|uid=12|abc|/uid|". The pattern captures
			// "12" and "abc", and applyUidSpans turns each segment into a clickable span.
			String strFriend = mWelfareUtil.getHtmlWeb(null,listLuck,0,0);
			if("".equals(strFriend) || strFriend == null){
				tv_lottery_friendLottery.setText("");
			}else{
				SpannableString spn = mDetailUtil.applyUidSpans(new SpannableString(strFriend),
						Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), WelfareLotteryActivity.this,strFriend);
				tv_lottery_friendLottery.setText(spn);
			}
		}
		
		tv_welfareDetail_title.setText(title);  // 标题
		
		// For example, code_used 25 gives a middle segment "|a|25|/a|". The pattern captures "25"
		// for applyPlainLinkSpans to mark.
		allCode = "已有|a|"+infoDetail.getCode_used()+"|/a|位番友参加抽奖";

		SpannableString ssa = mDetailUtil.applyPlainLinkSpans(Pattern.compile("\\|a\\|(.+?)\\|\\/a\\|"),WelfareLotteryActivity.this,allCode);
		tv_welfareDetail_account.setText(ssa);
		
		// The header image is looked up first as head<welfareId>.jpg under PATH_PIC. If it is
		// missing, it is downloaded, and the download saves it under the same name for the next
		// fill.
		Bitmap mmm = new HomepageUtil(WelfareLotteryActivity.this).getBitmapFromLocal(this, PATH_PIC+"head"+welfareId+".jpg");
		if(mmm != null){
			img_welfareDetail.setBackgroundDrawable(new BitmapDrawable(getResources(), mmm));
		}else{
			getImageFromNetAsync(infoDetail.getFaceImg());// 大图
		}
		
		Log.i("result4", "==contentDetail= 2="+contentDetail);
		if(!"".equals(contentDetail) && contentDetail != null){
			wv_display_content.loadDataWithBaseURL("", contentDetail, "text/html", "", "");
		}
		
		// At 100 percent progress, the page is shown through showWeb using the content height from
		// the last scroll. JavaScript alerts are confirmed at once, and returning true suppresses
		// the dialog.
		wv_display_content.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view,
					int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					mWelfareUtil.showWeb(wv_display_content,contentHeight);
					if("".equals(instructions_) || instructions_ == null){
						instructions_ = "";
					}
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, JsResult result) {
				result.confirm();
				return true;
			}
			
		});
		
		if(!"".equals(instructions_)){
		}
		
		// The friends section is hidden when there are no media entries. Otherwise it uses the
		// same uid span markup as the lottery row.
		if(medialsList == null || medialsList.size() == 0){
			linearLayout_welfareFriend.setVisibility(View.GONE);
		}else {
			linearLayout_welfareFriend.setVisibility(View.VISIBLE);
			String strFriend = mWelfareUtil.getHtmlWeb(medialsList,null,1,0);
			if("".equals(strFriend) || strFriend == null){
				wv_display_friend.setText("");
			}else{
				SpannableString spn = mDetailUtil.applyUidSpans(new SpannableString(strFriend),
						Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), WelfareLotteryActivity.this,strFriend);
				wv_display_friend.setText(spn);
			}
		}
		
		// The count fields are overwritten with their display form. For example, "8" becomes
		// "(8条)", and an empty or null count becomes "(0条)".
		if(!"".equals(commentsCount) && commentsCount != null){
			commentsCount = "("+commentsCount+"条)";
		}else{
			commentsCount = "(0条)";
		}
		if(!"".equals(usersCount) && usersCount != null){
			usersCount = "("+usersCount+"人)";
		}else{
			usersCount = "(0人)";
		}
		
		tv_welfare_commentCount.setText(commentsCount);
		tv_welfare_friendCount.setText(usersCount);
	}
	
	/**
	 * Clears the current detail, reloads the account, relocates both cache files for the current
	 * user, then fetches detail and comments from the network. Pull-to-refresh and onStart use it
	 * when welfare_participate is 1.
	 */
	private void refreshData(){
		restartCode = 0;
		userId = "";
		loadAccountInfo();
		infoDetail = null;
		resultDetail = "";
		fileDiscount = mDetailCache.getCacheFile(userId+"uid"+welfareId, "_lottery","_welfare");
		fileComment = mDetailCache.getCacheFile( welfareId,"_comment","_welfare");
		
		getWelfareDiscountData(isNotificationAllowed(), fanApi, fanParse, welfareId, userId);
		getTheCommentFromNet(isNotificationAllowed(), fanApi, fanParse, welfareId);
	}
	
	/**
	 * Converts seconds to milliseconds, so 2.5 becomes 2500. Only adminCode -1 starts a timer,
	 * which ticks every 100 ms and writes the remaining seconds to the second time line.
	 */
	private void doSec30(final float secondEnd,String mSecond){
		final long second_ = (long)(secondEnd*1000);  // 转换为毫秒
		
		if(adminCode == -1){
			mTimeClock.setVisibility(View.GONE);
			Log.i("result3", "====result msg===secondEnd==="+secondEnd);
			
			// Cancels any running timer so that two timers cannot write to the same view.
			if(cdt != null){
				cdt.cancel();
			}
			
			cdt = new CountDownTimer(second_, 100) { // 参数：总时间，间隔时间
				
				@Override
				public void onTick(long t) {  // 每隔countDownInterval毫秒会回调一次onTick()方法
					Log.i("result3", "===onTick===onTick==="+t);
					// Example: t of 500 gives 0.5, which formats as ".5" and is shown as "0.5". A
					// t of 12300 is shown as "12.3".
					fTime = t/1000f; 
					if(fTime< 1){
						tv_welfareDetail_timeCount2.setText(WelfareUtil.dealTime("0"+df.format(fTime)));
					}else {
						tv_welfareDetail_timeCount2.setText(WelfareUtil.dealTime(df.format(fTime))); // 格式化
					}
				}

				@Override
				public void onFinish() {
					// 如果调用了cancel()方法，定时器将不会调用这个方法
					tv_welfareDetail_timeCount2.setVisibility(View.GONE);
					mTimeClock.setVisibility(View.GONE);
				}
			}.start(); // 启动定时器
			Log.i("result3", "====result msg===23===");
			
		}else if(adminCode == -4){
			mTimeClock.setVisibility(View.GONE);
		}else{
			mTimeClock.setVisibility(View.GONE);
			Log.i("result3", "====result msg======"+mTimeClock+"?"+sec30+"?"+mSecond);
			
		}
	}

	/**
	 * Sends the ping up to three times until the reply is non-empty. Status "1" posts code 130 and
	 * status "2" posts 131; "0" and "-2" post nothing. welparePing is set back to true after any
	 * parsed reply, and also when the reply is empty or unparsable.
	 */
	private void doWelparePing(){  // ==ping 接口
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result30 = "";
				for(int j = 0; j < 3; j++){
					if("".equals(result30) || result30 == null){
						result30 = fanApi.sendPing(welfareId, userId, start_time, "discount");
					}else{
						break;
					}
				}
				if("".equals(result30) || result30 == null){
					welparePing = true;
				}else{
					mInfoSec30 = fanParse.parseSecond30(result30);
					if(mInfoSec30 == null){
						welparePing = true;
					}else{
						if(("-2").equals(mInfoSec30.getStatus())){
							mInfoSec30 = fanParse.parseSecond30(result30);
							
						}else if("1".equals(mInfoSec30.getStatus())){
							handler.sendEmptyMessage(130);
						}else if("0".equals(mInfoSec30.getStatus())){
						}else if("2".equals(mInfoSec30.getStatus())){
							handler.sendEmptyMessage(131);
						}
						
						welparePing = true;
						
					}
				}
			}
		}).start();
	}
	
	/***
	 * 异步线程获取大图并保存到本地
	 * 
	 * @param urlPic
	 */
	private void getImageFromNetAsync(final String urlPic) {
		
		// This check is the same one passed as the network flag to the fetch methods. When it is
		// false, no download starts and the header keeps its current background.
		if (isNotificationAllowed()) {
			AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {

				@Override
				protected Bitmap doInBackground(String... params) {
					// The bitmap is also kept in a field. A failed open or read leaves that field
					// null, so the null result makes onPostExecute skip the update.
					mWelfareBitmap = null;
					try {
						if ("".equals(urlPic) || urlPic == null) {
							return null;
						}
						URL url = new URL(urlPic);
						InputStream in;
						in = url.openStream();
						try {
							mWelfareBitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
						// Only a decoded bitmap is saved, under the same file name that
						// forTitleBar looks for.
						if(mWelfareBitmap != null){
							new HomepageUtil(WelfareLotteryActivity.this).saveToFile(mWelfareBitmap, PATH_PIC, "head"+welfareId+".jpg");
						}
						return mWelfareBitmap;
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					return mWelfareBitmap;
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					// Runs on the main thread and sets the header background only for a non-null
					// bitmap.
					if (result != null) {
						img_welfareDetail
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								result));
					}
				}
			};
			// The URL comes from the captured final parameter, so the argument passed to execute
			// is not read.
			task.execute("");
		}
	}
	
}
