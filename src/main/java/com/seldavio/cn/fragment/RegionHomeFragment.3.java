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

public class RegionHomeFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {
	private Context context;
	private String colid_ = "";
	private VelocityTracker mVelocityTracker;
	private Info infoNew = null;// 接收各种类型列表的变量
	private SQLiteDatabase db;
	private String liveIdInDetail = "";

	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();

	private File fileCache = null;

	private List<Info> listRlist, listQlist, listTlist, listBanner,
			listTopActive, listArticle;

	private List<Info> cInfoList = new ArrayList<Info>();

	View header_btn;
	private View travelView, hotQaaView, hotRegionView;
	private View historyView;
	private View homepageNewAction;
	private View navBarHeadView;

	private MyGridView gv_region;
	private MListView homepage_travel_list;
	private MListView mQuestionListView;
	private HorizontalScrollView horizontalScrollView_history;
	private ImageView img_banner_0413;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	private ImageView img_newAction_1;
	private ImageView img_newAction_2;
	private ImageView img_newAction_3;
	private ImageView img_newAction_4;
	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	private ListView lv_nf_;
	private FanNetTimeLogUtil mFanLogUtil;
	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private RelativeLayout relativeLayout_nf_partner;
	private RelativeLayout rl_article_bottom;
	private TextView tv_hot_qaatag_divider;
	private TextView tv_hotqaa_moreBottom;
	private TextView tv_region_moreBottom;
	TypeView type_Scroll;

	public RegionHomeFragment(WindowManager.LayoutParams lp) {
		super();
	}

	private FragmentCallback callback;
	private ArticleListAdapter mArticleListAdapter;
	private QaaListAdapter mQaaListAdapter;
	private RegionListAdapter mRegionGridViewAdapter;

	/** 在tag下的列表 **/
	Info infoListNew, infoListWeek, infoListLately;
	private AnimPop animPop;

