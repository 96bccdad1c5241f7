/*
 * A settings panel with four push-notification switches whose on/off states are kept in shared
 * preferences under setting_message, setting_reply, setting_at and setting_zan.
 * setMessageSettingData must run after construction: it loads the stored states into the switches
 * and only then attaches the change listener. Each toggle maps its switch to a type string, checks
 * connectivity and sends that type to GuideApi.userPushSet on a background thread. The parsed
 * status comes back through the handler, which writes the matching preference. The back controls
 * report to a FragmentCallback set through doMessageSettingCallback2.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class MessageSettingView extends LinearLayout {

	Context context;
	GuideApi fanApi;
	ApiResponseParser fanParse;
	SharedPreferences sp;
	android.content.SharedPreferences.Editor editor;
	ImageView tv_title_left_pic;
	SwitchButton tv_message_message, tv_message_reply, tv_message_at, tv_message_zan;
	LinearLayout linearlayout_message_message, linearlayout_message_reply, linearlayout_message_at, linearlayout_message_zan;
	/**
	 * The switch listener sets soss to the type of the last toggled switch, and the handler resets
	 * it from the second element of each reply.
	 */
	String uid = "", soss = "";
	boolean isFirstTimeIn = false;
	TextView tv_message_back;
	Info info;
	int aa = 0;
	/**
	 * Stays null until doMessageSettingCallback2 is called, and back clicks do nothing until then.
	 */
	FragmentCallback callback = null;
	
	String result;
	
	public MessageSettingView(Context context) {
		this(context, null);

	}

	public MessageSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// The preferences and the one editor are opened before init, so later reads and the
		// handler's commits all use the same file.
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
		
		init(context);
	}
	
	public void setMessageSettingData(){
		getUid();
		
		// Missing keys default to false, so on a first run every switch shows off.
		tv_message_message.setChecked(sp.getBoolean("setting_message", false));
		tv_message_reply.setChecked(sp.getBoolean("setting_reply", false));
		tv_message_at.setChecked(sp.getBoolean("setting_at", false));
		tv_message_zan.setChecked(sp.getBoolean("setting_zan", false));
		
		// The listeners are attached after the setChecked calls above, so loading the stored state
		// does not fire onCheckedChanged or send a server request.
		tv_message_message.setOnCheckedChangeListener(switchListener);
		tv_message_reply.setOnCheckedChangeListener(switchListener);
		tv_message_at.setOnCheckedChangeListener(switchListener);
		tv_message_zan.setOnCheckedChangeListener(switchListener);
	}

	public void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.setting_up_message, this);
		
		tv_title_left_pic = (ImageView) findViewById(R.id.tv_title_left_pic);
		tv_message_back = (TextView) findViewById(R.id.tv_message_back);
		tv_message_message = (SwitchButton) findViewById(R.id.ss_message_message);
		tv_message_reply = (SwitchButton) findViewById(R.id.ss_message_reply);
		tv_message_at = (SwitchButton) findViewById(R.id.ss_message_at);
		tv_message_zan = (SwitchButton) findViewById(R.id.ss_message_zan);
		
		linearlayout_message_message = (LinearLayout) findViewById(R.id.linearlayout_message_message);
		linearlayout_message_reply = (LinearLayout) findViewById(R.id.linearlayout_message_reply);
		linearlayout_message_at = (LinearLayout) findViewById(R.id.linearlayout_message_at);
		linearlayout_message_zan = (LinearLayout) findViewById(R.id.linearlayout_message_zan);

		tv_title_left_pic.setOnClickListener(messageSettingListener);
		tv_message_back.setOnClickListener(messageSettingListener);
	}

	/**
	 * The uid of the logged-in user, or empty.
	 */
	public void getUid() {
		uid = sp.getString(PrefKeys.USER_ID_KEY, "");
	}

	OnClickListener messageSettingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_title_left_pic:
			case R.id.tv_message_back:
				if(callback != null) {
					// Both back controls pass 49 and no payload to the callback.
					callback.setFragment(49, null);
				}
				
				break;
			}
		}
	};

	CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// An id outside these four cases leaves soss at its previous value, and that type is
			// sent again.
			switch (buttonView.getId()) {
			case R.id.ss_message_message:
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
			
			if(checkNetwork()){
				changeSetting(soss);
			}else{
				// When offline only a toast is shown: the switch keeps its new position while the
				// preference keeps its old value.
				Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_LONG).show();
			}
		}
	};

	public void changeSetting(final String type) {
		
		// An empty or null type, or no stored uid, returns without sending any request.
		if(!"".equals(type)&&type!=null){
			fanApi = new GuideApi(context);
			fanParse = new ApiResponseParser(context);
			getUid();
			
			if(!"".equals(uid)&&uid!=null){
				// The network call runs off the calling thread, and its result returns only
				// through the handler.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String res = "";
						// 最多尝试3次，直到服务器有返回
						int tries = 0;
						// The call repeats only while res is empty or null. If the first call
						// returns text, the other two passes do nothing.
						while(tries<3){
							if("".equals(res)||res==null){
								res = fanApi.userPushSet(uid, type);
							}
							tries++;
						}
						
						// The parsed result is handed to the handler in the message, together
						// with its type.
						res = fanParse.parseStatusField(res);
						handler.obtainMessage(10, new String[]{res, type}).sendToTarget();
					}
				}).start();
			}
		}
	}
	
	/**
	 * This field is initialised in the constructor, so the handler is bound to the Looper of the
	 * thread that built the view, and handleMessage runs there.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
				case 10:
					String[] reply = (String[]) msg.obj;
					result = reply[0];
					soss = reply[1];
					Log.i("result2","======uid="+uid);
					Log.i("result2","======handler="+result);
					
					// A status of "1" stores true and "0" stores false for the key matching soss.
					// Any other status leaves every preference unchanged, although commit still
					// runs.
					if("1".equals(result)&&"pm".equals(soss)){
						Log.i("result2","======soss===pm="+result);
						editor.putBoolean("setting_message", true);
					}else if("0".equals(result)&&"pm".equals(soss)){
						Log.i("result2","======soss===pm="+result);
						editor.putBoolean("setting_message", false);
					}
					
					if("1".equals(result)&&"reply".equals(soss)){
						Log.i("result2","======soss===reply="+result);
						editor.putBoolean("setting_reply", true);
					}else if("0".equals(result)&&"reply".equals(soss)){
						Log.i("result2","======soss===reply="+result);
						editor.putBoolean("setting_reply", false);
					}
					
					if("1".equals(result)&&"at".equals(soss)){
						Log.i("result2","======soss===at="+result);
						editor.putBoolean("setting_at", true);
					}else if("0".equals(result)&&"at".equals(soss)){
						Log.i("result2","======soss===at="+result);
						editor.putBoolean("setting_at", false);
					}
					
					if("1".equals(result)&&"zan".equals(soss)){
						Log.i("result2","======soss===zan="+result);
						editor.putBoolean("setting_zan", true);
					}else if("0".equals(result)&&"zan".equals(soss)){
						Log.i("result2","======soss===zan="+result);
						editor.putBoolean("setting_zan", false);
					}
					
					editor.commit();
					
			}
			
			// Cleared after every message.
			result = "";
		}
	};
	
	public void doMessageSettingCallback2(FragmentCallback callback) {
		this.callback = callback;
	}
	
	public boolean checkNetwork() {
		// A new NetworkChecker is built on every call.
		return new NetworkChecker(context).isConnected();
	}
}
