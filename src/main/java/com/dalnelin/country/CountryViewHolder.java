/*
 * A RecyclerView row holder that shows a region heading above a grid of child regions and handles
 * taps on that grid. Each constructor stores the context and calls initViews, which opens two
 * preference files, finds the views and copies sizes and the uid from an optional Info.
 * setCallbacks supplies the analytics helper, its parameters and the FragmentCallback; bindData
 * reads the first two when it builds the adapter, and a tap saves nothing while the callback is
 * null. A valid tap writes the chosen region to preferences and calls setFragment(300000, null),
 * while a tap on an entry with no title or id posts -1 to the handler, which shows a toast.
 */
package com.dalnelin.country;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.RegionAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.NetworkUtils;
import com.mvc.util.UserInfoManager;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;

class CountryViewHolder extends RecyclerView.ViewHolder {
	public Context context = null;
	public LinearLayout appBarLayout;
	public TextView areaName;
	public Info info = null;
	public SharedPreferences preferences = null;
	public SharedPreferences.Editor preferencesEditor = null;
	protected String uid = "";
	protected String nickname = "";
	protected String token = "";
	protected String avatarUrl = "";
	protected String sessionId = "";
	/**
	 * Stays 1.0 unless an Info passed to the constructor supplies another value.
	 */
	protected float percentage = 1.0f;
	public int livePicWidth = 0;
	public int livePicHeight = 0;
	public int articleWidth;
	public int articleHeight;
	public int bannerWidth;
	public int bannerHeight;
	public float phoneDensity = 1.0f;
	public MyGridView cityGrid;
	public View.OnClickListener clickListener = null;

	/**
	 * Replaced by the child list of whichever RegionModel was bound last.
	 */
	private List<RegionModel> regions = new ArrayList<RegionModel>();
	private AnalyticsUtil regionHelper = null;
	private HashMap<String, String> extraParams = null;
	private RegionAdapter adapter = null;
	private RegionModel selectedRegion = null;
	/**
	 * Stays 0 after a normal tap; when reading the last visible item fails it becomes 1, or 2 if
	 * it was already 1, and the tap ends there.
	 */
	private int clickState = 0;
	FragmentCallback callback = null;
	/**
	 * Fallback of 3 is used whenever the region's order string cannot be parsed.
	 */
	private int order = 3;

	/**
	 * Maps each chosen region id to its parsed order value.
	 */
	private SharedPreferences historyPreferences = null;

	public CountryViewHolder(View textView, Context context) {
		super(textView);
		this.context = context;
		initViews(textView,null);
	}

	public CountryViewHolder(View textView) {
		super(textView);
		this.context = textView.getContext();
		initViews(textView,null);
	}

	public CountryViewHolder(View itemView, Context context, Info info) {
		super(itemView);
		this.context = context;
		this.info = info;
		initViews(itemView,info);
	}

	public CountryViewHolder(View itemView, Context context, Info info,View.OnClickListener clickListener) {
		super(itemView);
		this.context = context;
		this.info = info;
		this.clickListener = clickListener;
		initViews(itemView,info);
	}

	/**
	 * Without Info, the size fields stay 0, density and percentage stay 1.0 and uid stays empty.
	 */
	private void initViews(View view,Info itemInfo) {
		preferences = this.context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		historyPreferences = this.context.getSharedPreferences("sharedpreferences_history_", Context.MODE_PRIVATE);

		areaName = (TextView) view.findViewById(R.id.tv_area_name);
		appBarLayout = (LinearLayout) view.findViewById(R.id.linearLayout_area_divider);
		cityGrid = (MyGridView) view.findViewById(R.id.gv_cityName);
		if(itemInfo != null){
			livePicWidth = itemInfo.getWidLivePic();
			livePicHeight = itemInfo.getHeiLivePic();
			articleWidth = itemInfo.getWidArticlePic();
			articleHeight = itemInfo.getHeiArticlePic();
			bannerWidth = itemInfo.getWidBanner();
			bannerHeight = itemInfo.getHeiBanner();
			phoneDensity = itemInfo.getPhoneDensity();
			uid = itemInfo.getUid();
			percentage = itemInfo.getPercentage_();
		}

	}

