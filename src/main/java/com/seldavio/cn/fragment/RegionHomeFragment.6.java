package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.seldavio.cn.activity.RegionHomepageActivity2;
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

public class RegionHomeFragment extends FanOptimizeBaseFragment  implements PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick{
    private String liveIdInDetail = "";
	//======================================================
	PlNewLiveListAdapter adapterLatelyList;
	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	Info infoIntent;
	private List<Info> listTopActive;
	private ListView lv_nf_;
	private RelativeLayout ll_backto_top,ll_homepage_lookhistory;
	private ArrayList<String> listHisId,listHisName;
	private ArrayList<String> newListId,newListName;
	private TagView4 tag4_history;
	private Context context;
	private HashMap<String, String> maphome = new HashMap<>();
	private SQLiteDatabase db;
	private SharedPreferences sp, spLiveZan;
	private String cityShowName = "";
	private String colid_ = "";
	private String tagid_ = "";
	private HomepageUtil mHomepageUtil = null;

	private FanApi fanApi;
	private JuneParse juneParse;
	boolean sended;
	private String arealist = "";
	@SuppressLint("HandlerLeak")
	Handler mHandler;

	Handler handleSyn;
	Handler handleSynDetail;
	int pageNew;
	int pageWeek;
	int pageLately;
	boolean condition;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private int phoneWid = 0;
	private int x2Orx3 = 2;
	private Intent intentWelfare = null;
	private Intent intentQuestion = null;
	private Intent intentGambit = null;
	private Intent intentAnswer = null;
	private Intent intentLive = null;
	private Intent intentPartner = null;
	private Intent intentBrower = null;
	private Intent intentDetail = null;
	private ArrayList<Info> listDrafts;
	/**
	 * Tile size for a two-column grid: half the stored screen width less one pixel, with height
	 * scaled by 140/320 below density 2.5 and by 272/620 otherwise. For a width of 1081 at density
	 * 2.0, the width is 540 and the height is 540/320*140, which is 236.
	 */
	private void getTheMatix() {
		phoneWid = sp.getInt("phone_wid_origin", 0);
		double hei;
		double hei2 ;
		double wid2 ;
		// Integer division happens before the result is widened to double, so an odd remainder is
		// dropped.
		wid2 = (phoneWid - 1) / 2;
		x2Orx3 = 2;
		if (sp.getFloat("phone_density", 1) < 2.5) {
			hei2 = (double) wid2 / (double) 320;
			x2Orx3 = 2;
			hei = hei2 * (double) 140;
		} else {
			hei2 = (double) wid2 / (double) 620;
			x2Orx3 = 3;
			hei = hei2 * (double) 272;
		}
		Print.LogPrint("hei --- "+hei);
		Print.LogPrint("wid --- "+wid2);
		vlp.height = (int)hei;
		vlp.width = (int)wid2;
	}

	/**
	 * Banner spans the full stored width; its height is width/4 minus 11 below density 2.5,
	 * otherwise width/5 minus 26 above density 3.0 or minus 20 between. For a width of 1080 at
	 * density 3.0 this gives 216 minus 20, which is 196.
	 */
	private void getTheMatixBanner() {
		phoneWid = sp.getInt("phone_wid_origin", 0);
		int wid2 = phoneWid;
		int hei;
		x2Orx3Banner = 2;
		if (sp.getFloat("phone_density", 1) < 2.5) {
			x2Orx3Banner = 2;
			hei = (int)(wid2/4.0F)-11;
		} else {
			x2Orx3Banner = 3;
			hei = (int)(wid2/5.0F);
			if (sp.getFloat("phone_density", 1) > 3.0) {
				hei = hei-26;
			}else{
				hei = hei-20;
			}
		}
		vlpBanner.height = hei;
		vlpBanner.width = wid2;
	}

	private int x2Orx3Banner = 2;
	
