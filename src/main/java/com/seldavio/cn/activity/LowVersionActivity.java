/*
 * Shows the low-version notice and closes when the back text is tapped.
 */
package com.seldavio.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;

public class LowVersionActivity extends BaseActivity {

	TextView tv_low_version,tv_low_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.low_version_layout);
		init();
	}

	public void init() {
		tv_low_version = (TextView) findViewById(R.id.tv_low_version);
		tv_low_back = (TextView) findViewById(R.id.tv_low_back);
		
		tv_low_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LowVersionActivity.this.finish();
				// Called after finish, so the exit uses anim_in and anim_out instead of the
				// default transition.
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		});
	}
}
