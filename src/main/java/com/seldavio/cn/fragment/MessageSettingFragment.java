/*
 * Lets the user turn four message notifications (private messages, replies, @ mentions and likes)
 * on or off, keeping each choice both on the server and in local preferences. onStart restores the
 * switches from the stored setting_ keys and only then attaches switchListener. A toggle maps the
 * switch to a server key and calls changeSetting, which reads the uid and sends the request on a
 * background thread. The reply is parsed and passed to handler as message 10, and handler writes
 * the new value through editor. The back controls hand navigation to the callback set by
 * doMessageSettingFragment.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.callback.FragmentCallback;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.SwitchButton;

import java.util.ArrayList;

/** 设置接受：私信通知、回复通知、@通知、赞通知 */
@SuppressLint("NewApi") public class MessageSettingFragment extends FanFragment{
	ImageView tv_title_left_pic;
	/** 返回按钮 */
	TextView tv_message_back;  
	/** 是否接受私信通知 */
	SwitchButton tv_message_message;
	/** 是否接受回复 */
	SwitchButton tv_message_reply;
	/** 是否接受@ */
	SwitchButton tv_message_at;
	/** 是否接受赞通知 */
	SwitchButton tv_message_zan;
	LinearLayout linearlayout_message_message;
	LinearLayout linearlayout_message_reply;
	LinearLayout linearlayout_message_at;
	LinearLayout linearlayout_message_zan;
	
	FanApi fanApi;  
	FanParse fanParse;
	Info info ;
	ArrayList<Info> list;  //数据库查询到的登录信息
	/**
	 * Empty until getUid reads it from sp; while it stays empty, changeSetting sends nothing.
	 */
	String uid = "";
	String result;
	/**
	 * Last key chosen by switchListener: "pm", "reply", "at" or "zan", or "" before any toggle.
	 */
	String soss = "";
	//本地设置的编辑器
	SharedPreferences.Editor editor ;
	boolean isFirstTimeIn = false;
	
	int aa = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One editor is built per fragment; handler later writes through it and commits.
		editor = sp.edit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; initi then binds the controls and the back listeners.
		View view = inflater.inflate(R.layout.setting_up_message, null);
		//初始化页面控件
		initi(view);
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		//获取当前用户uid
		getUid();
		
		//获取本地存储过的设置信息
		Log.i("result2", "=====tv_message_message======" + sp.getBoolean("setting_message", false));
		Log.i("result2", "=====tv_message_reply======" + sp.getBoolean("setting_reply", false));
		Log.i("result2", "=====tv_message_at======" + sp.getBoolean("setting_at", false));
		Log.i("result2", "=====tv_message_zan======" + sp.getBoolean("setting_zan", false));
		// Each switch takes its stored value, or false if the key was never written.
		tv_message_message.setChecked(sp.getBoolean("setting_message", false));
		tv_message_reply.setChecked(sp.getBoolean("setting_reply", false));
		tv_message_at.setChecked(sp.getBoolean("setting_at", false));
		tv_message_zan.setChecked(sp.getBoolean("setting_zan", false));
		
