package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.RegionHomepageActivity;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.tag.OnTagClickListener;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView4;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.TypeView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,TypeView.BottomClick,MAddLiveAdapter.OnSuccess{

	private SharedPreferences sp;
	private SharedPreferences spLiveZan;
	private SQLiteDatabase db;

	private String colid_ = "";
	private String tagid_ = "";
	//获得最初的列表总数据	
	private Info infoNew = null;

	private Context context;
	private FragmentCallback callback;				//Callback

	private HomepageUtil mHomepageUtil = null;		//统计工具类

	private HashMap<String, String> maphome = new HashMap<String, String>();		//统计需要的Map
	
	private LinearLayout top_btn;
	private ListView lv_nf_;			//核心内容ListView

	private RelativeLayout ll_backto_top;      //回到顶部按钮

	private View homepageNewAction;         //活动区
	private View header_btn;
	private TypeView type_Scroll;			//底部筛选控件
	private TypeView type_Top;				//顶部筛选控件
	private View navBarHeadView = null;		
	
	private String LocationCountryName = "";		//当前所在国家

	private ArrayList<View> mHeadView = new ArrayList<View>();		//附加的View
	private ArrayList<Info> listDrafts;			//草稿箱
	
	private List<Info> listBanner = new ArrayList<Info>();		//Banner数据
	private View viewBanner = null;												//Banner View

	//History
	private RelativeLayout ll_homepage_lookhistory;				//浏览历史
	private TagView4 tag4_history;
	private View historyView = null;
	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;
	private String arealist = "";				//城市列表
	
	private String cityName = "";				//当前选择的城市名

	//Related(Region)
	private List<Info> listRlist;
	private View hotRegionView = null;
	
	//Related(Topic)
	private List<Info> listQtag;
	private View hotQaaView = null;
	
	private List<Info> listTopActive;

	//Trip
	private List<Info> listTlist;
	private View travelView = null;

	//Prompt
	private View remindPublishView;
							
	/**
	 * Header views appear in the order they are added here: drafts, history, banner, nav bar, live
	 * reminder, regions, activity, trips, topics, button. Most data sections are added only when
	 * their view exists, infoNew reports code 1 and the list is non-empty.
	 */
	@SuppressLint("InflateParams")
	public void addDrafts(Context context){
		checkListDrafts();
		//草稿箱
		if(listDrafts == null || listDrafts.size() == 0){
			listDrafts = new ArrayList<Info>();

		}else{
			for (int i = 0; i < listDrafts.size(); i++) {
				View drafts_view = LayoutInflater.from(context).inflate(R.layout.drafts_layout, null);
				TextView tv_drafts_title = (TextView) drafts_view.findViewById(R.id.tv_drafts_title);
				if("thread".equals(listDrafts.get(i).getType_())){
					if("reply".equals(listDrafts.get(i).getTypeDetail())){
						tv_drafts_title.setText(context.getString(R.string.drafts_issue_reply));
					}else{
						tv_drafts_title.setText(context.getString(R.string.drafts_issue));
					}
				}else if("qaa".equals(listDrafts.get(i).getType_())){
					tv_drafts_title.setText(context.getString(R.string.drafts_qaa_reply_fail));
				}else{
					tv_drafts_title.setText(context.getString(R.string.drafts_issue));
				}
				mHeadView.add(drafts_view);
				// This uses index i into mHeadView, so mHeadView must be empty when the loop
				// starts. Otherwise an earlier draft view would be added in place of the new one.
				lv_nf_.addHeaderView(mHeadView.get(i));
			}
		}
		
		//History
		if(historyView != null){
			Print.LogPrint("@@@@@@@@@@@@增加headerView---historyView");
			lv_nf_.addHeaderView(historyView);
		}
		//Banner
		if(viewBanner != null){
			if(infoNew != null && infoNew.getCodeBanner() == 1){
				listBanner = infoNew.getListBanner();
				if(listBanner != null && listBanner.size() >0){
				Print.LogPrint("@@@@@@@@@@@@增加headerView---viewBanner");
				lv_nf_.addHeaderView(viewBanner);
				}
			}else{
				Print.LogPrint("viewBanner = null");
			}
		}
		//标题导航
		if(navBarHeadView != null){
			Print.LogPrint("@@@@@@@@@@@@增加headerView---navBarHeadView");
			lv_nf_.addHeaderView(navBarHeadView);
		}
	
		//提醒发布直播
		if(remindPublishView != null){
			Print.LogPrint("@@@@@@@@@@@@增加headerView---remindPublishView");
			if(showRemindPublishLive(LocationCountryName)){
				lv_nf_.addHeaderView(remindPublishView);
				//首页提醒发布直播统计
				HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_see), context.getString(R.string.Home_remindlive_see_id));
			}
		}
		
		//Related(Region)
		if(hotRegionView != null){
			if(infoNew != null && infoNew.getCodeRlist() == 1){
				listRlist = infoNew.getListRlist();
				if(listRlist != null && listRlist.size() != 0){
				Print.LogPrint("@@@@@@@@@@@@增加headerView---hotRegionView");
				lv_nf_.addHeaderView(hotRegionView);
				}
			}else{
				Print.LogPrint("infoNew = null");
			}
		}else{
			Print.LogPrint("热门地区view为空");
		}

		//活动区
		if(homepageNewAction != null){
			//如果没有取到活动数据就不需要显示了
			if(infoNew != null && infoNew.getCodeTopActivie() == 1){
				listTopActive = infoNew.getListTopActive();
				if(listTopActive != null && listTopActive.size() >0){
					Print.LogPrint("@@@@@@@@@@@@增加headerView---homepageNewAction");
					// The activity header is skipped when HomepageUtil.checkNeedDismiss reports it
					// as dismissed, even if there is data.
					if(!HomepageUtil.checkNeedDismiss(sp)){
						lv_nf_.addHeaderView(homepageNewAction);
					}
				}
			}else{
				Print.LogPrint("infoNew = null");
			}
		}else{
			Print.LogPrint("活动view为空");
		}
		
		//Trip
		if(travelView != null){
			if(infoNew != null && infoNew.getCodeThread() == 1){
				listTlist = infoNew.getListThread();
				if(listTlist != null && listTlist.size() >0){
					Print.LogPrint("@@@@@@@@@@@@增加headerView---travelView");
					lv_nf_.addHeaderView(travelView);
				}else{
					Print.LogPrint("listTlist == null");
				}
			}else{
				Print.LogPrint("infoNew == null infoNew.getCodeThread() == 1");
			}
		}else{
			Print.LogPrint("文章view为空");
		}

		//Related(Topic)
		if(hotQaaView != null){
			if(infoNew != null && infoNew.getCodeQtag() == 1){
				listQtag = infoNew.getListQtag();
				if(listQtag != null && listQtag.size() >0){
					Print.LogPrint("@@@@@@@@@@@@增加headerView---hotQaaView");
					lv_nf_.addHeaderView(hotQaaView);
				}else{
					Print.LogPrint("hotQaaView listQtag = null");
				}
			}else{
				Print.LogPrint("hotQaaView infoNew = null");
			}
		}else{
			Print.LogPrint("话题view为空");
		}				
		
		if(header_btn != null){
			Print.LogPrint("@@@@@@@@@@@@增加headerView---header_btn");
			lv_nf_.addHeaderView(header_btn);
		}
	}
	
	private void checkListDrafts(){
		if(listDrafts == null){
			listDrafts = new ArrayList<Info>();
		}
		// This replaces the list allocated above, and the query result may be null. Callers
		// therefore check for both null and empty.
		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts_headview", uid);
		if(listDrafts != null){
			Print.LogPrint("checkListDrafts.size()"+listDrafts.size());
		}else{
			Print.LogPrint("checkListDrafts == null");
		}
	}
	//切换账号后重新获取当前账号的草稿箱并刷新头部
	private void checkDraftsWhileChangeUid(){
		// A failure to read the uid is ignored, and the drafts are then reloaded with whatever uid
		// is already set.
		try{
			getUid(db,sp);
		}catch (Exception e) {
		}
		// Existing draft headers must be removed first, or they would be added to the list a
		// second time.
		removeDraftsFromDraftsList();		//先移除已存在的草稿箱
		addDrafts(context);
	}
		
	private void initSwipeRefresh(View v){
		final JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);
		//设置刷新动画的颜色
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		//设置进度条的背景色 
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				addMoreData();
			}
		});
		
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A delay of 0 still posts the work to run after the current refresh callback
				// returns.
				swipeRefreshLayout_saila.postDelayed(new Runnable(){
					@Override
					public void run(){
						
						//下拉刷新时清空SharedPreferences已有数据
						try{
							// Clearing the like cache on refresh means like states are rebuilt
							// from the new data. A failure here doesn't stop the reload.
							spLiveZan.edit().clear().commit();
						}catch (Exception e) {

						}
						
						// Refresh does nothing until the bottom filter exists. All three page
						// counters and flags are reset so that switching sort after a refresh also
						// starts from page 1. Only the currently selected sort is fetched again.
						if(type_Scroll != null){
							condition = true;

							newBool = true;
							weekBool = true;
							latelyBool = true;
							
							pageNew = 1;
							pageWeek = 1;
							pageLately = 1;
						
							String sort;
							// A type other than 0, 1 or 2 resets the state but fetches nothing.
							switch (type_Scroll.getType()) {
							// 0的时候是按发布时间展示
							case 0:
								pageNew = 1;
								sort = "new";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							// 1的时候是一周内热门
							case 1:
								pageWeek = 1;
								sort = "week";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							case 2:
								pageLately = 1;
								sort = "hot";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							}
						}
					}
				}, 0);
			}
		});
		
		swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll(){
			@Override
			public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
				int headerCount = lv_nf_.getHeaderViewsCount();
		        int endvisible =  lv_nf_.getLastVisiblePosition();
				// Once the first visible row reaches the last header, the top filter bar is shown.
				// The statistics event fires only once per entry, because sended is reset only
				// after scrolling back above that point.
				if(lv_nf_.getFirstVisiblePosition() >=(headerCount - 1)){
					top_btn.setVisibility(View.VISIBLE);
					type_Top.setVisibility(View.VISIBLE);
					
					if(!sended){
						Print.LogPrint("发送一次。。。");
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.home_livelist_view), cityName +":"+ colid_,
								context, context.getString(R.string.home_livelist_view_id));
						sended = true;
					}
					
				}else{
					top_btn.setVisibility(View.GONE);
					sended = false;
				}
				// The back-to-top button appears only when the list is scrolled off the top and
				// the last visible row is past the headers plus one item.
				if(endvisible >=(headerCount + 1) && firstVisibleItem !=0){
					ll_backto_top.setVisibility(View.VISIBLE);
				} else{
					ll_backto_top.setVisibility(View.GONE);
				}
			}
		});
	}
	
	boolean sended;
	private int pageNew;
	private int pageWeek;
	private int pageLately;
	private boolean condition;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	
	private void setHistoryTag4(String colid_,String cityName_){
		try{
			Print.LogPrint("setHistoryTag4:"+colid_+":"+cityName_);
			String name;
			// Only cities found by getRegionListInfo are recorded. An unknown colid leaves the
			// history untouched.
			Info regionInfo = getRegionListInfo(colid_);
			if(regionInfo != null){
				name = regionInfo.getTagTitle();
				Print.LogPrint("匹配得到的name是："+name);
			}else{
				return;
			}
			// The history is kept as two parallel strings of "|"-terminated entries, newest first,
			// for example "12|7|" and "A|B|".
			String historyId = sp.getString("history_colid", "");
			String historyName = sp.getString("history_name", "");
			
			colid_ = colid_.trim();
			name = name.trim();
			
			if(colid_ == null || name == null || "".equals(colid_) || "".equals(name)){
				return;
			}
			
			String idS = colid_ + "|";
			String nameS = name + "|";
			
			historyId = idS + historyId;
			historyName = nameS + historyName;
			
			sp.edit().putString("history_colid", historyId).commit();
			sp.edit().putString("history_name", historyName).commit();
			
			//------------------------重新从SharedPreferences里取--------------------------
			String hisId = sp.getString("history_colid", "");
			String hisName = sp.getString("history_name", "");
			
			// Each stored string ends with "|", so the last character is cut before splitting. It
			// can't be empty here because an entry was just prepended.
			String[] strId = hisId.substring(0, hisId.length()-1).split("\\|");
			String[] strName = hisName.substring(0, hisName.length()-1).split("\\|");
			
			listHisId = new ArrayList<String>();
			listHisName = new ArrayList<String>();
        	
        	// Duplicates are removed by id, keeping the first (newest) occurrence. Its name is
        	// kept from the same index, so the id and name strings must stay the same length. If
        	// the name string has fewer entries, strName[i] throws and the catch below wipes the
        	// history. Example: stored "5|3|", visiting 3 gives "3|5|3|", which becomes ids [3,5].
        	for(int i = 0; i < strId.length; i ++){
        		if(!listHisId.contains(strId[i])){
        			listHisId.add(strId[i]);
        			listHisName.add(strName[i]);
        		}
        	}
        	
        	int countId = listHisId.size();
			int countName = listHisName.size();
			
			String newID = "";
		    String newName = "";
        	
        	// This rebuilds the pipe-terminated strings from the de-duplicated lists, newest
        	// first. The stored history therefore never holds an id twice.
        	for(int i = (countId - 1); i >= 0; i--){
        		newID = listHisId.get(i)+"|"+newID;
        		newName = listHisName.get(i)+"|"+newName;
        	}
        	
        	sp.edit().putString("history_colid", newID).commit();
			sp.edit().putString("history_name", newName).commit();
			
        	newListId = new ArrayList<String>();
			newListName = new ArrayList<String>();
			
			// Index 0 is the city just visited, so it is skipped. At most ten earlier cities
			// (indexes 1 to 10) are shown. With ids [3,5], only 5 is shown; with a single id,
			// nothing is shown.
			if(countId == countName && countId >= 11){
				for(int i = 1; i < 11;i ++){
					newListId.add(listHisId.get(i).toString());
					newListName.add(listHisName.get(i).toString());
				}
			}else if(countId == countName && countId <= 10){
				for(int i = 1; i < listHisId.size(); i ++){
					newListId.add(listHisId.get(i).toString());
					newListName.add(listHisName.get(i).toString());
				}
			}else{
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}
			
			tag4_history.setWith(100000);
			
			// An empty result (only the current city in the history) hides the history block and
			// clears any old tags.
			if(newListId == null || newListId.size() == 0){
				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}else if(newListName.size() == 0 || newListName.size() < 1){
				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}else{
				ll_homepage_lookhistory.setVisibility(View.VISIBLE);
				tag4_history.setVisibility(View.VISIBLE);
				
				List<Tag> listTag = new ArrayList<Tag>();
				
				for (int i = 0; i < newListName.size(); i++) {
					Tag tag = new Tag(i, newListName.get(i).toString(), "#f0f0f0", false, true);
					listTag.add(tag);
					// The tag list and redraw are repeated on every pass. Only the final call,
					// with the complete list, determines what is shown.
					tag4_history.setTagList(listTag);
					tag4_history.drawTagAgain();
				}
				tag4_history.drawTagAgain();
				
				tag4_history.setOnTagClickListener(new OnTagClickListener() {
					//点击浏览历史标签进入列表
					@Override
					public void onTagClick(Tag tag, int position) {

						//点击浏览历史跳转到列表页时统计
						String clickId = newListId.get(position).toString();
						String clickName = newListName.get(position).toString();
						Print.LogPrint("onTagClick:"+clickId+":"+clickName);

						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.home_history),clickName + "_" + clickId,
								context, getString(R.string.home_history_id));
						//如果浏览历史点击后的跳转是本地城市的列表，则切换为目的地，否则跳转到网络列表
						if(arealist.indexOf("\"id\":\"" + clickId +"\"") != -1){
							showAnimat();
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("destination", clickId);		//线上目的地id
							editor.putString(Config.FID, clickId);					//找游id
							editor.putString("city_name", clickName);		// 城市名称
							editor.putString("city_colid", clickId);			// 城市colid
							editor.putString("yueban_hotcity_colid_", clickId);			// 城市colid
							editor.putInt("qaa_area", 1);
							editor.putInt("qaa_area_dynamic", 1);
							editor.putInt("qaa_area_best", 1);
							editor.putInt("qaa_area_all", 1);
							editor.putInt("choose_code_home", 1);
							editor.putInt("choose_code_pl", 1);
							editor.putInt("choose_code_qaa", 1);
							editor.putInt("choose_code_live", 1);
							editor.putInt("areas_code", 1);	//是否曾经切换过目的地
							editor.commit();	
							callback.setFragment(100000, null);
						} else{
							Intent intent = new Intent(context ,RegionHomepageActivity.class);

							Bundle bundle = new Bundle();
							bundle.putString("cityId", clickId);
							bundle.putString("cityName", clickName);
							intent.putExtra("home", bundle);
							startActivity(intent);
						}
					}
				});
			}
		}catch (Exception e) {
			e.printStackTrace();
			Print.LogPrint("----捕获到异常，清空浏览历史----");
			sp.edit().putString("history_colid", "").commit();
			sp.edit().putString("history_name", "").commit();
			checkDraftsWhileChangeUid();
		}
	}
}