	private PopupWindow pop = null;
	/**
	 * Fill-parent params applied to images set from code, so they are displayed inside the list.
	 */
	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);// 强制代码显示的item在listview中展示。
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);// 强制代码显示的item在listview中展示。

	private int x2Orx3 = 2;
	private boolean topActiveClickEnable = false;// 首页活动处banner或topActive部分是否能够点击，默认初始值为false表示不允许点击
	private Intent intentDetail = null;

	private View viewBanner = null;
	/**
	 * 2 selects the 5s image size, any other value the 6p size.
	 */
	private int x2Orx3Banner = 2;// 为2时Banner取5s图，否则取6p图

	private JuneUtil mJuneUtil = null;

	private OneButtonDialog oneButtonDialog = null;

	private String cityName = "";
	private String cityShowName = "";
	/**
	 * Minimum gap in milliseconds between two accepted taps.
	 */
	final int MIN_CLICK_DELAY_TIME = 1000;// 点击事件连按过滤
	long lastClickTime = 0;
	private ArrayList<String> newListName, newListId, newListTheOrder;// 浏览历史的城市名、id与排序

	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Taps closer together than MIN_CLICK_DELAY_TIME (1000 ms) are ignored. For example, a
			// second tap 600 ms after the first does nothing. lastClickTime is shared by all the
			// list listeners, so the gap applies across them.
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				Info info = new Info();
				info = (Info) parent.getItemAtPosition(position);
				String cityId = info.getIdString(); // 获取Id
				String cityName = info.getTitle(); // 获取cityName
				String cityShowName = info.getShowname();// 获取showName

				// 单统-进入的频道-id+name ,频道-页面跳转id+name
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_include), cityShowName
								+ "_" + cityId, context,
						getString(R.string.district_include_id));

				// The city name is copied into the info's live location before the info is passed
				// in the bundle, so the next page receives it.
				info.setLive_location(cityName);

				Bundle b = new Bundle();
				// Every key in this bundle ends in 2, and the bundle travels under "home2" to
				// RegionHomepageActivity2.
				b.putInt("code", 2);
				b.putString("cityId2", cityId);
				b.putString("cityName2", cityName);
				b.putString("cityShowName2", cityShowName);
				b.putSerializable("info2", info);

				Intent intent = new Intent(context,
						RegionHomepageActivity2.class);
				intent.putExtra("home2", b);
				startActivity(intent);
			}
		}
	};

	// 跳转HotQaa列表Item
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;

				Intent intentToQaaDetail = new Intent(context,
						QaaGambitActivity.class);
				// The position indexes listQlist directly, so it must match the trimmed question
				// list set on the adapter.
				intentToQaaDetail.putExtra("qaaTagId",
						listQlist.get(position).getTagId());
				startActivity(intentToQaaDetail);
			}
		}
	};

	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				checkListDrafts();
				// 有草稿时跳转到草稿列表
				if (listDrafts != null && listDrafts.size() != 0
						&& position <= listDrafts.size()) {
					Intent intent = new Intent(context, DraftsListActivity.class);
					context.startActivity(intent);
				} else {
					Info info = (Info) adapterView.getItemAtPosition(position);
					if (info != null) {
						info.getType_();
					}
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.relativeLayout_nf_add: {
				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				// Clears the homepage dialog flag before choosing the next screen.
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				// Logged-in users with an activated email ("1") reach the new-question page,
				// others go to email activation, and users who are not logged in go to login
				// (1901).
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								QaaNewQuestionActivity.class);
						context.startActivity(inten);
						break;
					}
					Intent intent = new Intent(context, ActivateEmail.class);
					context.startActivity(intent);
					break;
				}
				// 未登录时跳转登录
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			}
			case R.id.relativeLayout_nf_issue: {
				if (callback != null) {
					callback.setFragment(88105, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context, IssueActivity.class);
						context.startActivity(inten);
						break;
					}
					Intent intent = new Intent(context, ActivateEmail.class);
					context.startActivity(intent);
					break;
				}
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			}
			case R.id.relativeLayout_nf_partner:
				if (callback != null) {
					callback.setFragment(88103, null);
				}
				getUid(db, sp);
				if (pop != null) {
					pop.dismiss();
				}
				if (!"".equals(uid) && uid != null) {
					// Same login and activation flow as above, but an activated user is routed
					// through callback code 7013 instead of an activity.
					activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						if (callback != null) {
							callback.setFragment(7013, null);
						}
						break;
					}
					Intent intent = new Intent(getActivity(), ActivateEmail.class);
					startActivity(intent);
					break;
				}
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			// Every part of the history strip opens the same history screen with the stored city
			// names, ids and order.
			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_history_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_history_more_id));
				Intent intentHistory = new Intent(getActivity(),
						CountryHistoryActivity.class);
				intentHistory.putExtra("historycityname", newListName);
				intentHistory.putExtra("historyid", newListId);
				intentHistory.putExtra("historytheorder", newListTheOrder);
				startActivity(intentHistory);
				break;
			}
			case R.id.tv_nf_search_: {
				if (pop != null) {
					pop.dismiss();
				}
				if (callback != null) {
					callback.setFragment(88109, null);
				}
				Intent intentSearch = new Intent(context, SearchActivity.class);
				intentSearch.putExtra("from", "article");
				intentSearch.putExtra("flag", 2);
				// Search is scoped to the region saved in preferences as "regionId" and
				// "regionShowName".
				intentSearch.putExtra("oid", sp.getString("regionId", ""));
				intentSearch.putExtra("name", sp.getString("regionShowName", ""));
				context.startActivity(intentSearch);
				break;
			}
			case R.id.tv_region_moreBottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_include_more), cityName
								+ "_" + colid_, context,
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
			case R.id.rl_article_bottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_article_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_article_more_id));
				Intent intentThread = new Intent(context, ArticleListActivity.class);
				Info infoArticle = new Info();
				infoArticle.setCode(1);
				// 备份原来的栏目id，再换成当前地区的id
				sp.edit().putString("backupFID", sp.getString("city_colid", ""))
						.commit();
				sp.edit()
						.putString("backupCITY_COLID",
								sp.getString("city_colid", "")).commit();
				sp.edit().putString(Config.FID, colid_).commit();
				sp.edit().putString("city_colid", colid_).commit();
				intentThread.putExtra("info", infoArticle);
				context.startActivity(intentThread);
				break;
			}
			case R.id.tv_region_qaa_moreBottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_wenda_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_wenda_more_id));
				// Uses the tag id stored by the successful load; it is empty if no load has stored
				// one yet.
				String tagid = sp.getString("qaa_id", "");
				Info infoI = new Info();
				Intent intentQaa = new Intent(context, QaaGambitActivity.class);
				infoI.setCode(2);
				infoI.setTagId(tagid);
				intentQaa.putExtra("info", infoI);
				context.startActivity(intentQaa);
				break;
			}
			default:
				break;
			}
		}
	};

	/** 缓存数据保存到本地 **/
	private SharedPreferences sp;

	View v;
	private ArrayList<Info> listDrafts;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if (null != animPop) {
					try {
						// dismiss can throw IllegalArgumentException when the popup's view is no
						// longer attached to the window manager, for example after the page has
						// closed, so that exception is swallowed.
						animPop.dismiss();// java.lang.IllegalArgumentException: View
											// not attached to window manager
					} catch (IllegalArgumentException e) {

					}
				}
				// 没缓存显示重试界面
				if (null == fileCache || !fileCache.exists()) {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);

				} else {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
			}
			/* 地区首页失败弹窗 */
			else if (msg.what == 91109) {
				// Error codes shorter than three characters are not reported to the timing log.
				// The isAdded check comes before getString, which needs the fragment to be
				// attached.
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
				// The error dialog is created once and then reused. Later errors show it or
				// dismiss it depending on whether JuneUtil accepts the new code for display.
				if (dialogErrorService==null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(
							context, serviceCode, serviceMsg);
				}else {
					if (JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
						try {
							dialogErrorService.show();
						} catch (Exception e) {

						}
					}else {
						try {
							dialogErrorService.dismiss();
						} catch (Exception e) {

						}
					}
				}
			}
			else if (msg.what == 2) { // 数据加载成功

				// Set on a successful load, so the activity's search entry becomes usable only
				// once region data has arrived.
				RegionHomepageActivity.searchCanBeClick = true;

				stopAnimat();

				cInfoList = new ArrayList<Info>();

				cInfoList = infoNew.getcInfoList();
				// The first category supplies the question tag id, stored as "qaa_id" for the
				// "more questions" button, and the parent id.
				if (cInfoList != null) {
					String tagid = cInfoList.get(0).getTagId();
					sp.edit().putString("qaa_id", tagid).commit();
					parentId = cInfoList.get(0).getGuideid();

				}

				lv_nf_.setVisibility(View.VISIBLE);
				lv_nf_.removeHeaderView(historyView);
				// The history header is removed before it is added, so repeated successful loads
				// keep exactly one copy of it in the list; removing a header that is not present
				// leaves the list unchanged.
				lv_nf_.addHeaderView(historyView);

				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				if (listBanner != null) {
					listBanner.clear();
				}

				if (infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew.getListBanner();
					if (listBanner != null && listBanner.size() != 0) {

						img_banner_0413.setLayoutParams(vlpBanner);

						String  bannerUrl = "";

						// x2Orx3Banner picks the image size: 2 uses the 5s path, any other value
						// uses the 6p path. Only the first banner entry is shown.
						if (x2Orx3Banner == 2) {
							bannerUrl = listBanner.get(0).getImg_path_5s();
						}else {
							bannerUrl = listBanner.get(0).getImg_path_6p();
						}

						showImage(img_banner_0413, bannerUrl);

					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);// 如果没有banner数据则隐藏bannerView
				}

				// The banner header is removed every time and added back only when banner data is
				// present, so a reload without banners drops a header added earlier.
				if (viewBanner != null) {
					lv_nf_.removeHeaderView(viewBanner);
					if (listBanner != null && listBanner.size() != 0) {
						lv_nf_.addHeaderView(viewBanner);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);// 如果没有banner数据则隐藏bannerView
				}

				// The function bar header is rebuilt from getFunction on every load, and the
				// previous instance is removed first so only one copy is attached.
				if (navBarHeadView != null) {
					lv_nf_.removeHeaderView(navBarHeadView);
				}
				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);

				// Reset before every load, so the four activity images accept taps only while the
				// latest response actually carried top-activity data.
				topActiveClickEnable = false;

				if (infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew.getListTopActive();
					if (listTopActive != null
							&& listTopActive.size() != 0) { // 有数据时

						// Tap handling in topActiveListener checks this flag before calling
						// judgeModuleAndMethod for indexes 0 to 3.
						topActiveClickEnable = true;

						img_newAction_1.setLayoutParams(vlp);
						img_newAction_2.setLayoutParams(vlp);
						img_newAction_3.setLayoutParams(vlp);
						img_newAction_4.setLayoutParams(vlp);
						String module_ = listTopActive.get(0).getModule_();
						String  topAcUrl = "";
						if (!"".equals(module_) && null != module_) {
							// Same size rule as the banner, driven by x2Orx3. An entry whose
							// module is null or empty leaves its image unchanged.
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(0).getImg_path_5s();
							}else {
								topAcUrl = listTopActive.get(0).getImg_path_6p();
							}
							showImage(img_newAction_1, topAcUrl);
						}
						module_ = listTopActive.get(1).getModule_();

						if (!"".equals(module_) && null != module_) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(1).getImg_path_5s();
							}else {
								topAcUrl = listTopActive.get(1).getImg_path_6p();
							}
							
							showImage(img_newAction_2, topAcUrl);
						}

						module_ = listTopActive.get(2).getModule_();

						if (!"".equals(module_) && null != module_) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(2).getImg_path_5s();
							}else {
								topAcUrl = listTopActive.get(2).getImg_path_6p();
							}
							
							showImage(img_newAction_3, topAcUrl);
						}

						module_ = listTopActive.get(3).getModule_();

						if (!"".equals(module_) && null != module_) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(3).getImg_path_5s();
							}else {
								topAcUrl = listTopActive.get(3).getImg_path_6p();
							}
							
							showImage(img_newAction_4, topAcUrl);
						}

						if (null != homepageNewAction) {
							homepageNewAction.setVisibility(View.VISIBLE);
							// 先删除再添加，避免重复添加
							lv_nf_.removeHeaderView(homepageNewAction);
							// The activity header is added again only when
							// HomepageUtil.checkNeedDismiss reports it has not been dismissed;
							// otherwise it stays removed after the remove above.
							if (!HomepageUtil.checkNeedDismiss(sp))
							{
								lv_nf_.addHeaderView(homepageNewAction);
							}
						} else {
							homepageNewAction.setVisibility(View.GONE);
							lv_nf_.removeHeaderView(homepageNewAction);
						}

					} else { // 服务器传回数据为空列表
						homepageNewAction.setVisibility(View.GONE);
						lv_nf_.removeHeaderView(homepageNewAction);
					}
				} else {
					homepageNewAction.setVisibility(View.GONE);
					lv_nf_.removeHeaderView(homepageNewAction);
				}

				if (listTlist != null) {
					listTlist.clear();
				}

				if (infoNew.getCodeThread() == 1) {
					listTlist = infoNew.getListThread();
					if (listTlist != null && listTlist.size() != 0) {

						// More than three articles show only the first three and reveal the "more"
						// bar. Three or fewer are shown as they are, and the bar stays hidden.
						if (listTlist.size() > 3) {
							// 超过3条显示底部"更多"
							rl_article_bottom.setVisibility(View.VISIBLE);
							listArticle = new ArrayList<Info>();
							// Copies into a new list, so the adapter holds its own three-item list
							// instead of a view of the full thread list.
							for (int i = 0; i < 3; i++) {
								listArticle.add(listTlist.get(i));
							}
						} else {
							// 不超过3条不显示底部"更多"
							rl_article_bottom.setVisibility(View.GONE);
							listArticle = listTlist;
						}
						mArticleListAdapter = new ArticleListAdapter(
								listArticle, context);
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

				} else {
					lv_nf_.removeHeaderView(travelView);
				}

				if (listQlist != null) {
					listQlist.clear();
				}
				if (infoNew.getCodeQuestion() == 1) {
					listQlist = (ArrayList<Info>) infoNew.getListQuestion();

					if (listQlist != null && listQlist.size() != 0) {
						int showCount = 2;
						if (listQlist.size() <= 2) {
							showCount = listQlist.size();
							relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
							tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						} else {
							relativeLayout_hotQaa_bottom
									.setVisibility(View.VISIBLE);
							tv_hot_qaatag_divider.setVisibility(View.GONE);
							tv_hotqaa_moreBottom.setOnClickListener(listener);
						}

						// Keeps only the first showCount questions: 2 when there are more than
						// two, otherwise all of them. For example, five questions show two plus
						// the "more" bar; two questions show both and the divider instead.
						listQlist = listQlist.subList(0, showCount);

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

				// 热门城市 start
				if (infoNew.getCodeRlist() == 1) {
					listRlist = (ArrayList<Info>) infoNew.getListRlist();
					if (listRlist != null && listRlist.size() != 0) {

						if (listRlist.size() > 6) {// 热门城市-最多显示6个城市
							// At most six hot cities are shown. For example, nine cities become
							// the first six, and the "more" bar opens the full region list.
							listRlist = listRlist.subList(0, 6);
							relativeLayout_bottom.setVisibility(View.VISIBLE);
							tv_region_moreBottom.setOnClickListener(listener);
						} else {
							relativeLayout_bottom.setVisibility(View.GONE);
						}

						mRegionGridViewAdapter = new RegionListAdapter(context,
								listRlist);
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
				// 热门城市 end

				lv_nf_.removeHeaderView(header_btn);
				lv_nf_.addHeaderView(header_btn);

				// The fresh response is stored in the slot for the currently selected tab (0 new,
				// 1 week, 2 lately), and that tab is redrawn from page 0.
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
				try {
					if (null != animPop) {
						animPop.dismiss();// java.lang.IllegalArgumentException:
											// View not attached to window
											// manager
					}
				} catch (IllegalArgumentException e) {
				}
			} else if (msg.what == 21008) {
				// Resets the "welfare_welcome" flag to 0 in preferences.
				sp.edit()
						.putInt("welfare_welcome", 0)
						.commit();
			}

		}
	};

	String boundId_ = "", parentId = "";

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	/** 顶部活动的操作 **/
	public View.OnClickListener topActiveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_banner_0413:
				if (listBanner != null && listBanner.size() > 0) {
					Info infoBanner = listBanner.get(0);
					if (infoBanner != null) {

						mHomepageUtil.setCustomIncidentParamsNoCountry(
								maphome, getString(R.string.district_banner),
								cityName + "_" + colid_, context,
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
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event1), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event1_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(0,
							Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_2:

				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event2), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event2_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1,
							Config.DISCLAIMER_4_ACTION);
				}
				break;

			case R.id.img_newAction_3:

				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event3), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event3_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2,
							Config.DISCLAIMER_4_ACTION);
				}
				break;

			case R.id.img_newAction_4:

				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_event4), cityName + "_"
								+ colid_, context,
						getString(R.string.district_event4_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(3,
							Config.DISCLAIMER_4_ACTION);
				}
				break;

			case R.id.tv_plList_loadAgain:
				// Retry hides the failure screen, shows the loading animation and requests the
				// data again.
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
			// The analytics event is recorded on every tap, before the double-tap filter runs.
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_article_detail), cityName
							+ "_" + colid_, context,
					getString(R.string.district_article_detail_id));
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				infoArticleItem.setCodeActivity(3);
				// The detail page is keyed by the thread id, so the tid is copied into idString
				// before the info is sent.
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context, ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			}
		}
	};

	// 同步写缓存：1 标记直播列表缓存，0 移除标记
	@SuppressLint("HandlerLeak")
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 marks the live-list cache for this column ("livelist" plus colid_), and
			// message 0 removes that mark.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"
						+ colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"
						+ colid_);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handleSynDetail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Marks the cache entry for the live item currently open in detail.
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		}
	};

	String fid = "";
	String region = "";
	int positionNew = 1;
	int pageNew = 1;
	int pageWeek = 1;
	int pageLately = 1;
	boolean condition = true;
	boolean firstTime = true;
	String shareUrl = "http://live.region-share.example/list/region/";
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";
	String shareTitle = "";
	String shareWBTitle = "";
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				toastMes("加载失败，请重试", context);
				swipeRefreshLayout_saila.setRefreshing(false);
				// Clears the loading state on error, so the refresh view does not stay stuck in
				// load-more.
				swipeRefreshLayout_saila.setLoading(false);// 防止请求出错了的时候，swip还在加载中状态
				swipeRefreshLayout_saila.removeFootView();

				break;
			case 1:
				toastMes(getString(R.string.no_network), context);
				break;
			case 2:

				toastMes("点赞失败,请重试", context);
				// A failed like or favorite redraws the list, so the item goes back to its
				// previous state.
				sendEmptyMessage(201);

				break;
			case 3:
				toastMes("收藏失败,请重试", context);
				sendEmptyMessage(201);
				break;

			case 200:// 好友
				setNewList(1);
				break;

			case 201:
				notifyDataChanged();
				break;

			case 300:// 本周
				setWeekList(1);
				break;

			case 400:// 最近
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
			}

			// Runs after every message, so the footer is removed whatever the outcome.
			swipeRefreshLayout_saila.removeFootView();

		}
	};

	View.OnTouchListener touchlistener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The tracker is created once and reused, and every touch event is added to it.
			if (mVelocityTracker == null) {
				// 如果mVelocityTracker对象为空则获取对象;该对象用于获取手指滑动速度数据的
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			// 共享给全局的滑动速度检测
			Config.velocityTracker = mVelocityTracker;

			// Returns false so the touch still reaches the view's normal handling.
			return false;
		}
	};
}
