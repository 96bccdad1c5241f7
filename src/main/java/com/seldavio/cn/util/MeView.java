/*
 * A LinearLayout that shows the signed-in user's personal panel and routes taps from it to other
 * screens. Login state comes from the first row of the tb_fan_login table. When a row exists, the
 * login button is hidden and the header is shown; otherwise the reverse. Profile counters are
 * fetched on worker threads through FanApi, parsed by FanParse and written to SharedPreferences. A
 * Handler then re-reads those preferences to fill the views. Most navigation needs both a
 * non-empty uid and a callback set through doMeCallBack2, and the avatar opens bottom sheets for
 * changing or enlarging the photo.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.DynamicPersionPageActivity;
import com.lorvinix.view.MeAnswerActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.Suggestion;
import com.mvc.activity.ToMeDetailActivity;
import com.seldavio.cn.activity.showBigPhoto;
import unnamed.FanApi;
import com.seldavio.cn.application.AsyncPhotoView;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.service.FileService;
import com.seldavio.cn.view.GDUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeView extends LinearLayout{

	/**
	 * Message code the handler matches and deliberately ignores, so a 7 never reaches the code-6
	 * branch that opens the photo viewer.
	 */
	private static final int FLAG_MODIFY_FINISH = 7;
	Context context;
	TextView tv_me_setting,tv_me_myissue,tv_me_myissue1,tv_me_myissue11,tv_me_reply,tv_me_reply1,tv_me_reply11,tv_me_zan,tv_me_zan1,tv_me_zan11,tv_me_collect;
	TextView tv_me_collect1,tv_me_collect11,tv_me_suggestion,tv_me_welfare1,tv_me_welfare,tv_me_welfare11,tv_me_answer1,tv_me_answer,tv_me_answer11;
	TextView tv_me_username,tv_me_beiZan,tv_me_degree;
	LinearLayout linearLayout_me_Welfare;
	AsyncPhotoView img_me_head;
	LinearLayout linearLayout_me_head;
	Button btn_setting_login;
	LinearLayout linearLayout_me_answer;
	LinearLayout linearLayout_me_live;
	LinearLayout ll_suggestion,ll_issume,ll_collect,ll_reply,ll_zan;
	String pathString = Environment.getExternalStorageDirectory().getPath();
	SQLiteDatabase db;
	ArrayList<Info> list;
	/**
	 * Shadowed by the local result in each worker thread, so network replies are never stored in
	 * this field.
	 */
	String result = "";
	Info info;
	FanApi fanApi;
	FanParse fanParse;
	Intent intent;
	/**
	 * An empty string means no logged-in user. It is set by getLoginInfo, getUid and
	 * showPersonInfo and checked before the answer, live, detail and profile navigations.
	 */
	String uid = "";
	/**
	 * These cached strings are filled from preferences by getValues and shown by setData or
	 * getLoginInfo; each defaults to "" when its key is absent.
	 */
	String count_zan = "";
	String count_thread = "";
	String count_post = "";
	String count_favorite = "";
	String count_zaned = "";
	String fuli_ = "";
	String username = "";
	String registerNum = "";
	String registerTime = "";
	String receiveZan = "";
	String xunZhang = "";
	String pri = "";
	String userPhoto = "";
	/**
	 * Has no initializer, so it stays null until getValues runs, and toMeHeadInfo may pass null
	 * before then.
	 */
	String grouptitle;
	Dialog dialogMe = null;
	FragmentCallback callback = null;
	
	ArrayList<Info> uidList;
	
	/**
	 * Read from the "qq_sina" preference with default 0 in getLoginInfo.
	 */
	int qq_sina = 0;
	Bitmap headBitmap;
	SharedPreferences sp;
	/**
	 * mDialog holds the last sheet from showSelect and dDialog the last from updateImage.
	 * dialogSetting dismisses through these fields, so each button id only works after its own
	 * sheet has been shown.
	 */
	Dialog mDialog = null;
	Dialog dDialog = null;
	Uri originalUri;
	String photo_url = "";
	/**
	 * Written by the select_big_photo worker just before it sends message 6; the handler passes it
	 * to the viewer activity.
	 */
	String bigPhoto = "";
	private BitmapUtils mBitmapUtils;
	private BitmapDisplayConfig bigPicDisplayConfig;
	List<Medials> medals;
	
	public MeView(Context context) {
		this(context,null);
	}
	public void setDataFirst(Context context) {
		getLoginInfo(context,null);
		getUid();
		if(!"".equals(uid)&&uid != null){
			getNewData(uid);
		}
	}
	/**
	 * The view needs an Activity context, because several click paths cast context to Activity.
	 * Since sp is set here, getLoginInfo always takes its full branch for views built through
	 * these constructors.
	 */
	public MeView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		 db = FanDBOperator.initializeDB(context);
		 sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		 // commit writes synchronously on the constructing thread, so IMG_CACHE_CODE is 2 before
		 // init runs.
		 sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		init(context);
	}
	/**
	 * Inflates into this view itself, so the found ids belong to its own children.
	 */
	public void init(Context context) {	
		LayoutInflater.from(context).inflate(R.layout.me_view_layout, this);
		
		tv_me_setting = (TextView)findViewById(R.id.tv_me_setting);
		tv_me_myissue = (TextView)findViewById(R.id.tv_me_myissue);
		tv_me_myissue1 = (TextView)findViewById(R.id.tv_me_myissue1);
		tv_me_myissue11 = (TextView)findViewById(R.id.tv_me_myissue11);
		tv_me_reply = (TextView)findViewById(R.id.tv_me_reply);
		tv_me_reply1 = (TextView)findViewById(R.id.tv_me_reply1);
		tv_me_reply11 = (TextView)findViewById(R.id.tv_me_reply11);
		tv_me_zan = (TextView)findViewById(R.id.tv_me_zan);
		tv_me_zan1 = (TextView)findViewById(R.id.tv_me_zan1);
		tv_me_zan11 = (TextView)findViewById(R.id.tv_me_zan11);
		tv_me_collect = (TextView)findViewById(R.id.tv_me_collect);
		tv_me_collect1 = (TextView)findViewById(R.id.tv_me_collect1);
		tv_me_collect11 = (TextView)findViewById(R.id.tv_me_collect11);
		tv_me_suggestion = (TextView)findViewById(R.id.tv_me_suggestion);
		linearLayout_me_Welfare = (LinearLayout)findViewById(R.id.linearLayout_me_Welfare);
		tv_me_welfare11 = (TextView)findViewById(R.id.tv_me_welfare11);
		tv_me_welfare1 = (TextView)findViewById(R.id.tv_me_welfare1);
		tv_me_welfare = (TextView)findViewById(R.id.tv_me_welfare);
		tv_me_answer11 = (TextView)findViewById(R.id.tv_me_answer11);
		tv_me_answer1 = (TextView)findViewById(R.id.tv_me_answer1);
		tv_me_answer = (TextView)findViewById(R.id.tv_me_answer);
		btn_setting_login = (Button)findViewById(R.id.btn_setting_login);
		linearLayout_me_head = (LinearLayout)findViewById(R.id.linearLayout_me_head);
		img_me_head = (AsyncPhotoView)findViewById(R.id.me_head);
		tv_me_username = (TextView)findViewById(R.id.tv_me_username);
		tv_me_beiZan = (TextView)findViewById(R.id.tv_me_beiZan);
		tv_me_degree = (TextView)findViewById(R.id.tv_me_degree);
		// The header stays hidden until goneButton finds a login row.
		linearLayout_me_head.setVisibility(View.GONE);
		ll_suggestion = (LinearLayout)findViewById(R.id.ll_suggestion);
		ll_issume = (LinearLayout)findViewById(R.id.ll_myissue);
		ll_collect = (LinearLayout)findViewById(R.id.ll_collect);
		ll_reply = (LinearLayout)findViewById(R.id.ll_reply);
		ll_zan = (LinearLayout)findViewById(R.id.ll_zan);
		linearLayout_me_answer = (LinearLayout)findViewById(R.id.linearLayout_me_answer);
		linearLayout_me_live = (LinearLayout)findViewById(R.id.linearLayout_me_live);
		linearLayout_me_live.setOnClickListener(settingListener);
		linearLayout_me_answer.setOnClickListener(settingListener);
		tv_me_answer11.setOnClickListener(settingListener);
		tv_me_answer1.setOnClickListener(settingListener);
		tv_me_answer.setOnClickListener(settingListener);
		linearLayout_me_Welfare.setOnClickListener(settingListener);
		tv_me_welfare11.setOnClickListener(settingListener);
		tv_me_welfare1.setOnClickListener(settingListener);
		tv_me_welfare.setOnClickListener(settingListener);
		ll_suggestion.setOnClickListener(settingListener);
		tv_me_setting.setOnClickListener(settingListener);
		tv_me_myissue.setOnClickListener(settingListener);
		tv_me_myissue1.setOnClickListener(settingListener);
		tv_me_myissue11.setOnClickListener(settingListener);
		tv_me_reply.setOnClickListener(settingListener);
		tv_me_reply1.setOnClickListener(settingListener);
		tv_me_reply11.setOnClickListener(settingListener);
		tv_me_zan.setOnClickListener(settingListener);
		tv_me_zan1.setOnClickListener(settingListener);
		tv_me_zan11.setOnClickListener(settingListener);
		tv_me_collect.setOnClickListener(settingListener);
		tv_me_collect1.setOnClickListener(settingListener);
		tv_me_collect11.setOnClickListener(settingListener);
		tv_me_suggestion.setOnClickListener(settingListener);
		btn_setting_login.setOnClickListener(settingListener);
		linearLayout_me_head.setOnClickListener(settingListener);
		ll_collect.setOnClickListener(settingListener);
		ll_issume.setOnClickListener(settingListener);
		ll_reply.setOnClickListener(settingListener);
		ll_zan.setOnClickListener(settingListener);
		img_me_head.setOnClickListener(settingListener);
		Log.i("reuslt", sp.getString("avatar_url", ""));
	}
	
	/**
	 * Each row is reachable by up to four ids (row layout, label and count texts), and every id of
	 * a group falls through to the same action.
	 */
	View.OnClickListener settingListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_me_answer11:
			case R.id.tv_me_answer:
			case R.id.linearLayout_me_answer:
			case R.id.tv_me_answer1:
				// This is the only answer check; unlike toMeDetailFragment, it does not require a
				// callback.
				if(!"".equals(uid) && uid != null){
					Intent i = new Intent(context,MeAnswerActivity.class);
					context.startActivity(i);
				}
					
				
				break;
			case R.id.tv_me_welfare:
			case R.id.tv_me_welfare11:
			case R.id.linearLayout_me_Welfare:
			case R.id.tv_me_welfare1:
				// The code is copied into the Info sent to ToMeDetailActivity; the other rows use
				// 69, 99, 79 and 89.
				toMeDetailFragment(179);
				break;
			case R.id.tv_me_suggestion:
			case R.id.ll_suggestion:
				intent = new Intent(context, Suggestion.class);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				break;
			case R.id.tv_me_setting:
				if (callback != null) 
					callback.setFragment(49, null);
				
				break;
			case R.id.btn_setting_login:
				if (callback != null) {
					// Committed synchronously before the callback runs, so whatever handles
					// fragment 29 can already read the stored 9094.
					sp.edit().putInt("login_back", 9094).commit();
					callback.setFragment(29, null);
				}
				
				break;
			case R.id.linearLayout_me_head:
				// The header row opens the profile page, while the avatar image (me_head) opens
				// the photo sheet.
				toMeHeadInfo();
				break;
			case R.id.me_head:
				showSelect(context);
				break;
			case R.id.tv_me_myissue:
			case R.id.tv_me_myissue1:
			case R.id.tv_me_myissue11:
			case R.id.ll_myissue:
				toMeDetailFragment(69);
				break;
			case R.id.tv_me_reply:
			case R.id.tv_me_reply1:
			case R.id.ll_reply:
			case R.id.tv_me_reply11:
				toMeDetailFragment(99);
				break;
			case R.id.ll_zan:
			case R.id.tv_me_zan:
			case R.id.tv_me_zan11:
			case R.id.tv_me_zan1:
				toMeDetailFragment(79);
				break;
			case R.id.ll_collect:
			case R.id.tv_me_collect:
			case R.id.tv_me_collect1:
			case R.id.tv_me_collect11:
				toMeDetailFragment(89);
				break;
			case R.id.linearLayout_me_live:
				Log.i("result", "888");
				if(!"".equals(uid)&&uid != null){
					Intent i = new Intent(context,PlMeLiveActivity.class);
					context.startActivity(i);
					Log.i("result", "88s8");
					}
				break;
			default:
				break;
			}
		}
	};	
	
	/**
	 * Requires a non-empty uid and a non-null callback, although the callback itself is not
	 * called. NEW_TASK is added to the intent, and the slide transition is then applied through
	 * the Activity cast.
	 */
	public void toMeDetailFragment(int code) { 
		if (!"".equals(uid) && uid!=null) {
			if (callback != null) {
				// Overwrites the shared info field, which showPersonInfo's worker may also replace
				// at any time.
				info = new Info();
				info.setCode(code);
				info.setUserInfo_uid(uid);
				info.setUserInfo_username(username);
				Intent intent = new Intent(context, ToMeDetailActivity.class);
				intent.putExtra("info", info);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		}
	}

	/**
	 * Opens the profile page with uid, username and grouptitle. It has the same uid and callback
	 * preconditions as toMeDetailFragment but no NEW_TASK flag.
	 */
	public void toMeHeadInfo() {
		if (!"".equals(uid) && uid != null) {
			if (callback != null) {
				info = new Info();
				info.setUserInfo_uid(uid);
				info.setUser_name(username);;
				info.setGrouptitle(grouptitle);
				info.flag = "否";
				Intent intent = new Intent(context, DynamicPersionPageActivity.class);
				intent.putExtra("info", info);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

			}
		}
		
	}
	/**
	 * goneButton and visbleButton are exact opposites: the login button and the header are never
	 * visible together.
	 */
	public void goneButton() {
		
		btn_setting_login.setVisibility(View.GONE);
		linearLayout_me_head.setVisibility(View.VISIBLE);
	}
	public void visbleButton() {
		btn_setting_login.setVisibility(View.VISIBLE);
		linearLayout_me_head.setVisibility(View.GONE);

	}
	/**
	 * It does nothing while offline. Otherwise a worker fetches and parses the profile, saves the
	 * raw reply to a file named after username (on external storage when it is mounted), stores
	 * the parsed fields, and posts message 2.
	 */
	public void  getNewData(final String userId) {
		if(checkNetwork(context)){
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = ""; 
				// The loop runs three passes but only calls the API while the reply is empty or
				// null. For example, if the first call returns "" and the second returns data, the
				// third pass makes no call.
				for(int codeWhile = 0;codeWhile<3;codeWhile++){
					if("".equals(result)||result==null){
						result = fanApi.personApi(userId);
					}
				}
				Info info = fanParse.parsePerson(result);
				if(info != null){
					medals = info.medialList;
				}
				FileService service = new FileService(context);
				try {
				String state = 	Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					service.saveToSDCard(username, result);
				} else {
					service.save(username, result);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("result4", "----"+result);
				if(info != null){
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("Count_thread", info.getCount_thread());
					editor.putString("Count_post", info.getCount_post());
					editor.putString("Count_zan", info.getCount_zan());
					editor.putString("Count_favorite", info.getCount_favorite());
					editor.putString("Count_zaned", info.getCount_zaned());
					editor.putString("Grouptitle", info.getGrouptitle());
					editor.putString("avatar", info.getAvatarurl());
					// 100 is the marker getLoginInfo checks to show cached counters at once
					// instead of waiting for a fetch.
					editor.putInt("Count_have_comed", 100);
					editor.putString("regdate", info.getRegdate());
					editor.putString("username", info.getUser_name());
					editor.putString("sinabindName", info.getSinanick_name());
					editor.putString("sinabind", info.getSinabind());
					editor.putString("fuli", info.getWelfareId());
					editor.commit();
					}
				// Sent whether or not parsing succeeded, so the callback always receives 6098
				// after this fetch.
				handler.sendEmptyMessage(2);
			}
		}).start();
		}
	}
	/**
	 * A non-null dialog is kept in dialogMe; a null one leaves it unchanged. If sp were still
	 * null, this only loads preferences and returns without touching the views.
	 */
	public void getLoginInfo(Context context,Dialog dialog){
		if(dialog != null){
			dialogMe = dialog;
		}
		if(sp == null) 
			sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		else{
			qq_sina = sp.getInt("qq_sina", 0);
			list =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
			// Any row counts as logged in, and only the first row is used.
			if(list != null && list.size()!=0){
				
				goneButton();
				Info info = list.get(0);
				uid = info.getUserInfo_uid();
				username = info.getUserInfo_username();
				// Cached path: stored counters are shown immediately, and a refresh runs only when
				// the network is up. showPersonInfo starts its own worker, so the outer thread
				// here only sets uid and starts that worker.
				if(sp.getInt("Count_have_comed", 0) == 100){
					if(checkNetwork(context)){
					new Thread(new Runnable() {
						
						@Override
						public void run() { 
							showPersonInfo(uid,context);
						}
					}).start();
					}
					// A placeholder drawable is shown first; setUrl then loads the avatar from the
					// URL.
					img_me_head.setImageDrawable(context.getResources().getDrawable(R.drawable.detail_top_head)) ;
					tv_me_username.setText(info.getUserInfo_username());	
					String url_head;
					// All three branches read getUserInfo_avatarurl, so qq_sina does not change
					// the URL chosen.
					if(qq_sina == 1)
					 url_head	=	info.getUserInfo_avatarurl();
					else
						if(qq_sina == 2)
							url_head =	info.getUserInfo_avatarurl();
						else
							url_head =	info.getUserInfo_avatarurl();
					Log.i("url_head", "----"+url_head);
					Log.i("url_head", "--+url_head--");
					img_me_head.setUrl(url_head);
					photo_url = url_head;
					Log.i("url_head", "----"+url_head);
					getValues();
					// Views are filled only if at least one of the five count strings is
					// non-empty. For example, with all five "" and fuli "3", the welfare count
					// stays untouched.
					if(!"".equals(count_thread) || !"".equals(count_zan) ||
							!"".equals(count_post) ||!"".equals(count_favorite) || !"".equals(count_zaned) ){
						
						tv_me_myissue1.setText(count_thread);
						tv_me_reply1.setText(count_post);
						tv_me_zan1.setText(count_zaned);
						tv_me_collect1.setText(count_favorite);
						tv_me_welfare1.setText(fuli_);
						tv_me_beiZan.setText(count_zan+" 赞");
						tv_me_degree.setText(grouptitle);
					}
				}else{
					// First visit (no marker): offline shows a toast and leaves the counters
					// blank; online shows name and avatar and then fetches.
					if(checkNetwork(context)){
						img_me_head.setUrl(info.getUserInfo_avatarurl());
						photo_url = info.getUserInfo_avatarurl();
						tv_me_username.setText(info.getUserInfo_username());
						showPersonInfo(info.getUserInfo_uid(), context);
					}else{
						toastMes("请检查你的网络", context);
					}
				}
				
			}else{ 
				// With no login row, the login button shows again and uid is reset to empty.
				visbleButton();
				uid = "";
			}
			Log.i("result", "-----666"+sp.getString("avatar_url", ""));

		}
	}

	/**
	 * Precondition: the chosen table must hold at least one row, because get(0) runs without a
	 * size check. Any code other than Config.login_code reads the register table.
	 */
	public void getLoginAndRegisterInfo(int code) {
		if(code == Config.login_code)
			list =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		else
	 		list =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_register");
	 	Info info = list.get(0);
	 	img_me_head.setUrl(info.getUserInfo_avatarurl());
		photo_url = info.getUserInfo_avatarurl();
	 	tv_me_username.setText(info.getUserInfo_username());
	}
	
	/**
	 * An empty login table only restores the login button. A null first row falls back to the
	 * register table, which must then have a row. Any found user triggers a fetch.
	 */
	public void getListInfo(){
		list =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		if(list == null || list.size() == 0)
			visbleButton();
		else{
		 	Info info = list.get(0);
		 	if(info == null){
		 		list =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_register");
		 		info = list.get(0);
		 	}
		 	img_me_head.setUrl(info.getUserInfo_avatarurl());
		 	photo_url = info.getUserInfo_avatarurl();

		 	tv_me_username.setText(info.getUserInfo_username());
		 	showPersonInfo(info.getUserInfo_uid(), context);
		}	
	}
	/**
	 * Sets this.uid on the calling thread before the worker starts. On success, the worker stores
	 * the counters plus acount, qcount and follows and posts 1; on a failed parse it posts 5,
	 * which the handler ignores.
	 */
	public void showPersonInfo(final String uid,final Context context) {
		
		this.uid = uid;
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Like getNewData, each call starts from an empty reply of its own.
				String result = "";
				for(int codeWhile = 0;codeWhile<3;codeWhile++){
					if("".equals(result)||result==null){
						result = fanApi.personApi(uid);
					}
				}
				Log.i("result","个人空间"+ result);
				// Assigns the shared info field from the worker thread, replacing any Info the
				// navigation methods built.
				info = fanParse.parsePerson(result);
		 		if(info != null){
			 		// Guards against a null sp because this method uses only its own arguments and
			 		// fields.
			 		if(sp == null)
			 			sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
			 		SharedPreferences.Editor editor = sp.edit();
			 		editor.putString("Count_thread", info.getCount_thread());
			 		editor.putString("Count_post", info.getCount_post());
			 		editor.putString("Count_zan", info.getCount_zan());
			 		editor.putString("Count_favorite", info.getCount_favorite());
			 		editor.putString("Count_zaned", info.getCount_zaned());
			 		editor.putString("fuli", info.getWelfareId());
			 		editor.putInt("Count_have_comed", 100);
			 		editor.putString("acount", info.getAcount());
			 		editor.putString("qcount", info.getQcount());
			 		editor.putString("follows", info.getFollows());
			 		editor.commit();
			 		// Message 1 makes the handler run setData, which re-reads the preferences just
			 		// committed on this worker.
			 		handler.sendEmptyMessage(1);
			 		}else{
			 			handler.sendEmptyMessage(5);
			 		}									     
			}
		}).start();
		
	}
	
	
	/**
	 * Created without a Looper argument, so it binds to the creating thread's looper and handles
	 * there the messages the workers post: 1 runs setData, 2 calls the callback with 6098, 6 opens
	 * the viewer, and 5, 7 and other codes do nothing.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				setData();
			}else{
				if(msg.what == 2){
					// With no callback set, message 2 is dropped silently.
					if(callback != null){
						Log.i("result3", "++++getnewdata+1callback+");
					callback.setFragment(6098,null);
					}
				}else{
					if(msg.what == 5){
					}else if(msg.what == FLAG_MODIFY_FINISH){
								
					}else {
						// big avatar URL has been loaded
						if (msg.what == 6) {
							Intent i = new Intent(context,showBigPhoto.class);
							i.putExtra("url", bigPhoto);
							context.startActivity(i);
						}
					}
				}
				
			}
		} 
	};
	
	/**
	 * Stores the host's callback; while it is null, settings, login, detail and profile taps do
	 * nothing.
	 */
	public void doMeCallBack2(FragmentCallback callback) {
		this.callback = callback;
	}
	/**
	 * Each key defaults to "", so after this call grouptitle is "" rather than null.
	 */
	public void getValues() {
	 		count_zan = sp.getString("Count_zan", "");
	 		count_thread = sp.getString("Count_thread", "");
	 		count_post = sp.getString("Count_post", "");
	 		count_favorite = sp.getString("Count_favorite", "");
	 		count_zaned = sp.getString("Count_zaned", "");
	 		grouptitle = sp.getString("Grouptitle", "");
	 		fuli_ = sp.getString("fuli", "");
	}
	
	/**
	 * Applies the same at-least-one-count guard as getLoginInfo; the liked count is shown with a
	 * suffix in tv_me_beiZan.
	 */
	public void setData() {
		getValues();
	 		if(!"".equals(count_thread) || !"".equals(count_zan) ||
	 				!"".equals(count_post) ||!"".equals(count_favorite) || !"".equals(count_zaned) ){
	 			
	 		tv_me_myissue1.setText(count_thread);
	 		tv_me_reply1.setText(count_post);
	 		tv_me_zan1.setText(count_zaned);
	 		tv_me_collect1.setText(count_favorite);
	 		tv_me_welfare1.setText(fuli_);
	 		tv_me_beiZan.setText(count_zan+" 赞");
	 		tv_me_degree.setText(grouptitle);
	 			}
	}

	/**
	 * Clears the five count views only; tv_me_beiZan, tv_me_degree and the stored preferences stay
	 * as they were.
	 */
	public void setInfoNull() {
		tv_me_myissue1.setText("");
		tv_me_reply1.setText("");
		tv_me_zan1.setText("");
		tv_me_collect1.setText("");
		tv_me_welfare1.setText("");
	}
	/**
	 * Reads only the login table, unlike getListInfo, which can fall back to the register table.
	 */
	public void getUid() {
		uidList = null;
		uidList =	FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		if(uidList != null && uidList.size()!=0){
			Info info = uidList.get(0);
			uid = info.getUserInfo_uid();
		}else{
		uid  ="";
		}
	}
	/**
	 * Makes up to three requests until the API returns a non-empty string, and then sends 6 to
	 * open the viewer with the parsed URL; with no reply it does nothing.
	 */
	public void select_big_photo() {
		
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				// Stops as soon as a reply is non-empty, so there are at most three calls.
				for(int codeWhile = 0;codeWhile<3&&("".equals(result)||result==null);codeWhile++){
					result = fanApi.selectBigPhoto(uid,"big");
					}
				if("".equals(result)||result==null)
					return;
					Log.i("result", "--555--"+result);
					// bigPhoto is assigned before message 6 is sent, so the handler opens the
					// viewer with this URL.
					bigPhoto = fanParse.parseBigPhoto(result);
					handler.sendEmptyMessage(6);
			}
		}).start();
	
	}
	/**
	 * Builds a bottom-anchored sheet with update, enlarge and cancel choices. The minimum width of
	 * 10000 makes the layout ask for more than any screen offers, so it spans the window. The
	 * dialog is stored in mDialog so dialogSetting can close it.
	 */
	public Dialog showSelect(Context context){
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.photo_view_dialog, null);
		TextView btn_update = (TextView)layout.findViewById(R.id.update_photo);
		TextView btn_select = (TextView)layout.findViewById(R.id.large_photo);
		TextView btn_cancle = (TextView)layout.findViewById(R.id.btn_cancle);
		btn_update.setOnClickListener(dialogSetting);
		btn_select.setOnClickListener(dialogSetting);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// updateImage repeats this same window setup for its own sheet.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);		
		dlg.show();
		mDialog = dlg;
		return dlg; 
		
	}
	/**
	 * Shared by both sheets. Camera and gallery results return to the host Activity's
	 * onActivityResult with request codes 2 and 1, not to this view.
	 */
	View.OnClickListener dialogSetting =  new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take:
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full image to image.jpg at the root of external storage,
				// where the result handler must read it.
				Uri imageUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(),
						"image.jpg"));
				openCameraIntent.putExtra(
						MediaStore.EXTRA_OUTPUT, imageUri);
				((Activity) context).startActivityForResult(
						openCameraIntent,
						2);
				// These two ids exist only in the choose_dialog sheet, so dDialog is already set
				// when they are tapped.
				dDialog.dismiss();
				break;
			case R.id.get:
				Intent getImage = new Intent(
						"android.intent.action.PICK",
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity) context).startActivityForResult(
						getImage,
						1);
				dDialog.dismiss();
				break;
			case R.id.update_photo:
				// The second sheet opens before the first is dismissed.
				updateImage(context);
				mDialog.dismiss();
				break;
			case R.id.large_photo:
				select_big_photo();
				mDialog.dismiss();
				break;
				
			default:
				break;
			}
			
		}
	};
	/**
	 * Builds the second sheet, whose camera and gallery buttons both route back into
	 * dialogSetting, and stores it in dDialog.
	 */
	public Dialog updateImage(Context context){
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.choose_dialog, null);
		TextView btn_get = (TextView)layout.findViewById(R.id.take);
		TextView btn_take = (TextView)layout.findViewById(R.id.get);
		TextView btn_cancle = (TextView)layout.findViewById(R.id.btn_cancle);
		btn_get.setOnClickListener(dialogSetting);
		btn_take.setOnClickListener(dialogSetting);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);		
		dlg.show();
		dDialog = dlg;
		return dlg;
	}

	/**
	 * Removes the stored avatar_url from both GDUtils caches and then reloads it into img_me_head,
	 * so a newly uploaded avatar replaces the cached one. headBitmap is read before removal and
	 * used only for logging. A toast duration of 0 equals Toast.LENGTH_SHORT.
	 */
	public void wipeCacheHead() {
		String url = sp.getString("avatar_url", "");
		headBitmap = GDUtils.getImageCache(getContext()).get(url);
		Log.i("result", "----"+headBitmap);
		GDUtils.getImageCache(getContext()).removeBitmap(url);
		GDUtils.getImageCache(getContext()).remove(url);
		img_me_head.setUrlMeViewHead(url);
		Toast.makeText(context, "头像上传成功！", 0).show();
	}
	/**
	 * Creates a new NetworkChecker on every call and returns its isConnected result.
	 */
	public boolean checkNetwork(Context context) {
		NetworkChecker network = new NetworkChecker(context);
		return network.isConnected();
	}

	public void toastMes(String message,Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
