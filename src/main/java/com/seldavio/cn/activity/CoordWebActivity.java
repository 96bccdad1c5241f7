/*
 * Opens a title-less WebView on the url passed as an intent extra, with a back text that closes
 * the activity.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvabex.app.R;

public class CoordWebActivity extends BaseActivity {
	TextView back;
	WebView web;
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_web_layout);
		pendingIntent = getIntent();
		if (pendingIntent != null) {
			// Without a url extra, the layout is shown but no view is wired and nothing is loaded.
			if (pendingIntent.getStringExtra("url") != null) {
				back = (TextView) findViewById(R.id.tv_coord_back);
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				web = (WebView) findViewById(R.id.coord_web);
				web.getSettings().setJavaScriptEnabled(true);
				// LOAD_NO_CACHE makes each load come from the network instead of the WebView
				// cache.
				web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				web.getSettings().setDomStorageEnabled(true);
				web.getSettings().setAllowFileAccess(false);
				web.getSettings().setDatabaseEnabled(true);
				web.getSettings().setBuiltInZoomControls(false);
				web.loadUrl(pendingIntent.getStringExtra("url"));
			}
		}
	}
}
