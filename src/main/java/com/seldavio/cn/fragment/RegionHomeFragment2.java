/*
 * Shows one region's home screen. Region data comes from an encrypted cache file or from the
 * network, fetched on a worker thread. `handler` (message 2) then rebuilds the ListView headers on
 * the main thread from `infoNew`: history, banner, navbar, four activity slots, articles,
 * questions and nearby regions. Below the headers sits a three-tab live list (new, week, hot);
 * each tab keeps its own page counter, list, adapter and cache file. `getNewData()`,
 * `getWeekData()` and `getLatelyData()` post each page to `mHandler`, which calls `setNewList`,
 * `setWeekList` or `setLatelyList`. `onCreate` must run before `onCreateView`, because the view
 * code uses the preferences, caches and parsers it creates, and `checkData` relies on the headers
 * being inflated first.
 */
package com.seldavio.cn.fragment;

import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mvc.adapter.ArticleListAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.tag.TagView4;
import com.seldavio.cn.util.AnimPop;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.OneButtonDialog;
import com.seldavio.cn.util.Share;
import com.mvc.view.MListView;
import com.mvc.view.TypeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.selvirix.ArticleListActivity;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.CountryHistoryActivity;
import com.mvc.activity.DraftsListActivity;
import com.seldavio.cn.activity.IssueActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.RegionHomepageActivity2;
import com.mvc.activity.RegionListActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.util.LogUtils;
import java.util.Calendar;
import android.view.WindowManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import unnamed.FanDBOperator;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.ArticleHtmlUtil;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.mvc.activity.CoordActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.mvc.activity.PartnerPlaceActivity;
import com.lorvinix.view.LiveListActivity;
import com.mvc.activity.ExchangeRateActivity;
import com.mvc.activity.ToolGoldHome;
import com.mvc.activity.ToolInterpretHome2;
import com.mvc.activity.ToolMetroActivity2;
import com.mvc.activity.ToolRaidersDetailActivity;
import com.mvc.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.mvc.adapter.NavbarPagerAdapter;
import com.seldavio.cn.loader.GlideUtils;
import com.mvc.util.NavbarGridView;
import android.widget.AbsListView;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.PartnerDetail;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;

/**
 * Lint's fragment-constructor and API-level checks are switched off for the whole class, so new
 * code here will not raise those warnings either.
 *
 * Regional home screen: click handlers for the grid, the question list and
 * the article list, the banner and top activity clicks, and a message
 * handler that refreshes the page data.
 *
 * Region home screen: builds the navigation bar pages, routes taps on
 * navbar entries to their destinations, and loads cached home data in
 * the background.
 */