		//添加监听事件
		tv_message_message.setOnCheckedChangeListener(switchListener);
		tv_message_reply.setOnCheckedChangeListener(switchListener);
		tv_message_at.setOnCheckedChangeListener(switchListener);
		tv_message_zan.setOnCheckedChangeListener(switchListener);
		
		
	}
	
	/**
	*页面初始化
	*/
	public void initi(View view){
		tv_title_left_pic = (ImageView) view.findViewById(R.id.tv_title_left_pic);
		tv_message_back = (TextView) view.findViewById(R.id.tv_message_back);
		tv_message_message = (SwitchButton) view.findViewById(R.id.ss_message_message);
		tv_message_reply = (SwitchButton) view.findViewById(R.id.ss_message_reply);
		tv_message_at = (SwitchButton) view.findViewById(R.id.ss_message_at);
		tv_message_zan = (SwitchButton) view.findViewById(R.id.ss_message_zan);
		
		linearlayout_message_message = (LinearLayout) view.findViewById(R.id.linearlayout_message_message);
		linearlayout_message_reply = (LinearLayout) view.findViewById(R.id.linearlayout_message_reply);
		linearlayout_message_at = (LinearLayout) view.findViewById(R.id.linearlayout_message_at);
		linearlayout_message_zan = (LinearLayout) view.findViewById(R.id.linearlayout_message_zan);
		
		// Both back controls share one listener and act the same.
		tv_title_left_pic.setOnClickListener(messageSettingListener);
		tv_message_back.setOnClickListener(messageSettingListener);
	}
	/**
	*设置页面监听事件
	*/
	View.OnClickListener messageSettingListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.tv_title_left_pic:
				case R.id.tv_message_back:
					//返回按钮
					if (callback != null) {
						// If no callback was set, a tap on either back control does nothing.
						callback.setFragment(49, null);
					}		
				break;
			}
			
		}
	};

	//===================================开关按钮的监听==========================
		
	CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The switch id only picks the server key; isChecked is not sent, so the stored value
			// comes from the server's reply.
			switch(buttonView.getId()){
				case  R.id.ss_message_message:
					//私信通知的开关
					soss = "pm";
					break;
				case R.id.ss_message_reply:
					
					soss = "reply";
					break;
				case R.id.ss_message_at:
					
					soss = "at";
					break;
				case R.id.ss_message_zan:
					
					soss = "zan";
					break;
			}
			changeSetting(soss);
		}
	};
	
	/**
	 *获取当前用户的UId
	 */
	public void getUid(){
		//查询当前用户的信息: the login is kept in the preferences (the old tb_fan_login table is
		// gone); with no user logged in, uid becomes the empty string.
		uid = sp.getString(PrefKeys.UID, "");
	}
	
	/**
	 *改变消息设置选项
	 */
	public void changeSetting(final String soss){
		// An empty or null key returns before any API object or thread is created.
		if("".equals(soss) || soss == null){
			return;
		}
		
		//请求网络更改设置的api
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		
		// The uid is read again, so a login or logout since onStart is seen; with no user, no
		// request is made.
		getUid();
		if("".equals(uid) || uid == null){
			return;
		}		
		
		// The network call runs on a new thread, and its parsed result returns through handler
		// rather than touching preferences here.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//请求服务器更改选项
					String result = "";
					// The request is sent once; an empty reply (no network) parses to no "1" or
					// "0", so message 10 leaves the stored setting as it was.
					if("".equals(result) || result == null ){
						result = fanApi.userPushSet(uid, soss);
				    }
					
						//解析服务器返回值
					result = fanParse.parseDoMessageSetting(result);
						
						// The key travels inside the message, because the soss field may change
						// with another toggle before this message is handled.
						handler.sendMessage(handler.obtainMessage(10, new String[]{result, soss}));
						
			}
		}).start();
				
	}		
	
	//===========================Handler处理==================================
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			super.handleMessage(msg);
			
			switch(msg.what){
				case 10:
					// Example: toggling the reply switch sends "reply"; if the parser returns "1",
					// setting_reply becomes true, if "0" it becomes false.
					String[] data = (String[]) msg.obj;
					String result = data[0];
					String soss = data[1];
					Log.i("result2", "======uid=" + uid);
					Log.i("result2", "======handler=" + result);
					// Only the branch whose key matches soss can fire; any result other than "1"
					// or "0" writes nothing.
					if(("1".equals(result)) && "pm".equals(soss)){
						//更改本地存储的设置
						Log.i("result2", "======soss===pm=" + result);
						editor.putBoolean("setting_message", true);
					}else if(("0".equals(result)) && "pm".equals(soss)){
						Log.i("result2", "======soss===pm=" + result);
						editor.putBoolean("setting_message", false);
					}
					
					if(("1".equals(result)) && "reply".equals(soss)){
						Log.i("result2", "======soss===reply=" + result);
						editor.putBoolean("setting_reply", true);
					}else if(("0".equals(result)) && "reply".equals(soss)){
						Log.i("result2", "======soss===reply=" + result);
						editor.putBoolean("setting_reply", false);
					}
					
					if(("1".equals(result)) && "at".equals(soss)){
						Log.i("result2", "======soss===at=" + result);
						editor.putBoolean("setting_at", true);
					}else if(("0".equals(result)) && "at".equals(soss)){
						Log.i("result2", "======soss===at=" + result);
						editor.putBoolean("setting_at", false);
					}
					
					if(("1".equals(result)) && "zan".equals(soss)){
						Log.i("result2", "======soss===zan=" + result);
						editor.putBoolean("setting_zan", true);
					}else if(("0".equals(result)) && "zan".equals(soss)){
						Log.i("result2", "======soss===zan=" + result);
						editor.putBoolean("setting_zan", false);
					}
					// Commit runs even when no value was put, which leaves the stored settings as
					// they were.
					editor.commit();
					break;
			}
			// This resets result after every message, including what codes other than 10. Each
			// request carries its own result in the message, so this only clears the field.
			result = "";
		}
	};
	/**
	*接口回调
	*/
	public void doMessageSettingFragment(FragmentCallback callback){
		// The callback stored here is what the back controls use to navigate away.
		this.callback = callback;		
	}
	
}
