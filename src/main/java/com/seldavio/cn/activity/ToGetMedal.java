/*
 * Shows a medal-claim notice with a back icon, a tappable info text and a detail button. The back
 * icon and the info text both close the screen. The detail button opens ArticleActivity for a
 * fixed thread id, reusing the Info object passed in under the "info" extra.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ForNetWorkConnection;

/**
 * 领取勋章前往帖子一楼页面
 */
@SuppressLint("HandlerLeak")
public class ToGetMedal extends BaseActivity {
	TextView tv_info;
	Button btn_detail;
	ImageView iv_back;
	String friendUid = "";
	Info info;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_medal);
		getUid();
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		tv_info = (TextView) findViewById(R.id.tv_info);
		btn_detail = (Button) findViewById(R.id.btn_detail);
		iv_back = (ImageView) findViewById(R.id.tv_title_left_pic);
		// One listener serves all three views and dispatches on the view id.
		btn_detail.setOnClickListener(listener);
		tv_info.setOnClickListener(listener);
		iv_back.setOnClickListener(listener);
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_left_pic:
			case R.id.tv_info:
				finish();
				break;
			case R.id.btn_detail:
				toGetMedal_1();
				break;
			}
		}
	};
	
	/**
	 * 领取勋章到达1楼页面
	 */
	public void toGetMedal_1() {
		// The Info is read from the launching intent at click time, so that intent must carry it.
		// Its tid and idString are both overwritten with the same fixed id before it is forwarded
		// as the "info" extra.
		info = (Info) getIntent().getSerializableExtra("info");
		Intent intent = new Intent(this, ArticleActivity.class);
		Bundle bundle = new Bundle();
		int tid = 336642;
		info.setTid(String.valueOf(tid));
		info.setIdString(tid+"");
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 检查网络连接
	 */
	public boolean checkNetwork(Context context){
		// Returns whatever ForNetWorkConnection.isConnectedOrNot reports for the given context.
		ForNetWorkConnection repairIntenet = new ForNetWorkConnection(context);
		return repairIntenet.isConnectedOrNot();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
			result = true;
		}
		return result;
	}
}
