/*
 * Shows an About screen with the app name and installed version, and offers to open this app's
 * page in an app store. onCreate finds the views and wires the clicks: two controls close the
 * screen and the rating control sends a market intent. onStart fills in the version text each time
 * the screen becomes visible. onResume and onPause report the session to the analytics library as
 * a pair.
 */
package com.seldavio.cn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.callback.FragmentCallback;
import com.umeng.analytics.MobclickAgent;

public class AboutFan extends BaseActivity {

	TextView tv_about_back;
	TextView tv_version;
	TextView tv_go_to_score;
	FragmentCallback callback = null;
	SharedPreferences sp;
	ImageView tv_title_left_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_fan_layout);
		tv_about_back = (TextView) findViewById(R.id.tv_about_back);
		tv_version = (TextView) findViewById(R.id.fanup);
		tv_title_left_pic = (ImageView) findViewById(R.id.tv_title_left_pic);
		tv_go_to_score = (TextView) findViewById(R.id.tv_go_to_score);
		tv_about_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutFan.this.finish();
			}
		});
		tv_title_left_pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutFan.this.finish();
			}
		});
		tv_go_to_score.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a market URI from this app's package name. If no store app can handle it,
				// or the launch fails in any other way, the user sees a toast and the screen stays
				// open.
				try {
					// 打开应用市场中本应用的详情页面
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					Toast.makeText(AboutFan.this, "暂时无法打开应用市场！", Toast.LENGTH_SHORT).show();
				} catch (Exception exp) {
					Toast.makeText(AboutFan.this, "暂时无法打开应用市场！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Text is the app name, two spaces, then versionName, so a versionName of 1.2 gives
		// "<name>  1.2". If the package lookup fails, only a stack trace is printed and the label
		// keeps its layout text.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_version.setText(getString(R.string.app_name) + "  " + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must stay paired with MobclickAgent.onPause below so the analytics session opens and
		// closes.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

}
