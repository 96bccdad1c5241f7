/*
 * Runs a region search as the user types. Every text change stores the trimmed text as the current
 * query and, for non-empty text, looks it up with searchRegionByQuery on a new thread. That thread
 * parses the answer with Gson and replaces the regions list only if its text is still the query.
 * It then posts SEARCH_DONE carrying its text to searchHandler, which fills the adapter with each
 * result's showname or name. Tapping a row returns the region at that position, since the rows
 * follow the order of regions.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvabex.app.R;
import com.mvc.bean.RegionSearchBean;
import com.mvc.info.Info;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/**
 * Picks another city for a live post: the typed name is searched with searchRegionByQuery and a
 * tapped result goes back to PlLiveChoosePositionActivity as the "info" extra (an Info holding the
 * RegionSearchBean.MsgBean as its selected info).
 */
public class LiveChangeLocationActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	static final int SEARCH_DONE = 1;

	EditText searchEdit;
	TextView backView, emptyView;
	ListView resultList;
	ArrayAdapter<String> adapter;
	GuideApi regionService;
	/**
	 * Replaced as a whole and never modified in place, so row n in the adapter is regions.get(n).
	 */
	List<RegionSearchBean.MsgBean> regions = new ArrayList<RegionSearchBean.MsgBean>();
	/** The newest query; older answers are dropped when they arrive late. */
	String query = "";

	@SuppressLint("HandlerLeak")
	Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is the text the search started with. For example, if the answer for "成"
			// arrives after "成都" was typed, it no longer equals query and the rows are left as
			// they are.
			if (msg.what != SEARCH_DONE || !query.equals(msg.obj)) {
				return;
			}
			List<String> names = new ArrayList<String>();
			for (RegionSearchBean.MsgBean bean : regions) {
				names.add(isNullOrEmpty(bean.getShowname()) ? bean.getName() : bean.getShowname());
			}
			adapter.clear();
			adapter.addAll(names);
			adapter.notifyDataSetChanged();
			// The empty notice appears only for a non-empty query with no results, so clearing the
			// box hides it.
			emptyView.setVisibility(names.isEmpty() && !isNullOrEmpty(query) ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_change_location_layout);
		regionService = new GuideApi(this);
		backView = (TextView) findViewById(R.id.tv_change_location_back);
		emptyView = (TextView) findViewById(R.id.tv_change_location_empty);
		searchEdit = (EditText) findViewById(R.id.et_change_location_search);
		resultList = (ListView) findViewById(R.id.lv_change_location);
		// Backing the adapter with a growable ArrayList lets clear and addAll change the rows.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});
	}

	private void search(final String text) {
		// query is updated first so answers still in flight for older text are ignored.
		query = text;
		if (isNullOrEmpty(text)) {
			regions = new ArrayList<RegionSearchBean.MsgBean>();
			// Empty text still goes through the handler, which clears the rows.
			searchHandler.sendMessage(searchHandler.obtainMessage(SEARCH_DONE, text));
			return;
		}
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		new Thread() {
			public void run() {
				String response = regionService.searchRegionByQuery(LiveChangeLocationActivity.this, text, "");
				List<RegionSearchBean.MsgBean> found = new ArrayList<RegionSearchBean.MsgBean>();
				// A null or malformed answer leaves found empty, which shows as no results.
				try {
					RegionSearchBean bean = new Gson().fromJson(response, RegionSearchBean.class);
					if (bean != null && bean.getMsg() != null) {
						found.addAll(bean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (text.equals(query)) {
					regions = found;
				}
				searchHandler.sendMessage(searchHandler.obtainMessage(SEARCH_DONE, text));
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= regions.size()) {
			return;
		}
		Info info = new Info();
		info.setSelectedInfo(regions.get(position));
		Intent data = new Intent();
		data.putExtra("info", info);
		setResult(RESULT_OK, data);
		hideSoftInput();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_change_location_back) {
			hideSoftInput();
			finish();
		}
	}
}
