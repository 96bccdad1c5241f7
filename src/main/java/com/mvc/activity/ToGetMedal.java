/*
 * Shows the get_medal screen. Its detail button opens an ArticleActivity for one fixed article id,
 * reusing the Info object passed in by the launching intent. Tapping the info text or the left
 * picture, or pressing back, closes the screen.
 */
package com.mvc.activity;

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
import com.mvc.info.Info;
import com.mvc.util.NetworkChecker;
import com.lorvinix.view.ArticleActivity;

import unnamed.PrefKeys;

@SuppressLint("HandlerLeak")
public class ToGetMedal extends BaseActivity {
	Button detailButton;
	TextView infoView;
	ImageView leftPicView;
	Info info;
	String html = "";
	/**
	 * One listener serves all three clickable views and routes on the view id; any other id falls
	 * through and is ignored.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_detail:
				openArticle();
				break;

			case R.id.tv_info:
			case R.id.tv_title_left_pic:
				finish();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_medal);
		loadAccountInfo();
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		infoView = (TextView) findViewById(R.id.tv_info);
		detailButton = (Button) findViewById(R.id.btn_detail);
		leftPicView = (ImageView) findViewById(R.id.tv_title_left_pic);
		detailButton.setOnClickListener(clickListener);
		infoView.setOnClickListener(clickListener);
		leftPicView.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is acted on, so a held key does not call finish again; other
		// keys return false without reaching the superclass handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * The result depends only on whether NetworkChecker reports a connection for the given
	 * context.
	 */
	public boolean hasMedal(Context c) {
		NetworkChecker checker = new NetworkChecker(c);
		return checker.isConnected();
	}

	public void openArticle() {
		// The launching intent must carry a Serializable Info under "info", and it is read at
		// click time. Its tid and id string are then both overwritten with the same fixed value,
		// so the opened article never depends on the incoming ids.
		info = (Info) getIntent().getSerializableExtra("info");
		Intent intent = new Intent(this, ArticleActivity.class);
		Bundle bundle = new Bundle();
		info.setTid(String.valueOf(336642));
		info.setIdString(336642 + "");
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