@SuppressLint({"ValidFragment", "NewApi"})
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements TypeView.ButtonClick, PlNewLiveListAdapter.LiveCallBack {
    // Declared here; none of the code below reads it.
    static final int HEADERCOUNT = 2;
    // Labels for the three live-list orders; the code below passes matching literals, and the
    // third tab sends "hot" while its fields are named lately.
    static final String SORT_HOT = "hot";
    static final String SORT_NEW = "new";
    static final String SORT_WEEK = "week";

    // Grid inside the nearby-regions header; handler message 2 gives it an adapter over at most
    // six regions.
    private MyGridView gv_region;
    ArrayList<Info> listAll;
    // Banner entries from the last home response; only the first entry is drawn and made
    // clickable.
    private List<Info> listBanner;
    private List<Info> listArticle;
    private ArrayList<Info> listDrafts;

    // Each of these adapters is rebuilt by handler message 2 from the newest response rather than
    // updated in place.
    private RegionListAdapter mRegionGridViewAdapter;
    private ArticleListAdapter mArticleListAdapter;
    private QaaListAdapter mQaaListAdapter;

    /** 城市id */
    private String colid_ = "";
    // Filled from city_tagid in getNewData and forwarded by the pull-to-refresh callback as the
    // tagid argument of getDataFromNet.
    private String tagid_ = "";
    // Obtained lazily on the first touch of the main list and then reused for every later event.
    private VelocityTracker mVelocityTracker;
    // Size for the four activity images; getTheMatix writes its width and height before any
    // response can be applied.
    private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Raw screen width from the phone_wid_origin preference, 0 when the preference is missing.
    private int phoneWid = 0;

    // Dismissed, when non-null, by each popup menu action and in onPause.
    private PopupWindow pop = null;

	// Set by jump from the tapped navbar entry; the article and thread entries write it into FID
	// and city_colid.
	String boundId_ = "";
	String parentId = "";

	/** 广告条图片的布局参数 */
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    // Milliseconds. The navbar grids built in getFunction compare against a literal 1000, so
    // changing this value leaves them as they are.
    final int MIN_CLICK_DELAY_TIME = 1000;

	// Shared by all item listeners and both navbar grid listeners, so one throttle window covers
	// every list on the screen.
	long lastClickTime = 0;

    // Main-thread receiver for getDataFromNet and getFragmentDataFromCache. Message 1 is a load
    // failure, 91109 carries the parsed status in serviceCode and serviceMsg, 2 rebuilds the page
    // from infoNew, and 21008 resets welfare_welcome.
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {//报错
				
				// Ends the loading state before choosing what to show, so neither the overlay nor
				// the spinner stays up after a failure.
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if(animPop != null) {
					// Dismiss errors are swallowed so the visibility switch below still runs.
					try {
						animPop.dismiss();
					}catch (IllegalArgumentException e) {}
				}
				
				// With a cache file on disk the list stays visible with its old content; without
				// one, the failure panel and its retry button take its place.
				if(fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}
				
			} else if(msg.what == 91109){//错误码
				
				// Only codes of three or more characters are reported. Status "1" or "-2" has
				// length 1 or 2, so a normal response is never logged as an error.
				if(serviceCode.length() >= 3) {	
					// getString needs an attached fragment. This return also skips the animation
					// stop and the dialog handling below.
					if (!isAdded()) {
						LogUtils.print("Fragment is not added");
						return;
					}
					mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.district_load_time), getString(R.string.district_load_time_id));
				}
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				// The first error builds the dialog. Later errors reuse it, showing it when
				// showDialogWithServiceCode returns true and dismissing it otherwise.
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
				// The first entry's tag id is saved as qaa_id2. Both the questions "more" button
				// and the wenda navbar entry read it from there.
				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();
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
					// A failed banner code leaves this cleared list behind, which keeps the banner
					// header off further down.
					listBanner.clear();
				}
				if(infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew.getListBanner();
					
					if(listBanner != null && listBanner.size() != 0) {
						img_banner_0413.setLayoutParams(vlpBanner);

						String bannerUrl = "";
						// x2Orx3Banner is 2 for phone_density below 2.5 and 3 otherwise. For
						// example, density 2.0 picks the 5s image and density 3.0 picks the 6p
						// image.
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
				// The banner header returns only when the list has entries, so an empty or cleared
				// banner list hides it.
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
				
				// A fresh navbar view is built from infoNew on every pass and replaces the one
				// removed just above.
				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);
				
				/**
				 * 设置活动窗，四个固定位置
				 */
				
				topActiveClickEnable = false;
				if(infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew.getListTopActive();
					
					// Indices 0 to 3 map to slots 1 to 4, so a non-empty list is expected to hold
					// four entries. A slot whose module is empty or null keeps the image it
					// already had, because showImage is not called for it.
					if(listTopActive != null && listTopActive.size() != 0) {
						topActiveClickEnable = true;
						img_newAction_1.setLayoutParams(vlp);
						img_newAction_2.setLayoutParams(vlp);
						img_newAction_3.setLayoutParams(vlp);
						img_newAction_4.setLayoutParams(vlp);

						String module_ = listTopActive.get(0).getModule_();
						String url_img = "";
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

						// homepageNewAction is inflated in onCreateView, so this branch is the one
						// taken. The header stays off whenever HomepageUtil.checkNeedDismiss
						// reports true for the current preferences.
						if (homepageNewAction != null) {
							
							
							homepageNewAction.setVisibility(View.VISIBLE);

							lv_nf_.removeHeaderView(homepageNewAction);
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
					// A new response with a failed thread code leaves this cleared list in place,
					// and the articles header stays removed.
					listTlist.clear();
				}
				if(infoNew.getCodeThread() == 1) {
					listTlist = infoNew.getListThread();
					
					if (listTlist != null && listTlist.size() != 0) {
						
						// The card shows at most three threads. Five threads, for example, show
						// the first three with the "more" footer; two threads show both with no
						// footer.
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

					// The articles header is re-added only when threads arrived, keeping its place
					// after the activity slots.
					if (travelView != null) {
						
						lv_nf_.removeHeaderView(travelView);
						if (listTlist != null && listTlist.size() != 0) {
							
							lv_nf_.addHeaderView(travelView);
							LogUtils.print("add...    travel");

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
				// Ordered after the articles block so that the questions header lands after the
				// articles header.
				if(infoNew.getCodeQuestion() == 1) {
					listQlist = (ArrayList<Info>) infoNew.getListQuestion();
					int iii;
					if (listQlist != null && listQlist.size() != 0) {
						
						// At most two questions are shown. With five, iii is 2, the "more" footer
						// shows and the divider hides. With one, iii is 1 and only the divider
						// shows.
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
						// listQlist becomes a view over the first iii items, so a later position
						// lookup against it sees only the shown rows.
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
						// At most six regions are shown. Eight regions, for example, become a
						// six-item sub-list and turn on the "more" footer; six or fewer keep the
						// footer hidden.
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

				
				
				// The tab bar is re-added last, after every section header; the list rows and the
				// pinned-bar logic sit below it.
				lv_nf_.removeHeaderView(header_btn);
				lv_nf_.addHeaderView(header_btn);
				
				// The home response also carries the first page for the selected tab. It is stored
				// as that tab's data and drawn with code 0, which scrolls the list back to the
				// top.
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
				
				
				// Redraws whichever live adapters exist; those from earlier passes may still be
				// attached to other tabs.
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

	// Main-thread receiver for live-list paging and for like and collect results. Messages 200,
	// 300 and 400 apply a loaded page to the new, week and hot tab. 600 and 601 stop and start the
	// spinner. 700 is the no-more-data toast and 0 is a failed load.
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:
				Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
				// The worker has already reverted the like; 201 redraws the adapters so the
				// reverted state shows.
				mHandler.sendEmptyMessage(201);

				break;
			case 3:
				Toast.makeText(context, "收藏失败,请重试", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessage(201);

				break;
			// 最新
			case 200:
				setNewList(1);
				break;
			// 刷新
			case 201:
				notifyDataChanged();
				break;
			// 本周热门
			case 300:
				setWeekList(1);
				break;
			// 最近热门
			case 400:
				setLatelyList(1);
				break;

			case 600:
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 601:

				swipeRefreshLayout_saila.setRefreshing(true);
				break;

			case 700:// 没有数据
				Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			// Runs after every message, so the load-more footer is removed even after spinner-only
			// messages such as 600.
			swipeRefreshLayout_saila.removeFootView();

		}

	};

	/** 同步直播列表缓存状态 */
	/**
	 * =========同步(主动)
	 */
	// 同步
	Handler handleSyn = new Handler() {

		// Message 1 flags "livelist" plus colid_ for a forced master read on the next refresh.
		// Message 0 clears that flag; getNewData sends it after every request.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"
						+ colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"
						+ colid_);
			}
		};

	};

	/** 同步直播详情缓存状态 */
	Handler handleSynDetail = new Handler() {

		// Reads liveIdInDetail when the message runs, so callers set that field before sending, as
		// clickZan and clickCollect do.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		};

	};

	// Region id captured once in initStuff. It names the live-list cache files and keys, and
	// unlike colid_ it is not re-read later.
	String fid = "";

	// 区域ID
	String region = "";

	// addMoreData pages a tab only while its flag is true; checkData and pull-to-refresh set all
	// three back to true.
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;

	// 加载标记
	boolean condition = true;
	// setNewList skips resetting the tab bar the first time it builds the new-tab adapter, then
	// clears this flag.
	boolean firstTime = true;

	// Limits the live-list view report to once each time the tab bar reaches the top; it resets
	// when the bar scrolls back down.
	boolean sended = false;

    // 轮换view的集合
    ArrayList<View> listPager;
    // The new, week and lately tabs each keep their own page counter here, plus a cache file,
    // cache time and key below. A change to one tab's set needs the matching change to the other
    // two.
    // 最新
    // 最新页码
    int pageNew = 1;
    // The new, week and lately tabs each keep their own page counter here, plus a cache file,
    // cache time and key below. A change to one tab's set needs the matching change to the other
    // two.
    // 一周闪光
    // 本周页码
    int pageWeek = 1;
    // The new, week and lately tabs each keep their own page counter here, plus a cache file,
    // cache time and key below. A change to one tab's set needs the matching change to the other
    // two.
    // 昨天之前
    // 近期页码
    int pageLately = 1;
    // 最新缓存文件
    // 本周缓存文件
    // 近期缓存文件
    File fileNew, fileWeek, fileLately;
    // Timestamps in seconds, read from the per-tab keys that textCache writes. doWitch compares
    // them in seconds with ChangTime.DAYOFMILLISECOND, while checkData keeps region2_cache_time in
    // milliseconds and compares it with DAYOFMILLISECOND * 1000L.
    long cacheTimeNew, cacheTimeWeek, cacheTimeLately;
    // 最新缓存key
    // 本周缓存key
    // 近期缓存key
    String key_new, key_week, key_lately;
	// Handles the popup menu items, search, the history strip and the section "more" footers. The
	// three popup actions report through callback first, then require a uid; an empty uid sends
	// callback 1901 instead of opening a screen.
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.relativeLayout_nf_partner:

				// 直播
				if (callback != null) {
					callback.setFragment(88103, null);
				}
				getUid(sp);
				if (pop != null) {
					pop.dismiss();
				}
				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
					activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					// Only email status "1" counts as activated; any other value opens
					// ActivateEmail instead of the target.
					if ("1".equals(activate_email)) {
						if (callback != null) {
							callback.setFragment(7013, null);
						}

					} else {
						Intent intent = new Intent(getActivity(),
								ActivateEmail.class);
						startActivity(intent);
					}
				}

				break;

			case R.id.relativeLayout_nf_add:

				// 提问
				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				// The dialog flag is reset before the login check, so it is cleared even when the
				// tap ends on the login path.
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(sp);
				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
					String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								QaaNewQuestionActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
						return;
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

				getUid(sp);

				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
					String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								IssueActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
						return;
					}
				}

				break;

			// 搜索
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
				// Search takes the region id and display name from preferences rather than from
				// colid_.
				intentSearch.putExtra("oid", sp.getString("regionId2", ""));
				intentSearch.putExtra("name", sp.getString("regionShowName2", ""));
				context.startActivity(intentSearch);
				break;

			// 查看更多
			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow:
				// All six history views share this case, so a tap anywhere in the strip opens the
				// full history. The extras hold whatever setHistoryTag4 built last.
				mHomepageUtil
						.setCustomIncidentParamsNoCountry(
								maphome,
								getString(R.string.district_history_more),
								cityName + "_" + colid_,
								context,
								getString(R.string.district_history_more_id));

				Intent intentHistory = new Intent(getActivity(),
						CountryHistoryActivity.class);
				intentHistory.putExtra("historycityname", newListName);
				intentHistory.putExtra("historyid", newListId);
				intentHistory.putExtra("historytheorder", newListTheOrder);
				startActivity(intentHistory);
				break;

			// 地区列表
			case R.id.tv_region_moreBottom:
				mHomepageUtil
						.setCustomIncidentParamsNoCountry(
								maphome,
								getString(R.string.district_include_more),
								cityName + "_" + colid_,
								context,
								getString(R.string.district_include_more_id));
				Intent intentRegion = new Intent(getActivity(),
						RegionListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("code", 0);
				bundle.putString("cityId", colid_);
				intentRegion.putExtras(bundle);
				context.startActivity(intentRegion);

				break;
			// 话题More
			case R.id.rl_article_bottom:

				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_article_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_article_more_id));

				Intent intentThread = new Intent(context,
						ArticleListActivity.class);
				Info infoArticle = new Info();
				infoArticle.setCode(1);

				// Both backups take the current city_colid before FID and city_colid are pointed
				// at this region. onStop restores them while both backups are non-empty, and
				// onResume clears the backups.
				sp.edit().putString("backupFID", sp.getString("city_colid", ""))
						.commit();

				sp.edit()
						.putString("backupCITY_COLID",
								sp.getString("city_colid", "")).commit();

				sp.edit().putString(PrefKeys.FID, colid_).commit();

				sp.edit().putString("city_colid", colid_).commit();
				LogUtils.print("colid_...23333333333333333:" + colid_);

				intentThread.putExtra("info", infoArticle);
				context.startActivity(intentThread);
				break;
			case R.id.tv_region_qaa_moreBottom:
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_wenda_more), cityName + "_"
								+ colid_, context,
						getString(R.string.district_wenda_more_id));

				// qaa_id2 is written by handler message 2; before any response it falls back to an
				// empty string.
				String tagid = sp.getString("qaa_id2", "");

				Info infoI = new Info();
				Intent intentQaa = new Intent(context, QaaGambitActivity.class);
				infoI.setCode(2);
				infoI.setTagId(tagid);
				intentQaa.putExtra("info", infoI);
				context.startActivity(intentQaa);

				break;

			default:
				break;
			}
		}
	};

	// Handles the retry button, the banner and the four activity slots. Each slot tap sends its
	// report even while topActiveClickEnable is false; only the navigation waits for the flag.
	public View.OnClickListener topActiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_plList_loadAgain:

				// The failure panel is hidden and the overlay animation shown before reloading, so
				// the screen shows a loading state during the retry.
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;

			// 广告条
			case R.id.img_banner_0413:

				// Only the first banner entry is drawn, so only that entry is routed here.
				if (listBanner != null && listBanner.size() > 0) {
					Info infoBanner = listBanner.get(0);
					if (infoBanner != null) {
						mHomepageUtil
								.setCustomIncidentParamsNoCountry(
										maphome,
										getString(R.string.district_banner),
										cityName + "_" + colid_,
										context,
										getString(R.string.district_banner_id));
						String module_ = infoBanner.getModule_();
						String url_ = infoBanner.getAvatarurl();

						String info_id = infoBanner.getIdString();

						mJuneUtil.toWhichActivityInBanner(context, infoBanner,
								url_, module_, info_id, "");
					}

				}
				break;
			case R.id.img_newAction_1:
				// 活动
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event1), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event1_id));
				if (topActiveClickEnable) {
					// Slot index 0 to 3 matches the order of listTopActive.
					judgeModuleAndMethod(0, Config.DISCLAIMER_4_ACTION);
				}

				break;
			case R.id.img_newAction_2:
				// 活动
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event2), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event2_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1, Config.DISCLAIMER_4_ACTION);
				}

				break;
			case R.id.img_newAction_3:
				// 活动
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event3), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event3_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2, Config.DISCLAIMER_4_ACTION);
				}

				break;
			case R.id.img_newAction_4:

				// 活动
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event4), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event4_id));

				if (topActiveClickEnable) {
					judgeModuleAndMethod(3, Config.DISCLAIMER_4_ACTION);
				}

				break;

			default:
				break;
			}

		}
	};

	/** 记录触摸速度并交给 Config 共享 */
	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The tracker is kept across events so its velocity reflects the whole gesture.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			PrefKeys.velocityTracker = mVelocityTracker;
			// Returning false leaves scrolling and item clicks to the list itself.
			return false;
		}
	};

	/**
	 * 包含地区 GridView单击事件
	 */
	// Grid items open the regional home page. A shared lastClickTime throttles all four item
	// listeners, so a tap on any of them blocks the others for MIN_CLICK_DELAY_TIME ms. For
	// example, a tap at 5000 ms followed by one at 5800 ms is ignored.
	@SuppressLint("NewApi")
	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Info info = new Info();
				// The clicked region's Info is forwarded to the region screen with live_location
				// set to its title.
				info = (Info) parent.getItemAtPosition(position);
				String cityId = info.getIdString();
				String cityName = info.getTitle();
				String cityShowName = info.getShowname();

				// 上报
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_include), cityShowName
								+ "_" + cityId, context,
						getString(R.string.district_include_id));
				info.setLive_location(cityName);
				Bundle b = new Bundle();
				b.putString("cityId", cityId);
				b.putString("cityName", cityName);
				b.putSerializable("info", info);
				Intent intent = new Intent(context,
						RegionHomepageActivity.class);
				intent.putExtra("home", b);
				startActivity(intent);
			} else {
				Log.i("手速测试。。。", "点击过快");

			}
		}
	};

	// Indexes listQlist by position; after message 2 that list holds only the shown questions.
	@SuppressLint("NewApi")
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Intent intentToQaaDetail = new Intent(context,
						QaaGambitActivity.class);

				intentToQaaDetail.putExtra("qaaTagId", listQlist.get(position)
						.getTagId());

				startActivity(intentToQaaDetail);
			} else {
				Log.i("手速测试。。。", "点击过快");

			}

		}
	};

	/**
	 * 最新 listViewItem单击事件
	 */
	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

				lastClickTime = currentTime;

				/**
				 * 检查是否有草稿箱，如果有则点击进入草稿箱界面
				 */
				checkListDrafts();
				if (listDrafts == null || listDrafts.size() == 0
						|| position > listDrafts.size()) {

					Info info = new Info();
					info = (Info) parent.getItemAtPosition(position);

					if (info != null) {
						info.getType_();

					}
				} else {
					Intent intent = new Intent(context, DraftsListActivity.class);
					context.startActivity(intent);
				}
			} else {
				Log.i("手速测试。。。", "点击过快");

			}
		}
	};

	/** 话题列表单击事件 */
	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The report goes out before the throttle check, so throttled taps are still counted.
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_article_detail), cityName + "_"
							+ colid_, context,
					getString(R.string.district_article_detail_id));
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				// ArticleActivity reads the thread id from idString, so the tid is copied there
				// along with activity code 3.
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

    // ---------------------热门问答---------
    // 热门问答栏目
    private View hotQaaView = null;
	
	// Inflated in onCreateView; handler message 2 adds it back only when regions arrived.
	private View hotRegionView = null;
	private TextView tv_hotqaa_moreBottom = null;

	/** 问答多于两条时显示 */
	private RelativeLayout relativeLayout_hotQaa_bottom = null;
	
	// Click listener attached only when more than six regions arrived.
	private TextView tv_region_moreBottom = null;
	private RelativeLayout relativeLayout_bottom = null;
	private TextView tv_hot_qaatag_divider = null;
    private MListView mQuestionListView;

    private List<Info> listQlist; // 热门问答
    // Tab labels in order; index 0, 1 and 2 match the TypeView types used by doWitch, setNewList,
    // setWeekList and setLatelyList.
    private List<String> listType;

    private RelativeLayout qaa_title;

    // Looked up in showAnimat; stopAnimat treats null or hidden as nothing to stop.
    RelativeLayout region_animat;

    // Full thread list from the last response; listArticle holds the at most three shown.
    private List<Info> listTlist;
    // Region list, cut to six by handler message 2 before it reaches the grid adapter.
    private List<Info> listRlist;

	// 根据活动的module和method跳转到对应页面
	private List<Info> listTopActive;

    // Also used for the load-more and tab-switch reports.
    Share shareUtil;
    IWXAPI api;
    Tencent mTencent;
    // info 封装对象。
    Info infoIntent;
    Dialog dialogShare;
    // Plain view fields; none is found by id in the shown methods.
    TextView back, share;
    LinearLayout top_btn;
    AnimationDrawable frameAnim, frameAnim1, frameAnim2;

	/** 用于切换 最新、本周热门、最近热门 */
	TypeView type_Scroll, type_Top;
    // First visible position saved by getFirstAble when leaving a tab; doWitch restores it when
    // the tab's adapter still exists.
    int positionWeek, positionLately;
    // These list positions follow the same per-tab split as the page counters above.
    // 点击最新
    int positionNew = 1;

	/** 分享 */
	String shareUrl = "http://live.regionsite.example/list/region/";
	// Registered in initStuff for sharing.
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";

	// Built in initStuff inside a try; any exception there leaves the fallback titles.
	String shareTitle = "";

	String shareWBTitle = "";

	/** 按钮 */
	View header_btn, header;

	/** This fragment's view */
	View v;
    // A null adapter marks a tab that is not yet loaded. doWitch loads such a tab, while a tab
    // whose adapter exists is reattached without a request.
    PlNewLiveListAdapter adapterNewList, adapterWeekList,
            adapterLatelyList, adapterAll;
    // Backing lists of the tab adapters; later pages are appended to them with addAll.
    ArrayList<Info> listNew;
    ArrayList<Info> listWeek;
    ArrayList<Info> listLately;
    // 最新数据
    Info infoListNew; // 最新info
    // 本周数据
    Info infoListWeek;// 本周info
    // 近期数据
    Info infoListLately;// 最近info
    TextView tagName;
    // Created in onCreate and again in onCreateView.
    private FanApi fanApi;
    private FanParse fanParse;
    private JuneParse juneParse;

    // Created in init; dismissed when a load ends and when the fragment is hidden.
    private AnimPop animPop;

    // History tags; setHistoryTag4 rebuilds them and sets their click routing.
    private TagView4 tag4_history;

    // Deduplicated history with the current region first; newListId and newListName hold the same
    // entries minus the first.
    private ArrayList<String> listHisId;
    private ArrayList<String> listHisName;
    private ArrayList<String> newListId;
    private ArrayList<String> newListName;
    private ArrayList<String> newListTheOrder;
    // Back-to-top button shown by the scroll listener once the list scrolls past its headers.
    private RelativeLayout ll_backto_top;
    private LinearLayout ll_history;
    private RelativeLayout ll_homepage_lookhistory;
    private HorizontalScrollView horizontalScrollView_history;
    // Inflated in onCreateView; handler message 2 always puts it back as the first header.
    private View historyView;
    private ImageView img_lookhistory_mask;
    private ImageView img_lookhistory_right_arrow;

    // Nested list inside the articles header, holding at most three threads.
    private MListView homepage_travel_list;

	private View travelView = null;

	// Activity slots header, shown only when activities arrived and checkNeedDismiss is false.
	private View homepageNewAction = null;

	// 广告条图片
	private ImageView img_banner_0413 = null;

	// 广告条图片
	private ImageView img_newAction_1 = null;

	// 广告条图片
	private ImageView img_newAction_2 = null;

	// 广告条图片
	private ImageView img_newAction_3 = null;

	// 广告条图片
	private ImageView img_newAction_4 = null;

    private RelativeLayout all;
    private LinearLayout layout;
    // Main list: every section is one of its headers and the live rows come from its adapter, so
    // positions below count headers first.
    private ListView lv_nf_;
    private TextView tv_nf_name;
    // Replaced on every message 2 by a fresh getFunction view.
    private View navBarHeadView;
    private View viewDraftsIssue;
    RelativeLayout view_add_live;
    private RelativeLayout relativeLayout_add;
    private RelativeLayout relativeLayout_issue;
    private RelativeLayout relativeLayout_nf_live;
    // Popup menu rows from initPop; each routes to listener.
    private RelativeLayout relativeLayout_nf_partner;

	// "More" footer of the articles card, visible when more than three threads arrived.
	private RelativeLayout rl_article_bottom = null;

    // Set by doRegionFragmentCallback; every use is null-checked, so the screen also works without
    // one.
    private FragmentCallback callback;
    // Captured in onCreate and set again in onCreateView.
    private Context context;
    //数据库
    private SQLiteDatabase db;
    private SharedPreferences sp;
    // Preferences holding the raw region list JSON under arealist.
    private SharedPreferences spAreas;
    // 《直播点赞的sp》
    private SharedPreferences spLiveZan;
    // Reports load times and error codes.
    private FanNetTimeLogUtil mFanLogUtil;

    // Last parsed home response, shared between worker threads and handler message 2. getFunction
    // reads its navbar list, so it is called only after a response is stored.
    private Info infoNew = null;
    // 用于到详情页赞的标记
    private String liveIdInDetail = "";

	/** 使用缓存 */
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
    // Replaced from infoNew by message 2; jump reads its first entry's guide id for the partner
    // screen.
    private List<Info> cInfoList = new ArrayList<>();
    private HomepageUtil mHomepageUtil = null;

	/** 上报信息 */
	private HashMap<String, String> maphome = new HashMap<>();
    // checkData sets it for the selected tab. getNewData, handler message 1 and
    // getFragmentDataFromCache read it, so checkData must run before them.
    private File fileCache = null;

	// 详情数据缓存
	private DetailCache mDetailCache = null;

	// 加密
	private CryptoUtils mEncryptCache = null;
    // This starts at 2. The banner keeps its own counterpart, x2Orx3Banner, so the two can differ.
    // 2或3, retina标准
    private int x2Orx3 = 2;
    // Set true by handler message 2 only when the activity list is non-empty.
    private boolean topActiveClickEnable = false;
    // Intents created on first use and reused. Extras such as info and url are overwritten on each
    // reuse, while intentLive gets its code extra only when first created.
    private Intent intentWelfare = null;
	
	//专门放的，wen答问题的intent
	private Intent intentQuestion = null;
    private Intent intentGambit = null;
    private Intent intentAnswer = null;
    private Intent intentLive = null;
    private Intent intentPartner = null;
    private Intent intentBrower = null;
    private Intent intentDetail = null;
    private View viewBanner = null;
    private int x2Orx3Banner = 2;
    private JuneUtil mJuneUtil = null;
    private FanEmojiUtil mFanEmojiUtil = null;

	/** dialog */
	private OneButtonDialog oneButtonDialog = null;
    // Raw region list string read once in onCreate; the history tag handler searches it textually
    // for a city id.
    private String arealist = "";

	/** 上报信息的标题 */
	private String cityName = "";
    // Display name from regionShowName2; preferred over cityName for the live entry and in
    // reports.
    private String cityShowName = "";
	
    // 强制主库查询
    private boolean needMaster = false;

	/**
	 * 免责声明dialog的点击事件
	 */
	OneButtonDialog.DialogListener oneButtonListener = new OneButtonDialog.DialogListener() {

		// Only dismisses the dialog and opens nothing.
		@Override
		public void onButtonClick(View view) {
			if (oneButtonDialog != null) {
				oneButtonDialog.dismiss();
			}

		}
	};

	// Fragments are recreated by the framework through a public no-argument constructor.
	public RegionHomeFragment2() {
	}
	
	// Ignores its argument and sets nothing, so it behaves like the no-argument constructor.
	public RegionHomeFragment2(WindowManager.LayoutParams lp) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.print("onCreate");
		super.onCreate(savedInstanceState);
		context = getActivity();
		mFanLogUtil = new FanNetTimeLogUtil(context);
		// Preferences come first, because initStuff and every later step read the region id and
		// uid from them.
		sp = getActivity().getApplicationContext().getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		spLiveZan = getActivity().getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		spAreas = getActivity().getApplicationContext().getSharedPreferences("regionlist", 0);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		fanParse = new FanParse(context);
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		// The cache helper must exist before initStuff, which asks it for the live-list cache
		// files.
		mDetailCache = new DetailCache(context);
		// Same key string as every encrypt and decrypt call in this class.
		mEncryptCache = new CryptoUtils("20141230");
		mJuneUtil = new JuneUtil(context);
		// Both TypeViews get this list in initBottom and again whenever a tab is reset.
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		// Clears like flags left from an earlier session so no position starts out blocked.
		spLiveZan.edit().clear().commit();
		initStuff();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.print("onCreateView");
		// Inflated with no parent; the fragment attaches the returned view.
		v = inflater.inflate(R.layout.region_homepage_fragment_layout, null);
		ll_backto_top = (RelativeLayout) v.findViewById(R.id.ll_backto_top);
		ll_backto_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_nf_.setSelection(0);
			}
		});
		// initBottom needs v and creates header_btn. init creates lv_nf_, which must exist before
		// the addHeaderView calls below. initSwipeRefresh creates the refresh layout that
		// checkData and the handlers use.
		initBottom();
		init(getActivity(), v);
		initSwipeRefresh(v);

		relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(topActiveListener);
		viewDraftsIssue = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsIssue = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
		TextView tvDraftsReply = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsReply.setText(context.getString(R.string.drafts_issue_reply));

		homepageNewAction = inflater.inflate(R.layout.homepage_new_action, null);
		img_newAction_1 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_1);
		img_newAction_2 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_2);
		img_newAction_3 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_3);
		img_newAction_4 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_4);

		img_newAction_1.setOnClickListener(topActiveListener);
		img_newAction_2.setOnClickListener(topActiveListener);
		img_newAction_3.setOnClickListener(topActiveListener);
		img_newAction_4.setOnClickListener(topActiveListener);

		viewBanner = inflater.inflate(R.layout.homepage_banner_0413, null);
		img_banner_0413 = (ImageView) viewBanner.findViewById(R.id.img_banner_0413);
		img_banner_0413.setOnClickListener(topActiveListener);
		// Headers are added here in an initial order; handler message 2 removes and re-adds them
		// in its own order.
		lv_nf_.addHeaderView(viewBanner);

		travelView = inflater.inflate(R.layout.homepage_travellist, null);
		homepage_travel_list = (MListView) travelView.findViewById(R.id.homepage_travel_list);
		homepage_travel_list.setOnItemClickListener(onArticleItemClick);
		rl_article_bottom = (RelativeLayout) travelView.findViewById(R.id.rl_article_bottom);
		rl_article_bottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(travelView);

		hotQaaView = inflater.inflate(R.layout.region_homepage_qaa, null);
		mQuestionListView = (MListView) hotQaaView.findViewById(R.id.lv_region_qaa);
		relativeLayout_hotQaa_bottom = (RelativeLayout) hotQaaView.findViewById(R.id.relativeLayout_bottom);
		tv_hotqaa_moreBottom = (TextView) hotQaaView.findViewById(R.id.tv_region_qaa_moreBottom);
		tv_hot_qaatag_divider = (TextView) hotQaaView.findViewById(R.id.tv_hot_qaatag_divider);
		tv_hotqaa_moreBottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(hotQaaView);

		hotRegionView = inflater.inflate(R.layout.homepage_region_grid, null);
		gv_region = (MyGridView) hotRegionView.findViewById(R.id.gv_regionlist);
		relativeLayout_bottom = (RelativeLayout) hotRegionView.findViewById(R.id.relativeLayout_bottom);
		tv_region_moreBottom = (TextView) hotRegionView.findViewById(R.id.tv_region_moreBottom);
		tv_nf_name = (TextView) hotRegionView.findViewById(R.id.tv_nf_name);
		tv_nf_name.setText("相关地区");
		gv_region.setOnItemClickListener(onGridViewItemListener);
		lv_nf_.addHeaderView(hotRegionView);
		historyView = inflater.inflate(R.layout.header_history_view, null);
		img_lookhistory_mask = (ImageView) historyView.findViewById(R.id.img_lookhistory_mask);
		img_lookhistory_right_arrow = (ImageView) historyView.findViewById(R.id.img_lookhistory_right_arrow);
		tag4_history = (TagView4) historyView.findViewById(R.id.tag4_homepage_lookhistory);
		ll_homepage_lookhistory = (RelativeLayout) historyView.findViewById(R.id.ll_homepage_lookhistory);
		horizontalScrollView_history = (HorizontalScrollView) historyView.findViewById(R.id.horizontalScrollView_history);
		ll_history = (LinearLayout) historyView.findViewById(R.id.ll_history);

		img_lookhistory_mask.setOnClickListener(listener);

		img_lookhistory_right_arrow.setOnClickListener(listener);
		ll_homepage_lookhistory.setOnClickListener(listener);
		tag4_history.setOnClickListener(listener);
		horizontalScrollView_history.setOnClickListener(listener);
		ll_history.setOnClickListener(listener);

		// Same listener as set a few lines above; setting it twice changes nothing.
		tag4_history.setOnClickListener(listener);
		tag4_history.setTagMargin(6.0F);
		tag4_history.setWith(100000);
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		context = getActivity();

		// Both size calculations must run before the first response is applied, because handler
		// message 2 uses vlp, vlpBanner, x2Orx3 and x2Orx3Banner.
		getTheMatix();
		getTheMatixBanner();
		// Region name, id and display name are re-read from preferences here and again inside
		// checkData and getNewData.
		cityName = sp.getString("regionName2", "");
		colid_ = sp.getString("regionId2", "");
		cityShowName = sp.getString("regionShowName2", "");
		checkData(context, colid_);
		// Handler messages queue on the main thread and cannot run before this method returns, so
		// the overlay is always visible by the time a load result tries to stop it.
		showAnimat();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes uid on every start so login checks and requests use the current account.
		getUid(sp);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.print("Region-----------------------------onResume");
		// Each resume pushes the current region to the front of the history again.
		setHistoryTag4(colid_, cityShowName);
		// Clearing the backups here means onStop restores the city only after a tap has set them
		// again.
		sp.edit().putString("backupFID", "").commit();
		sp.edit().putString("backupCITY_COLID", "").commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Popup and error dialog are dismissed so neither outlives the paused screen.
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	/**
	 * 判断缓存中是否有数据，判断缓存数据是否过期
	 * 
	 * @param context
	 * @param colid_
	 *            当前显示的地区
	 */
	public void checkData(final Context context, final String colid_) {
		cityName = sp.getString("regionName2", "");
		final String regionId = sp.getString("regionId2", "");
		cityShowName = sp.getString("regionShowName2", "");
		if ("".equals(regionId) || regionId == null) {
			Toast.makeText(context, context.getString(R.string.choose_areas_again), Toast.LENGTH_SHORT).show();
		} else {
			LogUtils.print("-----------------------------checkData");
			setHistoryTag4(regionId, cityShowName);
			adapterNewList = null;
			adapterLatelyList = null;
			adapterWeekList = null;
			// Resets both tab bars to the first tab and clears the three adapters, so the next
			// page load builds fresh adapters.
			initBtnAgain(0);
			if (type_Scroll != null) {
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					// The names regionId plus "new", "week" or "hot" match what getDataFromNet
					// saves as colid_ + sort under the same prefix.
					fileCache = mDetailCache.getCacheFile(regionId + "new", "_region2_fragment_", "");
					break;
				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getCacheFile(regionId + "week", "_region2_fragment_", "");
					break;
				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getCacheFile(regionId + "hot", "_region2_fragment_", "");
					break;
				default:
					break;
				}
			}
			// One timestamp covers all three tabs. A cache file counts as fresh while at most
			// DAYOFMILLISECOND * 1000L milliseconds have passed, boundary included.
			long cacheTime = sp.getLong("region2_cache_time", 0);
			Log.i("cache", ChangTime.DAYOFMILLISECOND * 1000L + "");
			if (fileCache.exists() && System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L)// 有缓存且未过期就用缓存
			{
				LogUtils.print("-----------从缓存读取地区2数据------");
				Log.i("cache--->", (System.currentTimeMillis() - cacheTime) + "");
				getFragmentDataFromCache();
			} else {
				LogUtils.print("-----------从网络读取地区2数据------");
				Log.i("net--->", (System.currentTimeMillis() - cacheTime) + "");
				getNewData(context);
			}

			// Re-enables paging for all three tabs after a region switch.
			newBool = true;
			weekBool = true;
			latelyBool = true;
		}
	}

	/**
	 * 初始化View
	 */
	private void init(Context context, View v) {
		// initPop runs first, so the popup rows and their listeners exist before the list and the
		// loading popup are set up.
		initPop();
		all = (RelativeLayout) v.findViewById(R.id.all);
		qaa_title = (RelativeLayout) v.findViewById(R.id.homepage_new_title);
		lv_nf_ = (ListView) v.findViewById(R.id.lv_nf_);
		lv_nf_.setOnItemClickListener(newItemListener);
		lv_nf_.setOnTouchListener(touchlistener);
		animPop = new AnimPop(context);
		animPop.init();
		// Anchored to the title view inside the root layout.
		animPop.showWindow(qaa_title, all);
	}

	private void initPop() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog_add_layout, null);
		relativeLayout_issue = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_issue);
		relativeLayout_add = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_add);
		relativeLayout_nf_partner = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_partner);
		relativeLayout_nf_live = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_live);
		relativeLayout_issue.setOnClickListener(listener);
		relativeLayout_add.setOnClickListener(listener);
		relativeLayout_nf_partner.setOnClickListener(listener);
		relativeLayout_nf_live.setOnClickListener(listener);
	}

	public void setTextSelect() {
	}

	// Always requests the "new" sort, whatever tab is selected. The spinner appears only when
	// there is no cache file, because otherwise the cached content stays on screen.
	public void getNewData(final Context context) {
		cityName = sp.getString("regionName2", "");
		colid_ = sp.getString("regionId2", "");
		tagid_ = sp.getString("city_tagid", "");
		if (!fileCache.exists())
			swipeRefreshLayout_saila.setRefreshing(true);
		getDataFromNet(context, colid_, "", "new");
	}

	// Requests run on a new thread and report back through handler. With no network, message 1 is
	// sent right away and no thread starts.
	private void getDataFromNet(final Context context, final String colid_, final String tagid, final String sort) {
		if (!checkNetwork(context)) {
			Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(1);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Long startTime = System.currentTimeMillis();
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("homepage" + colid_);
					String nfResult = "";
					serviceCode = "";
					serviceMsg = "";
					// up to three attempts while the result stays empty
					for (int i = 0; i < 3; i++) {
						// A null result is retried too, and the calls stop once a non-empty result
						// arrives.
						if ("".equals(nfResult) || nfResult == null)
							nfResult = fanApi.HomepageRefactorApi(uid, colid_, "1", sort, needMaster);
					}
					if ("".equals(nfResult) || nfResult == null) {
						handler.sendEmptyMessage(1);
					} else {
						infoNew = fanParse.parseHomeAllData(nfResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
						if (infoNew == null) {
							handler.sendEmptyMessage(1);
						} else {
							serviceCode = infoNew.getStatus();
							serviceMsg = infoNew.getMsgAdminInfo();
							// Sent for every parsed response before the status check, so the error
							// dialog logic also runs for status "1".
							handler.sendEmptyMessage(91109);
							if ("1".equals(infoNew.getStatus())) {
								// If the fragment is detached, nothing is cached and message 2 is
								// not sent.
								if (!isAdded()) {
									LogUtils.print("Fragment is not added");
								} else {
									String msg = "地区主页此刻列表：" + cityShowName;
									mFanLogUtil.sendTime(startTime, getString(R.string.district_load_time),
											getString(R.string.district_load_time_id), msg);
									// Clearing the adapter makes setNewList build a fresh adapter
									// from this first page.
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									// Removes the current home cache and the tab's live-list file,
									// then writes the encrypted response under colid_ + sort and
									// stamps region2_cache_time.
									ArticleHtmlUtil.deleteRecursive(fileCache);
									switch (sort) {
									case "hot":
										ArticleHtmlUtil.deleteRecursive(fileLately);
										break;
									case "new":
										ArticleHtmlUtil.deleteRecursive(fileNew);
										break;
									case "week":
										ArticleHtmlUtil.deleteRecursive(fileWeek);
										break;
									default:
										break;
									}
									nfResult = mEncryptCache.desCbcEncrypt("20141230", nfResult);
									mDetailCache.saveFile(nfResult, colid_ + sort, "_region2_fragment_", "");
									sp.edit().putLong("region2_cache_time", System.currentTimeMillis()).commit();
								}
							} else if ("-2".equals(infoNew.getStatus())) {
								// Status "-2" re-parses the same string and proceeds only if the
								// status is now "1". This path neither logs the load time nor
								// updates region2_cache_time.
								infoNew = fanParse.parseHomeAllData(nfResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
								if ("1".equals(infoNew.getStatus())) {
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									ArticleHtmlUtil.deleteRecursive(fileCache);
									switch (sort) {
									case "hot":
										ArticleHtmlUtil.deleteRecursive(fileLately);
										break;
									case "new":
										ArticleHtmlUtil.deleteRecursive(fileNew);
										break;
									case "week":
										ArticleHtmlUtil.deleteRecursive(fileWeek);
										break;
									default:
										break;
									}
									nfResult = mEncryptCache.desCbcEncrypt("20141230", nfResult);
									mDetailCache.saveFile(nfResult, colid_ + sort, "_region2_fragment_", "");
								} else {
									handler.sendEmptyMessage(1);

								}
							} else {
								handler.sendEmptyMessage(1);
							}
						}
					}
				}
			}).start();
		}
	}
	
	// Runs on a new thread. Status "1" sends message 2 and any status other than "1" or "-2" sends
	// message 1. An empty decrypted string or a null parse sends nothing, and "-2" only re-parses.
	private void getFragmentDataFromCache() {
		new Thread(){
			
			public void run() {
				String resultF = mDetailCache.readFile(fileCache);
				resultF = mEncryptCache.desCbcDecrypt("20141230", resultF);
				if (!("".equals(resultF)) && resultF != null) {
					infoNew = fanParse
							.parseHomeAllData(resultF, new ArticleHtmlUtil(context), mFanEmojiUtil);
					if(infoNew != null) {
						
						if ("-2".equals(infoNew.getStatus())) {
							infoNew = fanParse.parseHomeAllData(resultF,
									new ArticleHtmlUtil(context), mFanEmojiUtil);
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
	// callback receives the report codes and the login redirect from the popup actions.
	public void doRegionFragmentCallback(FragmentCallback callBack) {
		this.callback = callBack;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the overlay if it is still showing.
		stopAnimat();
		
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.print("Region-----------------------------onStop");
		
		/*---------------还原用户之前选中的城市-----------------*/
		if (!("".equals(sp.getString("backupFID", "")))
				&& !("".equals(sp.getString("backupCITY_COLID", "")))) {

			sp.edit().putString(PrefKeys.FID, sp.getString("backupFID", "")).commit();
			sp.edit().putString("city_colid", sp.getString("backupCITY_COLID", "")).commit();
			LogUtils.print("RegionHomeFragment.onStop.sp.put(Config.colid_...)"
					+ sp.getString("city_colid", ""));
		}
	}

	// Returns 1 for a logged-in uid. Otherwise it starts the login screen and returns 0.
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
		// AnimPop is dismissed when the fragment is hidden so the loading popup does not stay over
		// another screen.
		if (hidden && animPop != null) {
			animPop.dismiss();
		}
	}

	public void dissmissHint() {}
	
	
	// Builds the navbar pager from infoNew: eight entries per page, one grid per page and radio
	// buttons for up to four pages. When the list is null or empty, the view is returned hidden so
	// the caller can still add it as a header.
	public View getFunction() {
		View mainLayout = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
		final View viewGrid = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
		final ViewPager pager = (ViewPager) mainLayout.findViewById(R.id.navbar_viewpager);
		final RadioGroup radio = (RadioGroup) mainLayout.findViewById(R.id.navbar_radio);
		RadioButton navbar_radio_third = (RadioButton) mainLayout.findViewById(R.id.navbar_radio_third);
		RadioButton navbar_radio_fouth = (RadioButton) mainLayout.findViewById(R.id.navbar_radio_fouth);
		TextView tv_white = (TextView) mainLayout.findViewById(R.id.tv_white);
		radio.check(R.id.navbar_radio_first);
		
		List<Info> listNavbar = infoNew.getListNavbar();
		// Page count is the entry count divided by 8, rounded up. For example, 19 entries give 19
		// / 8 = 2 with remainder 3, so 3 pages. Eight or fewer entries keep page_ at 1 and show
		// tv_white.
		int page_ = 1;
		if (listNavbar != null && listNavbar.size() != 0 ) {
			
			
			// 检测是否需要去掉 ie 入口
			if(HomepageUtil.checkNeedDismiss(sp)) {
				
				List<Info> newListNavbar = new ArrayList<Info>(); 
				for(int i = 0; i < listNavbar.size(); i++ ) {
					// When checkNeedDismiss holds, entries whose navbar_key equals "ie" (ignoring
					// case) are left out of the new list.
					if(!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie"))
					newListNavbar.add(listNavbar.get(i));
				}
				
				listNavbar.clear();
				listNavbar = newListNavbar;
			}
			
			// 计算页数，每页8个
			if(listNavbar.size() > 8) {
				tv_white.setVisibility(View.GONE);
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
				grid1.setAdapter(new NavbarAdapater(listNavbar, context));
				
				grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						long currentTime = Calendar.getInstance().getTimeInMillis(); 
						// Literal one-second window sharing lastClickTime with the other item
						// listeners.
						if(currentTime - lastClickTime > 1000) { 
							lastClickTime = currentTime;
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
				// Copies the first grid's layout params so every page has the same size.
				grid2.setLayoutParams(grid1.getLayoutParams());
				grid2.setNumColumns(4);
				List<Info> newLits = new ArrayList<Info>();
				int maxNum;//本页遍历的上限，防止越界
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
							jump(info, Config.DISCLAIMER_TOP_NAVAR);
						} else {
							Log.i("手速测试。。。", "点击过快");
						} 
					}
				});
				
				list.add(grid2);
			}
			// The radio row is shown only when there are more than eight entries.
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
					// Horizontal drags on the pager turn off pull-to-refresh until the finger
					// lifts or the gesture is cancelled; returning false lets the pager keep
					// scrolling.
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
					return false;
				}
			});
			
		
			pager.setAdapter(new NavbarPagerAdapter(context, list));
		
			// Radio to pager and pager to radio keep each other in step; the switch covers pages 0
			// to 3 only.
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
			// Hidden but still returned, so handler message 2 adds it as a header either way.
			mainLayout.setVisibility(View.GONE);
		}
		return mainLayout;
	}
	
	// Routes a navbar entry by navbar_key, ignoring case, and does nothing when the title is
	// empty. rate, metro, poi and weather set intent, which starts at the end. The other known
	// keys start their screen themselves. Unknown keys go to toWhichActivityInBanner only for
	// entries of type "dynamic".
	private void jump(Info info,String disclaimerType) {
		String title = info.getTitle();
		String key_ = info.getNavbar_key();
		String info_id = info.getIdString();
		String url_ = info.getUrl();
		boundId_ = info.getBoundId();
		if (title == null || "".equals(title)) {
			return;
		}

		Intent intent = null;

		if ("rate".equalsIgnoreCase(key_)) {
			intent = new Intent(context, ExchangeRateActivity.class);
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
			// intent stays null on this branch, so the call at the end does not start a second
			// screen.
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
			// Same backup pattern as the articles "more" footer, but FID and city_colid are
			// pointed at boundId_ rather than colid_.
			sp.edit().putString("backupFID", sp.getString("city_colid", "")).commit();
			sp.edit().putString("backupCITY_COLID", sp.getString("city_colid", "")).commit();
			
			sp.edit().putString(PrefKeys.FID, boundId_).commit();
			sp.edit().putString("city_colid", boundId_).commit();
			LogUtils.print("colid_23333333333333333"+boundId_);
			intentThread.putExtra("info", infoI);

			context.startActivity(intentThread);
			return;
		} else if ("yueban".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_yueban), cityName + "_" + colid_,
					context, getString(R.string.district_top_yueban_id));
			//约伴
			String parentId = cInfoList != null && !cInfoList.isEmpty() ? cInfoList.get(0).getGuideid() : "";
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
			// Uses the display name when it is set, and the region name otherwise.
			if(!("".equals(cityShowName))){
				info1.setLive_hr_name(cityShowName);
			}else {
				info1.setLive_hr_name(cityName);
			}
			Intent intentlive = new Intent(context, LiveListActivity.class);
			intentlive.putExtra("info", info1);

			context.startActivity(intentlive);
			return;
			
		} else if ("hotel".equalsIgnoreCase(key_)) {
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_hotel), cityName + "_" + colid_,
					context, getString(R.string.district_top_hotel_id));
			//POI
			Intent intent1 = new Intent(context, CoordActivity.class);
			// The hotel, shopping, food and scenic entries differ only in the sort and sortName
			// pair passed to the same screen.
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
			// Unknown keys whose type is not "dynamic" are ignored.
			if (!("dynamic".equals(info.getType_()))) {
				return;
			}
			
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_navbars), cityName + "_" + info.getTitle(),
					context, getString(R.string.district_top_navbars_id));


			mJuneUtil.toWhichActivityInBanner(context, info,url_, key_, info_id,disclaimerType);
			return;
		}

		if (intent != null) {
			context.startActivity(intent);
		}
	}
	

	// An empty or null URL leaves whatever image the view already had.
	private void showImage(ImageView ivMore, String mDestination) {
		if (!TextUtils.isEmpty(mDestination)) {
			GlideUtils.loadImage(context, mDestination, ivMore);
		}
	}
	
	// Fixes the activity slot size and picks 2 or 3 for the image choice. The width is (phoneWid -
	// 1) / 2 in integer arithmetic. For example, 720 at density 2.0 gives 359 by 359/320*140 =
	// 157; 1080 at density 3.0 gives 539 by 539/620*272 = 236.
	private void getTheMatix(){
		 phoneWid=sp.getInt("phone_wid_origin", 0);
		 double wid=(phoneWid-1)/2;
		 double hei=0;
		 x2Orx3=2;
		if(sp.getFloat("phone_density", 1.0f)<2.5){
			x2Orx3=2;
			hei=(wid/320)*140;
		}else{
			x2Orx3=3;
			hei=(wid/620)*272;
		}
			LogUtils.print("hei --- "+hei);
			LogUtils.print("wid --- "+wid);
			vlp.height=(int) hei;
			vlp.width=(int)wid;
	}
	
	// Banner height is a quarter of the width minus 11 below density 2.5. Otherwise it is a fifth,
	// minus 26 above density 3 and minus 20 up to 3. For example, 720 at 2.0 gives 169, 1080 at
	// 3.0 gives 196, and 1440 at 3.5 gives 262.
	private void getTheMatixBanner(){
		 phoneWid=sp.getInt("phone_wid_origin", 0);
		 int wid=phoneWid;
		 int hei;
		 float _xx=4;
		 x2Orx3Banner=2;
		if(sp.getFloat("phone_density", 1.0f)<2.5){
			_xx=4;
			x2Orx3Banner=2;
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
	// Opens the screen for activity slot index_ from its module and method. Any index at or beyond
	// the list size returns at once; with three activities, index 3 does nothing. The bbs, wenda,
	// live and yiqi modules need a non-empty id. guide, and any other non-empty module (null
	// included), opens the browser with the activity's URL.
	private void judgeModuleAndMethod(int index_,String disclaimerType) {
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
				// Each call builds a new info object; the reused intent gets it under "info" here,
				// replacing the previous one.
				intentActive.putExtra("info", infoIntent);
				startActivity(intentActive);
			}
		}
		
	}

	public void removeDrafts(){
	}

	private void checkListDrafts(){
		// Loads drafts for the current uid from tb_drafts_headview; newItemListener reads the
		// result right after.
		listDrafts=FanDBOperator.getDraftsByUid(db, "tb_drafts_headview", uid);
	}
	
	private void initSwipeRefresh(View view){
		
		JuneUtil mJuneUtil=new JuneUtil(context);
		
		// The refresh layout found here serves pull-to-refresh, load-more and the scroll callback.
		swipeRefreshLayout_saila=(Saila) view.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);

		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());

		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());

		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				// addMoreData decides whether a next page is due.
				addMoreData();
			}
		});

		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				
				// Posting with zero delay runs the reload after this callback returns, still on
				// the main thread.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 每次下拉刷新的时候，清理缓存的点赞状态
						try{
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

						// Maps the tab to its sort string and resets that tab's page to 1; the
						// home request and its cache name then use this sort.
						String sort="";
	
						switch (type_Scroll.getType()) {
							case 0:
								pageNew=1;
								sort="new";
								
								LogUtils.print("相关地区的colid："+colid_);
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
				
				// header_btn is always the last header, so this is true once the in-list tab bar
				// reaches the top; the pinned copy then takes over.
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
				
				// The back-to-top button hides while the list is at the top or the last visible
				// position is within the headers plus one. With eight headers, for example, it
				// appears once position 9 is visible.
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
		LogUtils.print("setHistoryTag4:"+colid_+":"+cityName_);

			// A matching city in the region list replaces the given name with its tag title.
			Info regionInfo=getRegionListInfo(colid_);
			if(regionInfo!=null){
				cityName_=regionInfo.getTagTitle();
				LogUtils.print("匹配得到的name是："+cityName_);
			}

		// 本地的 前10次点击进入的地区的history的数据，放到sp中
		String oldHistoryId=sp.getString("history_colid", "");
		String oldHistoryName=sp.getString("history_name", "");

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

			// The trailing "|" is dropped before splitting so the split leaves no empty last
			// entry.
			String[] strId=oldHistoryId.substring(0, oldHistoryId.length()-1).split("\\|");
			String[] strName=oldHistoryName.substring(0, oldHistoryName.length()-1).split("\\|");

			listHisId=new ArrayList<String>();
			listHisName=new ArrayList<String>();

			// 去重复
			for(int i=0;i<strId.length;i++){
				// Only the first occurrence of an id is kept, with the name stored beside it, so
				// the newest name for a repeated id wins.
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

						String clickId = newListId.get(position).toString();
						String clickName = newListName.get(position).toString();
						LogUtils.print("onTagClick:" + clickId + ":" + clickName);

		                //统计点击事件
		                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,getString(R.string.district_history), clickName + "_" + clickId, context,getString(R.string.district_history_id));

	                //根据clickId判断是否是一级城市
		                if(arealist.indexOf("\"id\":\"" + clickId +"\"")!= -1){
			               //是一级城市，就到首页
		                	Intent i = new Intent(context, HomepageActivity2.class);
		                	// A top-level city rewrites the selected-city preferences and sets
		                	// every re-choose flag before returning to the home activity with
		                	// CLEAR_TOP.
		                	SharedPreferences.Editor editor=sp.edit();
		                	editor.putString("city_colid", clickId);
		                	editor.putString("destination", clickId);
							editor.putString(PrefKeys.FID, clickId);

		                	editor.putString("city_name", clickName);
		                    editor.putString("yueban_hotcity_colid_", clickId);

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

	// Toggles the collect state locally first, then confirms on a new thread. Status "1" aligns
	// isFav with the server's zan value; any other status reverts the local toggle and sends
	// message 3.
	@Override
	public void clickCollect(final int position, View v,final List<Info> list) {
		Info info=list.get(position);
		if(checkNetwork(context)){
			// 先在本地切换点赞状态
			String isFav=info.getIsFav();
			// Set before handleSynDetail runs, because its message reads this field.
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
					String result=fanApi.collectLive(info.getId()+"",uid,"live");
					handleSyn.sendEmptyMessage(1);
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
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void clickText(int position,List<Info> list){
		Info info=list.get(position);
		// Flips the expanded flag and redraws; no request is made.
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	// Notifies every tab adapter that exists, whether or not it is attached to the list.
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

	public void needMasterTrue() {
		// Marks the live list for a forced master read on the next request.
		handleSyn.sendEmptyMessage(1);
	}

	@Override
	public boolean checkUid(){
		getUid(sp);
		if (uid == null || "".equals(uid)) {
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
			return false;
		} else {
			activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if ("1".equals(activate_email)) {

			} else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
				return false;
			}
			return true;
		}

	}

	@SuppressLint("NewApi")
	private void initBottom() {
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnButtonClickListener(this);

		header_btn = LayoutInflater.from(context).inflate(
				R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnButtonClickListener(this);
	}

	@Override
	public void clickZan(final int position, final View v, final List<Info> list) {
		final Info info = list.get(position);
		Log.i("result2", "  clickzan = id=" + info.getId());
		// 是否有网络连接
		if (checkNetwork(context)) {
			// 是否是同一个用户
			if (uid.equals(info.getUid())) {
				Toast.makeText(context, getString(R.string.no_zan_yourself), Toast.LENGTH_SHORT).show();
			} else {
				// 是否一次性
				boolean boo = true;
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						if (spLiveZan.getInt(Config.LIVENEW + position + "", 0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVENEW =" + boo);
						break;
					case 1:
						if (spLiveZan.getInt(Config.LIVEWEEK + position + "",
								0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVEWEEK =" + boo);
						break;
					case 2:
						if (spLiveZan.getInt(Config.LIVELATELY + position + "",
								0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVELATELY =" + boo);
						break;
					default:
						break;
					}
				} else {
					if (spLiveZan.getInt(Config.LIVENEW + position + "", 0) == 1) {
						boo = false;
					}
					Log.i("result2", " 2 LIVENEW =" + boo);
				}

				// 赞一次
				if (boo) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);
					String isZan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						try {
							// A count that is not a number is left unchanged; the exception is
							// swallowed.
							info.setZan(((Integer.valueOf(zan)) + 1) + "");
						} catch (Exception e) {
						}
					} else {
						info.setIsZan("0");
						try {
							info.setZan(((Integer.valueOf(zan)) - 1) + "");
						} catch (Exception e) {
						}
					}
					sp.edit().putBoolean("live_have_hint", false).commit();
					notifyDataChanged();
					// 赞限制
					forZanLimit("zan_start", position);

					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = fanApi.zanLive(info.getId()
									+ "", uid);
							// 赞限制
							forZanLimit("zan_finish", position);
							handleSyn.sendEmptyMessage(1);
							Info req = juneParse.parseLiveListZan(result);
							if ("1".equals(req.getStatus())) {
								if ("0".equals(req.getMsgAdminInfo())) {
									String isZan = info.getIsZan();
									if ("0".equals(isZan)) {
										info.setIsZan("0");
									} else {
										info.setIsZan("0");
										try {
											info.setZan(((Integer.valueOf(info
													.getZan())) - 1) + "");
										} catch (Exception e) {
										}
									}
								} else {
									String isZan = info.getIsZan();
									if ("1".equals(isZan)) {
										info.setIsZan("1");
									} else {
										info.setIsZan("1");
										try {
											info.setZan(((Integer.valueOf(info
													.getZan())) + 1) + "");
										} catch (Exception e) {
										}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								String isZan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan(((Integer.valueOf(zan)) + 1)
												+ "");
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan(((Integer.valueOf(zan)) - 1)
												+ "");
									} catch (Exception e) {
									}
								}
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			}
		} else {
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}

	// Sets ("zan_start") or clears ("zan_finish") the in-flight flag under a key made of the tab
	// prefix and the position. The same position in another tab has its own flag. With no
	// type_Scroll, the new-tab prefix is used.
	private void forZanLimit(String stuff, int position) {
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 1).commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 0).commit();
				} else if ("".equals(stuff)) {
				}
				break;
			case 1:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 0)
							.commit();
				} else if ("".equals(stuff)) {
				}
				break;
			case 2:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 0)
							.commit();
				} else if ("".equals(stuff)) {
				}
				break;
			default:
				break;
			}
		} else {
			if ("zan_start".equals(stuff)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position + "", 1)
						.commit();
			} else if ("zan_finish".equals(stuff)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position + "", 0)
						.commit();
			} else if ("".equals(stuff)) {
			}
		}
	}

	// Requests one live-list page for the given sort and region as the current uid.
	private String getData(int pageNumber, String type_,
			String colid_, boolean needMaster) {
		return fanApi.getLiveListByFilter(pageNumber, type_, colid_,
				"", uid, "", needMaster);

	}

	// 网络请求数据
	private void getNewData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					if (pageNew < 1) {
						pageNew = 1;
					}
					String tempResult = "";
					// 埋点验证时间
					Long startTime = System.currentTimeMillis();
					// 查询数据库是否强制主库查询
            		needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("liveregion"
            				+ region  + "colid_" +  colid_);
					// Up to three attempts while the result stays empty or null.
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageNew,
									"new", colid_, needMaster);
						}
					}

					// Clears the forced master read after every attempt, successful or not.
					handleSyn.sendEmptyMessage(0);
					if (!"".equals(tempResult) && tempResult != null) {
						infoListNew = new FanParse(context).getLiveData(
								tempResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListNew.getStatus())) {
							if(!isAdded()){
                                LogUtils.print("Fragment is not added");
                                return ;
                            }
							String msg = "地区主页此刻列表：" + cityShowName;
							mFanLogUtil.sendTime(startTime,getString(R.string.district_livelist_load_time),getString(R.string.district_livelist_load_time_id),msg);
							if (infoListNew.getListInfo() != null
									&& infoListNew.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(200);
							} else {
								// An empty page still applies through 200, after the no-more-data
								// toast.
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(200);
							}
							// 加载完毕
							condition = true;
							if (infoListNew != null
									&& "1".equals(infoListNew.getStatus())) {
								if (pageNew == 1) {// 第一页
									textCache(tempResult, key_new, fileNew, "new");
									LogUtils.print("已缓存最新分类......");
								}
							}
						} else {
							pageNew--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageNew--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			pageNew--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// 获取最新缓存数据
	private void getNewCache() {
		if (fileNew.exists()) {
			new Thread() {
				@Override
				public void run() {
					String temp = fileNew.getName();
					LogUtils.print("已得到缓存最新分类......:" + temp);
					String tempResult = mDetailCache
							.readFile(fileNew);
					tempResult = mEncryptCache.desCbcDecrypt("20141230", tempResult);
					infoListNew = new FanParse(context).getLiveData(tempResult,
							new ArticleHtmlUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(200);
				}
			}.start();
		} else {
			pageNew = 1;
			getNewData();// 获取最新数据
		}
	}

	// 网络请求数据
	private void getWeekData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String tempResult = "";
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageWeek,
									"week", colid_, false);
						}
					}
					if (!"".equals(tempResult) && tempResult != null) {
						infoListWeek = new FanParse(context).getLiveData(
								tempResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() != null
									&& infoListWeek.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(300);
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(300);
							}
							// 加载完毕
							condition = true;
							if (infoListWeek != null
									&& "1".equals(infoListWeek.getStatus())) {
								if (pageWeek == 1) {// 第一页
									textCache(tempResult, key_week, fileWeek,
											"week");
									LogUtils.print("已缓存一周分类......");
								}
							}
						} else {
							pageWeek--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageWeek--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			pageWeek--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// 获取本周缓存数据
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {
				@Override
				public void run() {
					String temp = fileWeek.getName();
					LogUtils.print("已得到缓存一周分类......:" + temp);
					String tempResult = mDetailCache
							.readFile(fileWeek);
					tempResult = mEncryptCache.desCbcDecrypt("20141230", tempResult);
					infoListWeek = new FanParse(context).getLiveData(tempResult,
							new ArticleHtmlUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(300);
				}
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();// 获取本周数据
		}
	}

	// 网络请求数据
	private void getLatelyData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					String tempResult = "";
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageLately,
									"hot", colid_, false);
						}
					}
					if (!"".equals(tempResult) && tempResult != null) {
						infoListLately = new FanParse(context).getLiveData(
								tempResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() != null
									&& infoListLately.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(400);
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(400);
							}
							// 加载完毕
							condition = true;
							if (infoListLately != null
									&& "1".equals(infoListLately.getStatus())) {
								if (pageLately == 1) {// 第一页
									textCache(tempResult, key_lately,
											fileLately, "hot");
									LogUtils.print("已缓存近期分类......");
								}
							}
						} else {
							pageLately--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageLately--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			pageLately--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// Cache files and time keys are named by fid and sort: "livelist_" + fid + "new", "week" or
	// "hot". textCache writes under the same names. The share URL is extended once per onCreate.
	private void initStuff() {
		listPager = new ArrayList<View>();
		fid = sp.getString("regionId2", "");
		fileNew = mDetailCache.getCacheFile(fid, "livelist", "new");// 新文件
		fileWeek = mDetailCache.getCacheFile(fid, "livelist", "week");// 周文件
		fileLately = mDetailCache.getCacheFile(fid, "livelist", "hot");// 近期文件
		key_new = "livelist_" + fid + "new";
		key_week = "livelist_" + fid + "week";
		key_lately = "livelist_" + fid + "hot";

		// 获得uid
		getUid(sp);
		// 分享
		shareUrl += fid + "_" + region + ".html";
		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());

		// Any exception while building the titles leaves the fallback strings.
		try {
			shareTitle = "十六番"+infoIntent.getLive_hr_name()+"此刻";
			shareWBTitle = "#十六番#"+infoIntent.getLive_hr_name()+"此刻" + shareUrl
					+ "（分享自@十六番）";
		} catch (Exception e) {
			shareTitle = "十六番###此刻";
			shareWBTitle = "#十六番####此刻" + shareUrl + "（分享自@十六番）";
		}
	}

	// Same as getNewCache, for the hot tab file and message 400.
	private void getLatelyCache() {
		if (fileLately.exists()) {
			new Thread() {
				public void run() {
					String name = fileLately.getName();
					LogUtils.print("已得到缓存近期分类......:" + name);
					String str = mDetailCache.readFile(fileLately);
					// 对数据进行解密
					str = mEncryptCache.desCbcDecrypt("20141230", str);
					infoListLately = new FanParse(context).getLiveData(str, new ArticleHtmlUtil(context),
							mFanEmojiUtil);
					mHandler.sendEmptyMessage(400);
				}
			}.start();
		} else {
			pageLately = 1;
			getLatelyData();
		}

	}

	// Applies infoListNew to the list. Code 1 comes from a page load through mHandler and code 0
	// from the home response. A missing result, status "0", or page 1 without a list shows the
	// no-live adapter and turns off load-more. Page 1 builds a new adapter, and later pages append
	// to listNew.
	private void setNewList(int code) {
		if (infoListNew == null || "0".equals(infoListNew.getStatus())
				|| (infoListNew.getListInfo() == null && pageNew == 1)) {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			initBtnAgain(0);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (infoListNew.getListInfo() == null && pageNew != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(0);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (infoListNew.getListInfo() == null && pageNew == 1) {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
			lv_nf_.setSelection(lv_nf_.getCount() - 1);
			mHandler.sendEmptyMessage(600);
			initBtnAgain(0);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listNew == null || adapterNewList == null || pageNew == 1) {
			listNew = (ArrayList<Info>) infoListNew.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterNewList = new PlNewLiveListAdapter(context, listNew, db, this, null,
					10);
			lv_nf_.setAdapter(adapterNewList);
			// Load-more stays on once the adapter holds at least 30 rows. For example, a first
			// page of 30 turns it on and a first page of 12 leaves it off.
			if (adapterNewList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
			// 初始化滚动条
			if (!firstTime) {
				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Scroll.setType(0);
				type_Top.setType(0);
				type_Scroll.setOnButtonClickListener(this);
				type_Scroll.setClickable(true);
			} else {
				firstTime = false;
			}
			if (code == 1) {
				// Selecting the last header puts the tab bar at the top, with the first live row
				// right under it.
				lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
		} else if (infoListNew.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			listNew.addAll((ArrayList<Info>) infoListNew.getListInfo());
			adapterNewList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterNewList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}

	// Same branches as setNewList for the week tab, except that the tab bar is reset on every
	// rebuild.
	private void setWeekList(int code) {
		if (infoListWeek == null || "0".equals(infoListWeek.getStatus())
				|| (infoListWeek.getListInfo() == null && pageWeek == 1)) {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 2));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			initBtnAgain(1);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (infoListWeek.getListInfo() == null && pageWeek != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(1);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listWeek == null || adapterWeekList == null || pageWeek == 1) {
			listWeek = (ArrayList<Info>) infoListWeek.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterWeekList = new PlNewLiveListAdapter(context, listWeek, db, this, null,
					10);
			lv_nf_.setAdapter(adapterWeekList);
			if (adapterWeekList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}

			type_Scroll.setVisibility(View.VISIBLE);
			type_Scroll.setData(listType);
			type_Scroll.setType(1);
			type_Top.setType(1);
			type_Scroll.setOnButtonClickListener(this);
			type_Scroll.setClickable(true);
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
		} else if (infoListWeek.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			listWeek.addAll((ArrayList<Info>) infoListWeek.getListInfo());
			adapterWeekList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterWeekList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}

	// Same branches as setWeekList for the hot tab, using no-live type 3.
	private void setLatelyList(int code) {
		if (infoListLately == null || "0".equals(infoListLately.getStatus())
				|| (infoListLately.getListInfo() == null && pageLately == 1)) {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 3));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			initBtnAgain(2);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (infoListLately.getListInfo() == null && pageLately != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(2);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listLately == null || adapterLatelyList == null || pageLately == 1) {
			listLately = (ArrayList<Info>) infoListLately.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterLatelyList = new PlNewLiveListAdapter(context, listLately, db, this, null,
					10);
			lv_nf_.setAdapter(adapterLatelyList);
			if (adapterLatelyList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
			type_Scroll.setVisibility(View.VISIBLE);
			type_Scroll.setData(listType);
			type_Scroll.setType(2);
			type_Top.setType(2);
			type_Scroll.setOnButtonClickListener(this);
			type_Scroll.setClickable(true);
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
		} else if (infoListLately.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			listLately.addAll((ArrayList<Info>) infoListLately.getListInfo());
			adapterLatelyList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterLatelyList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}
	
	// Puts both bars on tab select and re-registers this fragment as the in-list bar's listener.
	private void initBtnAgain(int select){
		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(select);
		type_Top.setType(select);
		type_Scroll.setOnButtonClickListener(this);
		type_Scroll.setClickable(true);
	}

	// Requests the next page of the current tab when no page is in flight and the last visible
	// position has reached the row count. getLastVisiblePosition counts headers, so with eight
	// headers and 30 rows the request fires once position 30, the 23rd row, is visible.
	private void addMoreData() {
		if (condition) {
			// 统计分页
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_livelist_load), cityName + "_" + colid_, context,
					getString(R.string.district_livelist_load_id));
			int lastposition = lv_nf_.getLastVisiblePosition();
			switch (type_Scroll.getType()) {
			case 0:
				if (newBool && adapterNewList != null) {
					if (listNew != null && lastposition >= listNew.size()) {
						condition = false;
						pageNew++;
						getNewData();
					}
				}
				break;
			case 1:
				if (weekBool && adapterWeekList != null) {
					if (listWeek != null && lastposition >= listWeek.size()) {
						condition = false;
						pageWeek++;
						getWeekData();
					}
				}
				break;
			case 2:
				if (latelyBool && adapterLatelyList != null) {
					if (listLately != null && lastposition >= listLately.size()) {
						condition = false;
						pageLately++;
						getLatelyData();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// Switches the list to tab position. A tab without an adapter starts the spinner and loads
	// from its cache when the cache is less than DAYOFMILLISECOND seconds old, otherwise from the
	// network. A loaded tab is reattached at its saved position, or at the tab bar when that
	// position is within the headers.
	private void doWitch(int position) {
		long currenTime = System.currentTimeMillis() / 1000;
		switch (position) {
		case 0:
			if (adapterNewList == null) {
				mHandler.sendEmptyMessage(601);
				pageNew = 1;
				cacheTimeNew = sp.getLong(key_new, 0);
				if ((currenTime - cacheTimeNew) < ChangTime.DAYOFMILLISECOND) {
					getNewCache();
				} else {
					getNewData();
				}
			} else {
				lv_nf_.setAdapter(adapterNewList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionNew <= (count - 1)) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionNew);
				}
			}
			break;
		case 1:
			// 统计周话题的点击
			shareUtil.setCustomIncidentParams(getString(R.string.district_livelist_weeklyhot),
					cityName + "_" + colid_, context,
					getString(R.string.district_livelist_weeklyhot_id));
			if (adapterWeekList == null) {

				mHandler.sendEmptyMessage(601);
				pageWeek = 1;
				cacheTimeWeek = sp.getLong(key_week, 0);
				if ((currenTime - cacheTimeWeek) < ChangTime.DAYOFMILLISECOND) {
					getWeekCache();
				} else {
					getWeekData();
				}
			} else {
				lv_nf_.setAdapter(adapterWeekList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionWeek <= (count - 1)) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionWeek);
				}
			}
			break;
		case 2:
			// 统计近期经典的点击
			shareUtil.setCustomIncidentParams(getString(R.string.district_livelist_recenthot),
					cityName + "_" + colid_, context,
					getString(R.string.district_livelist_recenthot_id));
			if (adapterLatelyList == null) {
				mHandler.sendEmptyMessage(601);
				pageLately = 1;
				cacheTimeLately = sp.getLong(key_lately, 0);
				if ((currenTime - cacheTimeLately) < ChangTime.DAYOFMILLISECOND) {
					getLatelyCache();
				} else {
					getLatelyData();
				}
			} else {
				lv_nf_.setAdapter(adapterLatelyList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionLately <= (count - 1)) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionLately);
				}
			}
			break;
		default:
			break;
		}
	}

	// Saves the first visible position of the tab being left. A position of 1 or less, or a tab
	// without an adapter, saves the tab bar's index, the header count minus 1.
	private void getFirstAble(int position) {
		int p = lv_nf_.getFirstVisiblePosition();
		int headerViewCount = lv_nf_.getHeaderViewsCount();
		switch (position) {
		case 0:
			if (adapterNewList != null && p > 1) {
				positionNew = p;
			} else {
				positionNew = headerViewCount - 1;
			}
			break;
		case 1:
			if (adapterWeekList != null && p > 1) {
				positionWeek = p;
			} else {
				positionWeek = headerViewCount - 1;
			}
			break;
		case 2:
			if (adapterLatelyList != null && p > 1) {
				positionLately = p;
			} else {
				positionLately = headerViewCount - 1;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onButtonClick(AdapterView<?> adapterView, View view, int position, long id) {
		condition = true;
		if (R.id.live_header_btn == adapterView.getId()) {
			getFirstAble(type_Top.getType());
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			type_Scroll.setType(position);
			doWitch(position);
		} else if (R.id.new_pl_list_btn == adapterView.getId()) {
			getFirstAble(type_Scroll.getType());
			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);
		}
	}

	// 刷新list
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && requestCode == 2015) {
			Log.i("result2", " 2015 *onActivityResult*  live fragemtn=");
			Info backInfo = (Info) data.getSerializableExtra("info");
			if (backInfo != null) {
				int p = backInfo.getPosition_();
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						try {
							listNew.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					case 1:
						try {
							listWeek.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					case 2:
						try {
							listLately.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					default:
						break;
					}
				}
				notifyDataChanged();
			}
		}
	}

	@Override
	public void clickZanHint(View v) {
		// Hides the hint and records that it was dismissed.
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	// Parses arealist on every call and scans the city lists of every group after index 0. It
	// returns the first city whose region id equals colid, ignoring case, and null when nothing
	// matches or parsing fails.
	private Info getRegionListInfo(String colid) {
		Info info = new Info();
		;
		String result = spAreas.getString("arealist", "");
		List<Info> infoAreaList = new ArrayList<Info>();
		;
		List<Info> infoCityList = new ArrayList<Info>();
		infoAreaList = fanParse.parseAreaAndCity2(result);

		if (infoAreaList == null) {
			return null;
		}
		try {
			// 按colid查找对应的城市
			for (int i = 1; i < infoAreaList.size(); i++) {
				infoCityList = infoAreaList.get(i).getListInfo();
				if (infoCityList != null && infoCityList.size() > 0) {
					for (int j = 0; j < infoCityList.size(); j++) {
						if (colid.equalsIgnoreCase(infoCityList.get(j).getRegionId())) {
							info = infoCityList.get(j);
							return info;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Encrypts on a new thread, replaces the old file and saves under fid, "livelist" and sort. It
	// then stamps key with the time in seconds, which doWitch later compares with
	// DAYOFMILLISECOND.
	private void textCache(final String resulte2, final String key, final File file,
			final String sort) {
		new Thread() {
			public void run() {
				String str = resulte2;
				// 对数据进行加密
				str = mEncryptCache.desCbcEncrypt("20141230", str);
				ArticleHtmlUtil.deleteRecursive(file);
				mDetailCache.saveFile(str, fid, "livelist", sort);
				sp.edit().putLong(key, System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}
	
	// The overlay consumes every touch, so the list below cannot be tapped while loading. The
	// three frame animations are reloaded and restarted on each call.
	private void showAnimat(){
		region_animat = (RelativeLayout) v.findViewById(R.id.region_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		//region_animat全屏点击处理
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frameAnim=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);  
		frameAnim1=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);  
		frameAnim2=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);  
		img1.setImageDrawable(frameAnim);  
		img2.setImageDrawable(frameAnim1);  
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();  
		frameAnim1.start();  
		frameAnim2.start();  
	}
	
	// Acts only while the overlay is visible, so repeated calls are harmless; showAnimat sets the
	// animations before it makes the overlay visible.
	private void stopAnimat(){
		if(region_animat!=null&&region_animat.getVisibility()==View.VISIBLE){
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
}
