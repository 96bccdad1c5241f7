/*
 * Collects a feedback text, plus a contact field for users with no stored login, and sends it
 * through FanApi on a background thread along with the device model, Android release, API level
 * and the app's version name. Once the input passes validation and the thread starts, the screen
 * closes. The reply comes back through the Handler: a parsed reply posts a system notification,
 * and a null parse shows a failure toast. The login uid is read from the local tb_fan_login table
 * twice: when the screen opens, to decide whether the contact row is shown, and again just before
 * sending.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.umeng.analytics.MobclickAgent;

public class Suggestion extends BaseActivity{
	TextView tv_suggest_info;
	TextView tv_suggest_back;
	TextView tv_suggest_ensure;
	EditText et_suggest_content;
	EditText et_suggest_qq;
	LinearLayout linearLayout_et;
	TextView tv_divide_line;
	SQLiteDatabase db;
	ActionBar bar;
	Info info;
	String content = "";
	String email = "";
	String uid = "";
	String result = "";
	String versionName = "";
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_layout);
		try {
			// The version name is read once here and sent with every submission; if the package
			// lookup fails it stays the empty string.
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The database must be opened before getUid, which queries it.
		db = FanDBOperator.initializeDB(this);
		getUid();
		init();
	}
	
	protected void onStart() {
		super.onStart();
		tv_suggest_ensure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				suggest();
			}
		});
		tv_suggest_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	};
	
	public void init(){
		tv_suggest_back = (TextView) findViewById(R.id.tv_suggest_back);
		tv_suggest_ensure = (TextView) findViewById(R.id.tv_suggest_ensure);
		et_suggest_content = (EditText) findViewById(R.id.et_suggest_content);
		et_suggest_qq = (EditText) findViewById(R.id.et_suggest_qq);
		linearLayout_et = (LinearLayout) findViewById(R.id.linearLayout_et);
		tv_divide_line = (TextView) findViewById(R.id.tv_divide_line);
		tv_suggest_info = (TextView) findViewById(R.id.tv_suggest_info);
		// A non-empty uid means a stored login, so the contact-field row and its divider are
		// hidden and the hint text switches to the logged-in variant.
		if(!"".equals(uid) && uid != null){
			linearLayout_et.setVisibility(LinearLayout.GONE);
			tv_divide_line.setVisibility(LinearLayout.GONE);
			tv_suggest_info.setText(getString(R.string.me_suggest_login));
		}else{
			linearLayout_et.setVisibility(LinearLayout.VISIBLE);
			tv_divide_line.setVisibility(LinearLayout.VISIBLE);
			tv_suggest_info.setText(getString(R.string.me_suggest_login_not));
		}
	}
	
	@Override
	public void getUid(){
		// Only the first row of the login table is used; when the query returns null or no rows,
		// uid keeps whatever value it had before.
		list = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		if (list != null) {
			if (list.size() != 0) {
				Info info = list.get(0);
				uid = info.getUserInfo_uid();
			}
		}
	}
	
	public void suggest(){
		content = et_suggest_content.getText().toString();
		email = et_suggest_qq.getText().toString();
		// Clearing uid first means an empty login table now sends an empty uid rather than the one
		// read at startup, because getUid leaves uid unchanged when no row is found.
		uid = "";
		getUid();
						
			// An empty text is rejected with a toast before any network check; text made only of
			// whitespace passes.
			if("".equals(content)){
				toastMes("内容不能为空");
			}else{
				if(!checkNetwork()){
					toastMes("请检查你的网络");
				}else{
					fanApi = new FanApi(Suggestion.this);
					fanParse = new FanParse(this);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Log.i("result", "===content===" + content);
							Log.i("result", "===email===" + email );
							
							// This device description is sent alongside the feedback and is built
							// from Build.MODEL, the release string and the numeric SDK level.
							String vv = "手机型号>>" + android.os.Build.MODEL + " ," + "SDK版本>> " 
									+ android.os.Build.VERSION.RELEASE + " ,API "
									+android.os.Build.VERSION.SDK_INT;
							result = fanApi.suggestApi(uid, email, content, vv, versionName, "", "");
							Log.i("result", "===result===" + result);
							info = fanParse.parseSuggestion(result);
							// Message 1 means the reply parsed into an Info; message 2 covers a
							// null parse, including a failed request.
							if(info == null){
								handler.sendEmptyMessage(2);
							}else{
								handler.sendEmptyMessage(1);
							}
							
						}
					}).start();
					// The activity finishes right after starting the thread, but the Handler is
					// bound to the main looper, so its messages are still delivered and the
					// notification can appear after the screen is gone.
					finish();
				}
				
			}
		
	}
	
	Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				String sugg = "";
				// Only a status of "1" counts as success; any other status still produces a
				// notification, with the failure title.
				if("1".equals(info.getStatus())){
					sugg = "反馈成功";
				}else{
					sugg = "反馈失败";
				}
				String ccContent = "";
				// Texts longer than six characters are cut to their first five plus "..", e.g.
				// "abcdefgh" becomes "abcde.."; a text of exactly six characters is shown whole.
				if(!"".equals(content) && content.length() > 6){
					ccContent = content.substring(0, 5) + "..";
				}else{
					ccContent = content;
				}
				getNotification(sugg, ccContent);
			}else{
				toastMes("反馈失败");
			}
			
		};
	};
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
	
	@SuppressLint("NewApi") 
	public void getNotification(String resultSuggestion, String content){
		NotificationManager mNotificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder mBuilder = new Notification.Builder(this);
		//设置通知主题(标题)
		mBuilder.setContentTitle(resultSuggestion);
		//设置通知内容
		mBuilder.setContentText(content);
		//设置通知小图标(只能使用alpha图层的图片　进行设置)
		mBuilder.setSmallIcon(R.drawable.logo_about);
		//设置意图
		Intent i = new Intent(this, HomepageActivity2.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // R.string.app_name serves as both the PendingIntent request code and the notification
         // id, so each new feedback notification replaces the previous one, and
         // FLAG_UPDATE_CURRENT refreshes the existing PendingIntent.
         PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, i, 
                 PendingIntent.FLAG_UPDATE_CURRENT);
         mBuilder.setContentIntent(contentIntent);
         //调用Builder的build方法 生成Notification对象
         Notification notification = mBuilder.build();
         //设置notification的标志位 AUTO_CANCEL 点击时 取消
         notification.flags = Notification.FLAG_AUTO_CANCEL;
         mNotificationManager.notify(R.string.app_name, notification);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press, not auto-repeats, closes the screen and is consumed; every
		// other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			finish();
			result = true;
		}
		return result;
	}
}
