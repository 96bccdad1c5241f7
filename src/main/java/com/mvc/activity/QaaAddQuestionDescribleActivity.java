/*
 * Lets the user write or edit a question description and returns it to the caller. onCreate reads
 * any earlier text from the "descriple_content" extra before calling initViews, so the box opens
 * with that text and the cursor at its end, or with a hint when there is none. Submit returns
 * result code 1 with the text under "content"; back or the picture closes the screen without a
 * result.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * 问问 添加问题描述
 */
public class QaaAddQuestionDescribleActivity extends BaseActivity implements View.OnClickListener {

	TextView backButton;
	EditText descInput;
	TextView submitButton;
	TextView titleView;
	Intent resultIntent;
	RelativeLayout addLayout ;
	ImageView picView;
	String initialContent="";
	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_qDes_back);
		submitButton = (TextView) findViewById(R.id.tv_new_question_submit);
		descInput = (EditText) findViewById(R.id.et_qDes_input);
		titleView = (TextView) findViewById(R.id.tv_qDes_title);
		addLayout = (RelativeLayout) findViewById(R.id.rl_add_);
		picView = (ImageView) findViewById(R.id.tv_qDes_pic);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		picView.setOnClickListener(this);
		if(!"".equals(initialContent)&&initialContent!=null){
			descInput.setText(initialContent);
			descInput.setSelection(initialContent.length());
		}else{
			descInput.setHint("添加问题描述...");
		}
		
		titleView.setText("添加描述");
		addLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_qDes_back:
		case R.id.tv_qDes_pic:
			finish();
			break;
		case R.id.tv_new_question_submit:
			resultIntent = new Intent(QaaAddQuestionDescribleActivity.this, QaaNewQuestionDesActivity2.class);
			resultIntent.putExtra("content",descInput.getText().toString());
			// setResult has to run before finish so the caller's onActivityResult gets code 1; the
			// Intent's target class has no effect on where the result goes.
			setResult(1,resultIntent);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_new_question_des);
		if(getIntent()!=null){
			initialContent=getIntent().getStringExtra("descriple_content");
		}
		initViews();
	}
}
