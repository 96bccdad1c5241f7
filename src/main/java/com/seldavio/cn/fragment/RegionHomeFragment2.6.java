package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.seldavio.cn.activity.FanBrowser;
import com.seldavio.cn.activity.HomepageActivity2;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.PartnerDetail;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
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

@SuppressLint({ "ValidFragment", "NewApi" })
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	private Context context;

	private SQLiteDatabase db;  //数据库
	private SharedPreferences sp;
	private SharedPreferences spLiveZan; // 《直播点赞的sp》

	Info infoIntent;   // info 封装对象。

	private ArrayList<Info> listDrafts;

	private FanApi fanApi;

	private String colid_ = "";
	
	private String tagid_ = "";
	
	private String liveIdInDetail = "";
	
	private JuneParse juneParse;


	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;

	private RelativeLayout ll_backto_top;
	private RelativeLayout ll_homepage_lookhistory;
	private TagView4 tag4_history;
	private ListView lv_nf_;

    private HashMap<String,String> maphome = new HashMap<String,String>();

	private HomepageUtil mHomepageUtil = null;

	LinearLayout top_btn;

	TypeView type_Scroll;

	TypeView type_Top;
	
	private LinearLayout.LayoutParams vlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	
	private LinearLayout.LayoutParams vlpBanner=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	
	private int phoneWid=0;
	// 2或3, retina标准
	private int x2Orx3=2;

	private Intent intentWelfare=null;
	
	//专门放的，wen答问题的intent
	private Intent intentQuestion=null;
	private Intent intentGambit=null;
	private Intent intentAnswer=null;
	
	private Intent intentLive=null;
	
	private Intent intentPartner=null;
	
	private Intent intentBrower=null;
	
	private Intent intentDetail=null;
	
	private int x2Orx3Banner=2;
	
	private String arealist=""; 
	
	private String cityShowName = "";
	
	private void getTheMatix(){
		 phoneWid=sp.getInt("phone_wid_origin", 0);
		 // (phoneWid-1)/2 is integer division, so the odd pixel is dropped before the value is
		 // widened; a width of 1080 gives 539.
		 double wid=(phoneWid-1)/2;
		 double hei=0;
		 x2Orx3=2;
		// Density below 2.5 uses the 320:140 ratio and 2x assets, otherwise 620:272 and 3x; width
		// 539 at density 2 gives a height of about 235.
		if(sp.getFloat("phone_density", 1.0f)<2.5){
			x2Orx3=2;
			hei=(wid/320)*140;
		}else{
			x2Orx3=3;
			hei=(wid/620)*272;
		}
			Print.LogPrint("hei --- "+hei);
			Print.LogPrint("wid --- "+wid);
			vlp.height=(int) hei;
			vlp.width=(int)wid;
	}
	
	private void getTheMatixBanner(){
		 phoneWid=sp.getInt("phone_wid_origin", 0);
		 int wid=phoneWid;
		 int hei;
		 float _xx=4;
		 x2Orx3Banner=2;
		if(sp.getFloat("phone_density", 1.0f)<2.5){
			_xx=4;
			x2Orx3Banner=2;
			// Banner height is a quarter of the screen width minus 11 at low density; 720 gives
			// 169. Higher densities use a fifth, minus 26 above density 3 and minus 20 otherwise.
			hei=(int)(wid/_xx)-11;
		}else{
			_xx=5;
			x2Orx3Banner=3;
			hei=(int)(wid/_xx);
			
			if(sp.getFloat("phone_density", 1.0f)>3){
				hei=hei-26;
			}else{
				hei=hei-20;
			}
		}
			vlpBanner.height=hei;
			vlpBanner.width=wid;
	}

	// 根据活动的module和method跳转到对应页面
	private List<Info> listTopActive;
	private void judgeModuleAndMethod(int index_,String disclaimerType) {
		// Only indexes 0 to size-1 go on to launch anything; both size and anything larger return
		// early. A negative index is not caught and would make get() throw.
		if(listTopActive==null || listTopActive.size()==0 || index_>listTopActive.size()){
			return ; 
		}else{
			if(index_==listTopActive.size()){
				return ; 
			}else{
				Intent intentActive=null;
				String module=listTopActive.get(index_).getModule_(); 
				String method=listTopActive.get(index_).getMethod_(); 
				String info_id=listTopActive.get(index_).getIdString(); 
				String urlActive=listTopActive.get(index_).getAvatarurl();
				Info infoIntent=new Info();
				if("fuli".equals(module)){ 
					// Intents are created once and reused, so extras put on them stay set between
					// clicks. Each launch overwrites "info", and the browser branches also
					// overwrite the url.
					if(intentWelfare == null){
						intentWelfare=new Intent(context,WelfareActivity.class);
					}
					intentActive=intentWelfare;
				}else if("bbs".equals(module)){
					if("".equals(info_id) || info_id==null){
						return ;
					}
					infoIntent.setTid(info_id);
					if(intentDetail==null){
						intentDetail=new Intent(context,DetailActivity.class);
					}
					intentActive=intentDetail;
				}else if("guide".equals(module)){
					if(intentBrower!=null){
						
					}else{
						intentBrower=new Intent(context,FanBrowser.class);
					}
					intentBrower.putExtra("url",urlActive);
					intentBrower.putExtra("place", getString(R.string.app_name));
					intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
					intentActive=intentBrower;
				}else if("wenda".equals(module)){
					if("".equals(info_id) || info_id==null){
						return ; 
					}
					if("tags".equals(method)){
						infoIntent.setTagId(info_id);
						if(intentGambit==null){
							intentGambit=new Intent(context,QaaGambitActivity.class);
						}
						intentActive=intentGambit;
					}else if("question".equals(method)){
						infoIntent.setQid_(info_id);
						if(intentQuestion==null){
							intentQuestion=new Intent(context,QaaQuestionActivity.class);
						}
						intentActive=intentQuestion;
					}else if("answer".equals(method)){
						infoIntent.setAid_(info_id);
						if(intentAnswer ==null){
							intentAnswer=new Intent(context,AnswerQuestionActivity.class);
						}
						intentActive=intentAnswer;
					}
				}else if("live".equals(module)){
					if("".equals(info_id) || info_id==null){
						return ; 
					}
					infoIntent.setLive_id(info_id);
					if(intentLive==null){
						intentLive=new Intent(context,PlLiveScanDetailActivity.class);
						intentLive.putExtra("code", 2);
					}
					intentActive=intentLive;
				}else if("yiqi".equals(module)){
					if("".equals(info_id) || info_id==null){
						return ; 
					}
					infoIntent.setPartner_id(info_id);
					if(intentPartner==null){
						intentPartner=new Intent(context,PartnerDetail.class);
					}
					intentActive=intentPartner;
				} else{
					if("".equals(module)){
						return ; 
					}else{
						if(intentBrower==null){
							intentBrower=new Intent(context,FanBrowser.class);
						}
						intentBrower.putExtra("url",urlActive);
						intentBrower.putExtra("place", getString(R.string.app_name));
						intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
						intentActive=intentBrower;
					}
				}
				// 未知的问答method没有对应页面
				if(intentActive==null){
					return ;
				}
				intentActive.putExtra("info", infoIntent);
				startActivity(intentActive);
			}
		}
		
	}

	public void removeDrafts(){
	}

	private void checkListDrafts(){
		listDrafts=FanDBOperator.queryDraftsWithUid(db, "tb_drafts_headview", uid);
	}

	boolean sended;

	int pageNew;
	int pageWeek;
	int pageLately;

	boolean condition;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;

	@SuppressLint("HandlerLeak")
	Handler mHandler;

	PlNewLiveListAdapter adapterNewList;

	PlNewLiveListAdapter adapterWeekList;

	PlNewLiveListAdapter adapterLatelyList;

	Handler handleSyn; 
	Handler handleSynDetail;
	
	private void initSwipeRefresh(View view){
		
		JuneUtil mJuneUtil=new JuneUtil(context);
		
		swipeRefreshLayout_saila=(Saila) view.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);

		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());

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
				
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 每次下拉刷新的时候，清理缓存的点赞状态
						try{
							// Liked states cached in spLiveZan are cleared before reloading so the
							// refreshed list shows server values. A failed commit is ignored.
							spLiveZan.edit().clear().commit();
						}catch (Exception e){
						}

						if(type_Scroll==null){
							return ;
						}

						// boolean 来判断是不是最后一个，没有更多的了，刷新条件
						 condition=true;
						 newBool=true;
						 weekBool=true;
						 latelyBool=true;

						String sort="";
	
						// Only the tab currently showing has its page reset to 1; the other tabs
						// keep their page counters.
						switch (type_Scroll.getType()) {
							case 0:
								pageNew=1;
								sort="new";
								
								Print.LogPrint("相关地区的colid："+colid_);
								getDataFromNet(context, colid_,tagid_, sort);
								break;
							case 1:
								pageWeek=1;
								sort="week";
								getDataFromNet(context, colid_,tagid_, sort);
								break;
							case 2:
								pageLately=1;
								sort="hot";
								getDataFromNet(context, colid_,tagid_, sort);
								break;
						}
					}
	
				}, 0);
			}
		});

		// 滚动监听，控制置顶按钮和回到顶部的显示
		swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				int headerCount=lv_nf_.getHeaderViewsCount();
				int endvisible=lv_nf_.getLastVisiblePosition();
				
				// The sticky top bar appears once the first visible row reaches the last header
				// view. sended makes the view event fire once each time the bar appears, and it is
				// cleared when the bar hides.
				if (lv_nf_.getFirstVisiblePosition()>=((headerCount-1))) {
						top_btn.setVisibility(View.VISIBLE);
						type_Top.setVisibility(View.VISIBLE);
						
						if(!sended){
							mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.district_livelist_view), cityShowName+":"+colid_, context,context.getString(R.string.district_livelist_view_id));
							sended=true;
						}
						
					
				}else{
					top_btn.setVisibility(View.GONE);
					sended=false;
				}
				
				// Back-to-top stays hidden while the list is at its top or no row past the headers
				// is visible.
				if(endvisible<((headerCount+1)) || firstVisibleItem==0){
					
					ll_backto_top.setVisibility(View.GONE);
					
				}else{
					
					ll_backto_top.setVisibility(View.VISIBLE);
					
				}
				

			}
		});
	}

	// 设置日常进入过的地区的标签的方法。
	private void setHistoryTag4(String colid_,String cityName_){
		Print.LogPrint("setHistoryTag4:"+colid_+":"+cityName_);

			Info regionInfo=getRegionListInfo(colid_);
			if(regionInfo!=null){
				cityName_=regionInfo.getTagTitle();
				Print.LogPrint("匹配得到的name是："+cityName_);
			}

		// 本地的 前10次点击进入的地区的history的数据，放到sp中
		String oldHistoryId=sp.getString("history_colid", "");
		String oldHistoryName=sp.getString("history_name", "");

		// trim() runs before the null check below, so a null id or name from the caller or the
		// region lookup throws here instead of returning.
		colid_=colid_.trim();
		cityName_=cityName_.trim();

		// colid和名字都不为空才记录
		if(colid_ ==null ||cityName_==null||"".equals(colid_)||"".equals(cityName_)){
			return ;
		}else{


			// 新名字，往前面拼接。在这拼接，不需要在判断。在前面加。
			oldHistoryId=colid_+"|"+oldHistoryId;
			oldHistoryName=cityName_+"|"+oldHistoryName;

			// 设置到sp中去，并提交
			sp.edit().putString("history_colid", oldHistoryId).commit();
			sp.edit().putString("history_name", oldHistoryName).commit();

			// 读取最新的sp内容
			 oldHistoryId=sp.getString("history_colid", "");
			 oldHistoryName=sp.getString("history_name", "");

			// The stored strings always end in "|", so dropping the last character before
			// splitting avoids a trailing empty entry; with two entries "12|34|" becomes
			// ["12","34"].
			String[] strId=oldHistoryId.substring(0, oldHistoryId.length()-1).split("\\|");
			String[] strName=oldHistoryName.substring(0, oldHistoryName.length()-1).split("\\|");

			listHisId=new ArrayList<String>();
			listHisName=new ArrayList<String>();

			// 去重复
			for(int i=0;i<strId.length;i++){
				if(!listHisId.contains(strId[i])){
					listHisId.add(strId[i]);
					listHisName.add(strName[i]);
				}else{
				}
			}

			int countId=listHisId.size();
			int countName=listHisName.size();


			oldHistoryId="";
			oldHistoryName="";

			// Rebuilding from the end keeps the deduplicated order and restores the trailing "|"
			// that the split above relies on.
			for(int i=countId-1;i>=0;i--){
				oldHistoryId=listHisId.get(i)+"|"+oldHistoryId;
				oldHistoryName=listHisName.get(i)+"|"+oldHistoryName;
			}

			sp.edit().putString("history_colid", oldHistoryId).commit();
			sp.edit().putString("history_name", oldHistoryName).commit();

			newListId=new ArrayList<String>();
			newListName=new ArrayList<String>();

			// 跳过第一个（当前地区），最多取10个
			if(countId==countName && countId>=11){

				for(int i=1;i<11;i++){

					newListId.add(listHisId.get(i).toString());

					newListName.add(listHisName.get(i).toString());

				}

			}else if(countId==countName&& countId<=10){

				for(int i=1;i<listHisId.size();i++){
					newListId.add(listHisId.get(i).toString());
					newListName.add(listHisName.get(i).toString());
				}

			}else{
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return ;
			}

			// 设置tag到最大
			tag4_history.setWith(100000);

			// 长度等于0 ， 直接removeAllViews
			if(newListId==null || newListId.size()==0){

				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);

			}else if(newListName==null || newListName.size()==0 || newListName.size()<1){

				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);

			}else{
				// 让ll显示出来
				ll_homepage_lookhistory.setVisibility(View.VISIBLE);
				tag4_history.setVisibility(View.VISIBLE);

				// 开始处理
				List<Tag> listTag=new ArrayList<Tag>();

				for(int i=0;i<newListName.size();i++){

					Tag tag=new Tag(i, newListName.get(i).toString(), "#f0f0f0", false, true);
					listTag.add(tag);
					tag4_history.setTagList(listTag);
					tag4_history.drawTagAgain();
				}

				tag4_history.drawTagAgain();

				tag4_history.setOnTagClickListener(new OnTagClickListener() {

					@Override
					public void onTagClick(Tag tag, int position) {

						// position indexes newListId and newListName, which are filled in the same
						// order as the tags, so the two lists and the tag list must stay the same
						// length.
						String clickId = newListId.get(position).toString();
						String clickName = newListName.get(position).toString();
						Print.LogPrint("onTagClick:" + clickId + ":" + clickName);

		                //统计点击事件
		                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,getString(R.string.district_history), clickName + "_" + clickId, context,getString(R.string.district_history_id));

	                //根据clickId判断是否是一级城市
		                if(arealist.indexOf("\"id\":\"" + clickId +"\"")!= -1){
			               //是一级城市，就到首页
		                	Intent i = new Intent(context, HomepageActivity2.class);
		                	SharedPreferences.Editor editor=sp.edit();
		                	editor.putString("city_colid", clickId);
		                	editor.putString("destination", clickId);
							editor.putString(Config.FID, clickId);

		                	editor.putString("city_name", clickName);
		                    editor.putString("yueban_hotcity_colid_", clickId);

		                    // These counters are set to 1 so the home, partner, Q&A and live
		                    // screens reload for the new city; dropping one leaves that screen on
		                    // the old region.
		                    editor.putInt("qaa_area", 1);
		                    editor.putInt("qaa_area_dynamic", 1);
		                    editor.putInt("qaa_area_best", 1);
		                    editor.putInt("qaa_area_all", 1);

		                    //重新选择地区
		                    editor.putInt("choose_code_home", 1);
		                    editor.putInt("choose_code_pl", 1);
							editor.putInt("choose_code_qaa", 1);
		                    editor.putInt("choose_code_live", 1);
		                    editor.putInt("areas_code", 1);
		                    editor.commit();
		                    i.putExtra("regionToHomeId", clickId);
		                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    startActivity(i);
		                }
		                else{
		                	//不是一级城市，去RegionHomepageActivity
		                    Intent intent = new Intent(context, RegionHomepageActivity.class);
		                    Bundle b = new Bundle();
		                    b.putString("cityId", clickId);
		                    b.putString("cityName", clickName);
		                    intent.putExtra("home", b);
		                    startActivity(intent);
		                }
					}
				});
			}
		}
	}

	@Override
	public void clickCollect(final int position, View v,final List<Info> list) {
		Info info=list.get(position);
		if(checkNetwork(context)){
			// 先在本地切换点赞状态
			String isFav=info.getIsFav();
			// The detail sync is signalled before the request, and the like state is flipped
			// locally first so the UI responds at once.
			liveIdInDetail = info.getId() + "";
			handleSynDetail.sendEmptyMessage(1);

			if("0".equals(isFav)){
				info.setIsFav("1");
			}else{
				info.setIsFav("0");
			}

			notifyDataChanged();
			new Thread(new Runnable() {					
				@Override
				public void run() {
					String result=fanApi.sendLiveCollect(info.getId()+"",uid,"live");
					handleSyn.sendEmptyMessage(1);
					// If the server confirms, the local state is set to match the returned zan.
					// Otherwise the optimistic flip is undone and message 3 is sent.
					Info req=juneParse.parseSimpleZan(result);

					if("1".equals(req.getStatus())){
						// 当返回的zan等于1，说明是赞，
						if("1".equals(req.getZan())){
							// 如果是赞，再判断一下列表里的isFav，如果原来是0，改成1 。
							String favString=info.getIsFav();
							if("1".equals(favString)){

							}else{
								info.setIsFav("1");
							}
							
						}else{
							// 如果是取消赞， 再判断一下列表里的isFav，如果原来是1，改成0 。
							String favString=info.getIsFav();
							if("1".equals(favString)){
								info.setIsFav("0");
							}else{

							}
							
						}
						mHandler.sendEmptyMessage(201);

						} else {
							String isFav = info.getIsFav();
							if ("0".equals(isFav)) {
								info.setIsFav("1");
							} else {
								info.setIsFav("0");
							}
							mHandler.sendEmptyMessage(3);
					}
				}
			}).start();
		}else{
			toastMes(getString(R.string.no_network),context);
		}

	}

	@Override
	public void clickText(int position,List<Info> list){
		Info info=list.get(position);
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	// Every existing adapter is notified because an Info item may appear in more than one tab's
	// list.
	private void notifyDataChanged(){

		if(adapterLatelyList!=null){
			adapterLatelyList.notifyDataSetChanged();
		}

		if(adapterWeekList!=null){
			adapterWeekList.notifyDataSetChanged();
		}

		if(adapterNewList!=null){
			adapterNewList.notifyDataSetChanged();
		}
	}

	@Override
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}

	@Override
	public boolean checkUid(){
		// Returns false and opens login when there is no uid, or opens email activation unless the
		// stored flag is "1"; true only when both checks pass.
		getUid(db, sp);
		if (uid == null || "".equals(uid)) {
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
			return false;
		} else {
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {

			} else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
				return false;
			}
			return true;
		}

	}

}