	/**
	 * Opens the page for the tapped top-active entry based on its module and method; an
	 * out-of-range index, an empty list, or a missing id for modules that need one does nothing.
	 */
	private void judgeModuleAndMethod(int index_, String disclaimerType)
	{
		if(listTopActive==null||listTopActive.size()==0){
			return;
		}
		if (index_ > listTopActive.size()) {
			return;
		} else if (index_ == listTopActive.size()) {
			return;
		} else {
			Intent intentActive = null;
			String module = listTopActive.get(index_).getModule_();
			String method = listTopActive.get(index_).getMethod_();
			String info_id = listTopActive.get(index_).getIdString();
			String urlActive = listTopActive.get(index_).getAvatarurl();
			Info infoIntent = new Info();
			if ("fuli".equals(module)) {
				// Intents are created lazily and reused, so extras from an earlier tap stay on
				// them unless they are overwritten here.
				if (intentWelfare == null) {
					intentWelfare = new Intent(context, WelfareActivity.class);
				}
				intentActive = intentWelfare;
			} else if ("bbs".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setTid(info_id);
				if (intentDetail == null) {
					intentDetail = new Intent(context, DetailActivity.class);
				}
				intentActive = intentDetail;
			} else if ("guide".equals(module)) {
				if (intentBrower == null) {
					intentBrower = new Intent(context, FanBrowser.class);
				}
				intentBrower.putExtra("url", urlActive);
				intentBrower.putExtra("place",getString(R.string.app_name));
				intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
				intentActive = intentBrower;
			} else if ("wenda".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				if ("tags".equals(method)) {
					infoIntent.setTagId(info_id);
					if (intentGambit == null) {
						intentGambit = new Intent(context,QaaGambitActivity.class);
					}
					intentActive = intentGambit;
				} else if ("question".equals(method)) {
					infoIntent.setQid_(info_id);
					if (intentQuestion == null) {
						intentQuestion = new Intent(context,QaaQuestionActivity.class);
					}
					intentActive = intentQuestion;
				} else if ("answer".equals(method)) {
					infoIntent.setAid_(info_id);
					if (intentAnswer == null) {
						intentAnswer = new Intent(context,AnswerQuestionActivity.class);
					}
					intentActive = intentAnswer;
				}
			} else if ("live".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setLive_id(info_id);
				if (intentLive == null) {
					intentLive = new Intent(context,PlLiveScanDetailActivity.class);
					// "code" is put only when the live intent is first created; later reuses keep
					// that same value.
					intentLive.putExtra("code", 2);
				}
				intentActive = intentLive;
			} else if ("yiqi".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setPartner_id(info_id);
				if (intentPartner == null) {
					intentPartner = new Intent(context,PartnerDetail.class);
				}
				intentActive = intentPartner;
			} else {
				// Any other module with a non-empty name falls back to the browser using the
				// entry's URL.
				if ("".equals(module)) {
					return;
				}
				if (intentBrower == null) {
					intentBrower = new Intent(context, FanBrowser.class);
				}
				intentBrower.putExtra("url", urlActive);
				intentBrower.putExtra("place",getString(R.string.app_name));
				intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
				intentActive = intentBrower;
			}
			// 问答的 method 不认识时没有目标页面
			if (intentActive == null) {
				return;
			}
			intentActive.putExtra("info", infoIntent);
			startActivity(intentActive);
		}
	}
	
	private void checkListDrafts(){
		listDrafts = FanDBOperator.queryDraftsWithUid(db, "tb_drafts_headview", uid);
	}
	

    TypeView type_Scroll, type_Top;
    LinearLayout top_btn;
    private void initSwipeRefresh(View v) {
        final JuneUtil mJuneUtil = new JuneUtil(context);
        swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);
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

