/*
 * Shows how many drafts of two kinds the current user has, and opens the matching drafts screen
 * when a row is tapped. onCreate sets up preferences, the database and helpers, resets two
 * preference flags, empties tb_drafts_headview, then binds the views. Each onStart queries
 * tb_drafts for the current uid and posts a code to handler, which sets the qaa count. The article
 * count is read from the homepage_drafts_article preference. The back button and the back key both
 * write DRAFTS_DETAIL_FROM_LIST as "0" before finishing.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DraftsTypeActivity extends BaseActivity {

	private TextView tv_dta_back, tv_dta_articleNum, tv_dta_qaaNum;
	private RelativeLayout relativeLayout_dta_qaa, relativeLayout_dta_article;

	private Context context = null;
	private SimpleDateFormat df = null;

	private Intent intentParams = null;

	private Info info = null;

	private SharedPreferences sp = null;
	/**
	 * Size of the last non-empty query; an empty result leaves it unchanged while the label is set
	 * to "0".
	 */
	private ArrayList<Info> listDrafts = null;
	private int listSize = 0;
	private SQLiteDatabase db = null;

	private JuneUtil mJuneUtil = null;
	private HomepageUtil mHomepageUtil = null;

	/**
	 * Also serves as the default when the preference is missing, so a missing key keeps the last
	 * shown number, starting at 0.
	 */
	private int articleDraftsNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drafts_type_layout);
		context = this;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		mHomepageUtil = new HomepageUtil(context);

		mJuneUtil = new JuneUtil(context);

		fanApi = new FanApi(context);
		fanParse = new FanParse(context);

		// commit() writes synchronously, so both flags are stored before init runs.
		sp.edit().putString(Config.ISSUE_REPLY_OK, "0").commit();
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "1").commit();

		// Runs only in onCreate, so the head-view table is emptied once per creation and not each
		// time the screen comes back into view.
		FanDBOperator.deleteDraftsHeadData(db, "tb_drafts_headview");
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();

		// getUid runs first because both the query below and getRemindData read uid.
		getUid();

		getDraftsFromSQ();
		
		// handler is handed to this call as well; its codes 200 and 201 re-read the article count
		// from preferences.
		mHomepageUtil.getRemindData(context, uid, handler, fanApi, fanParse);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sp.edit().putString(Config.DRAFTS_READ_OR_NOT, "1").commit();
	}

	private void init() {
		tv_dta_back = (TextView) findViewById(R.id.tv_dta_back);
		relativeLayout_dta_qaa = (RelativeLayout) findViewById(R.id.relativeLayout_dta_qaa);
		relativeLayout_dta_article = (RelativeLayout) findViewById(R.id.relativeLayout_dta_article);
		tv_dta_articleNum = (TextView) findViewById(R.id.tv_dta_articleNum);
		tv_dta_qaaNum = (TextView) findViewById(R.id.tv_dta_qaaNum);

		tv_dta_back.setOnClickListener(listener);
		relativeLayout_dta_qaa.setOnClickListener(listener);
		relativeLayout_dta_article.setOnClickListener(listener);
	}

	/**
	 * Example: 3 rows for uid set listSize to 3 and post 1, so the label shows "3"; a null or
	 * empty result posts 0 and the label shows "0".
	 */
	private void getDraftsFromSQ() {
		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts", uid);
		if (listDrafts != null && listDrafts.size() != 0) {
			listSize = listDrafts.size();
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}

		articleDraftsNum = sp.getInt("homepage_drafts_article", articleDraftsNum);
		tv_dta_articleNum.setText("" + articleDraftsNum);
	}

	/**
	 * Posts 2 only when the row count differs from listSize or the query is empty; 3 stored and 4
	 * found sets listSize to 4. Code 2 changes no view.
	 */
	private void getDraftsFromSQBack() {

		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts", uid);
		if (listDrafts != null && listDrafts.size() != 0) {
			if (listSize != listDrafts.size()) {
				listSize = listDrafts.size();
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_dta_back:
				sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST, "0").commit();
				finish();
				break;
			case R.id.relativeLayout_dta_qaa:
				getUid();
				// "".equals(null) is false, so the null test is still needed; together the two
				// tests launch only for a non-empty uid.
				if (!"".equals(uid) && uid != null) {
					if (intentParams == null) {
						intentParams = new Intent();
					}
					intentParams.setClass(context, DraftsListActivity.class);
					context.startActivity(intentParams);
				}
				break;
			case R.id.relativeLayout_dta_article:
				getUid();
				if (!"".equals(uid) && uid != null) {
					if (intentParams == null) {
						intentParams = new Intent();
					}
					intentParams.setClass(context, DraftsNewActivity.class);

					Info info = new Info();
					info.setCodeActivity(12);
					// intentParams is created once and reused, so this "info" extra stays on it
					// for later launches from either row.
					intentParams.putExtra("info", info);

					context.startActivity(intentParams);
				}
				break;
			default:
				break;
			}
		}
	};
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// 0 and 1 come from getDraftsFromSQ; 2 from getDraftsFromSQBack.
			if (msg.what == 0) {
				tv_dta_qaaNum.setText("0");
			} else if (msg.what == 1) {
				tv_dta_qaaNum.setText(listSize + "");
			} else if (msg.what == 2) {
				// no action for this message
			} else if (msg.what == 200) {
				articleDraftsNum = sp.getInt("homepage_drafts_article", articleDraftsNum);
				tv_dta_articleNum.setText("" + articleDraftsNum);
			} else if (msg.what == 201) {
				articleDraftsNum = sp.getInt("homepage_drafts_article", articleDraftsNum);
				tv_dta_articleNum.setText("" + articleDraftsNum);
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sp.edit().putString(Config.DRAFTS_DETAIL_FROM_LIST, "0").commit();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
