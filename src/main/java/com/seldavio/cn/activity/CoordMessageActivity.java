/*
 * Shows a title and body text, taken from the intent extras "title" and "content", with a back
 * button that closes the screen.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvabex.app.R;

public class CoordMessageActivity extends BaseActivity {
	TextView back;
	TextView title;
	TextView content;
	String title_tx, content_tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_message_layout);
		pendingIntent = getIntent();
		// The views are looked up and the back button is wired only when an intent is present.
		if(pendingIntent != null){
			back = (TextView) findViewById(R.id.tv_coord_back);
			title = (TextView) findViewById(R.id.coord_message_title);
			content = (TextView) findViewById(R.id.coord_message_text);
			title_tx = pendingIntent.getStringExtra("title");
			content_tx = pendingIntent.getStringExtra("content");
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The body is filled only when the title is non-empty as well; otherwise both views
			// keep the layout's own text.
			if(title_tx != null && !"".equals(title_tx)){
				title.setText(title_tx);
				if(content_tx != null && !"".equals(content_tx)){
					content.setText(content_tx);
				}
			}
		}
	}
}
