/*
 * Hosts a fragment in a frame and acts on the numeric codes that fragment sends back: close, open
 * the homepage, or offer an exit dialog. onCreate loads the API and parse helpers, preferences,
 * the database and the stored fid before init creates the fragment, registers this activity as its
 * callback and adds it. The exit dialog is built once through a SettingFragment helper and then
 * reused; the shared listener handles its two buttons. Back opens the same dialog, but only while
 * no fid is stored.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseFragmentActivity;
import com.mvc.activity.HomepageActivity2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.fragment.ChooseAreaFragment;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

public class TChooseAreasActivity extends BaseFragmentActivity implements FragmentCallback {
	FanApi fanApi = null;
	FanParse fanParse = null;

	Context context = null;
	String versionName = "";
	SharedPreferences sp = null;
	Dialog mExitDialogHome = null;
	String fid = "";
	SQLiteDatabase db;
    //fragment相关
	FrameLayout view_activity_login;
	TextView tv_login_ssm;
	FragmentTransaction ftt;
	FragmentManager fm;
	ChooseAreaFragment mChooseAreaFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 每次启动
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		context = this;
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		// An empty fid, which is also the default when nothing is stored, makes Back open the exit
		// dialog instead of running the default handling.
		fid = sp.getString(PrefKeys.FID, "");
		init();
	}
    
	/**
	 * 初始化控件
	 */
	private void init() {
		view_activity_login = (FrameLayout) this
				.findViewById(R.id.view_activity_login);
		tv_login_ssm = (TextView) this.findViewById(R.id.tv_login_ssm);
		mChooseAreaFragment = new ChooseAreaFragment();
		// Registers this activity as the fragment's FragmentCallback, so the codes the fragment
		// sends arrive in setFragment below.
		mChooseAreaFragment.doChooseCallBack(this);
		addFragment_();
	}

	private void addFragment_() {
		fm = getSupportFragmentManager();
		ftt = fm.beginTransaction();
		// init always passes a newly created fragment, so on that path isAdded is false and the
		// add branch runs. The show branch applies only if this method runs again for an instance
		// that is already attached.
		if (mChooseAreaFragment.isAdded()) {
			if (fm.getFragments() != null) {
				if (fm.getFragments().contains(mChooseAreaFragment)) {
					ftt.show(mChooseAreaFragment);
					ftt.commit();
				}
			}

		} else {
			
			ftt.add(R.id.view_activity_login, mChooseAreaFragment);
			
			ftt.commit();
		}
	}

	/**
	 * Both buttons dismiss the dialog; only the confirm button then finishes the activity.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_exit_ensure:
				mExitDialogHome.dismiss();
				finish();
				break;
			case R.id.tv_exit_not:
				mExitDialogHome.dismiss();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ("".equals(fid) || fid == null) {
				// getExitDialog shows the dialog it builds; a later press shows it again, only if
				// it is not already showing. Back is taken here, so the dialog decides the exit.
				if (mExitDialogHome == null) {
					SettingFragment mSettingFragment = new SettingFragment(db);
					mExitDialogHome = mSettingFragment.getExitDialog(context,
							listener, getString(R.string.exit_title));
				} else if (!mExitDialogHome.isShowing()) {
					mExitDialogHome.show();
				}
				return true;
			}

		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.i("result2", "&&&&  onAttachedToWindow    &&&&");
		}
		// Back reaches the superclass only when no exit dialog is offered, so the default Back
		// handling runs then.
		return super.onKeyDown(keyCode, event);
	}
    

	/**
	 * fragment回调
	 */
	@Override
	public void setFragment(int i, Info info) {
		if (i == 1) {
			finish();
			
			// 进入首页
		} else if (i == 2) {
			Intent intent = new Intent(this, HomepageActivity2.class);
			context.startActivity(intent);
			finish();
			
			// 退出
		} else if (i == 3) {

			if (mExitDialogHome == null) {
				SettingFragment mSettingFragment = new SettingFragment(db);
				mExitDialogHome = mSettingFragment.getExitDialog(context, listener,
						getString(R.string.exit_title));
			} else if (!mExitDialogHome.isShowing()) {
				mExitDialogHome.show();
			}
		}
	}

}
