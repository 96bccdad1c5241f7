/*
 * Collects an email address, sends it for password recovery on a background thread, and reports
 * the result back on the main thread. onCreate binds three views to one click listener. Submit
 * calls sendEmail, which lowercases the input, calls the API until it gets a non-empty reply,
 * parses that reply into a status string and posts it as message 1. The handler opens FindResult
 * when the status is "1" and otherwise shows a toast chosen by the status.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.seldavio.cn.parse.FanParse;

/**
 * 找回密码页
 *
 */
public class FindPasswordActivity extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;
	EditText et_email;
	TextView tv_submit, tv_back;
	ImageView iv_left_pic;
	String email = "";
	/**
	 * Holds the status from the last message 1; it is written only inside handleMessage.
	 */
	String status = "";
	View.OnClickListener passwordListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left_pic:
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_submit:
				sendEmail();
			default:
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				status = (String) msg.obj;
				if ("1".equals(status)) {
					Intent i = new Intent(FindPasswordActivity.this, FindResult.class);
					startActivity(i);
				} else if ("-1".equals(status)) {
					showToast("邮箱格式不对！");
				} else if ("-2".equals(status)) {
					showToast("该邮箱不存在！");
				} else if ("-3".equals(status)) {
					showToast("存在多个使用该Email的用户！");
				} else if ("-4".equals(status)) {
					showToast("管理员，受保护用户，不能用此功能！");
				} else if ("-5".equals(status)) {
					showToast("邮件发送失败！");
				} else if (PrefKeys.STATUS_INVALID_U_T.equals(status)) {
					showToast(getString(R.string.uid_token_error));
				} else {
					// Any status not matched above is shown as it is, unless it is empty or null,
					// which gives a generic unknown-error toast.
					if ("".equals(status) || status == null) {
						showToast("未知错误");
					} else {
						showToast(status);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		et_email = (EditText) findViewById(R.id.et_email);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_back = (TextView) findViewById(R.id.tv_back);
		iv_left_pic = (ImageView) findViewById(R.id.iv_left_pic);
		tv_submit.setOnClickListener(passwordListener);
		tv_back.setOnClickListener(passwordListener);
		iv_left_pic.setOnClickListener(passwordListener);
	}

	/**
	 * 发送到邮箱
	 */
	private void sendEmail() {
		// New FanApi and FanParse instances are made on each submit, both bound to this activity.
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		email = et_email.getText().toString();
		if (!"".equals(email) && email != null) {
			if (!"".equals(email) && email != null) {
				email = email.toLowerCase();
			}
			// The email field can change on a later click, so the thread captures this final copy.
			final String mail = email;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String emptyText = "";
					// Three passes, but the API is called only while the reply is null or empty.
					// The first non-empty reply ends the calls; after three empty replies the
					// parser gets the last one.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if (emptyText == null || "".equals(emptyText)) {
							emptyText = fanApi.sendEmail(mail);
						}
					}
					// The parsed status travels with the message, so the
					// handler reads the value parsed by this thread.
					// What 1 is the only message this handler acts on, and it runs back on the
					// main thread, where toasts and startActivity are made.
					handle.sendMessage(handle.obtainMessage(1, fanParse.parsePassword(emptyText)));
				}
			}).start();
		} else {
			showToast("邮箱不能为空！");
		}
	}

}
