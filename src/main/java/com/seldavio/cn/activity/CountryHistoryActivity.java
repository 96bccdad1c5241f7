/*
 * Lists recently viewed cities from two parallel name and id lists passed in the intent, with a
 * header row leading to browsing history and a footer that clears all history. Tapping a city
 * either saves it as the current city and opens HomepageActivity2, when its id appears in the
 * cached "arealist" text, or opens RegionHomepageActivity for it. A long press opens a delete
 * dialog, and onDelete removes the entry from both lists and from the "|"-terminated history
 * strings in preferences. List positions are offset by one because the header occupies position 0.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CountryHistoryAdapater;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.VerticalDialog;
import com.seldavio.cn.view.CommonData;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryHistoryActivity extends BaseActivity implements View.OnClickListener,VerticalDialog.DeleteListener,DialogInterface.OnCancelListener{
	private ImageView img_back;
	private TextView tv_back, tv_clearhistory;
	private RelativeLayout rl_into_history;	//浏览记录入口
	private ListView lv_history;
	private View header, footer;
	private CountryHistoryAdapater mCountryHistoryAdapater;
	Context context;
	/**
	 * Preferences file "regionlist", read once in onCreate for the cached area list; the history
	 * edits go to sp from the base activity.
	 */
	SharedPreferences spAreas;
	
	private HomepageUtil mHomepageUtil = null;
	/**
	 * Empty map passed to the statistics calls made here.
	 */
	HashMap<String,String> maphome = new HashMap<String, String>();
	/**
	 * 删除单条历史记录的对话框
	 */
	private VerticalDialog deleteDialog = null;	
	
	private int codeNewCache = 0;
	private String arealist = "";
	
	/**
	 * Replaced by the intent's lists in getIntentData; both lists must keep the same length and
	 * order, since one index addresses a name and its id.
	 */
	ArrayList<String> history_cityName = new ArrayList<String>();	//历史记录城市名称
	ArrayList<String> history_cityId = new ArrayList<String>();	//历史记录城市cityId
	/**
	 * Set on long press and used by onDelete to strip the entry from the stored strings.
	 */
	String needRemoveName = "";				//将要被移除的城市名称
	String needRemoveId = "";				//将要被移除的城市Id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.country_history_activity);
		
		deleteDialog = new VerticalDialog(this, true,this);
		deleteDialog.setOnDeleteListener(this);
		//初始化变量
		context = this;
		spAreas = context.getSharedPreferences("regionlist", Context.MODE_PRIVATE);
		mHomepageUtil = new HomepageUtil(context);
		arealist = spAreas.getString("arealist", ""); //已缓存的地区列表
		
		// getIntentData must run before initView, because the adapter is built on the list objects
		// it assigns.
		getIntentData();
		initView();				//初始化界面
		
	}
	
	//点击事件
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_homepage_history_back:		//返回
		case R.id.img_homepage_history_back:
			CountryHistoryActivity.this.finish();
			break;
		case R.id.tv_homepage_history_clear:	//清空全部历史记录
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,getString(R.string.history_clear), "", context,getString(R.string.history_clear_id) );
			toastMes("历史记录已被删除");
			// Emptying both keys removes the stored history; the in-memory lists are left as they
			// are since the activity finishes right after.
			sp.edit().putString("history_colid", "").commit();
			sp.edit().putString("history_name", "").commit();
			mHandler.sendEmptyMessage(0);
			CountryHistoryActivity.this.finish();
			break;
		case R.id.rl_into_history:			//浏览记录
			intent.setClass(context, BrowsedHistoryActivity.class);
			context.startActivity(intent);
			
			//统计
			HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext, CommonData.mNowContext.getString(R.string.home_morehistory_all), CommonData.mNowContext.getString(R.string.home_morehistory_all_id));
			
			break;
		}
	}
	
	private void initView() {
		// The long-press hint toast appears only once; the flag is then stored as false.
		if (sp.getBoolean("country_history_clear_hint", true)) {
			toastMes("长按可删除单条历史");
			sp.edit().putBoolean("country_history_clear_hint", false).commit();
		}
		
		img_back = (ImageView) findViewById(R.id.img_homepage_history_back);
		tv_back = (TextView) findViewById(R.id.tv_homepage_history_back);
		lv_history = (ListView) findViewById(R.id.lv_homepage_history);
		
		footer = getLayoutInflater().inflate(R.layout.country_history_activity_footer, null);
		tv_clearhistory = (TextView) footer.findViewById(R.id.tv_homepage_history_clear);
		
		header = getLayoutInflater().inflate(R.layout.country_history_activity_header, null);
		rl_into_history = (RelativeLayout) header.findViewById(R.id.rl_into_history);
		
		img_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		rl_into_history.setOnClickListener(this);
		mCountryHistoryAdapater = new CountryHistoryAdapater(history_cityName, history_cityId, context);
		
		// Header and footer are added as non-selectable rows, so adapter item i sits at list
		// position i+1.
		lv_history.addHeaderView(header, null, false);
		lv_history.addFooterView(footer, null, false);
		lv_history.setAdapter(mCountryHistoryAdapater);
		
		tv_clearhistory.setOnClickListener(this);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position-1 turns the list position back into an index into the two lists.
				String clickId = history_cityId.get(position-1).toString();
				String clickName = history_cityName.get(position-1).toString();
				
				//统计
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.history_list_district),
						new StringBuilder().append(clickName).append("_").append(clickId).toString(), context, getString(R.string.history_list_district_id));
				
				//判断该城市是否在已缓存的地区列表中
				if (arealist.indexOf("\"id\":\"" + clickId + "\"")!=-1) {
					Intent intent = new Intent(context, HomepageActivity2.class);
					// Saves the city under several keys and sets each listed int to 1 before
					// opening the homepage, then finishes this screen.
					SharedPreferences.Editor editor = sp.edit();
					//存储默认当前地点至SharedPreferences
					editor.putString("destination", clickId);
					editor.putString(Config.FID, clickId);
					editor.putString("city_name", clickName);
					editor.putString("city_colid", clickId);
					editor.putString("yueban_hotcity_colid_", clickId);
					editor.putInt("qaa_area", 1);
					editor.putInt("qaa_area_dynamic", 1);
					editor.putInt("qaa_area_best", 1);
					editor.putInt("qaa_area_all", 1);
					editor.putInt("choose_code_home", 1);
					editor.putInt("choose_code_pl", 1);
					editor.putInt("choose_code_qaa", 1);
					editor.putInt("choose_code_live", 1);
					editor.putInt("areas_code", 1);
					editor.commit();
					//begin a new activity
					startActivity(intent);
					CountryHistoryActivity.this.finish();
				}else{
					// Cities outside the cached list open RegionHomepageActivity with id and name
					// in a bundle under "home", and this screen stays on the back stack.
					Intent intent = new Intent(context, RegionHomepageActivity.class);
					Bundle b = new Bundle();
					b.putString("cityId", clickId);
					b.putString("cityName", clickName);
					intent.putExtra("home", b);
					startActivity(intent);
				}
			}
		});
		lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v,
					int position, long id) {
				// The dialog gets the list index, not the list position; name and id are saved
				// here because onDelete receives only the index.
				deleteDialog.show();
				deleteDialog.setPosition(position-1);
				
				needRemoveName = history_cityName.get(position-1).toString();
				needRemoveId = history_cityId.get(position-1).toString();
				
				return true;
			}
		});
	}
	
	/**
	 * 主要获取回传值
	 * ArrayList<String> , ArrayList<String>
	 * CityNameList		CityIdList
	 */
	private void getIntentData() {
		Intent intent = new Intent();
		intent = getIntent();
		// getStringArrayListExtra returns null when an extra is absent, and that null replaces the
		// empty default list.
		history_cityName = intent.getStringArrayListExtra("historycityname");
		history_cityId = intent.getStringArrayListExtra("historyid");
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onDelete(View view, int position) {

		
		//更改本地数据
		history_cityId.remove(position);
		history_cityName.remove(position);
		mHandler.sendEmptyMessage(0);
		String delId = sp.getString("history_colid", "");
		String delName = sp.getString("history_name", "");
		
		// The stored history is a list of entries, each ending in "|"; only whole entries are
		// matched.
		delId = ("|" + delId).replace("|" + needRemoveId + "|", "|").substring(1);
		delName = ("|" + delName).replace("|" + needRemoveName + "|", "|").substring(1);
		
		sp.edit().putString("history_colid",delId).commit();
		sp.edit().putString("history_name",delName).commit();
		
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mCountryHistoryAdapater.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	
}
