package com.seldavio.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * The page FindPasswordActivity opens once the server has mailed the new password: it says so.
 */
public class FindResult extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.find_password_mail_sent);
		setContentView(text);
	}
}
