/*
 * Offers two choices, completing an account or binding an existing one. Both open
 * CompleteAndBoundAccount with "which" set to 1 or 2 and then close this screen. The login source
 * is read from the stored qq_sina value and reported through HomepageUtil.setCustomIncidentTimes,
 * once on entry and again for each choice.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.PrefKeys;
import com.seldavio.cn.util.HomepageUtil;

import java.util.HashMap;

/**
 * QQ或者新浪登录的页
 */
public class SinaAndQQLogin extends BaseActivity {

	TextView tv_complete_account;// 完善账号
	TextView tv_bound_account;// 绑定账号
	TextView tv_3login_back;
	
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private Context context = null;
	/**
	 * Stays "," when qq_sina is not 1, 2 or 5, and that value is then what gets reported.
	 */
	private String typeLogin = ",";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_qq_layout);
		context = SinaAndQQLogin.this;
		mHomepageUtil = new HomepageUtil(context);
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		tv_3login_back = (TextView) findViewById(R.id.tv_3login_back);
		tv_complete_account = (TextView) findViewById(R.id.tv_complete_account);
		tv_bound_account = (TextView) findViewById(R.id.tv_bound_account);

		tv_bound_account.setOnClickListener(listener);
		tv_complete_account.setOnClickListener(listener);
		tv_3login_back.setOnClickListener(listener);
		
		// qq_sina values 1, 2 and 5 map to sina, qq and weixin; the default 0 and any other value
		// keep the initial typeLogin.
		int qq_sina = prefs.getInt("qq_sina", 0);
		if (qq_sina == 1) {
			typeLogin = "sina";
		} else if (qq_sina == 2) {
			typeLogin = "qq";
		} else if (qq_sina == 5) {
			typeLogin = "weixin";
		}
		// The entry event is reported once per creation, after typeLogin is resolved.
		setCustom1(73063, typeLogin);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_3login_back:
				finish();
				break;
			case R.id.tv_complete_account:
				setCustom1(73064, typeLogin);
				// which=1 selects completing the account and 2 selects binding; finish removes
				// this screen from the back stack, so pressing back does not return to it.
				pendingIntent = new Intent(SinaAndQQLogin.this,
						CompleteAndBoundAccount.class);
				pendingIntent.putExtra("which", 1);
				startActivity(pendingIntent);
				finish();
				break;
			case R.id.tv_bound_account:
				setCustom1(73065, typeLogin);
				pendingIntent = new Intent(SinaAndQQLogin.this,
						CompleteAndBoundAccount.class);
				pendingIntent.putExtra("which", 2);
				startActivity(pendingIntent);
				finish();
				break;
			}
		}
	};
	
	/**
	 * Each code picks a pair of string resources, an event name and its id, and sends them with
	 * the login type; any other code reports nothing.
	 */
	private void setCustom1(int code, String type) {
		switch (code) {
		case 73063:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					getString(R.string.Enter_ImproveOrBind), type, context,
					getString(R.string.Enter_ImproveOrBind_id));
			break;
		case 73064:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					getString(R.string.ImproveOrBind_Improve), type, context,
					getString(R.string.ImproveOrBind_Improve_id));
			break;
		case 73065:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					getString(R.string.ImproveOrBind_Bind), type, context,
					getString(R.string.ImproveOrBind_Bind_id));
			break;
		}
	}
}