	/**
	 * Sends valueData under key as the single attribute of event eventOrLabel.
	 */
	public void sendCustomEvent(String key, String eventOrLabel,
			String valueData) {
		HashMap<String, String> customs = new HashMap<String, String>();
		String desc = " setCUstom=" + eventOrLabel + "  value=" + valueData + "  need==";
		customs.put(key, valueData);
		MobclickAgent.onEvent(context, eventOrLabel, customs);
	}

	public void sendEvent(String eventOrLabel, String value){
		MobclickAgent.onEvent(context, value, eventOrLabel);
	}

	/**
	 * Each view is tagged with positionIndex; with a null or empty child list the heading falls
	 * back to the fixed text and the grid loses its adapter.
	 */
	public void bindData(RegionModel region, int positionIndex) {
		areaName.setTag(positionIndex);
		appBarLayout.setTag(positionIndex);
		cityGrid.setTag(positionIndex);
		// A null, empty or literal "null" name (in any case, e.g. "NULL") shows the fallback
		// heading.
		if(isEmptyName(region.getAreaName())){
			areaName.setText("热门");
		}else{
			areaName.setText(region.getAreaName());
		}
		regions = region.getList();
		if(regions == null || regions.size() == 0){
			areaName.setText("热门");
			cityGrid.setAdapter(null);
			return;
		}

		// Rows at position 20 or beyond get no new adapter or listener in this call; their grid is cleared.
		if (positionIndex < 20) {
			// configure reads regionHelper and extraParams as they are now, so a later
			// setCallbacks does not reach this adapter.
			adapter = new RegionAdapter(context, region, region.getListLucky(), regions);
			adapter.configure(regionHelper, extraParams, region.getHaveMore());
			cityGrid.setAdapter(adapter);
			cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Offline taps stop here before any selection or preference changes.
					if(!NetworkUtils.isConnected()){
						ToastUtil.getInstance().showNoNetworkToast();
						return;
					}
					// getChildCount counts visible child views, not adapter items, so with 8
					// visible cells only position 7 takes this guarded path.
					if(position == parent.getChildCount()-1){
						try {
							selectedRegion = (RegionModel) parent.getItemAtPosition(position);
							clickState = 0;
						} catch (Exception e) {
							if(clickState ==1){
								clickState = 2;
							}else{
								clickState = 1;
							}
							e.printStackTrace();
						}
						if(clickState == 1){
							return;
						}else if(clickState == 2){
							return;
						}
						clickState = 0;
						selectedRegion = (RegionModel) parent.getItemAtPosition(position);
					}else{
						selectedRegion = (RegionModel) parent.getItemAtPosition(position);
					}

					if (selectedRegion == null){
						return;
					}
					// Taps on either fixed placeholder title are ignored.
					if ("定位中..".equals(selectedRegion.getTagTitle())) {
						return;
					}
					if ("定位失败".equals(selectedRegion.getTagTitle())) {
						return;
					}
					// The "".equals checks come first and return false on null, so a null title or
					// id falls through to the null tests instead of throwing.
					if ("".equals(selectedRegion.getTagTitle()) || "".equals(selectedRegion.getRegionId())
							|| selectedRegion.getTagTitle() == null || selectedRegion.getRegionId() == null){
						handler.sendEmptyMessage(-1);
						return;
					}
					// With no callback the tap has no effect beyond setting selectedRegion.
					if (position < parent.getChildCount() && callback != null) {
						// When this flag is set, only the destination id and name are saved and
						// the current-region keys below stay unchanged.
						if(preferences.getBoolean("choose_yueban_destination",false)){
							preferencesEditor.putString("yueban_destination_id", selectedRegion.getRegionId());
							preferencesEditor.putString("yueban_destination_name", selectedRegion.getTagTitle());
							preferencesEditor.commit();
							if(callback != null){
								callback.setFragment(300000, null);
							}
						}else{
							preferencesEditor.putString(PrefKeys.REGION_ID, selectedRegion.getRegionId());
							preferencesEditor.putString("city_tagid", selectedRegion.getTagId());
							preferencesEditor.putString("theorder", selectedRegion.getTheOrder());
							preferencesEditor.putInt("qaa_area", 1);
							preferencesEditor.putInt("qaa_area_dynamic", 1);
							preferencesEditor.putInt("qaa_area_best", 1);
							preferencesEditor.putInt("qaa_area_all", 1);
							preferencesEditor.putInt("choose_code_home", 1);
							preferencesEditor.putInt("areas_code", 1);
							preferencesEditor.putString("city_name", selectedRegion.getTagTitle());
							preferencesEditor.putBoolean("choose_is_first", false);
							// commit writes synchronously, so these values are stored before the
							// history entry and the fragment switch.
							preferencesEditor.commit();

							//保存历史选择记录
							try {
								// A string such as "5" gives 5; a null or non-numeric string
								// throws and falls back to 3.
								order = Integer.valueOf(selectedRegion.getTheOrder());
							} catch (Exception e) {
								e.printStackTrace();
								order = 3;
							}
							// Choosing the same region again overwrites its history entry rather
							// than adding one.
							historyPreferences.edit().putInt(selectedRegion.getRegionId(), order).commit();
							AnalyticsUtil.saveRelation(selectedRegion.getRegionId(),selectedRegion.getGid(),selectedRegion.getTagTitle(),order);
							UserInfoManager.getInstance().saveParentInfo(selectedRegion.getRegionId(),selectedRegion.getTagTitle(),selectedRegion.getGid(),selectedRegion.getGname());
							UserLogUtil.getInstance().writeData("国家首页_", selectedRegion.getTagTitle(), false, "", "");

							if (callback != null) {
								callback.setFragment(300000, null);
							}

							// Tracking happens only if setCallbacks supplied a helper.
							if (regionHelper != null) {
								regionHelper.trackEventWithMap(extraParams,
										context.getString(R.string.choosecountry),
										selectedRegion.getTagTitle(),
										context,
										context.getString(R.string.choosecountry_id));
							}
						}
					}
				}
			});
		} else {
			cityGrid.setAdapter(null);
			cityGrid.setOnItemClickListener(null);
		}
	}

	/**
	 * Bound to the looper of the thread that creates the holder; code 1 refreshes the current
	 * adapter, -1 shows an error toast, anything else is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					adapter.notifyDataSetChanged();
					return;
				case -1:
					ToastUtil.getInstance().showShortToastBottom("出错啦，重新选择目的地吧");
					return;
				default:
					return;
			}
		}
	};

	public void setCallbacks(AnalyticsUtil regionHelper, HashMap<String, String> extraParams, FragmentCallback callback) {
		this.regionHelper = regionHelper;
		this.extraParams = extraParams;
		this.callback = callback;
	}

	/**
	 * Forwards code 3000010 only when a callback is set.
	 */
	public void openLocationPage(){
		if(callback != null){
			callback.setFragment(3000010,null);
		}
	}

	/**
	 * Forwards code 3000009 only when a callback is set.
	 */
	public void openHomePage(){
		if(callback != null){
			callback.setFragment(3000009,null);
		}
	}
	/**
	 * When the stored uid is empty, nickname, token, avatar and session keep their earlier values.
	 */
	public void restoreFromPreferences(SharedPreferences preferences) {
		uid = preferences.getString(PrefKeys.UID, "");
		if ("".equals(uid) || uid == null) {
			return;
		} else {
			nickname = preferences.getString(PrefKeys.NICKNAME, "");
			token = preferences.getString(PrefKeys.TOKEN, "");
			avatarUrl = preferences.getString(PrefKeys.AVATAR_URL, "");
			sessionId = preferences.getString(PrefKeys.SESSION_ID, "");
		}
	}

	public boolean isEmptyName(String name){
		if (name == null || "".equals(name)){
			return true;
		}
		if ("null".equalsIgnoreCase(name)){
			return true;
		}
		return false;
	}
}
