/*
 * Edits a question description. The screen opens with the text passed as "descriple_content", or
 * shows a hint when none is given. Submit returns the typed text under "content" with result code
 * 1; back and the image close without setting a result.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public class QaaAddQuestionDescribleActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_qDes_back, tv_new_question_submit, tv_qDes_title;
	EditText et_qDes_input;
	RelativeLayout rl_add_;
	ImageView tv_qDes_pic;
	String content="";
	Intent i;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question_des);
		if(getIntent()!=null){
			content=getIntent().getStringExtra("descriple_content");
		}
		init();
	}

	private void init() {
		tv_qDes_back = (TextView) findViewById(R.id.tv_qDes_back);
		tv_new_question_submit = (TextView) findViewById(R.id.tv_new_question_submit);
		et_qDes_input = (EditText) findViewById(R.id.et_qDes_input);
		tv_qDes_title = (TextView) findViewById(R.id.tv_qDes_title);
		rl_add_ = (RelativeLayout) findViewById(R.id.rl_add_);
		tv_qDes_pic=(ImageView) findViewById(R.id.tv_qDes_pic);
		
		tv_qDes_back.setOnClickListener(this);
		tv_new_question_submit.setOnClickListener(this);
		tv_qDes_pic.setOnClickListener(this);
		if(!"".equals(content)&&content!=null){
			et_qDes_input.setText(content);
			// Puts the cursor after the existing text so typing continues at the end.
			et_qDes_input.setSelection(content.length());
		}else {
			et_qDes_input.setHint("添加问题描述...");
		}
		tv_qDes_title.setText("添加描述");
		rl_add_.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qDes_pic:
		case R.id.tv_qDes_back:
			finish();
			break;
		case R.id.tv_new_question_submit:
			// This Intent only carries the result for setResult; it is never started.
			i=new Intent(this, QaaNewQuestionDesActivity2.class);
			i.putExtra("content", et_qDes_input.getText().toString());
			setResult(1, i);
			finish();
			break;
		}
	}

}
