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

@SuppressLint({ "ValidFragment", "NewApi" })
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	private ListView lv_nf_;

	private LinearLayout ll_history;

	private ArrayList<String> newListName, newListId, newListTheOrder;

	private HorizontalScrollView horizontalScrollView_history;

	private Context context;

	private FragmentCallback callback;

	private SQLiteDatabase db;

	private SharedPreferences sp;

	private View historyView;
	private View homepageNewAction;
	private View hotQaaView;
	private View hotRegionView;
	private View travelView;
	private View navBarHeadView;
	View v;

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

	private FanNetTimeLogUtil mFanLogUtil;

	private VelocityTracker mVelocityTracker;

	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout rl_article_bottom;

	/** 城市id */
	private String colid_ = "";

	/** 用于切换 最新、本周热门、最近热门 */
	TypeView type_Scroll;

	private RegionListAdapter mRegionGridViewAdapter;

	private RelativeLayout ll_homepage_lookhistory;
	private ImageView img_lookhistory_mask, img_lookhistory_right_arrow;
	private TextView tv_region_moreBottom,
			tv_hot_qaatag_divider, tv_hotqaa_moreBottom;

	private Info infoNew = null;

	// 广告条图片
	private ImageView img_newAction_1, img_newAction_2, img_newAction_3,
			img_newAction_4, img_banner_0413;

	private RelativeLayout relativeLayout_nf_partner;

	private MyGridView gv_region;
	private MListView homepage_travel_list;
	private ArticleListAdapter mArticleListAdapter;
	private MListView mQuestionListView;
	private QaaListAdapter mQaaListAdapter;

	private String liveIdInDetail = "";

	/** 使用缓存 */

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	private List<Info> cInfoList = new ArrayList<Info>();

	private HomepageUtil mHomepageUtil = null;

	/** 上报信息 */
	private HashMap<String, String> maphome = new HashMap<String, String>();

	private File fileCache = null;

	private PopupWindow pop = null;

	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT); 

	private int x2Orx3 = 2;

	private boolean topActiveClickEnable = false;

	private Intent intentDetail = null;

	private View viewBanner = null;

	private JuneUtil mJuneUtil = null;

	/** 按钮 */
	View header_btn;
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.relativeLayout_nf_partner:

				// 直播
				if (callback != null) {
					callback.setFragment(88103, null);
				}
				getUid(db, sp);
				if (pop != null) {
					pop.dismiss();
				}
				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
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
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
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

				getUid(db, sp);

				if ("".equals(uid) || uid == null) {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
					return;
				} else {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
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

				sp.edit().putString("backupFID", sp.getString("city_colid", ""))
						.commit();

				sp.edit()
						.putString("backupCITY_COLID",
								sp.getString("city_colid", "")).commit();

				sp.edit().putString(Config.FID, colid_).commit();

				sp.edit().putString("city_colid", colid_).commit();
				Print.LogPrint("colid_...23333333333333333:" + colid_);

				intentThread.putExtra("info", infoArticle);
				context.startActivity(intentThread);
				break;
			case R.id.tv_region_qaa_moreBottom:
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_wenda_more), cityName + "_"
								+ colid_, context,
						getString(R.string.district_wenda_more_id));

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

	/** 广告条图片的布局参数 */
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {

				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if (animPop != null) {
					try {
						animPop.dismiss();
					} catch (IllegalArgumentException e) {
					}
				}
				if (fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				} else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}

			} else if (msg.what == 91109) {

				if (serviceCode.length() >= 3) {

					if (isAdded()) {
						mFanLogUtil.sendErrorCode(serviceCode,
								getString(R.string.district_load_time),
								getString(R.string.district_load_time_id));
					} else {
						Print.LogPrint("Fragment is not added");
						return;
					}
				}

				stopAnimat();

				swipeRefreshLayout_saila.setRefreshing(false);

				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil
							.showDialogWithServiceError(context, serviceCode,
									serviceMsg);

				} else {
					if (JuneUtil.showDialogWithServiceCode(context,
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
				}

			} else if (msg.what == 2) {
				RegionHomepageActivity2.searchCanBeClick = true;
				stopAnimat();
				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();

				if (cInfoList != null && cInfoList.size() != 0) {
					String tagid = cInfoList.get(0).getTagId();
					sp.edit().putString("qaa_id2", tagid).commit();
				}

				lv_nf_.setVisibility(View.VISIBLE);
				lv_nf_.removeHeaderView(historyView);
				lv_nf_.addHeaderView(historyView);

				relativeLayout_plList_loadFailed.setVisibility(View.GONE);

				/** 广告条 */
				if (listBanner != null) {
					listBanner.clear();
				}
				if (infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew.getListBanner();
					if (listBanner != null && listBanner.size() != 0) {
						img_banner_0413.setLayoutParams(vlpBanner);
						String url;
						if (x2Orx3Banner == 2) {
							url = listBanner.get(0).getImg_path_5s();
						} else {
							url = listBanner.get(0).getImg_path_6p();
						}
						showImage(img_banner_0413, url);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				/** 广告条 */

				if (viewBanner != null) {
					lv_nf_.removeHeaderView(viewBanner);
					if (listBanner == null || listBanner.size() == 0) {

					} else {
						lv_nf_.addHeaderView(viewBanner);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				if (navBarHeadView != null) {
					lv_nf_.removeHeaderView(navBarHeadView);
				}

				// 导航栏

				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);

				// 活动页置顶

				topActiveClickEnable = false;

				if (infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew
							.getListTopActive();
					if (listTopActive != null && listTopActive.size() != 0) {
						topActiveClickEnable = true;
						img_newAction_1.setLayoutParams(vlp);
						img_newAction_2.setLayoutParams(vlp);
						img_newAction_3.setLayoutParams(vlp);
						img_newAction_4.setLayoutParams(vlp);

						String url = "";
						String module_ = listTopActive.get(0).getModule_();

						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								url = listTopActive.get(0).getImg_path_5s();
							} else {
								url = listTopActive.get(0).getImg_path_6p();
							}
							showImage(img_newAction_1, url);
						}

						module_ = listTopActive.get(1).getModule_();

						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								url = listTopActive.get(1).getImg_path_5s();
							} else {
								url = listTopActive.get(1).getImg_path_6p();
							}
							showImage(img_newAction_2, url);
						}
						module_ = listTopActive.get(2).getModule_();

						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								url = listTopActive.get(2).getImg_path_5s();
							} else {
								url = listTopActive.get(2).getImg_path_6p();
							}
							showImage(img_newAction_3, url);
						}
						module_ = listTopActive.get(3).getModule_();
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								url = listTopActive.get(3).getImg_path_5s();
							} else {
								url = listTopActive.get(3).getImg_path_6p();
							}
							showImage(img_newAction_4, url);
						}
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

					} else {
						homepageNewAction.setVisibility(View.GONE);
						lv_nf_.removeHeaderView(homepageNewAction);
					}
				} else {
					homepageNewAction.setVisibility(View.GONE);
					lv_nf_.removeHeaderView(homepageNewAction);
				}

				/** 热门话题 */
				if (listTlist != null) {
					listTlist.clear();
				}
				if (infoNew.getCodeThread() == 1) {
					listTlist = infoNew.getListThread();
					if (listTlist != null && listTlist.size() != 0) {
						if (listTlist.size() > 3) {
							rl_article_bottom.setVisibility(View.VISIBLE);

							listArticle = new ArrayList<Info>();
							for (int i = 0; i < 3; i++) {
								listArticle.add(listTlist.get(i));
							}

						} else {
							rl_article_bottom.setVisibility(View.GONE);
							listArticle = listTlist;
						}

						mArticleListAdapter = new ArticleListAdapter(
								listArticle, context);

						homepage_travel_list.setAdapter(mArticleListAdapter);

					}
					if (travelView != null) {
						lv_nf_.removeHeaderView(travelView);
						if (listTlist == null || listTlist.size() == 0) {

						} else {
							lv_nf_.addHeaderView(travelView);
							Print.LogPrint("add...    travel");
						}
					} else {
						lv_nf_.removeHeaderView(travelView);
					}

				} else {
					lv_nf_.removeHeaderView(travelView);
				}

				if (listQlist != null) {
					listQlist.clear();
				}
				/** 地区热门问答 */
				if (infoNew.getCodeQuestion() == 1) {
					listQlist = (ArrayList<Info>) infoNew.getListQuestion();
					if (listQlist != null && listQlist.size() != 0) {
						int iii;
						if (listQlist.size() <= 2) {
							iii = listQlist.size();
							relativeLayout_hotQaa_bottom
									.setVisibility(View.GONE);

							tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						} else {
							iii = 2;
							relativeLayout_hotQaa_bottom
									.setVisibility(View.VISIBLE);

							tv_hot_qaatag_divider.setVisibility(View.GONE);
							tv_hotqaa_moreBottom.setOnClickListener(listener);
						}
						listQlist = listQlist.subList(0, iii);
						mQaaListAdapter = new QaaListAdapter(context, listQlist);
						mQuestionListView.setAdapter(mQaaListAdapter);

					}
					if (hotQaaView != null) {
						lv_nf_.removeHeaderView(hotQaaView);
						if (listQlist == null || listQlist.size() == 0) {

						} else {
							lv_nf_.addHeaderView(hotQaaView);
						}
					} else {
						lv_nf_.removeHeaderView(hotQaaView);
					}
				} else {
					lv_nf_.removeHeaderView(hotQaaView);
				}

				/** 包含地区 */
				if (infoNew.getCodeRlist() == 1) {
					listRlist = (ArrayList<Info>) infoNew.getListRlist();
					if (listRlist != null && listRlist.size() != 0) {

						if (listRlist.size() <= 6) {
							relativeLayout_bottom.setVisibility(View.GONE);
						} else {
							listRlist = listRlist.subList(0, 6);
							relativeLayout_bottom.setVisibility(View.VISIBLE);
							tv_region_moreBottom.setOnClickListener(listener);
						}

						mRegionGridViewAdapter = new RegionListAdapter(
								context, listRlist);
						gv_region.setAdapter(mRegionGridViewAdapter);

					}
					if (hotRegionView != null) {
						lv_nf_.removeHeaderView(hotRegionView);
						if (listRlist == null || listRlist.size() == 0) {

						} else {
							lv_nf_.addHeaderView(hotRegionView);
						}
					} else {
						lv_nf_.removeHeaderView(hotRegionView);
					}
				} else {
					lv_nf_.removeHeaderView(hotRegionView);
				}

				/** 按钮 */
				lv_nf_.removeHeaderView(header_btn);
				lv_nf_.addHeaderView(header_btn);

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
				sp.edit().putInt("welfare_welcome", 0).commit();
			}
		}
	};

	long lastClickTime = 0;
	final int MIN_CLICK_DELAY_TIME = 1000;

	public RegionHomeFragment2() {
	}

	/**
	 * 包含地区 GridView单击事件
	 */
	@SuppressLint("NewApi")
	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				Info info = new Info();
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

	/** 上报信息的标题 */
	private String cityName = "";
	private String cityShowName = "";

	/** 分享 */
	String shareUrl = "http://live.regionsite.example/list/region/";
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";

	String shareTitle = "";

	String shareWBTitle = "";

	public View.OnClickListener topActiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_plList_loadAgain:

				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;

			// 广告条
			case R.id.img_banner_0413:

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

	/**
	 * 免责声明dialog的点击事件
	 */
	OneButtonDialog.DialogListener oneButtonListener = new OneButtonDialog.DialogListener() {

		@Override
		public void btnClick(View view) {
			if (oneButtonDialog != null) {
				oneButtonDialog.dismiss();
			}

		}
	};

	boolean sended = false;

	/** 话题列表单击事件 */
	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_article_detail), cityName + "_"
							+ colid_, context,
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

	/** 同步直播列表缓存状态 */
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"
						+ colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"
						+ colid_);
			}
		}
	};

	/** 同步直播详情缓存状态 */
	Handler handleSynDetail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		}
	};

	/** dialog */
	private OneButtonDialog oneButtonDialog = null;

	/** 问答多于两条时显示 */
	private RelativeLayout relativeLayout_hotQaa_bottom;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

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
				mHandler.sendEmptyMessage(201);

				break;
			case 3:
				toastMes("收藏失败,请重试", context);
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
				toastMes("没有更多数据", context);
				break;

			default:
				break;
			}
			swipeRefreshLayout_saila.removeFootView();

		}

	};

	String boundId_ = "";
	String parentId = "";

	private int x2Orx3Banner = 2;

	String fid = "";
	String region = "";

	int positionNew = 1;
	int pageNew = 1;
	int pageWeek = 1;
	int pageLately = 1;

	boolean condition = true;
	boolean firstTime = true;

	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;

	/** 记录触摸速度并交给 Config 共享 */
	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			Config.velocityTracker = mVelocityTracker;
			return false;
		}
	};

	private AnimPop animPop;


}
