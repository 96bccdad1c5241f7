/*
 * Lets a logged-in user send an activation email, change the address, or open the address's
 * webmail in the in-app browser. Each network call runs on a new thread, writes the shared fields
 * info, emptyText or email_activate1, and then posts a numbered message to handler, which updates
 * views and prefs on the main thread. onCreate loads the stored account and fetches the user's
 * email for display (message 3). onStart and onPause refresh the activation flag into prefs
 * (messages 7 and 8), and the screen closes when onStart finds it active. A 60-second countdown
 * blocks resending mail.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.FanBrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.NetworkChecker;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivateEmail extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;

	TextView tv_send;
	TextView tv_change;
	TextView tv_into;
	TextView tv_email;
	TextView tv_back;
	private MyCount mc;
	String email = "";
	Info info = null;
	String emailStatus = "";
	String password = "";
	String password1 = "";
	String username = "";
	/**
	 * Latest activation flag from the server, "0" until a refresh sets it. Message 7 and message 8
	 * write it to prefs.
	 */
	private String email_activate1 = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_email);
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Activity.MODE_PRIVATE);
		loadAccountInfo();
		getIntentData(userId);
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void init() {
		tv_send = (TextView) findViewById(R.id.activate_email_send);
		tv_change = (TextView) findViewById(R.id.activate_email_change);
		tv_into = (TextView) findViewById(R.id.activate_email_into);
		tv_email = (TextView) findViewById(R.id.activate_email);
		tv_back = (TextView) findViewById(R.id.tv_activate_back2);
		mc = new MyCount(60000, 1000);
		tv_back.setOnClickListener(emailListener);
		tv_send.setOnClickListener(emailListener);
		tv_change.setOnClickListener(emailListener);
		tv_into.setOnClickListener(emailListener);

	}

	/**
	 * The into case tries the field first, then the text shown in tv_email. It stops with a toast
	 * if both are empty.
	 */
	View.OnClickListener emailListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_activate_back2:
				ActivateEmail.this.finish();
				break;
			case R.id.activate_email_send:
				// 发送之前先看是否能够链接上网络
				if (isNotificationAllowed()) {
					mc.start();
					sendEmail();
				} else {
					showToast(getString(R.string.no_network));
				}
				break;
			case R.id.activate_email_change:
				Intent intent = new Intent(ActivateEmail.this, ActivateNewEmail.class);
				intent.putExtra("url", email);
				// Request code 2 is matched in onActivityResult, which also needs result code 1
				// before it reads the returned extras.
				startActivityForResult(intent, 2);
				break;
			case R.id.activate_email_into:
				if ("".equals(email) || email == null) {
					email = tv_email.getText().toString();
					if ("".equals(email) || email == null) {
						showToast("未获取到邮箱地址，请重新登录");
						break;
					}
				}
				ensureEmail(email);
				break;
			}
		}
	};

	public void ensureEmail(String url) {
		String hostname = "";
		int start = url.indexOf("@");
		if (url.length() > start + 1) {
			hostname = url.substring(start + 1);
		}
		if ("qq.com".equals(hostname)) {
			hostname = "http://mail.qq.com/";
		} else if ("126.com".equals(hostname)) {
			hostname = "http://www.126.com/";
		} else if ("163.com".equals(hostname)) {
			hostname = "http://mail.163.com/";
		} else if ("google.com".equals(hostname)) {
			hostname = "http://mail.google.com/";
		} else if ("yahoo.com".equals(hostname)) {
			hostname = "http://login.yahoo.com/";
		} else if ("hotmail.com".equals(hostname)) {
			hostname = "http://hotmail.msn.com/";
		} else if ("sina.com".equals(hostname)) {
			hostname = "http://mail.sina.com.cn/";
		} else if ("139.com".equals(hostname)) {
			hostname = "http://mail.10086.cn/";
		} else if ("tom.com".equals(hostname)) {
			hostname = "http://mail.sz.tom.com/";
		} else if ("21cn.com".equals(hostname)) {
			hostname = "http://mail.21cn.com/";
		} else if ("sogou.com".equals(hostname)) {
			hostname = "http://mail.sogou.com/";
		} else if ("189.cn".equals(hostname)) {
			hostname = "http://mail.189.cn/";
		} else if ("188.com".equals(hostname)) {
			hostname = "http://www.188.com/";
		} else if ("eyou.com".equals(hostname)) {
			hostname = "http://mail.eyou.net/";
		} else if ("yeah.net".equals(hostname)) {
			hostname = "http://www.yeah.net/";
		} else if ("sohu.com".equals(hostname)) {
			hostname = "http://mail.sohu.com/";
		} else if ("foxmail.com".equals(hostname)) {
			hostname = "http://mail.foxmail.com";
		} else {
			hostname = "http://www.baidu.com";
		}
		if (!"".equals(hostname) && hostname != null) {
			// The browser activity receives the URL in the "url" extra and a title in the "place"
			// extra.
			Intent intent_into = new Intent(this, FanBrowser.class);
			intent_into.putExtra("url", hostname);
			intent_into.putExtra("place", "邮箱登陆");
			startActivity(intent_into);
		} else {
			showToast("未检测到邮箱网址");
		}
	}

	/**
	 * Message codes tie each worker thread to its UI step: 1 after sendEmail, 2 after
	 * getEmailStatus1, 3 after getIntentData, 7 after the onStart refresh and 8 after the onPause
	 * refresh.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Status strings "1" down to "-5" each get their own toast. Any other value shows
				// nothing.
				emailStatus = info.getStatus();
				if ("1".equals(emailStatus)) {
					showToast("验证邮件已成功发送，请进入邮箱激活");
				} else if ("0".equals(emailStatus)) {
					showToast("发送失败，请稍后重试");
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
			} else if (msg.what == 2) {
				if (info != null) {
					prefs.edit().putString(PrefKeys.EMAIL_STATUS_KEY, info.getUserInfo_activate()).commit();
				}
			} else if (msg.what == 3) {
				if (info != null) {
					email = info.getUserInfo_email();
					tv_email.setText(email);
				}
			} else if (msg.what == 7) {
				// Runs for the onStart refresh. The screen closes itself only when the server
				// reports the account as activated ("1").
				prefs.edit().putString(PrefKeys.EMAIL_STATUS_KEY, email_activate1).commit();
				if ("1".equals(email_activate1)) {
					finish();
				}
			} else if (msg.what == 8) {
				prefs.edit().putString(PrefKeys.EMAIL_STATUS_KEY, email_activate1).commit();
			}
		};
	};

	/**
	 * Built in init with 60000 ms and 1000 ms, so it ticks about once a second for a minute. It is
	 * started on each send and when the change screen returns "update".
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_send.setText("重发邮件");
			tv_send.setTextColor(getResources().getColor(R.color.black));
			tv_send.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 59000 ms left shows 59 seconds. The button stays disabled and grey
			// until onFinish enables it again.
			tv_send.setText("重发邮件(" + millisUntilFinished / 1000 + "秒)");
			tv_send.setEnabled(false);
			tv_send.setTextColor(getResources().getColor(R.color.futi_gray));
		}
	}

	// MD5加密
	public static String md52(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Each byte is masked to 0 to 255 and padded to two digits. For example, 0x0A becomes
			// "0a" and not "a", which keeps the output at a fixed length.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	// 发送激活邮件
	private void sendEmail() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			public void run() {
				emptyText = "";
				// Makes up to three attempts and stops at the first non-empty reply. A reply that
				// is still empty after three tries is parsed anyway.
				for (int i = 0; i < 3; i++) {
					if ("".equals(emptyText) || emptyText == null) {
						emptyText = fanApi.sendActivateApi(userId, email);
					} else {
						break;
					}
				}
				info = fanParse.parseActivateEmail(emptyText);
				handler.sendEmptyMessage(1);
			};
		}).start();

	}

	public void getEmailStatus1() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		loadAccountInfo();
		prefs.getString(Config.LOGIN_USERNAME, "");
		prefs.getString(PrefKeys.PASSWORD_KEY, "");
		new Thread(new Runnable() {
			public void run() {
				emptyText = "";
				// info is cleared first, so message 2 writes prefs only when this call parsed a
				// non-empty reply.
				info = null;
				for (int i = 0; i < 3; i++) {
					if ("".equals(emptyText) || emptyText == null) {
						emptyText = fanApi.getUserInfo(userId);
					} else {
						break;
					}
				}
				if (!"".equals(emptyText) && emptyText != null) {
					info = fanParse.parseJudgeEmailstatus(emptyText);
				}
				handler.sendEmptyMessage(2);
			};
		}).start();
	}

	public void getIntentData(final String uid) {
		// info is set to a new Info before the thread starts, so handler never sees null here. The
		// thread runs only when checkNetwork reports a connection, and without one no message 3 is
		// sent.
		info = new Info();
		if (checkNetwork(this)) {
			fanApi = new FanApi(this);
			fanParse = new FanParse(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					emptyText = "";
					for (int i = 0; i < 3; i++) {
						if ("".equals(emptyText) || emptyText == null) {
							emptyText = fanApi.getUserInfo(uid);
						} else {
							break;
						}
					}
					info = fanParse.parseJudgeEmailstatus(emptyText);
					handler.sendEmptyMessage(3);
				}
			}).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getNewUserInfo(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getNewUserInfo(0);
		MobclickAgent.onPause(this);
	}

	/**
	 * A code of 1 selects message 7, which may close the screen, and any other code selects
	 * message 8. An empty or null activation value is stored as "0". Nothing is posted when the
	 * reply or its parse is null.
	 */
	public void getNewUserInfo(final int code) {
		loadAccountInfo();
		if (!"".equals(userId) && userId != null) {

			if (isNotificationAllowed()) {
				fanApi = new FanApi(this);
				fanParse = new FanParse(this);
				new Thread(new Runnable() {
					public void run() {
						String reEmailActivate = fanApi.getUserInfo(userId);
						if (reEmailActivate != null) {
							Info yonghuInfo = fanParse.parsePersonNew(reEmailActivate);
							if (yonghuInfo != null) {
								email_activate1 = yonghuInfo.getUserInfo_activate();
								if ("".equals(email_activate1) || email_activate1 == null) {
									email_activate1 = "0";
								}
								if (code == 1) {
									handler.sendEmptyMessage(7);
								} else {
									handler.sendEmptyMessage(8);
								}
							}
						}
					};
				}).start();
			}
		}
	}

	/**
	 * Returns whatever NetworkChecker.isConnected reports for the given context.
	 */
	public boolean checkNetwork(Context context) {
		NetworkChecker ni = new NetworkChecker(context);
		boolean con_status = ni.isConnected();
		if (con_status == true) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The change screen returns an Info in the "info" extra. Its email replaces both the field
		// and the shown text, so later sends and browser opens use the new address.
		if (requestCode == 2 && resultCode == 1) {
			if (data != null) {
				if ("update".equals(data.getStringExtra("do"))) {
					mc.start();
				}
				if (data.getSerializableExtra("info") != null) {

					Info info = (Info) data.getSerializableExtra("info");
					email = info.getUserInfo_email();
					tv_email.setText(info.getUserInfo_email());
				}
			}
		}
	}
}
