package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.CountryHistoryActivity;
import com.seldavio.cn.activity.DraftsListActivity;
import com.seldavio.cn.activity.IssueActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaNewQuestionActivity;
import com.seldavio.cn.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.RegionHomepageActivity2;
import com.seldavio.cn.activity.RegionListActivity;
import com.seldavio.cn.activity.SearchActivity;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.OneButtonDialog;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * Regional home screen: click handlers for the grid, the question list and
 * the article list, the banner and top activity clicks, and a message
 * handler that refreshes the page data.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	private AnimPop animPop;
	private FragmentCallback callback;
	private SQLiteDatabase db;
	private MyGridView gv_region;
	View header_btn;
	private View historyView;
	private MListView homepage_travel_list;
	private HorizontalScrollView horizontalScrollView_history;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	Info infoListLately;
	Info infoListNew;
	Info infoListWeek;
	private List<Info> listArticle;
	private List<Info> listBanner;
	private ArrayList<Info> listDrafts;
	private List<Info> listQlist;
	private List<Info> listRlist;
	private List<Info> listTlist;
	private List<Info> listTopActive;
	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	private ListView lv_nf_;
	private ArticleListAdapter mArticleListAdapter;
	private FanNetTimeLogUtil mFanLogUtil;
	private QaaListAdapter mQaaListAdapter;
	private MListView mQuestionListView;
	private RegionListAdapter mRegionGridViewAdapter;
	private VelocityTracker mVelocityTracker;
	private View navBarHeadView;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;
	private ArrayList<String> newListTheOrder;
	private RelativeLayout relativeLayout_nf_partner;
	private SharedPreferences sp;
	TypeView type_Scroll;
	View v;

	private String colid_ = "";
	private Context context;
	private Info infoNew = null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private List<Info> cInfoList = new ArrayList<Info>();
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private File fileCache = null;
	private PopupWindow pop = null;
	
	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private int x2Orx3 = 2;
	private boolean topActiveClickEnable = false;

	private Intent intentDetail = null;
	private View viewBanner = null;
	private int x2Orx3Banner = 2;
	
	private JuneUtil mJuneUtil = null;
	private OneButtonDialog oneButtonDialog = null;
	private String cityName = "";
	private String cityShowName = "";

	final int MIN_CLICK_DELAY_TIME = 1000;
	long lastClickTime = 0;
	
	public RegionHomeFragment2(WindowManager.LayoutParams lp) {

	}

	// Grid items open the regional home page. A shared lastClickTime throttles all four item
	// listeners, so a tap on any of them blocks the others for MIN_CLICK_DELAY_TIME ms. For
	// example, a tap at 5000 ms followed by one at 5800 ms is ignored.
	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			long currentTime = Calendar.getInstance().getTimeInMillis();
			// The comparison is strict, so a second tap exactly 1000 ms later is still dropped.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Info info = new Info();
				// This replaces the Info created on the line before. A null item here would throw
				// on getIdString.
				info = (Info) parent.getItemAtPosition(position);
				String cityId = info.getIdString();
				String cityName = info.getTitle();
				String cityShowName = info.getShowname();
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_include),
						cityShowName + "_" + cityId,
						context, getString(R.string.district_include_id));
				info.setLive_location(cityName);
				Bundle b = new Bundle();
				b.putString("cityId", cityId);
				b.putString("cityName", cityName);
				b.putSerializable("info", info);
				Intent intent = new Intent(context, RegionHomepageActivity.class);
				intent.putExtra("home", b);
				startActivity(intent);

			} else {
				Log.i("手速测试。。。", "点击过快");
			}
		}

	};

	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Intent intentToQaaDetail = new Intent(context,
						QaaGambitActivity.class);
				// The position indexes listQlist directly, so the list must be the same sublist
				// that the adapter shows (see line 708).
				intentToQaaDetail.putExtra("qaaTagId", listQlist.get(position).getTagId());
				startActivity(intentToQaaDetail);

			} else {
				Log.i("手速测试。。。", "点击过快");
			}
		}
	};
	
	private String liveIdInDetail = "";

	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int p,
				long arg3) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				checkListDrafts();
				// With no drafts, or p past the draft count, the tap falls through to the tapped
				// item. Otherwise any row opens the drafts list. When p equals listDrafts.size(),
				// the drafts branch is still taken.
				if (listDrafts == null || listDrafts.size() == 0
						|| p > listDrafts.size()) {

					Info info = (Info) adapterView.getItemAtPosition(p);

					if (info != null) {
						info.getType_();
					}
				} else {
					Intent intent = new Intent(context,
							DraftsListActivity.class);
					context.startActivity(intent);
				}
			} else {
				Log.i("手速测试。。。", "点击过快");
			}
		}

	};

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.relativeLayout_nf_partner:

				// The numeric codes passed to setFragment are interpreted by the callback's owner.
				// This handler only chooses between them.
				if (callback != null) {
					callback.setFragment(88103, null);
				}

				getUid(db, sp);
				if (pop != null) {
					pop.dismiss();
				}
				// An empty or null uid means no login and routes to 1901. A logged-in user whose
				// EMAIL_ACTIVATE is not "1" is sent to ActivateEmail first.
				if (!"".equals(uid) && uid != null) {
					activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						if (callback != null) {
							callback.setFragment(7013, null);
						}
					} else {
						Intent intent = new Intent(getActivity(),
								ActivateEmail.class);
						
						startActivity(intent);
					}
				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}

				break;
			case R.id.relativeLayout_nf_add:

				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				// The HOMEPAGE_DIALPOG flag is reset before the login check, so it is cleared even
				// when the user is not logged in.
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(
							Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								QaaNewQuestionActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
					}
				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.relativeLayout_nf_issue:

				if (callback != null) {
					callback.setFragment(88105, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(
							Config.EMAIL_ACTIVATE, "");

					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,IssueActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
					}
				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.tv_nf_search_:

				if (pop != null) {
					pop.dismiss();
				}

				if (callback != null) {
					callback.setFragment(88109, null);
				}

				Intent intentSearch = new Intent(context, SearchActivity.class);
				intentSearch.putExtra("from", "article");
				intentSearch.putExtra("flag", 2);
				intentSearch.putExtra("oid", sp.getString("regionId2", ""));
				intentSearch.putExtra("name", sp.getString("regionShowName2", ""));
				
				context.startActivity(intentSearch);

				break;
				
			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow:	
				
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_history_more),
						cityName + "_" +colid_,
						context,getString(R.string.district_history_more_id));
				Intent intentHistory = new Intent(getActivity(), CountryHistoryActivity.class);
				intentHistory.putExtra("historycityname", newListName);
				intentHistory.putExtra("historyid", newListId);
				intentHistory.putExtra("historytheorder", newListTheOrder);
				startActivity(intentHistory);
				
				
				break;
			case R.id.tv_region_moreBottom://周边区域 More
				
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_include_more),
						cityName + "_" + colid_,
						context,getString(R.string.district_include_more_id));
				Intent intentRegion = new Intent(getActivity(),
						RegionListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("code", 0);//区域列表
				bundle.putString("cityId", colid_);
				intentRegion.putExtras(bundle);
				context.startActivity(intentRegion);
				break;
			case R.id.rl_article_bottom://帖子 More
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_article_more),
						cityName + "_" + colid_,
						context,getString(R.string.district_article_more_id));
				Intent intentThread = new Intent(context, ArticleListActivity.class);
				Info infoArticle = new Info();
				infoArticle.setCode(1);//帖子
					
				// The current city_colid is saved under both backup keys before FID and city_colid
				// are overwritten with colid_. The backups must be written first or the old value
				// is lost.
				sp.edit().putString("backupFID", sp.getString("city_colid", "")).commit();
				sp.edit().putString("backupCITY_COLID", sp.getString("city_colid", "")).commit();
				
				sp.edit().putString(Config.FID, colid_).commit();
				sp.edit().putString("city_colid",colid_).commit();
				Print.LogPrint("colid_...23333333333333333:"+colid_);
				intentThread.putExtra("info", infoArticle);
				context.startActivity(intentThread);
				break;
			case R.id.tv_region_qaa_moreBottom://问答 MOre
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_wenda_more),
						cityName + "_" + colid_,
						context,getString(R.string.district_wenda_more_id));
				// qaa_id2 is written by the data handler at 496 from the first cInfoList entry.
				// Before the first load it is "".
				String tagid = sp.getString("qaa_id2", "");
				
				Info infoI = new Info();
				Intent intentQaa = new Intent(context, QaaGambitActivity.class);
				infoI.setCode(2);
				infoI.setTagId(tagid);
				intentQaa.putExtra("info", infoI);
				context.startActivity(intentQaa);
				break;
			}
		}

	};

	private View homepageNewAction = null;

	private ImageView img_newAction_1 = null;
	private ImageView img_newAction_2 = null;
	private ImageView img_newAction_3 = null;
	private ImageView img_newAction_4 = null;
	
	private ImageView img_banner_0413 = null;
	
	private View hotRegionView = null;

	private View hotQaaView = null;
	
	private TextView tv_region_moreBottom = null;
	private TextView tv_hot_qaatag_divider = null;
	private TextView tv_hotqaa_moreBottom = null;
	private RelativeLayout relativeLayout_bottom = null;
	private RelativeLayout relativeLayout_hotQaa_bottom = null;

	private View travelView = null;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Errors: the list stays visible only when a cache file exists. Otherwise the
			// load-failed panel replaces it.
			if (msg.what == 1) {//报错
				
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if(animPop != null) {
					// dismiss can throw IllegalArgumentException if the popup's window is already
					// detached. The exception is swallowed so the handler can continue.
					try {
						animPop.dismiss();
					}catch (IllegalArgumentException e) {}
				}
				
				if(fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}
				
			} else if(msg.what == 91109){//错误码
				
				// The error code is reported only when it has at least three characters, and only
				// while the fragment is attached, because getString needs a host.
				if(serviceCode.length() >= 3) {	
					if (!isAdded()) {
						Print.LogPrint("Fragment is not added");
						return;
					}
					mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.district_load_time), getString(R.string.district_load_time_id));
				}
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				// The first error creates the dialog. Later errors either re-show it or dismiss
				// it, depending on showDialogWithServiceCode for the new code.
				if(dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);
				}else {
					if(JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
						try {
							dialogErrorService.show();
						}catch (Exception e) {}
					}else {
						try {
							dialogErrorService.dismiss();
						}catch (Exception e) {}
					}
				}
				
			}else if (msg.what == 2) {
				
				RegionHomepageActivity2.searchCanBeClick = true;//允许搜索结果可点击
				/**
				 * 停止动画
				 */
				stopAnimat();
				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();
				// When cInfoList is non-null but empty, get(0) throws.
				if (cInfoList != null) {
					String tagid = cInfoList.get(0).getTagId();

					sp.edit().putString("qaa_id2", tagid).commit();
				}

				lv_nf_.setVisibility(View.VISIBLE);

				/**
				 * listView添加CityHisotryView历史记录：总是显示
				 */

				lv_nf_.removeHeaderView(historyView);
				lv_nf_.addHeaderView(historyView);
				

				relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				/**
				 * 广告
				 */
				
				if(listBanner != null) {
					listBanner.clear();
				}
				if(infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew.getListBanner();
					
					if(listBanner != null && listBanner.size() != 0) {
						img_banner_0413.setLayoutParams(vlpBanner);

						String bannerUrl = "";
						// x2Orx3Banner is 2 by default and selects the 5s image path. Any other
						// value selects the 6p path.
						if(x2Orx3Banner == 2) {
							bannerUrl = listBanner.get(0).getImg_path_5s();
						}else{
							bannerUrl = listBanner.get(0).getImg_path_6p();
						}
						showImage(img_banner_0413, bannerUrl);//设置图片
					}
		
				}else {
					lv_nf_.removeHeaderView(viewBanner);
				}
				if(viewBanner != null) {
					lv_nf_.removeHeaderView(viewBanner);
					if(listBanner != null && listBanner.size() != 0) {
						lv_nf_.addHeaderView(viewBanner);
					}
				}else {
					lv_nf_.removeHeaderView(viewBanner);
				}
				
				/**
				 * All function --下方导航栏--
				 */
				if(navBarHeadView != null) {
					lv_nf_.removeHeaderView(navBarHeadView);
				}
				
				// getFunction builds a new nav bar view each refresh. The old one is removed first
				// using the stored reference.
				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);
				
				/**
				 * 设置活动窗，四个固定位置
				 */
				
				topActiveClickEnable = false;
				if(infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew.getListTopActive();
					
					if(listTopActive != null && listTopActive.size() != 0) {
						topActiveClickEnable = true;
						img_newAction_1.setLayoutParams(vlp);
						img_newAction_2.setLayoutParams(vlp);
						img_newAction_3.setLayoutParams(vlp);
						img_newAction_4.setLayoutParams(vlp);

						String module_ = listTopActive.get(0).getModule_();
						String url_img = "";
						// Slots with an empty or null module keep whatever image they showed
						// before.
						if(!"".equals(module_) && module_ != null) {
							if(x2Orx3 == 2) {
								url_img = listTopActive.get(0).getImg_path_5s();
							}else {
								url_img = listTopActive.get(0).getImg_path_6p();
							}
							showImage(img_newAction_1, url_img);// 设置图片
						}

						module_ = listTopActive.get(1).getModule_();
						
						if(!"".equals(module_) && module_ != null) {
							if(x2Orx3 == 2) {
								url_img = listTopActive.get(1).getImg_path_5s();
							}else {
								url_img = listTopActive.get(1).getImg_path_6p();
							}
							showImage(img_newAction_2, url_img);// 设置图片

						}
						
						module_ = listTopActive.get(2).getModule_();
						
						if(!"".equals(module_) && module_ != null) {
							if(x2Orx3 == 2) {
								url_img = listTopActive.get(2).getImg_path_5s();
							}else {
								url_img = listTopActive.get(2).getImg_path_6p();
							}
							showImage(img_newAction_3, url_img);// 设置图片
						}

						module_ = listTopActive.get(3).getModule_();
						if(!"".equals(module_) && module_ != null) {
							if(x2Orx3 == 2) {
								url_img = listTopActive.get(3).getImg_path_5s();
							}else {
								url_img = listTopActive.get(3).getImg_path_6p();
							}
							showImage(img_newAction_4, url_img);// 设置图片
						}

						if (homepageNewAction != null) {
							
							
							homepageNewAction.setVisibility(View.VISIBLE);

							lv_nf_.removeHeaderView(homepageNewAction);
							// The activity block is added only when checkNeedDismiss is false, but
							// it is made visible before that check.
							if (!HomepageUtil.checkNeedDismiss(sp)) {
								lv_nf_.addHeaderView(homepageNewAction);
							}

						} else {
							
							homepageNewAction.setVisibility(View.GONE);
							lv_nf_.removeHeaderView(homepageNewAction);

						}
						
					}else {
						homepageNewAction.setVisibility(View.GONE);
						lv_nf_.removeHeaderView(homepageNewAction);

					}
				}else {
					homepageNewAction.setVisibility(View.GONE);
					lv_nf_.removeHeaderView(homepageNewAction);
				}
				/**
				 * 帖子
				 */
				if(listTlist != null) {
					listTlist.clear();
				}
				if(infoNew.getCodeThread() == 1) {
					listTlist = infoNew.getListThread();
					
					if (listTlist != null && listTlist.size() != 0) {
						
						// At most three articles are shown. For example, five threads show items 0
						// to 2 plus the More row, while three or fewer show all with no More row.
						if(listTlist.size() > 3) {
							rl_article_bottom.setVisibility(View.VISIBLE);
							listArticle = new ArrayList<Info>();
							for(int i = 0 ; i < 3; i++) {
								listArticle.add(listTlist.get(i));
							}
						}else {
							rl_article_bottom.setVisibility(View.GONE);
							listArticle = listTlist;
						}

						mArticleListAdapter = new ArticleListAdapter(listArticle, context);
						homepage_travel_list.setAdapter(mArticleListAdapter);
					}

					if (travelView != null) {
						
						lv_nf_.removeHeaderView(travelView);
						if (listTlist != null && listTlist.size() != 0) {
							
							lv_nf_.addHeaderView(travelView);
							Print.LogPrint("add...    travel");

						}

					} else {
						lv_nf_.removeHeaderView(travelView);
					}

				}else {
					lv_nf_.removeHeaderView(travelView);
				}
				
				/**
				 * 问答
				 */
				
				if(listQlist != null) {
					listQlist.clear();
				}
				if(infoNew.getCodeQuestion() == 1) {
					listQlist = (ArrayList<Info>) infoNew.getListQuestion();
					int iii;
					if (listQlist != null && listQlist.size() != 0) {
						
						// At most two questions are shown. The More row and its listener appear
						// only from three upward, and the divider is shown instead otherwise.
						if(listQlist.size() <= 2) {
							iii = listQlist.size();
							relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
							tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						}else {
							iii = 2;
							relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
							tv_hot_qaatag_divider.setVisibility(View.GONE);
							
							tv_hotqaa_moreBottom.setOnClickListener(listener);//Qaa --底部More(在第三个数据及其以上--激活监听器并显示)
							
						}
						// subList is a view backed by the list returned from infoNew.
						listQlist = listQlist.subList(0, iii);
						mQaaListAdapter = new QaaListAdapter(context, listQlist);
						mQuestionListView.setAdapter(mQaaListAdapter);
						
					}
					
					if(hotQaaView != null) {
						
						lv_nf_.removeHeaderView(hotQaaView);
						if(listQlist != null && listQlist.size() != 0) {
							
							lv_nf_.addHeaderView(hotQaaView);
							
						}
					}else {
						lv_nf_.removeHeaderView(hotQaaView);
					}
				}else {
					lv_nf_.removeHeaderView(hotQaaView);
				}
				
				/**
				 * 周边
				 */
				
				if(infoNew.getCodeRlist() == 1) {
					listRlist = (ArrayList<Info>) infoNew.getListRlist();
					
					if (listRlist != null && listRlist.size() != 0) {
						// At most six regions are shown. Seven or more are cut to six and expose
						// the More row.
						if(listRlist.size() <= 6) {
							relativeLayout_bottom.setVisibility(View.GONE);
						}else {
	
							listRlist = listRlist.subList(0, 6);
							
							relativeLayout_bottom.setVisibility(View.VISIBLE);
							tv_region_moreBottom.setOnClickListener(listener);//周边区域--底部More
							
						}
						mRegionGridViewAdapter = new RegionListAdapter(context, listRlist);
						gv_region.setAdapter(mRegionGridViewAdapter);
					}
					if(hotRegionView != null) {
						
						lv_nf_.removeHeaderView(hotRegionView);
						if(listRlist != null && listRlist.size() != 0) {
							
							lv_nf_.addHeaderView(hotRegionView);
							
						}
					}else {
						lv_nf_.removeHeaderView(hotRegionView);
					}
				}else {
					lv_nf_.removeHeaderView(hotRegionView);
				}

				
				
				// The button row is always re-added last among the headers.
				lv_nf_.removeHeaderView(header_btn);
				lv_nf_.addHeaderView(header_btn);
				
				// The fresh data is stored under the currently selected tab (0 latest, 1 week, 2
				// before yesterday), and that tab is rebuilt with argument 0. The load-more
				// messages 200, 300 and 400 use 1.
				if(type_Scroll != null) {
					switch(type_Scroll.getType()) {
					case 0 ://最新
						infoListNew = infoNew;//最新
						setNewList(0);
						break;
					case 1 ://一周闪光
						infoListWeek = infoNew;
						setWeekList(0);
						break;
					case 2 ://昨日之前
						infoListLately = infoNew;
						setLatelyList(0);
						break;
					}
				}
				
				
				notifyDataChanged();
				
				swipeRefreshLayout_saila.setRefreshing(false);
				
				if(animPop != null) {
					try {
						animPop.dismiss();
					}catch (IllegalArgumentException e) {}
				}

			} else if (msg.what == 21009) {

			} else if (msg.what == 21008) {
				sp.edit().putInt("welfare_welcome", 0).commit();
			}
		}

	};

	private RelativeLayout rl_article_bottom = null;

	String boundId_ = "";
	String parentId = "";

	public View.OnClickListener topActiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.img_banner_0413:
				// Only the first banner entry is ever used, matching the single banner image.
				if(listBanner != null && listBanner.size() > 0) {
					Info infoBanner = listBanner.get(0);
					if(infoBanner != null) {
						mHomepageUtil.setCustomIncidentParamsNoCountry(
								maphome,
								getString(R.string.district_banner),
								cityName + "_" + colid_,
								context,getString(R.string.district_banner_id));

						String module_ = infoBanner.getModule_();
						String url_ = infoBanner.getAvatarurl();
						String info_id = infoBanner.getIdString();
						mJuneUtil.toWhichActivityInBanner(context, infoBanner, url_, module_, info_id,"");
					}
				}
				break;
			
			case R.id.img_newAction_1://活动
				
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event1),
						cityName + "_" + colid_,
						context,getString(R.string.district_event1_id));
				// The analytics event is sent even when clicks are disabled. Only the navigation
				// is gated.
				if (topActiveClickEnable) {
					judgeModuleAndMethod(0, Config.DISCLAIMER_4_ACTION);
				}

				break;
				
			case R.id.img_newAction_2://活动

				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event2),
						cityName + "_" + colid_,
						context,getString(R.string.district_event2_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1, Config.DISCLAIMER_4_ACTION);
					
				}
				break;
			case R.id.img_newAction_3://活动

				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event3),
						cityName + "_" + colid_,
						context,getString(R.string.district_event3_id));
				if (topActiveClickEnable) {
					
					judgeModuleAndMethod(2, Config.DISCLAIMER_4_ACTION);
					
				}
				break;
			case R.id.img_newAction_4://活动

				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event4),
						cityName + "_" + colid_,
						context,getString(R.string.district_event4_id));
				if (topActiveClickEnable) {
					
					judgeModuleAndMethod(3, Config.DISCLAIMER_4_ACTION);
					
				}
				break;
			case R.id.tv_plList_loadAgain:// 获取数据
				// Retry hides the failure panel and shows the animation before the reload. The
				// result comes back through handler.
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;
			}
		}

	};
	

	OneButtonDialog.DialogListener oneButtonListener = new OneButtonDialog.DialogListener() {

		@Override
		public void btnClick(View view) {
			if (oneButtonDialog != null) {
				oneButtonDialog.dismiss();
			}
		}
	};

	boolean sended = false;


	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(
					maphome,
					getString(R.string.district_article_detail),
					cityName + "_" + colid_,
					context,
					getString(R.string.district_article_detail_id));
			

			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context, ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			} else {
				Log.i("手速测试。。。", "点击过快");
			}
		}
	};

	/**
	 * =========同步(主动)
	 */
	Handler handleSyn = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 marks the "livelist" key for colid_ in the sync cache, and message 0
			// clears it. Any other what is ignored.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"
						+ colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"
						+ colid_);
			}
		};

	};

	Handler handleSynDetail = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		};

	};

	String fid = "";
	
	
	String region = "";// 区域ID

	int positionNew = 1;// 点击最新
	int pageNew = 1;// 最新
	int pageWeek = 1;// 一周闪光
	int pageLately = 1;// 昨天之前

	
	
	boolean condition = true;
	boolean firstTime = true;
	
	
	
	
	String shareUrl = "http://live.example/list/region/";
	private String appkeyWx = "YOUR_WX_APP_ID";
	String shareTitle = "";
	String shareWBTitle = "";
	
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;


	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 0:// 加载失败
				toastMes("加载失败，请重试", context);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:// 网络错误
				toastMes(getString(R.string.no_network), context);
				break;
			case 201:// 刷新列表
				notifyDataChanged();
				break;
			case 2:// 点赞失败
				toastMes("点赞失败,请重试", context);
				// Failures of like and favourite also send 201, which refreshes the list.
				mHandler.sendEmptyMessage(201);
				break;
			case 3://收藏
				toastMes("收藏失败,请重试", context);
				mHandler.sendEmptyMessage(201);
				break;

			case 600:// 停止下拉刷新动画
				swipeRefreshLayout_saila.setRefreshing(false);
				break;

			case 601:// 开始下拉刷新动画
				swipeRefreshLayout_saila.setRefreshing(true);
				break;
			case 700:// 停止上拉
				toastMes("没有更多数据", context);
				break;
			case 200:// 最新
				setNewList(1);
				break;
			case 300:// 一周闪光  
				setWeekList(1);
				break;
			case 400:// 昨天之前  
				setLatelyList(1);
				break;
			}
			// The footer is removed after every message, including ones that do not touch loading.
			swipeRefreshLayout_saila.removeFootView();// 移除尾部
		}

	};


	View.OnTouchListener touchlistener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(mVelocityTracker == null) {
				mVelocityTracker =  VelocityTracker.obtain();
			}
			// 把滑动事件交给速度追踪器，供其他地方读取
			mVelocityTracker.addMovement(event);
			// The tracker is published through a static field so other components can read the
			// velocity. The listener returns false so the view still handles the touch itself.
			Config.velocityTracker = mVelocityTracker;
			return false;
		}
	};
}
