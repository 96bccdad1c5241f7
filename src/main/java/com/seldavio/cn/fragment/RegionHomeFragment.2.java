package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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

/**
 * Fragment for one region's home page: a ListView whose header views (history, banner, nav
 * buttons, top events, travel notes, hot Q&A, hot regions, tab bar) are rebuilt each time region
 * data arrives, plus click handlers that open detail screens.
 */
public class RegionHomeFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	private String colid_ = "";
	private FragmentCallback callback;
	private Context context;
	private Info infoNew = null;

	private String liveIdInDetail = "";

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	View v;

	private AnimPop animPop;

	private List<Info> listBanner, listTlist, listQlist, cInfoList = new ArrayList<Info>(),
			listTopActive, listRlist, listArticle;

	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();

	private MListView homepage_travel_list, mQuestionListView;
	private MyGridView gv_region;
	private ListView lv_nf_;

	private ArticleListAdapter mArticleListAdapter;
	private QaaListAdapter mQaaListAdapter;
	private RegionListAdapter mRegionGridViewAdapter;

	private FanNetTimeLogUtil mFanLogUtil;
	private File fileCache = null;
	Info infoListNew;
	Info infoListWeek;
	Info infoListLately;
	private PopupWindow pop = null;// 我来帮忙弹窗

	TypeView type_Scroll;

	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	// 适配标识
	private int x2Orx3 = 2;
	// 限定一下广告的点击事件，防止快速点击，用一个boolean，
	// 仅当listdata不为空才可为true
	private boolean topActiveClickEnable = false;
	private Intent intentDetail = null;

	// banner作为ListView的headerView
	View header_btn;
	private View viewBanner = null;

	// 默认广告为2倍图
	private int x2Orx3Banner = 2;

	private JuneUtil mJuneUtil = null;
	private OneButtonDialog oneButtonDialog = null;

	// ----创建补发信息的list----
	private ArrayList<Info> listDrafts;

	private SQLiteDatabase db;
	private SharedPreferences sp;

	private ImageView img_banner_0413, img_newAction_1, img_newAction_2,
			img_newAction_3, img_newAction_4;
	private LinearLayout ll_history;
	private HorizontalScrollView horizontalScrollView_history;
	private RelativeLayout ll_homepage_lookhistory, relativeLayout_nf_partner,
			relativeLayout_bottom, rl_article_bottom,
			relativeLayout_hotQaa_bottom;
	private TextView tv_hotqaa_moreBottom, tv_hot_qaatag_divider,
			tv_region_moreBottom;
	private ImageView img_lookhistory_mask, img_lookhistory_right_arrow;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;
	private ArrayList<String> newListTheOrder;
	private String cityName = "", cityShowName = "";
	// 控制点击 加大时间间隔
	final int MIN_CLICK_DELAY_TIME = 1000;// 单位是毫秒
	long lastClickTime = 0;
	private View historyView;
	private View navBarHeadView;// 首页导航按钮
	private View hotRegionView;//热门地区分类
	private View hotQaaView;//热门问答分类
	private View travelView;//城市游记分类
	private View homepageNewAction;//首页最新活动

	// 点击九宫格，就跳转一次，防止多次点击
	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 控制点击 加大时间间隔
					long currentTime = Calendar.getInstance()
							.getTimeInMillis();
					// Clicks within MIN_CLICK_DELAY_TIME (1000 ms) of the last accepted click are
					// ignored. lastClickTime is shared by every list listener, so a click on one
					// list also blocks the others for one second.
					if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
						lastClickTime = currentTime;
						Info item = new Info();
						item = (Info) parent.getItemAtPosition(position);
						String cityId = item.getIdString();
						String cityName = item.getTitle();
						String cityShowName = item.getShowname();

						mHomepageUtil.setCustomIncidentParamsNoCountry(
								maphome,
								getString(R.string.district_include),// 点击地区
								cityShowName + "_" + cityId, context,
								getString(R.string.district_include_id));

						// The tapped region's name is stored as the item's live location before
						// the item is passed to RegionHomepageActivity2 in the "home2" bundle with
						// code 2.
						item.setLive_location(cityName);
						Bundle b = new Bundle();
						b.putInt("code", 2);
						b.putString("cityId2", cityId);
						b.putString("cityName2", cityName);
						b.putString("cityShowName2", cityShowName);
						b.putSerializable("info2", item);
						Intent intent2 = new Intent(context,
								RegionHomepageActivity2.class);
						intent2.putExtra("home2", b);
						startActivity(intent2);
					}
				}
			};

	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 控制点击 加大时间间隔
			long currentTime = Calendar.getInstance()
					.getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				Intent intentToQaaDetail = new Intent(context, QaaGambitActivity.class);
				// The position indexes listQlist directly, which at this point holds at most the
				// two visible questions.
				intentToQaaDetail.putExtra("qaaTagId", listQlist.get(position).getTagId());
				startActivity(intentToQaaDetail);
			}
		}
	};

	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

			// 控制点击 加大时间间隔
			long currentTime = Calendar.getInstance()
					.getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				// 新增草稿跳转
				checkListDrafts();
				// When drafts exist, positions up to listDrafts.size() open the drafts list, and
				// higher positions read the item instead. For example, with 2 drafts, positions
				// 0-2 open the drafts screen.
				if (listDrafts == null || listDrafts.size() == 0) {
					Info item = (Info) adapterView
							.getItemAtPosition(position);
					if (item == null) {
						return;
					}
					item.getType_();
				} else if (position > listDrafts.size()) {
					Info item = (Info) adapterView
							.getItemAtPosition(position);
					if (item == null) {
						return;
					}
					item.getType_();
				} else {
					Intent intent = new Intent(context,
							DraftsListActivity.class);
					context.startActivity(intent);
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			switch (view.getId()) {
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
				intentSearch.putExtra("oid",
						sp.getString("regionId", ""));
				intentSearch.putExtra("name",
						sp.getString("regionShowName", ""));

				context.startActivity(intentSearch);
				break;
			case R.id.rl_article_bottom:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_article_more),
						cityName + "_" + colid_,
						context,
						getString(R.string.district_article_more_id));

				Intent intentThread = new Intent(context,
						ArticleListActivity.class);
				Info infoArticle = new Info();
				// 将backupFID和backupCITY_COLID存储到上一个点击的地区id
				infoArticle.setCode(1);
				// Before switching, the current city_colid is saved under both backup keys, then
				// FID and city_colid are set to this region; the order matters because city_colid
				// is overwritten afterwards.
				sp.edit().putString("backupFID",
						sp.getString("city_colid", "")).commit();
				sp.edit()
						.putString("backupCITY_COLID",
								sp.getString("city_colid", "")).commit();
				sp.edit().putString(Config.FID, colid_).commit();
				sp.edit().putString("city_colid", colid_)
						.commit();
				intentThread.putExtra("info", infoArticle);

				context.startActivity(intentThread);
				break;

			case R.id.tv_region_qaa_moreBottom:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_wenda_more),
						cityName + "_" + colid_,
						context,
						getString(R.string.district_wenda_more_id));

				// This uses the tag id that the refresh handler saved from the first category.
				String tagid = sp.getString("qaa_id", "");
				Info infoI = new Info();
				Intent intentQaa = new Intent(context,
						QaaGambitActivity.class);
				infoI.setCode(2);
				infoI.setTagId(tagid);
				intentQaa.putExtra("info", infoI);
				context.startActivity(intentQaa);
				break;

			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow:
				// 点击查看更多历史
				mHomepageUtil.setCustomIncidentParamsNoCountry(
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
			case R.id.relativeLayout_nf_partner:
				if (callback != null) {
					callback.setFragment(88103, null);
				}

				// getUid refreshes uid from the database and preferences before the login check.
				// An empty or null uid sends the user to login, and an account whose email is not
				// activated ("1") is sent to ActivateEmail.
				getUid(db, sp);

				if (pop != null) {
					pop.dismiss();
				}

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
				
				// Opening the ask or issue screens clears the home-page dialog flag.
				sp.edit()
						.putInt(Config.HOMEPAGE_DIALPOG,
								0).commit();
				
				getUid(db, sp);

				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(
							Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								QaaNewQuestionActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(
								context, ActivateEmail.class);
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
				sp.edit()
						.putInt(Config.HOMEPAGE_DIALPOG,
								0).commit();
				getUid(db, sp);

				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(
							Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								IssueActivity.class);
						context.startActivity(inten);
					} else {
						Intent intent = new Intent(
								context, ActivateEmail.class);
						context.startActivity(intent);
					}
				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.tv_region_moreBottom:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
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
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// 处理
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 1 means loading failed: the list is shown only when a cache file exists,
			// otherwise the reload panel is shown.
			if (msg.what == 1) {
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if (animPop != null) {
					try {
						// Dismissing can throw IllegalArgumentException when the popup's window is
						// already gone; that case is ignored.
						animPop.dismiss();
					} catch (IllegalArgumentException e) {

					}
				}

				if (fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed
							.setVisibility(View.GONE);
				} else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed
							.setVisibility(View.VISIBLE);
				}
				return;
			} else if (msg.what == 91109) {
				// The error code is reported only when serviceCode has at least 3 characters and
				// the fragment is still attached, because getString needs an attached fragment.
				if (serviceCode.length() >= 3) {
					if (!isAdded()) {
						Print.LogPrint("Fragment is not added");
						return;
					}
					mFanLogUtil.sendErrorCode(serviceCode,
							getString(R.string.district_load_time),
							getString(R.string.district_load_time_id));
				}

				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);

				// The first error only creates the dialog and returns; later errors show or
				// dismiss that same dialog depending on the code.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(
							context, serviceCode, serviceMsg);
					return;
				} else if (JuneUtil.showDialogWithServiceCode(context,
						serviceCode)) {
					try {

						dialogErrorService.show();
					} catch (Exception e) {

					}
				} else {
					try {
						dialogErrorService.dismiss();
					} catch (Exception e) {

					}
				}

				return;
			}

			if (msg.what == 2) {
				RegionHomepageActivity.searchCanBeClick = true;

				stopAnimat();

				cInfoList = new ArrayList<Info>();
				// The fresh ArrayList made just above is replaced at once by the list from the
				// response, which may be null.
				cInfoList = infoNew.getcInfoList();

				if (cInfoList != null) {

					// The first category's tag id is saved as "qaa_id" for the "more questions"
					// screen.
					String tagid = cInfoList.get(0).getTagId();

					sp.edit().putString("qaa_id", tagid).commit();

					parentId = cInfoList.get(0).getGuideid();
				}
				lv_nf_.setVisibility(View.VISIBLE);

				// History is removed and re-added first so that it stays the topmost header after
				// each refresh.
				lv_nf_.removeHeaderView(historyView);

				lv_nf_.addHeaderView(historyView);
				
				relativeLayout_plList_loadFailed
						.setVisibility(View.GONE);

				if (listBanner != null) {
					listBanner.clear();
				}
				// Only a banner code of 1 means the response carries a banner; any other value
				// drops the banner header.
				if (infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew
							.getListBanner();
					if (listBanner != null && listBanner.size() != 0) {
						String listData = "";
						img_banner_0413.setLayoutParams(vlpBanner);
						// x2Orx3Banner selects the image density: 2 loads the 5s-sized path, any
						// other value loads the 6p-sized path.
						if (x2Orx3Banner == 2) {
							listData = listBanner.get(0)
									.getImg_path_5s();
						} else {
							listData = listBanner.get(0)
									.getImg_path_6p();
						}
						showImage(img_banner_0413, listData);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				// Every header is removed before being added again so that a refresh never adds a
				// header twice, and the headers keep the order in which they are re-added below.
				if (viewBanner != null) {// 先删除再重新添加，保证HeaderView的顺序
					lv_nf_.removeHeaderView(viewBanner);
					if (listBanner != null && listBanner.size() != 0) {
						lv_nf_.addHeaderView(viewBanner);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				//首页导航按钮
				if(navBarHeadView != null){
					lv_nf_.removeHeaderView(navBarHeadView);
				}
				// A fresh navigation header is built on every refresh, so the old instance has to
				// be removed first or both would stay in the list.
				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);
				
				/***---------------顶部活动广告-------------***/
				topActiveClickEnable = false;
				if (infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew
							.getListTopActive();
					if (listTopActive != null && listTopActive.size() != 0) {

						topActiveClickEnable = true;
						String topAcUrl = "";

						img_newAction_1.setLayoutParams(vlp);

						img_newAction_2.setLayoutParams(vlp);

						img_newAction_3.setLayoutParams(vlp);

						img_newAction_4.setLayoutParams(vlp);

						String module_ = listTopActive.get(0)
								.getModule_();
						// An event slot with an empty or null module gets no image, so its view
						// keeps whatever it showed before.
						if (!"".equals(module_) && module_ != null) {

							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(0)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(0)
										.getImg_path_6p();
							}

							showImage(img_newAction_1, topAcUrl);
						}

						module_ = listTopActive.get(1)
								.getModule_();
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(1)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(1)
										.getImg_path_6p();
							}
							showImage(img_newAction_2, topAcUrl);
						}

						module_ = listTopActive.get(2)
								.getModule_();
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(2)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(2)
										.getImg_path_6p();
							}
							showImage(img_newAction_3, topAcUrl);
						}

						module_ = listTopActive.get(3)
								.getModule_();
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(3)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(3)
										.getImg_path_6p();
							}
							showImage(img_newAction_4, topAcUrl);
						}

						if (homepageNewAction != null) {
							homepageNewAction.setVisibility(View.VISIBLE);
							// 先移除，再添加才能删除跳过，不然永远删除不了
							lv_nf_.removeHeaderView(homepageNewAction);
							boolean dismissTime = HomepageUtil
									.checkNeedDismiss(sp);
							if (!dismissTime) {
								lv_nf_.addHeaderView(homepageNewAction);
							}

						} else {
							homepageNewAction.setVisibility(View.GONE);
							lv_nf_.removeHeaderView(homepageNewAction);
						}
					} else {
						homepageNewAction.setVisibility(View.GONE);
						lv_nf_.removeHeaderView(homepageNewAction);
					}
				} else {
					homepageNewAction.setVisibility(View.GONE);
					lv_nf_.removeHeaderView(homepageNewAction);
				}

				/***---------------顶部活动广告-------------***/

				// 城市游记开始
				// 点击刷新城市游记也刷新
				if (listTlist != null) {
					listTlist.clear();
				}
				if (infoNew.getCodeThread() == 1) {
					listTlist = infoNew
							.getListThread();
					if (listTlist != null && listTlist.size() != 0) {
						// At most three travel notes are shown; with more than three, the first
						// three are copied into listArticle and the "more" row is shown. For
						// example, 5 notes show notes 0-2 plus the "more" row.
						if (listTlist.size() > 3) {
							rl_article_bottom.setVisibility(View.VISIBLE);
							listArticle = new ArrayList<Info>();
							for (int i = 0; i < 3; i++) {
								listArticle.add(listTlist.get(i));
							}
						} else {
							rl_article_bottom.setVisibility(View.GONE);
							// With three or fewer notes the full list is shared by reference, not
							// copied.
							listArticle = listTlist;
						}

						mArticleListAdapter = new ArticleListAdapter(
								listArticle, context);
						homepage_travel_list
								.setAdapter(mArticleListAdapter);

					}

					// 只要本身有数据，此处就不会删除该信息块
					if (travelView != null) {

						lv_nf_.removeHeaderView(travelView);
						if (listTlist != null && listTlist.size() != 0) {
							lv_nf_.addHeaderView(travelView);
							Print.LogPrint("add...    travel");
						}
					} else {
						
						lv_nf_.removeHeaderView(travelView);
					}
				} else {
					
					lv_nf_.removeHeaderView(travelView);
				}
				// 城市游记结束

				// 热门问答开始
				if (listQlist != null) {
					listQlist.clear();
				}
				if (infoNew.getCodeQuestion() == 1) {

					listQlist = (ArrayList<Info>) infoNew
							.getListQuestion();
					if (listQlist != null && listQlist.size() != 0) {
						
						// 当列表的数据超过2条，就截取前两条显示并给出更多跳转
						int iii = 2;
						if (listQlist.size() <= iii) {
							iii = listQlist.size();
							relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
							tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						} else {
							iii = 2;
							relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
							// 显示“更多”样式
							tv_hot_qaatag_divider.setVisibility(View.GONE);
							tv_hotqaa_moreBottom.setOnClickListener(listener);
						}
						// subList is a view of the response list, so listQlist and the adapter see
						// the same backing data.
						listQlist = listQlist.subList(0, iii);// 显示前两条数据

						mQaaListAdapter = new QaaListAdapter(context, listQlist);
						mQuestionListView.setAdapter(mQaaListAdapter);
					}

					if (hotQaaView != null) {
						lv_nf_.removeHeaderView(hotQaaView);
						if (listQlist != null && listQlist.size() != 0) {
							lv_nf_.addHeaderView(hotQaaView);
						}
					} else {
						lv_nf_.removeHeaderView(hotQaaView);
					}
				} else {
					lv_nf_.removeHeaderView(hotQaaView);
				}
				// 热门问答结束

				// 热门地区开始
				if (infoNew.getCodeRlist() == 1) {

					listRlist = (ArrayList<Info>) infoNew
							.getListRlist();
					if (listRlist != null && listRlist.size() != 0) {
						// At most six regions fill the grid. For example, 9 regions become
						// subList(0, 6) and the "more" row appears, while 6 or fewer show no
						// "more" row.
						if (listRlist.size() <= 6) {
							relativeLayout_bottom.setVisibility(View.GONE);
						} else {
							listRlist = listRlist.subList(0, 6);
							relativeLayout_bottom.setVisibility(View.VISIBLE);
							tv_region_moreBottom.setOnClickListener(listener);
						}
						mRegionGridViewAdapter = new RegionListAdapter(context, listRlist);
						gv_region.setAdapter(mRegionGridViewAdapter);
					}

					if (hotRegionView != null) {
						lv_nf_.removeHeaderView(hotRegionView);
						if (listRlist != null && listRlist.size() != 0) {
							lv_nf_.addHeaderView(hotRegionView);
						}
					} else {
						lv_nf_.removeHeaderView(hotRegionView);
					}

				} else {
					lv_nf_.removeHeaderView(hotRegionView);
				}
				// 热门地区结束

				lv_nf_.removeHeaderView(header_btn);

				lv_nf_.addHeaderView(header_btn);

				// The new data is stored only under the tab that is currently selected; the other
				// tabs keep their earlier data.
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						infoListNew = infoNew;
						setNewList(0);
						break;
					case 1:
						infoListWeek = infoNew;
						setWeekList(0);
						break;
					case 2:
						infoListLately = infoNew;
						setLatelyList(0);
						break;
					default:
						break;
					}
				}

				notifyDataChanged();

				swipeRefreshLayout_saila.setRefreshing(false);

				if (animPop != null) {
					try {
						animPop.dismiss();
					} catch (IllegalArgumentException e) {

					}
				}

			} else if (msg.what == 21008) {
				// 将welfare_welcome置为0
				sp.edit().putInt("welfare_welcome",
						0).commit();
			}
		}
	};

	String boundId_ = "";
	String parentId = "";

	OneButtonDialog.DialogListener oneButtonListener = new OneButtonDialog.DialogListener() {
		@Override
		public void btnClick(View view) {
			if (oneButtonDialog != null) {
				oneButtonDialog.dismiss();
			}
		}
	};

	public View.OnClickListener topActiveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_banner_0413:
				// An empty banner list ignores the tap. A null first entry returns early without
				// logging the event.
				if (listBanner == null || listBanner.size() <= 0) {
					break;
				}
				Info infoBanner = listBanner.get(0);
				if (infoBanner == null) {
					return;
				}
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_banner),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_banner_id));

				String module_ = infoBanner.getModule_();
				String url_ = infoBanner.getAvatarurl();
				String info_id = infoBanner.getIdString();
				mJuneUtil.toWhichActivityInBanner(context, infoBanner,
						url_, module_, info_id, "");
				break;
			case R.id.img_newAction_1:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event1),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event1_id));
				// The event click is always logged, but it navigates only after event data has
				// arrived; the index passed is the slot number from 0 to 3.
				if (topActiveClickEnable) {
					judgeModuleAndMethod(0,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_2:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event2),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event2_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_3:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event3),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event3_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_4:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event4),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event4_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(3,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.tv_plList_loadAgain:
				// Tapping reload hides the failure panel, shows the loading animation and requests
				// the data again.
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed
							.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;
			}
		}
	};

	boolean sended = false;

	@SuppressLint("HandlerLeak")
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 1 marks this region's live-list cache key as set, and what 0 clears that key's
			// status; the key is "livelist" plus colid_.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne(
						"livelist" + colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache
						.removeMasterNeedStatus("livelist" + colid_);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handleSynDetail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The key is built from liveIdInDetail as it is at the moment the message is
				// handled.
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		}
	};

	String fid = "", region = "";

	int positionNew = 1;

	int pageNew = 1;
	int pageWeek = 1;
	int pageLately = 1;

	boolean condition = true;
	boolean firstTime = true;

	String shareUrl = "http://live.travelsite.example/list/region/";

	// 微信分享
	private String appkeyWx = "YOUR_WX_APP_ID";

	String shareTitle = "";

	// 微博分享
	String shareWBTitle = "";

	boolean newBool = true, weekBool = true, latelyBool = true;

	AdapterView.OnItemClickListener onArticleItemClick = 
			new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mHomepageUtil.setCustomIncidentParamsNoCountry(
					maphome,
					getString(R.string.district_article_detail),// 区域页-参加城市游记（点击城市游记）
					cityName + "_" + colid_,
					context,
					getString(R.string.district_article_detail_id));
			// 控制点击 加大时间间隔
			long currentTime = Calendar.getInstance()
					.getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent
						.getItemAtPosition(position);
				// The tapped note is turned into an article request: its tid becomes the id string
				// and the activity code is set to 3.
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context,
						ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 200, 300 and 400 append to the new, week and lately lists, 201
			// redraws, 2 and 3 report a failed like or favourite and then redraw, and 600/601 stop
			// or start the refresh spinner.
			switch (msg.what) {
			case 0:
				toastMes("加载失败，请重试", context);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:
				toastMes(getString(R.string.no_network), context);
				break;
			case 2:
				toastMes("点赞失败,请重试", context);
				sendEmptyMessage(201);
				break;
			case 3:
				toastMes("收藏失败,请重试", context);
				sendEmptyMessage(201);
				break;
			case 200:
				setNewList(1);
				break;
			case 201:
				notifyDataChanged();
				break;
			case 300:
				setWeekList(1);
				break;
			case 400:
				setLatelyList(1);
				break;
			case 600:
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 601:
				swipeRefreshLayout_saila.setRefreshing(true);
				break;
			case 700:
				toastMes("没有更多数据", context);
				break;
			default:
				break;
			}
			// The footer is removed after every message, including ones the switch does not
			// handle.
			swipeRefreshLayout_saila.removeFootView();
		}
	};

	private VelocityTracker mVelocityTracker;

	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// One tracker is reused across touches and exposed through Config.velocityTracker for
			// other code to read; returning false lets the list still handle the touch itself.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			Config.velocityTracker = mVelocityTracker;
			return false;
		}
	};

}