                // The refresh resets only the page counter of the tab now selected and reloads
                // that sort; the loading flags are reset for every tab.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Cached like state is cleared on each refresh; a failure here is
                            // ignored so the reload still runs.
                            spLiveZan.edit().clear().commit();
                        } catch (Exception e) {
                        }
                        if(type_Scroll!=null){
                            condition = true;
                            newBool = true;
                            weekBool = true;
                            latelyBool = true;
                            String sort = "";
                            switch (type_Scroll.getType()) {
                                case 0:
                                    pageNew = 1;
                                    sort = "new";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                case 1:
                                    pageWeek = 1;
                                    sort = "week";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                case 2:
                                    pageLately = 1;
                                    sort = "hot";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }, 0);
            }
        });
        swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headerCount = lv_nf_.getHeaderViewsCount();//计算HeaderView的数量
                int endvisible = lv_nf_.getLastVisiblePosition();
                // Once the list has scrolled to the last header, the pinned type bar is shown and
                // the view event is sent once; it is sent again only after scrolling back above
                // that point resets sended.
                if (lv_nf_.getFirstVisiblePosition() >= headerCount- 1) {
                    top_btn.setVisibility(View.VISIBLE);
                    type_Top.setVisibility(View.VISIBLE);
                    if(!sended)
                    {
                        mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.district_livelist_view), cityShowName + ":" + colid_, context,
                                context.getString(R.string.district_livelist_view_id));
                        sended = true;
                    }
                } else {

                    top_btn.setVisibility(View.GONE);
                    sended = false;
                }

                // The back-to-top button appears only when the last visible row is past the
                // headers and the first visible item is not the top.
                if (endvisible >= headerCount + 1 && firstVisibleItem!=0) {
                    ll_backto_top.setVisibility(View.VISIBLE);//显示返回顶部按钮
                } else {
                    ll_backto_top.setVisibility(View.GONE);//隐藏返回顶部按钮
                }

            }
        });
    }

	private void setHistoryTag4(String colid_, String cityName_) {
		String cityName_2 = "";
		
		Print.LogPrint("setHistoryTag4:"+colid_+":"+cityName_);
		// When the region list knows this id, its title replaces the passed-in name, so history
		// shows the canonical name.
		Info regionInfo = getRegionListInfo(colid_);
		if (regionInfo != null) {
			cityName_2 = regionInfo.getTagTitle();
			cityName_ = cityName_2;
			Print.LogPrint("匹配得到的name是："+cityName_);
		}
		
		String oldHistoryId = sp.getString("history_colid", "");
		String oldHistoryName = sp.getString("history_name", "");
		// The id is trimmed before the empty check, so a blank id stores nothing and leaves the
		// history unchanged.
		String colid_2 = colid_.trim();
		cityName_ = cityName_.trim();
		if (colid_2 == null || cityName_ == null || "".equals(colid_2) || "".equals(cityName_)) {
			return;
		}

		oldHistoryId = colid_2 + "|" + oldHistoryId;
		oldHistoryName = cityName_ + "|" + oldHistoryName;
		sp.edit().putString("history_colid", oldHistoryId).commit();
		sp.edit().putString("history_name", oldHistoryName).commit();
		String newHistoryId = sp.getString("history_colid", "");
		String newHistoryName = sp.getString("history_name", "");
		// The stored history always ends with "|" because each entry is prepended as "id|", so
		// dropping the last character avoids an empty trailing element before splitting; on "a|b|"
		// this gives ["a","b"].
		String[] strId = newHistoryId.substring(0, newHistoryId.length() - 1).split("\\|");
		String[] strName = newHistoryName.substring(0, newHistoryName.length() - 1).split("\\|");
		listHisId = new ArrayList<String>();
		listHisName = new ArrayList<String>();
		// Duplicates are dropped keeping the first, most recent occurrence, so a revisited region
		// moves to the front; ids and names are paired by index, so both stored strings must stay
		// the same length in entries.
		for (int i = 0; i < strId.length; i++) {
			if (listHisId.contains(strId[i])) {

			} else {
				listHisId.add(strId[i]);
				listHisName.add(strName[i]);
			}
		}
		int countId = listHisId.size();
		int countName = listHisName.size();
		String newID = "";
		String newName = "";
		// Rebuilding from the end back to the start keeps the order of the deduplicated list,
		// newest first, with a trailing "|" as the split above expects.
		for (int i = countId - 1; i >= 0; i--) {
			newID = listHisId.get(i) + "|" + newID;
			newName = listHisName.get(i) + "|" + newName;
		}

		sp.edit().putString("history_colid", newID).commit();
		sp.edit().putString("history_name", newName).commit();
		// 到此为止，已经修改保存的历史数据
		// 只显示前10
		newListId = new ArrayList<String>();
		newListName = new ArrayList<String>();
		// Index 0 is the region just recorded, so the shown history starts at 1 and leaves out the
		// current region; with 11 or more entries only items 1 to 10 are shown.
		if (countId == countName && countId >= 11) {
			for (int i = 1; i < 11; i++) {
				newListId.add(listHisId.get(i).toString());
				newListName.add(listHisName.get(i).toString());
			}
		} else if (countId == countName && countId <= 10) {
			for (int i = 1; i < listHisId.size(); i++) {
				newListId.add(listHisId.get(i).toString());
				newListName.add(listHisName.get(i).toString());
			}
		} else {
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}

		tag4_history.setWith(100000);
		if (newListId == null || newListId.size() == 0) {
			tag4_history.removeAllViews();
			tag4_history.drawTagAgain();
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}
		if (newListName.size() == 0 || newListName.size() < 1) {
			tag4_history.removeAllViews();
			tag4_history.drawTagAgain();
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}

		ll_homepage_lookhistory.setVisibility(View.VISIBLE);
		tag4_history.setVisibility(View.VISIBLE);
		// 显示Tag
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < newListName.size(); i++) {
			Tag tag = new Tag(i, newListName.get(i).toString(), "#f0f0f0", false, true);
			listTag.add(tag);
			tag4_history.setTagList(listTag);
			tag4_history.drawTagAgain();
		}
		tag4_history.drawTagAgain();
		tag4_history.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				// Positions map straight into newListId and newListName, which hold the same
				// entries in the same order as the tags built above.
				String clickId = newListId.get(position).toString();
				String clickName = newListName.get(position).toString();
				Print.LogPrint("onTagClick:"+clickId+":"+clickName);
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_history), 
						clickName+"_"+clickId, context, 
						getString(R.string.district_history_id));
				// arealist 中有该 id 时进入城市首页，否则进入区域首页
				if(arealist.indexOf("\"id\":\""+clickId+"\"")!=-1)
				{
					Intent intent =  new Intent(context, HomepageActivity2.class);
					// Every one of these keys is set to the clicked region before the city
					// homepage opens, and the commit happens before startActivity so the new
					// screen reads the updated values.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("city_colid", clickId);
					editor.putString("destination", clickId);
					editor.putString(Config.FID, clickId);
					editor.putString("city_name", clickName);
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
					intent.putExtra("regionToHomeId", clickId);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else
				{
					Intent intent =  new Intent(context, RegionHomepageActivity2.class);
					Bundle b = new Bundle();
					b.putString("cityId2", clickId);
					b.putString("cityName2", clickName);
					intent.putExtra("home2", b);
					startActivity(intent);
				}
			}
		});

	}
	
    @Override
	public void clickCollect(int position, View v, List<Info> list) {
		// The favourite state is flipped right away for immediate feedback; the server reply then
		// sets it from its own value, or flips it back on failure.
		final Info info = list.get(position);
		if(!checkNetwork(context)){
			toastMes(getString(R.string.no_network), context);
		} else {
			String isFav = info.getIsFav();
			liveIdInDetail = info.getId()+"";
			handleSynDetail.sendEmptyMessage(1);
			if("0".equals(isFav)){
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			notifyDataChanged();
			
			new Thread(new Runnable() {
				public void run() {
					// This network call runs off the main thread; the result is returned to the UI
					// through the handlers, and the list is refreshed there.
					String result = fanApi.sendLiveCollect(info.getId()+"", uid, "live");
					handleSyn.sendEmptyMessage(1);
					Info req = juneParse.parseSimpleZan(result);
					if("1".equals(req.getStatus())){
						if("1".equals(req.getZan()))
						{
							String isFav = info.getIsFav();
							if(!"1".equals(isFav))
							{
								info.setIsFav("1");
							}
						}
						else
						{
							String isFav = info.getIsFav();
							if("1".equals(isFav))
							{
								info.setIsFav("0");
							}
						}
                        mHandler.sendEmptyMessage(201);
					} else {
						String isFav = info.getIsFav();
						if("0".equals(isFav)){
							info.setIsFav("1");
						} else {
							info.setIsFav("0");
						}
						mHandler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
	}

	@Override
	public void clickText(int position, List<Info> list) {
		Info info = list.get(position);
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	@Override
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}
	

    @Override
    public boolean checkUid() {
        getUid(db, sp);
        if(uid == null || "".equals(uid)){
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
            if("1".equals(activate_email))
                return true;
            else {
                Intent intent = new Intent(context, ActivateEmail.class);
                startActivity(intent);
            }
        }
        return false;
    }

	/**
	 * All three tab adapters are refreshed because the same Info objects can appear in more than
	 * one list.
	 */
	private void notifyDataChanged(){
        if(adapterLatelyList!=null)
            adapterLatelyList.notifyDataSetChanged();
        if(adapterWeekList!=null)
            adapterWeekList.notifyDataSetChanged();
        if(adapterNewList!=null)
            adapterNewList.notifyDataSetChanged();
    }
	
}
