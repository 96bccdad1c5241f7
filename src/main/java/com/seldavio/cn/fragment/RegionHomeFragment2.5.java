package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.seldavio.cn.activity.CoordActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PartnerPlaceActivity;
import com.seldavio.cn.activity.PlLivePlaceActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.ToolExchangeActivity;
import com.seldavio.cn.activity.ToolGoldHome;
import com.seldavio.cn.activity.ToolInterpretHome2;
import com.seldavio.cn.activity.ToolMetroActivity2;
import com.seldavio.cn.activity.ToolRaidersDetailActivity;
import com.seldavio.cn.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.seldavio.cn.adapter.NavbarPagerAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.NavbarGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Region home screen: builds the navigation bar pages, routes taps on
 * navbar entries to their destinations, and loads cached home data in
 * the background.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	private String colid_ = "";
	private FragmentCallback callback;
	private FanParse fanParse;
	private LinearLayout layout;
	private Info infoNew = null;
	private List<Info> cInfoList = new ArrayList<Info>();
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private AnimPop animPop;
	private Context context;
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private Intent intentWelfare = null;
	private Intent intentPartner = null;
	private JuneUtil mJuneUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private String cityName = "";
	private String cityShowName = "";
	
	private SharedPreferences sp;

	long lastClickTime;
	String boundId_;
	String parentId;
	
	private void getFragmentDataFromCache() {
		new Thread(){
			
			public void run() {
				// Runs on a background thread; results reach the UI only through handler messages
				// 1 and 2.
				String resultF = mDetailCache.getContentFromFile(fileCache);
				resultF = mEncryptCache.decode("20141230", resultF);
				// An empty or null decode result leaves infoNew unchanged and sends no message.
				if (!("".equals(resultF)) && resultF != null) {
					infoNew = fanParse
							.parseHomeAllData(resultF, new DetailUtil(context), mFanEmojiUtil);
					if(infoNew != null) {
						
						// Status "-2" only reparses the same text and sends no message, so the UI
						// is not updated in that case.
						if ("-2".equals(infoNew.getStatus())) {
							infoNew = fanParse.parseHomeAllData(resultF,
									new DetailUtil(context), mFanEmojiUtil);
						}else if ("1".equals(infoNew.getStatus())) {
							handler.sendEmptyMessage(2);
						}else {
							handler.sendEmptyMessage(1);
						}
					
					}
				}
			}
			
		}.start();
		
	}
	
	public void setMoreThread(){
		handler.sendEmptyMessage(7012);
	}
	public void setMoreQaa() {
		handler.sendEmptyMessage(7011);
	}
	public void doRegionFragmentCallback(FragmentCallback callBack) {
		this.callback = callBack;
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler;

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		stopAnimat();
		
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Print.LogPrint("Region-----------------------------onStop");
		
		/*---------------还原用户之前选中的城市-----------------*/
		if (!("".equals(sp.getString("backupFID", "")))
				&& !("".equals(sp.getString("backupCITY_COLID", "")))) {

			sp.edit().putString(Config.FID, sp.getString("backupFID", "")).commit();
			sp.edit().putString("city_colid", sp.getString("backupCITY_COLID", "")).commit();
			Print.LogPrint("RegionHomeFragment.onStop.sp.put(Config.colid_...)"
					+ sp.getString("city_colid", ""));
		}
	}

	// Returns 1 when uid is set; otherwise it opens the login screen and returns 0, so the caller
	// should stop.
	private int toLoginActvity(int code) {
		int flag;// 1：已经是登录状态，0：没有登录，需要先登录

		if (!("".equals(uid)) && uid != null) {// 当前用户已经登录
			flag = 1;

		} else {
			flag = 0;
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);

		}

		return flag;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hides the popup when the fragment is hidden so it does not stay over another screen.
		if (hidden && animPop != null) {
			animPop.dismiss();
		}
	}

	public void dissmissHint() {}
	
	
	public View getFunction() {
		View mainLayout = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
		final View viewGrid = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
		final ViewPager pager = (ViewPager) mainLayout.findViewById(R.id.navbar_viewpager);
		final RadioGroup radio = (RadioGroup) mainLayout.findViewById(R.id.navbar_radio);
		RadioButton navbar_radio_third = (RadioButton) mainLayout.findViewById(R.id.navbar_radio_third);
		RadioButton navbar_radio_fouth = (RadioButton) mainLayout.findViewById(R.id.navbar_radio_fouth);
		TextView tv_white = (TextView) mainLayout.findViewById(R.id.tv_white);
		radio.check(R.id.navbar_radio_first);
		
		// infoNew must have been loaded before this is called; a null infoNew throws here.
		List<Info> listNavbar = infoNew.getListNavbar();
		int page_ = 1;
		// The page count stays 1 when there are 8 or fewer entries, and the white filler view is
		// shown only then.
		if (listNavbar != null && listNavbar.size() != 0 ) {
			
			
			// 检测是否需要去掉 ie 入口
			if(HomepageUtil.checkNeedDismiss(sp)) {
				
				List<Info> newListNavbar = new ArrayList<Info>(); 
				for(int i = 0; i < listNavbar.size(); i++ ) {
					// getNavbar_key() must not be null here, or equalsIgnoreCase throws.
					if(!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie"))
					newListNavbar.add(listNavbar.get(i));
				}
				
				// Clearing empties the list owned by infoNew before the local reference is swapped
				// for the filtered copy, so infoNew no longer holds any navbar entries afterwards.
				listNavbar.clear();
				listNavbar = newListNavbar;
			}
			
			// 计算页数，每页8个
			if(listNavbar.size() > 8) {
				tv_white.setVisibility(View.GONE);
				// Ceiling of size / 8, e.g. 17 entries give 2 full pages plus a remainder, so
				// page_ becomes 3.
				page_ = listNavbar.size() / 8;
				if(listNavbar.size() % 8 > 0) {
					page_ += 1;
				}
			}else {
				tv_white.setVisibility(View.VISIBLE);
			}
		}
		if(listNavbar != null && listNavbar.size() != 0){
		
			List<View> list = new ArrayList<View>();
			
			 List<Info> fList = new ArrayList<Info>();  //最多拿第一页的数据
			if(listNavbar.size() > 8) {
				
				for(int i = 0; i < 8; i++ ) {
					fList.add(listNavbar.get(i));
				}
				
			}
			/*----------------第一页数据-----------------*/
				final NavbarGridView grid1 = (NavbarGridView) viewGrid.findViewById(R.id.navbar_grid);
				// The first grid is given the whole list, not fList, so fList is never used here
				// and the grid relies on its own layout to show only the first eight.
				grid1.setAdapter(new NavbarAdapater(listNavbar, context));
				
				grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						long currentTime = Calendar.getInstance().getTimeInMillis(); 
						// Taps less than one second apart are dropped; lastClickTime is shared by
						// every grid, so a tap on one page also blocks the next tap on another.
						if(currentTime - lastClickTime > 1000) { 
							lastClickTime = currentTime;
							// Read the item back from the grid rather than from listNavbar, so the
							// tap maps to the adapter of this page.
							Info info = (Info) grid1.getItemAtPosition(arg2);
							if(info != null) {
								jump(info, Config.DISCLAIMER_TOP_NAVAR);
							}
						} else {
							Log.i("手速测试。。。", "点击过快");
						} 
					}
				});
			list.add(grid1);
			
			
				if(listNavbar.size() > 8) {
					

				
				/*----------自适应-----------*/
				if(page_ >= 3) {
					if(page_ == 3) {
						
						navbar_radio_third.setVisibility(View.VISIBLE);
						navbar_radio_fouth.setVisibility(View.GONE);
			
					}else {
						navbar_radio_third.setVisibility(View.VISIBLE);
						navbar_radio_fouth.setVisibility(View.VISIBLE);
					}
					
				}else {
					navbar_radio_third.setVisibility(View.GONE);
					navbar_radio_fouth.setVisibility(View.GONE);
				}
				
				
				/*----------------第一页之后的数据-----------------*/
			for(int m = 0; m < page_ - 1; m++) {
				final NavbarGridView grid2 = new NavbarGridView(context);
				// The extra grids copy the layout of the inflated first grid and use 4 columns,
				// which fits 8 entries as two rows.
				grid2.setLayoutParams(grid1.getLayoutParams());
				grid2.setNumColumns(4);
				List<Info> newLits = new ArrayList<Info>();
				int maxNum;//本页遍历的上限，防止越界
				// Not the last page only when a full page of 8 exists past this one and more items
				// follow it; e.g. 20 items, m=0: 16 <= 20 and 16 != 20, so page 2 takes indices
				// 8..15 and page 3 takes 16..19.
				if(((m+1)*8+8)<= listNavbar.size() && ((m+1)*8+8 != listNavbar.size())){//判断不是最后一页
					maxNum =  (m+1)*8+8;
				}else {//已经是最后一页了
					maxNum = listNavbar.size();
				}

				for(int i = (m)*8+8; i < maxNum; i++) {
					newLits.add(listNavbar .get(i));
				}
				
				grid2.setAdapter(new NavbarAdapater(newLits, context));
		
				grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						long currentTime = Calendar.getInstance().getTimeInMillis(); 
						if(currentTime - lastClickTime > 1000) { 
							lastClickTime = currentTime;
							Info info = (Info) grid2.getItemAtPosition(arg2);
							// Unlike the first page, there is no null check here, so jump() would
							// throw on a null item.
							jump(info, Config.DISCLAIMER_TOP_NAVAR);
						} else {
							Log.i("手速测试。。。", "点击过快");
						} 
					}
				});
				
				list.add(grid2);
			}
			radio.setVisibility(View.VISIBLE);
			
			}else {//不超过8个菜单
				
				radio.setVisibility(View.GONE);
				
			}

			
		
			pager.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					// While the pager is dragged, the parent pull-to-refresh is disabled so a
					// sideways swipe is not taken as a refresh; it is enabled again on release or
					// cancel.
					case MotionEvent.ACTION_MOVE://滑动时禁止父类的刷新
						swipeRefreshLayout_saila.setEnabled(false);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						swipeRefreshLayout_saila.setEnabled(true);
						break;

					default:
						break;
					}
					// Returning false lets the pager still handle the touch itself.
					return false;
				}
			});
			
		
			pager.setAdapter(new NavbarPagerAdapter(context, list));
		
			// Indicator taps and page swipes drive each other; checking a radio that is already
			// checked does not fire again, so the two listeners do not loop.
			radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
				@Override
				public void onCheckedChanged(RadioGroup arg0, int arg1) {
					
					switch (arg1) {
					case R.id.navbar_radio_first:
						pager.setCurrentItem(0);
						break;
						
					case R.id.navbar_radio_seconde:
						pager.setCurrentItem(1);
						break;
						
					case R.id.navbar_radio_third:
						pager.setCurrentItem(2);
						break;
						
					case R.id.navbar_radio_fouth:
						pager.setCurrentItem(3);
						break;
						
					default:
						break;
					}
					
				}
			});
			
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					switch (arg0) {
					case 0:
						radio.check(R.id.navbar_radio_first);
						break;
						
					case 1:
						radio.check(R.id.navbar_radio_seconde);
						break;
						
					case 2:
						radio.check(R.id.navbar_radio_third);
						break;
						
					case 3:
						radio.check(R.id.navbar_radio_fouth);
						break;
						

					default:
						break;
					}
					
						
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
		}else {
			mainLayout.setVisibility(View.GONE);
		}
		return mainLayout;
	}
	
	private void jump(Info info,String disclaimerType) {
		String title = info.getTitle();
		String key_ = info.getNavbar_key();
		String info_id = info.getIdString();
		String url_ = info.getUrl();
		boundId_ = info.getBoundId();
		// Entries without a title are ignored entirely, though boundId_ has already been updated
		// above.
		if (title == null || "".equals(title)) {
			return;
		}

		Intent intent = null;

		if ("rate".equalsIgnoreCase(key_)) {
			intent = new Intent(context, ToolExchangeActivity.class);
		} else if ("metro".equalsIgnoreCase(key_)) {
			intent = new Intent(context, ToolMetroActivity2.class);
		} else if ("gold".equalsIgnoreCase(key_)) {
			Intent intentGold = new Intent(context, ToolGoldHome.class);
			context.startActivity(intentGold);
			
			return;
		} else if ("tips".equalsIgnoreCase(key_)) {
			
			//攻略
			 mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_gonglue), cityName + "_" + colid_,
						context, getString(R.string.district_top_gonglue_id));
			  Info info1 = new Info();
			  info1.setIdString(info_id);
			  info1.setTitle(title);
			  info1.setFid(colid_);
				Intent intentRaiders = new Intent(context, ToolRaidersDetailActivity.class);
				intentRaiders.putExtra("code", 2);  
				intentRaiders.putExtra("info",info1);  
				intentRaiders.putExtra("city_name", cityName);  
				context.startActivity(intentRaiders);
			
			return;
		} else if ("wenda".equalsIgnoreCase(key_)) {
			 mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_wenda),  cityName + "_" + colid_,
						context, getString(R.string.district_top_wenda_id));
			//问答
			String tagid = sp.getString("qaa_id2", "");
			Intent intentQaa = new Intent(context, QaaGambitActivity.class);
			Info infoI = new Info();
			infoI.setCode(2);
			infoI.setTagId(tagid);
			intentQaa.putExtra("info", infoI);
			context.startActivity(intentQaa);
			return;
		} else if ("poi".equalsIgnoreCase(key_)) {
			intent = new Intent(context, CoordActivity.class);
		} else if ("translator".equalsIgnoreCase(key_)) {
			//翻译
			Intent intentInterpret = new Intent(context, ToolInterpretHome2.class);
			context.startActivity(intentInterpret);
			return;
		} else if ("fuli".equalsIgnoreCase(key_)) {
			Intent intentWelfare = new Intent(context, WelfareActivity.class);
			context.startActivity(intentWelfare);
		} else if ("weather".equalsIgnoreCase(key_)) {
			//天气
			intent = new Intent(context, ToolWeatherViewPageActivity.class);
		} else if ("gamble".equalsIgnoreCase(key_)) {
			Toast.makeText(context, context.getString(R.string.tv_notopen), Toast.LENGTH_LONG).show();
		} else if ("article".equalsIgnoreCase(key_) 
				|| "thread".equalsIgnoreCase(key_))  {
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_article), cityName + "_" + colid_,
					context, getString(R.string.district_top_article_id));
		
			//文章列表
			Intent intentThread = new Intent(context, ArticleListActivity.class);
			Info infoI = new Info();
			infoI.setCode(1);
			// Both backups take city_colid, so the restore in onStop writes that same value into
			// Config.FID as well.
			sp.edit().putString("backupFID", sp.getString("city_colid", "")).commit();
			sp.edit().putString("backupCITY_COLID", sp.getString("city_colid", "")).commit();
			
			// Overwrites the current city with the entry's bound id so the article list opens for
			// it; onStop puts the old value back.
			sp.edit().putString(Config.FID, boundId_).commit();
			sp.edit().putString("city_colid", boundId_).commit();
			Print.LogPrint("colid_23333333333333333"+boundId_);
			intentThread.putExtra("info", infoI);

			context.startActivity(intentThread);
			return;
		} else if ("yueban".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_yueban), cityName + "_" + colid_,
					context, getString(R.string.district_top_yueban_id));
			//约伴
			String parentId = cInfoList.get(0).getGuideid();
			Intent intentPartner = new Intent(context, PartnerPlaceActivity.class);
			intentPartner.putExtra("code", 1);
			intentPartner.putExtra("parentId", parentId);
			intentPartner.putExtra("boundId_", colid_);
			context.startActivity(intentPartner);
			return;
		} else if ("live".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_live), cityName + "_" + colid_,
					context, getString(R.string.district_top_live_id));
			//最新直播
			Info info1 = new Info();
			info1.setLive_hr_id("");
			info1.setFid(colid_);
			// The live screen shows the display name when one is set, and falls back to cityName
			// otherwise.
			if(!("".equals(cityShowName))){
				info1.setLive_hr_name(cityShowName);
			}else {
				info1.setLive_hr_name(cityName);
			}
			Intent intentlive = new Intent(context, PlLivePlaceActivity.class);
			intentlive.putExtra("info", info1);

			context.startActivity(intentlive);
			return;
			
		} else if ("hotel".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_hotel), cityName + "_" + colid_,
					context, getString(R.string.district_top_hotel_id));
			//POI
			Intent intent1 = new Intent(context, CoordActivity.class);
			intent1.putExtra("code",2);
			intent1.putExtra("cityName",cityName);
			intent1.putExtra("sort",2);
			intent1.putExtra("sortName","酒店");
			intent1.putExtra("regionId",colid_);
			startActivity(intent1);
			
		} else if ("shopping".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_shopping), cityName + "_" + colid_,
					context, getString(R.string.district_top_shopping_id));
			Intent intent2 = new Intent(context, CoordActivity.class);
			intent2.putExtra("code",2);
			intent2.putExtra("cityName",cityName);
			intent2.putExtra("sort",4);
			intent2.putExtra("sortName","购物");
			intent2.putExtra("regionId",colid_);
			startActivity(intent2);
			
		} else if ("food".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_food), cityName + "_" + colid_,
					context, getString(R.string.district_top_food_id));
			Intent intent3 = new Intent(context, CoordActivity.class);
			intent3.putExtra("code",2);
			intent3.putExtra("cityName",cityName);
			intent3.putExtra("sort",3);
			intent3.putExtra("sortName","美食");
			intent3.putExtra("regionId",colid_);
			startActivity(intent3);
			
		} else if ("scenic".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_scenic), cityName + "_" + colid_,
					context, getString(R.string.district_top_scenic_id));
				
			Intent intent4 = new Intent(context, CoordActivity.class);
			intent4.putExtra("code",2);
			intent4.putExtra("cityName",cityName);
			intent4.putExtra("sort",1);
			intent4.putExtra("sortName","景点");
			intent4.putExtra("regionId",colid_);
			startActivity(intent4);
			
		} else {
			// Unknown keys are routed only when the entry type is exactly "dynamic"; all others do
			// nothing.
			if (!("dynamic".equals(info.getType_()))) {
				return;
			}
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_navbars), cityName + "_" + info.getTitle(),
					context, getString(R.string.district_top_navbars_id));


			mJuneUtil.toWhichActivityInBanner(context, info,url_, key_, info_id,disclaimerType);
			return;
		}

		// Only branches that set intent and fall through reach this point; branches that start
		// their own activity or show a toast leave intent null.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
	

	private void showImage(ImageView ivMore, String mDestination) {
		// Empty or null image addresses are skipped and the view keeps whatever it already shows.
		if (!TextUtils.isEmpty(mDestination)) {
			GlideUtils.loadImage(context, mDestination, ivMore);
		}
	}
	

}
