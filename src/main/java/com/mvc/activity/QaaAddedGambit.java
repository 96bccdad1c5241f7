/*
 * Shows the topics already chosen for a question and lets the user add or swipe-delete them,
 * keeping at most five. The starting list arrives in the "list" extra. Add-more opens
 * QaaAddQuestionGambitActivity with request code 1, and a returned Info is appended unless its tag
 * id is already present. At five or more topics the add-more row is hidden and the no-more row
 * shown; a delete that drops the count below five reverses this. The back, picture and add
 * controls all return the current list under "list" with result code 2.
 */
package com.mvc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.QaaAddGambitAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.view.MListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.GuideApi;

public class QaaAddedGambit extends BaseActivity implements View.OnClickListener,QaaAddGambitAdapter.DeleteCallBack{	
	private MListView gambitListView;
	private TextView backText;
	private ImageView addIcon,picIcon;
	private QaaAddGambitAdapter gambitAdapter;
	private LinearLayout addMoreLayout,noMoreLayout;
	private RelativeLayout  addLayout;
	
	private List<Info>  gambitList;
	
	private String keyword;
	
	private Bitmap addBitmap;
	private Drawable addDrawable;
	private Intent searchIntent = null;
	public GuideApi gambitApi = null;
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	

	private void initViews() {
		gambitApi =new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		gambitListView=(MListView) findViewById(R.id.lv_added_gambit);
		addIcon=(ImageView) findViewById(R.id.iv_add);
		picIcon=(ImageView) findViewById(R.id.iv_newQuestion_pic);
		backText=(TextView ) findViewById(R.id.tv_newQuestion_back);
		noMoreLayout=(LinearLayout) findViewById(R.id.ll_no_more);
		addLayout=(RelativeLayout) findViewById(R.id.ll_add);
		addMoreLayout=(LinearLayout) findViewById(R.id.qaa_add_more);
		addBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.add);
		addDrawable=getResources().getDrawable(R.drawable.add);
		addIcon.setImageDrawable(addDrawable);
		addLayout.setOnClickListener(this);
		backText.setOnClickListener(this);
		picIcon.setOnClickListener(this);
		addMoreLayout.setOnClickListener(this);
		
		infoList = new ArrayList<>();
		if(getIntent()!=null){
			gambitList = new ArrayList<Info>();
			// The extra becomes infoList itself, not a copy, and it must be an ArrayList because
			// of the cast below.
			gambitList = (List<Info>) getIntent().getSerializableExtra("list");
			keyword = getIntent().getStringExtra("keyword");
			if(gambitList != null && !"".equals(gambitList)){
				String content = "";
				for (Info info : gambitList) {
					content += info.getTagId()+" "+info.getTagName()+"\n";
				}
				infoList=(ArrayList<Info>) gambitList;
				// Five is the cap: from five topics on, further adding is hidden.
				if(infoList.size() >= 5){
					noMoreLayout.setVisibility(View.VISIBLE);
					addMoreLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void setupAdapter(){
		// A new adapter over infoList is built on each call, with swipe delete enabled and this
		// activity receiving the delete callbacks.
		gambitAdapter = new QaaAddGambitAdapter(QaaAddedGambit.this,infoList);
		gambitAdapter.setSwipeDelete(true);
		gambitAdapter.setDeleteCallBack(this);
		gambitListView.setAdapter(gambitAdapter);
		gambitAdapter.notifyDataSetChanged();
	}
	
	/**更新列表*/
	@Override
	public void onDeleteItem(int position, View view) {
		// After removing the row, a count under five restores the add-more row.
		infoList.remove(position);
		gambitAdapter.setInfoList(infoList);
		gambitListView.setAdapter(gambitAdapter);
		if(infoList.size() < 5){
			noMoreLayout.setVisibility(View.GONE);
			addMoreLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_added_gambit);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setupAdapter();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data, e.g. when the search screen closed without choosing a row, is ignored.
		if(data != null){
			switch (requestCode) {
			case 1:
				switch (resultCode) {
				case 1://添加了选择的话题
					Info info = new Info ();
				    info=(Info) data.getSerializableExtra("info");
					String tagId = info.getTagId();
					boolean isHave = false;
					// Duplicates are found by tag id. Example: with tags A and B listed, returning
					// B changes nothing, while returning C appends it, giving three.
					for (int i = 0; i < infoList.size(); i++) {
						if(tagId.equals(infoList.get(i).getTagId())){
							isHave = true;
							break;
						}
					}
					if(!isHave){
						infoList.add(info);
						setupAdapter();
					}else{
						// On a duplicate the method returns early, so the list and the visibility
						// rows stay as they were.
						return;
					}
					if(infoList.size() >= 5){
						noMoreLayout.setVisibility(View.VISIBLE);
						addMoreLayout.setVisibility(View.GONE);
					}
					
					break;
				}
				break;
			}
		}
	}



  	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_newQuestion_back:
		case R.id.iv_newQuestion_pic: {
			// The back, picture and add controls all send infoList back with result code 2 and
			// close.
			Intent intent = new Intent(QaaAddedGambit.this, QaaNewQuestionDesActivity2.class);
			Bundle mbundle = new Bundle();
			mbundle.putSerializable("list",(Serializable) infoList);
			intent.putExtras(mbundle);
			setResult(2, intent);
			finish();
			break;
		}
		case R.id.ll_add: {
			Intent intent = new Intent(QaaAddedGambit.this, QaaNewQuestionDesActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list",(Serializable) infoList);
			intent.putExtras(bundle);
			setResult(2, intent);
			finish();
			break;
		}
		case R.id.qaa_add_more:
			searchIntent = new Intent(QaaAddedGambit.this, QaaAddQuestionGambitActivity.class);
			// Request code 1 matches the case handled in onActivityResult.
			startActivityForResult(searchIntent, 1);
			break;
		}
			
	}

	
}
