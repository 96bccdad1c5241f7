package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;

public class MeAnswerActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout linearLayout_me_concern, linearLayout_me_question,
			linearLayout_me_answered;
	TextView tv_concern_number, tv_question_number, tv_answer_number, tv_me;
	ImageView iv_title_left_pic;
	SharedPreferences sp;
	Info infoA = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_answer_list);
		// One Info object is shared by all three entries. Each tap overwrites its status and uid
		// before it is sent.
		infoA = new Info();
		init();
		// getUid runs before sp is assigned here, so it cannot rely on this field.
		getUid();
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);

		// Counts start blank; nothing in this class fills them.
		tv_concern_number.setText("");
		tv_question_number.setText("");
		tv_answer_number.setText("");
	}

	private void init() {
		linearLayout_me_concern = (LinearLayout) findViewById(R.id.linearLayout_me_concern);
		linearLayout_me_question = (LinearLayout) findViewById(R.id.linearLayout_me_question);
		linearLayout_me_answered = (LinearLayout) findViewById(R.id.linearLayout_me_answered);

		tv_concern_number = (TextView) findViewById(R.id.tv_concern_number);
		tv_question_number = (TextView) findViewById(R.id.tv_question_number);
		tv_answer_number = (TextView) findViewById(R.id.tv_answer_number);

		iv_title_left_pic = (ImageView) findViewById(R.id.iv_title_left_pic);
		tv_me = (TextView) findViewById(R.id.tv_me);

		linearLayout_me_concern.setOnClickListener(this);
		linearLayout_me_question.setOnClickListener(this);
		linearLayout_me_answered.setOnClickListener(this);
		iv_title_left_pic.setOnClickListener(this);
		tv_me.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_title_left_pic:
		case R.id.tv_me:
			finish();
			break;
		case R.id.linearLayout_me_concern:
			Intent i1 = new Intent(this, MeAnswerDetailActivity.class);
			// The status string tells MeAnswerDetailActivity which list to show: concered,
			// questioned or answered.
			infoA.setStatus("concered");
			infoA.setUid(uid);
			i1.putExtra("info", infoA);
			startActivity(i1);
			break;
		case R.id.linearLayout_me_question:
			Intent i2 = new Intent(this, MeAnswerDetailActivity.class);
			infoA.setStatus("questioned");
			infoA.setUid(uid);
			i2.putExtra("info", infoA);
			startActivity(i2);
			break;
		case R.id.linearLayout_me_answered:
			Intent i3 = new Intent(this, MeAnswerDetailActivity.class);
			infoA.setStatus("answered");
			infoA.setUid(uid);
			i3.putExtra("info", infoA);
			startActivity(i3);
			break;
		}
	}
}
