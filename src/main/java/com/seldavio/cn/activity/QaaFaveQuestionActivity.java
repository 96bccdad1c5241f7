/*
 * Lists the users who follow a question: the "info" extra gives the count shown in the title and
 * the question id, a worker thread fetches and parses the follower list, and a main-thread handler
 * installs the adapter. Tapping a row opens that user's page.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaFaveAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.util.ArrayList;

/**
 * 喜欢这个问题的人
 */
public class QaaFaveQuestionActivity extends BaseActivity implements View.OnClickListener{
	
	ImageView iv_back;
	TextView tv_title;
	TextView tv_back;
	ListView lv_fave_list;
	String fave_count = "";
	ArrayList<Info> faveList;
	QaaFaveAdapter qaaFaveAdapter;
	Info info = null;
	String qid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_fave_question);
		init();
		if(getIntent() != null){
			info = (Info)getIntent().getSerializableExtra("info");
			// Title is the count with "人关注" appended, e.g. 3 gives "3人关注".
			tv_title.setText(info.getFave_count() + "人关注");
			qid = info.getQid_();
		}
		sendFave();
	}
	
	private void init(){
		lv_fave_list = (ListView)findViewById(R.id.lv_fave_list);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_back = (TextView)findViewById(R.id.tv_back);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		tv_back.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		lv_fave_list.setOnItemClickListener(faveListenner);
	}
	
	AdapterView.OnItemClickListener faveListenner = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1,
				int position, long arg3) {
			// The row's Info comes from the adapter; its flag is set to "是" before it is passed on
			// as the "info" extra.
			Info infoItem = (Info) adapterView.getItemAtPosition(position);
			if (infoItem != null) {
				Intent intentItem = new Intent(QaaFaveQuestionActivity.this,
						DynamicPersionPageActivity.class);
				infoItem.flag = "是";
				intentItem.putExtra("info", infoItem);
				startActivity(intentItem);
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back:
		case R.id.iv_back:
			finish();
			break;
		default:
				break;
		}
	}
	
	private void sendFave(){
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null or empty reply posts nothing, so the list stays empty.
				result = "";
				result = fanApi.questionFave(qid);
				if (result != null && !"".equals(result)) {
					faveList = (ArrayList<Info>) fanParse.parseFaveQuestion(result);
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * faveList is written by the worker thread before message 1, and the adapter is built here on
	 * the main thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				qaaFaveAdapter = new QaaFaveAdapter(QaaFaveQuestionActivity.this, faveList);
				lv_fave_list.setAdapter(qaaFaveAdapter);
			}
		}
	};

}
