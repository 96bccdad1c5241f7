/*
 * Shows the district ids handed in by the launching intent as a history list, and lets the user
 * open one, delete one by long press, or clear them all. onCreate opens the area-name and history
 * preference stores and loads the ids before initViews runs, because the adapter is built from
 * historyIds and areaNamePrefs. A tap looks up the district's name and level, records an analytics
 * event, saves parent-region info when both parent fields exist, and hands off to the homepage. A
 * delete removes the id from the in-memory list and from the "|"-separated "history_colid" string
 * in the base preferences, then the handler refreshes the adapter.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.CountryHistoryAdapter;
import com.mvc.application.FanApplication;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.IntentUtil;
import com.mvc.util.MapStrategyViewModel;
import com.mvc.util.RegionUtil;
import com.mvc.util.VerticalDialog;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryHistoryActivity extends BaseActivity implements
		View.OnClickListener, VerticalDialog.DeleteListener, DialogInterface.OnCancelListener {
	private ListView listView;
	private RelativeLayout intoHistoryLayout;
	private View headerView, footerView;
	private TextView backText, clearText;
	private ImageView backImage;
	private CountryHistoryAdapter adapter;
	private AnalyticsUtil analytics = null;
	/**
	 * One map instance is reused for every trackEventWithMap call in this screen.
	 */
	HashMap<String, String> eventMap = new HashMap<String, String>();
	private VerticalDialog deleteDialog = null;
	private int index = 0;
	ArrayList<String> historyIds = new ArrayList<String>();
	/**
	 * Set on each long press and read by onDelete to strip the same id from the stored string; it
	 * stays empty until the first long press.
	 */
	String selectedId = "";
	private MapStrategyViewModel mapStrategy = null;
	private CryptoUtils crypto = null;
	private SharedPreferences areaNamePrefs = null;
	private SharedPreferences historyPrefs = null;
	Context context;

	/**
	 * Message 0 is the only code handled, and it redraws the adapter from the current historyIds.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void loadHistoryIds() {
		new Intent();
		// Replaces the empty default list; getStringArrayListExtra returns null when the
		// "historyid" extra is absent.
		historyIds = getIntent().getStringArrayListExtra("historyid");
	}

	private void initViews() {
		// The flag defaults to true and is written false right after the hint toast, so the
		// long-press hint appears only on the first visit.
		boolean clearHint = super.prefs.getBoolean("country_history_clear_hint", true);
		if (clearHint) {
			ToastUtil.getInstance().showShortToastBottom("长按可删除单条历史");
			super.prefs.edit().putBoolean("country_history_clear_hint", false).commit();
		}
		backImage = (ImageView) findViewById(R.id.img_homepage_history_back);
		backText = (TextView) findViewById(R.id.tv_homepage_history_back);
		listView = (ListView) findViewById(R.id.lv_homepage_history);
		footerView = getLayoutInflater().inflate(R.layout.country_history_activity_footer, null);
		clearText = (TextView) footerView.findViewById(R.id.tv_homepage_history_clear);
		headerView = getLayoutInflater().inflate(R.layout.country_history_activity_header, null);
		intoHistoryLayout = (RelativeLayout) headerView.findViewById(R.id.rl_into_history);
		backImage.setOnClickListener(this);
		backText.setOnClickListener(this);
		intoHistoryLayout.setOnClickListener(this);
		adapter = new CountryHistoryAdapter(areaNamePrefs,  historyIds, context);
		// Header and footer are added before setAdapter and are not selectable, so list position 1
		// is the first history id, which is why the listeners subtract one.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		clearText.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position is offset by one because of the header view
				String districtId = historyIds.get(position - 1)
						.toString();
				String districtName = areaNamePrefs.getString(districtId,
						"");
				// onCreate already opens this store, so this branch only reopens it if the field
				// is null.
				if (historyPrefs == null) {
					historyPrefs = context
							.getSharedPreferences(
									"sharedpreferences_history_",
									MODE_PRIVATE);
				}

				// Districts with no stored level fall back to level 3.
				int level = historyPrefs.getInt(districtId, 3);

				analytics
						.trackEventWithMap(
								eventMap,
								getString(R.string.history_list_district),
								districtName + "_" + districtId,
								context,
								getString(R.string.history_list_district_id));
				AnalyticsUtil.switchRelation(districtId);
				SharedPreferences preferences = FanApplication
						.getInstance()
						.getSharedPreferences(
								"sprelations",
								Context.MODE_PRIVATE);
				// Parent data is keyed by prefix plus district id; for district "101" the id is
				// read from "relaid101" and the name from "rela101".
				String parentId = preferences.getString(
						"relaid"
								+ districtId,
						"");
				String parentName = preferences.getString(
						"rela"
								+ districtId,
						"");
				// Parent info is saved only when both the id and the name are non-empty, so a
				// half-stored relation is ignored.
				if (!isNullOrEmpty(parentId)
						&& !isNullOrEmpty(parentName)) {
					RegionUtil.getInstance().saveParentInfo(districtId,
							districtName, parentId, parentName);
				}
				IntentUtil.saveCityAndStartHomepage(context, districtId,
						districtName, level);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
										   final View view, int position, long id) {
				deleteDialog.show();
				// The dialog receives the list index, not the view position; the first history row
				// at position 1 becomes index 0.
				deleteDialog.setPosition(position - 1);
				selectedId = historyIds.get(position  - 1).toString();
				return true;
			}
		});
	}

	@Override
	public void onDelete(View view, int position) {
		// Removes the entry from the list that was given to the adapter; the handler message then
		// redraws it.
		historyIds.remove(position);
		handler.sendEmptyMessage(0);
		String localAllCityIds = super.prefs.getString("history_colid", "");
		// A leading "|" is added so the first id can match too, and every match must end with "|";
		// for "12|34|" and id "34" it becomes "|12|34|", then "|12|", then "12|".
		String localCityIds = ("|" + localAllCityIds).replace("|" + selectedId + "|", "|").substring(1);
		super.prefs.edit().putString("history_colid", localCityIds).commit();
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.img_homepage_history_back:
			case R.id.tv_homepage_history_back:
				finish();
				break;
			case R.id.rl_into_history:
				intent = new Intent();
				intent.setClass(context, BrowsedHistoryActivity.class);
				context.startActivity(intent);
				AnalyticsUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.home_morehistory_all), FanApplication.getInstance().getString(R.string.home_morehistory_all_id));
				break;

			case R.id.tv_homepage_history_clear:
				analytics
						.trackEventWithMap(
								eventMap,
								getString(R.string.history_clear),
								"",
								context,
								getString(R.string.history_clear_id));
				ToastUtil.getInstance().showShortToastBottom("历史记录已被删除");
				// Clearing only empties the stored string; the screen then finishes instead of
				// emptying the in-memory list.
				super.prefs.edit().putString("history_colid", "").commit();
				handler.sendEmptyMessage(0);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_history_activity);

		deleteDialog = new VerticalDialog(this, true, this);
		deleteDialog.setOnDeleteListener(this);

		// The dialog above is built with this before context is set; everything after uses
		// context.
		context = this;
		analytics = new AnalyticsUtil(context);
		mapStrategy = new MapStrategyViewModel(context);
		crypto = new CryptoUtils("20141230");
		areaNamePrefs = context.getSharedPreferences(
				"SharedPreferences_area_name", MODE_PRIVATE);
		historyPrefs = context.getSharedPreferences("sharedpreferences_history_",
				MODE_PRIVATE);
		loadHistoryIds();
		initViews();
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {

	}
}
