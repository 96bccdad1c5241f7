/*
 * Shows the Info list carried in the launching Intent's "info" extra as a horizontally scrolling
 * RecyclerView backed by ArticleBigImgsRecyclerAdapter. readIntentInfo has to run before
 * initRecyclerView, because the adapter receives the list when it is constructed.
 */
package com.selvirix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.adapter.ArticleBigImgsRecyclerAdapter;
import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

public class ArticleBigImgsActivity extends BaseActivity {
	private Context context = null;
	private Info info = null;
	/**
	 * Starts as an empty list, so the adapter still gets a list when reading the extra fails.
	 */
	private List<Info> infos = new ArrayList<Info>();
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_big_imgs_layout);
		context = this;
		readIntentInfo();
		initListeners();
		initRecyclerView();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void initListeners() {
		
	}

	private void readIntentInfo() {
		Intent intent = getIntent();
		// A missing extra leaves info null; the call on it then throws, the catch swallows it, and
		// infos keeps its initial empty list.
		try {
			info = (Info) intent.getSerializableExtra("info");
			infos = info.getListInfo();
		} catch (Exception e) {}
	}
	
	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView_abia);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//这个应该是设置水平的
		recyclerView.setLayoutManager(layoutManager);
		//设置item动画
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// A zero change duration makes item change updates show immediately instead of
		// cross-fading.
		recyclerView.getItemAnimator().setChangeDuration(0);
		recyclerView.setAdapter(new ArticleBigImgsRecyclerAdapter(context, infos));
	}
}
