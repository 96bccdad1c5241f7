/*
 * Lets the user replace their account email. The old address arrives through the intent and is
 * shown on screen; on confirm, the new address and the password are read and the password is
 * MD5-hashed. A background thread sends the request, parses the reply into an Info and posts
 * message 1. The handler then turns the Info's status code into a toast and, on success, hands the
 * Info back to the caller and closes.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivateNewEmail extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;

	TextView tv_back;
	TextView tv_ensure;
	EditText et_password;
	TextView tv_old_email;
	EditText et_email;
	String email = "";
	String oldEmail = "";
	Intent intent;
	Info info = null;
	String emailStatus = "";
	String pwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_new_email);
		// getIntentData must run before init, because init writes oldEmail into the old-email
		// label.
		getIntentData();
		init();
		loadAccountInfo();
	}

	private void init() {
		tv_back = (TextView) findViewById(R.id.tv_activate_new_back);
		tv_ensure = (TextView) findViewById(R.id.tv_activate_new_ensure);
		et_password = (EditText) findViewById(R.id.et_activate_password);
		tv_old_email = (TextView) findViewById(R.id.activate_old_email);
		et_email = (EditText) findViewById(R.id.et_activate_email);

		tv_old_email.setText(oldEmail);
		tv_back.setOnClickListener(activateNewListener);
		tv_ensure.setOnClickListener(activateNewListener);

	}

	private void getIntentData() {
		intent = getIntent();
		// The current address travels in the "url" extra; if the extra is absent, oldEmail is
		// null.
		oldEmail = intent.getStringExtra("url");
	}

	private void sendEmail() {

		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		pwd = et_password.getText().toString();
		email = et_email.getText().toString();
		// After hashing, pwd is always a 32-character hex string, even for an empty password, so
		// only an empty email leads to the toast below.
		pwd = md52(pwd);
		if (!"".equals(email) && !"".equals(pwd) && email != null && pwd != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					emptyText = "";
					if (!"".equals(email) && email != null) {
						// Lower-casing happens before the request, so the same form of the address
						// is sent and stored in the returned Info.
						email = email.toLowerCase();
					}
					// The request is sent once; an empty reply (no network) is shown as a failed change.
					if ("".equals(emptyText) || emptyText == null) {

						emptyText = fanApi.sendActivateNewApi(userId, email, pwd);
					}
					info = fanParse.parseActivateEmail(emptyText);
					// A reply that does not parse is treated as status "0", so the handler shows
					// the generic failure toast instead of reading a null Info.
					if (info == null) {
						info = new Info();
						info.setStatus("0");
					}
					info.setUserInfo_email(email);

					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			showToast("邮箱与密码不能为空");

		}
	}

	/**
	 * Runs on the main thread and reads the info field the worker thread filled in before it sent
	 * message 1; status codes outside "1" to "-5" show nothing.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				emailStatus = info.getStatus();
				if ("1".equals(emailStatus)) {
					showToast("修改邮箱成功,验证邮件已成功发送");
					intent = new Intent(ActivateNewEmail.this, ActivateEmail.class);
					intent.putExtra("info", info);
					intent.putExtra("do", "update");
					// Result code 1, with the Info and "do"="update", tells the activity that
					// started this one to refresh its copy of the address.
					setResult(1, intent);
					finish();
				} else if ("0".equals(emailStatus)) {
					showToast("修改邮箱失败，请重试");
				} else if ("-1".equals(emailStatus)) {
					showToast("请输入正确的邮箱");
				} else if ("-2".equals(emailStatus)) {
					showToast("必须填写密码");
				} else if ("-3".equals(emailStatus)) {
					showToast("此邮箱已被注册");
				} else if ("-4".equals(emailStatus)) {
					showToast("密码错误");
				} else if ("-5".equals(emailStatus)) {
					showToast("操作太过频繁，请5分钟后重试");
				} 
			}
		}

	};
	public static String md52(String string) {
		byte[] hash;

		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Hex-encodes the digest at two characters per byte, so the 16-byte MD5 always becomes 32
		// characters.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// b & 0xFF turns the signed byte into 0..255, so -1 becomes 255 ("ff"); values below
			// 16 need a leading zero, so 10 gives "0a" rather than "a".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	View.OnClickListener activateNewListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_activate_new_back:
				finish();
				break;
			case R.id.tv_activate_new_ensure:
				sendEmail();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reports the page start and end to the analytics SDK; onResume and onPause must stay paired.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
