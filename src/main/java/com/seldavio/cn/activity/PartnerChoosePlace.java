/*
 * Lists the places from PrefKeys.START_PLACES and returns the tapped one to the caller. The
 * "place" extra from the caller is passed to the adapter with the list. Back just finishes; a tap
 * sets RESULT_OK with the place name and a 1-based spid, then finishes.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PartnerChoosePlaceAdapater;
import unnamed.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class PartnerChoosePlace extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	PartnerChoosePlaceAdapater adapater;
	TextView back;
	/**
	 * 出发地
	 */
	ListView chooseplace;
	List<String> list;
	String place[];
	String str = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_choosestartplace);
		initView();
	}

	private void initView() {
		place = PrefKeys.START_PLACES;
		// The list keeps the array order, so onItemClick positions index the same places.
		list = new ArrayList<String>();
		for (int i = 0; i < place.length; i++) {
			list.add(place[i]);
		}
		Intent intent = getIntent();
		if (intent != null) {
			// Stays null if the caller sent no "place" extra, and the adapter gets it unchanged.
			str = intent.getStringExtra("place");
		}

		back = (TextView) findViewById(R.id.partner_back);
		chooseplace = (ListView) findViewById(R.id.partner_choosestartplace_listview);
		adapater = new PartnerChoosePlaceAdapater(list, this, str);
		chooseplace.setAdapter(adapater);

		back.setOnClickListener(this);
		chooseplace.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_back:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.pendingIntent = new Intent();
		this.pendingIntent.putExtra("place", list.get(position));
		// spid is the list position plus one, so tapping the first place returns 1.
		this.pendingIntent.putExtra("spid", position + 1);
		setResult(RESULT_OK, this.pendingIntent);
		finish();
	}

}
