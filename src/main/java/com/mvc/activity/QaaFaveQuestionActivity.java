/*
 * Shows the users who follow a question. onCreate reads the question model from the "info" extra,
 * sets the title to its follow count and keeps its id. loadFavorites then fetches the followers on
 * a background thread and parses them into infoList8. resultHandler builds the adapter on the main
 * thread. An empty or null response sends no message, so the list stays empty. Tapping a row opens
 * PersionActivity for that user.
 */
package com.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.QaaFaveAdapter;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.lorvinix.model.QaaModel;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;

import unnamed.GuideApi;

public class QaaFaveQuestionActivity extends BaseActivity implements View.OnClickListener{
	ListView listView;
	QaaParse parser;
	QaaFaveAdapter adapter;
	String uid="";
	QaaModel question = null;
	String questionId="";
	ArrayList<Info> infoList8;
	TextView titleView,backView;
	ImageView backImage;
	public GuideApi api = null;
	private void initViews() {
		this.parser = new QaaParse();
		this.listView  = (ListView) findViewById(R.id.lv_fave_list);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.backView = (TextView) findViewById(R.id.tv_back);
		this.backImage = (ImageView) findViewById(R.id.iv_back);
		
		this.backView.setOnClickListener(this);
		this.backImage.setOnClickListener(this);
		this.listView.setOnItemClickListener(itemClickListener);
		
	}
	/**
	 * Creates the API client and parser lazily, then starts one unretried request keyed by
	 * questionId; questionId must already be set by onCreate.
	 */
	private void loadFavorites(){
		if(this.api == null){
			this.api = new GuideApi(this);
		}
		if(parser == null){
			parser = new QaaParse();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				emptyText = "";
				// The shared emptyText field is reset and then overwritten with the raw follower
				// response; both happen on the worker thread.
				emptyText = api.getQFollowers(questionId);
				// 仅在返回非空时解析并刷新列表
				if (emptyText != null && !"".equals(emptyText)) {
					infoList8 = (ArrayList<Info>) parser.parseUserList(emptyText);
					resultHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
		
	}
	
	 AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A null item is ignored; otherwise the row's Info gets its flag set and is passed
			// whole as the "info" extra.
			Info info = (Info) parent.getItemAtPosition(position);
			if (info == null) {
				return;
			}
			Intent intent = new Intent(QaaFaveQuestionActivity.this,PersionActivity.class);
			info.flag ="是";
			intent.putExtra("info", info);
			startActivity(intent);
		}
	};
	/**
	 * Replaces the adapter with a new one over infoList8 each time message 1 arrives, rather than
	 * updating the existing one.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new QaaFaveAdapter(QaaFaveQuestionActivity.this,infoList8);
				listView.setAdapter(adapter);
			}

		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_fave_question);
		initViews();
		if(getIntent() != null){
			question =(QaaModel) getIntent().getSerializableExtra("info");
			// The title combines the question's follow count with a fixed suffix.
			titleView.setText(question.getFave_count()+"人关注");
			questionId = question.getQid();
		}
		loadFavorites();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			finish();
			break;
		}
	}

}
