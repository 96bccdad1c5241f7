package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleConfig;
import com.zenvabex.cn.mvpv.ArticleIssueOrEditActivity;
import com.zenvabex.cn.mvpv.ArticleListActivity;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.CountryHistoryActivity;
import com.seldavio.cn.activity.DraftsListActivity;
import com.seldavio.cn.activity.HomepageGambitActivity;
import com.seldavio.cn.activity.PlLivePublishActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaNewQuestionActivity;
import com.seldavio.cn.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.RegionListActivity;
import com.seldavio.cn.activity.SearchActivity;
import com.seldavio.cn.adapter.ArticleListAdapter;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,
		TypeView.BottomClick, MAddLiveAdapter.OnSuccess {

	/**
	 * This flag is static, so once a location dialog has been shown it stays set for every
	 * instance for the rest of the process.
	 */
	public static boolean alreadyShowed = false;

	private ProgressBar progressBar_hnf;
	private FragmentCallback callback;

	private TextView tv_nf_add_;
	private TextView tv_nf_search_;

	private TypeView type_Scroll;

	private TextView tv_area_fragment;


	private RelativeLayout relativeLayout_nf_partner;
	private RelativeLayout relativeLayout_nf_live;

	private RelativeLayout relativeLayout_bottom;
	private TextView tv_region_moreBottom;

	private TextView tv_hotqaa_moreBottom;


	private MListView homepage_travel_list;
	private ArrayList<Info> listDrafts;


	private int code = 0;

	private  TextView tv_hot_qaatag_divider;

	private LinearLayout layout;

	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);	
	private int x2Orx3Banner = 2;

	// Travel Notes
	private Intent intentParams = null;
	private ArticleUtil mArticleUtil = null;
	private boolean haveBanner = false;
	private ArticleListAdapter mArticleListAdapter;

	private TextView tv_to_publish_live;
	private TextView tv_remind_publish_live_delete;
	private ImageView img_remind_publish_live_delete;

	private Context context;
	private SQLiteDatabase db;
	private FanApi fanApi;
	private GridView gv_hotqaa;
	private MyGridView gv_region;
	private View header_btn;
	private View homepageNewAction;
	private HorizontalScrollView horizontalScrollView_history;
	private ImageView img_banner_0413;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	private ImageView img_newAction_1;
	private ImageView img_newAction_2;
	private ImageView img_newAction_3;
	private ImageView img_newAction_4;
	private Info infoListLately;
	private Info infoListNew;
	private Info infoListWeek;
	private JuneParse juneParse;
	private List<Info> listArticle;
	private List<Info> listQtag;
	private List<Info> listRlist;
	private List<Info> listTlist;
	private List<Info> listTopActive;
	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	private LinearLayout ll_homepage_title;
	private ListView lv_nf_;
	private FanNetTimeLogUtil mFanLogUtil;
	private QaaListAdapter mQaaGridViewAdapter;
	private RegionListAdapter mRegionGridViewAdapter;
	private VelocityTracker mVelocityTracker;
	private ArrayList<String> newListId;
	private ArrayList<String> newListName;
	private ArrayList<?> newListTheOrder;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private SharedPreferences sp;
	private String tagid_1;
	private String colid_ = "";
	private String tagid_ = "";
	private String liveIdInDetail = "";
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<>();
	private PopupWindow pop = null;
	private View navBarHeadView = null;
	private String LocationCountryName = "";
	private List<Info> listBanner = new ArrayList<>();
	private List<Info> cInfoList = new ArrayList<>();
	private boolean topActiveClickEnable = false;
	private View viewBanner = null;
	private JuneUtil mJuneUtil = null;
	private View historyView = null;
	private View hotRegionView = null;
	private View hotQaaView = null;
	private ArrayList<String> QaaNameList = new ArrayList<>();
	private ArrayList<String> QaaUrlList = new ArrayList<>();
	private ArrayList<String> QaaNumList = new ArrayList<>();
	private View travelView = null;

	final int MIN_CLICK_DELAY_TIME = 1000;
	long lastClickTime = 0L;

	public HomepageNewFragment() {
		// Every touch is fed to one VelocityTracker, made on first use and published through
		// Config.velocityTracker; returning false lets the touch go on to the view.
		touchlistener = new View.OnTouchListener() {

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
	}

	private File fileCache = null;

	List<Info> lists = new ArrayList<Info>();
	int iii = 0;

	double d_lat = 0;
	double d_lng = 0;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Every click on these views first stores the "login_back" marker, so a login started
			// from here returns to this page.
			sp.edit().putInt("login_back", 9097).commit();
			switch (arg0.getId()) {											   

			case R.id.tv_nf_add:
			case R.id.tv_nf_add_: {
				if (callback != null) {
					callback.setFragment(88106, null);
				}
				progressBar_hnf.setVisibility(View.GONE);
				// The popup dims the window to 0.8 alpha while it is open; the dismiss listener
				// restores 1.0, and the first dismissal also clears the first-visit flag.
				final WindowManager.LayoutParams wmParams = getActivity().getWindow().getAttributes();
				int width = sp.getInt("dm_widthpixels", 0);
				// The popup is placed 153 dp left of the right screen edge, using the width stored
				// in preferences; e.g. a 1080 px width at 3x density gives an offset of 1080 - 459
				// = 621 px.
				int xoff = width - HomepageUtil.dp2px(153.0F);
				if (pop == null) {
					pop = new PopupWindow(layout, -2, -2, true);
					pop.setOutsideTouchable(true);
					pop.setFocusable(true);
					pop.setBackgroundDrawable(new ColorDrawable(0));
					pop.setAnimationStyle(R.style.popupWindowAnimation);
					wmParams.alpha = 0.8F;
					((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
					pop.showAsDropDown(ll_homepage_title, xoff, 0);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							wmParams.alpha = 1.0F;
							((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
							sp.edit().putBoolean("first_in_home", false).commit();
							// The live-change hint broadcast goes out only once: the flag is
							// cleared before sending.
							if (sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true)) {
								sp.edit().putBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, false).commit();
								Intent intent = new Intent();
								intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
								context.sendBroadcast(intent);
							}
						}
					});
					// The first click creates and shows the popup; later clicks toggle it,
					// dismissing it if it is showing and showing it again otherwise.
					break;
				}
				if (pop.isShowing()) {
					pop.dismiss();
					break;
				}
				wmParams.alpha = 0.8F;
				((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
				pop.showAsDropDown(ll_homepage_title, xoff, 0);
				break;
			}

			case R.id.relativeLayout_nf_add: {
				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				// Posting a question needs a logged-in user with an activated email; a user
				// without an activated email is sent to activation, and a guest is handed to the
				// login fragment (1901).
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context, QaaNewQuestionActivity.class);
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

			case R.id.relativeLayout_nf_issue: {
				if (callback != null) {
					callback.setFragment(88105, null);
				}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					// Any value other than "-1" means a speaking restriction may apply, so the uid
					// is checked on the server first and handlerCheckUid continues from there.
					if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
						progressBar_hnf.setVisibility(View.VISIBLE);
						HomepageUtil.forCheckUid(checkNetwork(context), fanApi, juneParse, sp, uid, handlerCheckUid);
						break;
					}
					if (pop != null) {
						pop.dismiss();
					}
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
						ed.putString("article_search_city", "");
						ed.putInt("article_search_guideid", 0);
						ed.commit();
						Info infoAi = new Info();
						infoAi.setCodeActivity(1);
						intentParams = mArticleUtil.intentParams(infoAi, intentParams,
								new ArticleIssueOrEditActivity().getClass());
						break;
					}
					Intent intent = new Intent(context, ActivateEmail.class);
					context.startActivity(intent);
					break;
				}
				if (pop != null) {
					pop.dismiss();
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

			case R.id.relativeLayout_nf_live:
				if (callback != null) {
					callback.setFragment(88102, null);
				}
				getUid(db, sp);
				if (pop != null) {
					pop.dismiss();
				}
				// toLoginActvity returns 0 when the user must log in first; publishing a live post
				// goes ahead only for a non-zero result.
				code = toLoginActvity(code);
				if (code != 0) {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						if (!checkNetwork(context)) {
							mHandler.sendEmptyMessage(-101);
							break;
						}
						// When no location is stored, the UI thread waits one second once for
						// location services to fill it before the dialogs are tried.
						if ("".equals(sp.getString("locationservices_lat", ""))
								|| "".equals(sp.getString("locationservices_lng", ""))) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if ("".equals(sp.getString("locationservices_lat", ""))
									|| "".equals(sp.getString("locationservices_lng", ""))) {
								// Only the first missing-location attempt shows the permission or
								// service dialog; after that alreadyShowed makes later attempts
								// show the error dialog. Error code "167" gets the
								// location-service dialog instead of the permission one.
								if (alreadyShowed == true) {
									mHomepageUtil.showErrorDialog(context, sp);
									break;
								}
								if (sp.getString("locationservices_errorcode", "").equals("167")) {
									alreadyShowed = true;
									mHomepageUtil.showLocationServiceDialog();
									break;
								}
								mHandler.sendEmptyMessage(-102);
								alreadyShowed = true;
								break;
							}
						}
						Intent inten = new Intent(context, PlLivePublishActivity.class);
						inten.putExtra("request", 10011);
						getActivity().startActivityForResult(inten, 10011);
						break;
					}
					Intent intent1 = new Intent(context, ActivateEmail.class);
					context.startActivity(intent1);
				}
				break;

			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow:
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.home_history_more),"",
						context,
						getString(R.string.home_history_more_id));

					Intent intentHistory = new Intent(getActivity(), CountryHistoryActivity.class);
				
					intentHistory.putExtra("historycityname", newListName);
					intentHistory.putExtra("historyid", newListId);
					intentHistory.putExtra("historytheorder", newListTheOrder);
					
					startActivity(intentHistory);
				
				break;
			
			case R.id.tv_nf_search_:
				if (pop != null) {
					pop.dismiss();
				}
				if (callback != null)
					callback.setFragment(88109, null);

				sp.edit().putInt(Config.TOP_SEARCH_, Config.TOP_SEARCH_HOMEPAGE).commit();

				
					Intent intentSearch = new Intent(context, SearchActivity.class);
					intentSearch.putExtra("from", "article");
					intentSearch.putExtra("flag", 1);
					intentSearch.putExtra("oid",
							sp.getString("city_colid", ""));
					intentSearch.putExtra("name",
							sp.getString("city_name", ""));
					intentSearch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					context.startActivity(intentSearch);
		
				
				break;

			case R.id.tv_qaa_moreBottom: {
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_hottag_more), "",
						context,
						getString(R.string.home_hottag_more_id));
				Intent intentqaa = new Intent(getActivity(), HomepageGambitActivity.class);
				intentqaa.putExtra("tagid", tagid_);
				context.startActivity(intentqaa);
				break;
			}

			case R.id.tv_area_fragment:
				if (pop != null) {
					pop.dismiss();
				}
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;

			case R.id.tv_region_moreBottom: {
				Intent intentRegion = new Intent(getActivity(), RegionListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("code", 1);
				bundle.putString("cityId", colid_);
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_district_more), "",
						context,
						getString(R.string.home_district_more_id));
				intentRegion.putExtras(bundle);
				context.startActivity(intentRegion);
				break;
			}
			
			case R.id.rl_article_bottom:

					mHomepageUtil.setCustomIncidentParams(maphome,
							 getString(R.string.home_article_more),"",
							context,
							getString(R.string.home_article_more_id));
					Intent intentThread = new Intent(context, ArticleListActivity.class);
					Info infoI = new Info();
					infoI.setCode(1);
					intentThread.putExtra("info", infoI);
					context.startActivity(intentThread);

				break;
		
			case R.id.tv_to_publish_live:
				
					HomepageUtil.setCustomIncidentParamsNoCity(
							context, context.getString(R.string.Home_remindlive_add), context.getString(R.string.Home_remindlive_add_id));
					getUid(db, sp);


					if (pop != null) {
						pop.dismiss();
					}


					code = toLoginActvity(code);
					if (code != 0) {

						String activate_email = sp.getString(
								Config.EMAIL_ACTIVATE, "");
						if ("1".equals(activate_email)) {
							if (!checkNetwork(context)) {
								mHandler.sendEmptyMessage(-101);
								break;
							}
							if ("".equals(sp.getString("locationservices_lat",
									""))
									|| "".equals(sp.getString(
											"locationservices_lng", ""))) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if ("".equals(sp.getString(
										"locationservices_lat", ""))
										|| "".equals(sp.getString(
												"locationservices_lng", ""))) {
									if (alreadyShowed == true) {
										mHomepageUtil.showErrorDialog(context,
												sp);

										break;
									}
									if (sp.getString(
											"locationservices_errorcode", "")
											.equals("167")) {
										alreadyShowed = true;
										mHomepageUtil
												.showLocationServiceDialog();

										break;
									}
									mHandler.sendEmptyMessage(-102);
									alreadyShowed = true;
									break;
								}
							}
					
					Intent inten = new Intent(context, PlLivePublishActivity.class);
					inten.putExtra("request", 10011);
					getActivity().startActivityForResult(inten, 10011);
						
						} else {
							Intent intent = new Intent(context,
									ActivateEmail.class);
							context.startActivity(intent);
						}
						// Publishing, or closing the reminder, stores the current time so the
						// reminder and draft state are worked out again from that moment.
						sp.edit()
								.putLong(
										Config.TIME_REMIND_PUBLISH_LIVE_DELETE,
										System.currentTimeMillis()).commit();
						checkDraftsWhileChangeUid();
					}
		
				break;
			case R.id.img_remind_publish_live_delete:
			case R.id.tv_remind_publish_live_delete:
				
					sp.edit()
							.putLong(
									Config.TIME_REMIND_PUBLISH_LIVE_DELETE,
									System.currentTimeMillis()).commit();
					checkDraftsWhileChangeUid();
					HomepageUtil.setCustomIncidentParamsNoCity(
							context, context.getString(R.string.Home_remindlive_close), context.getString(R.string.Home_remindlive_close_id));
				
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Item clicks closer together than MIN_CLICK_DELAY_TIME (1000 ms) are dropped.
			// lastClickTime is shared by all list and grid listeners, so a click on one blocks the
			// others for that second.
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				Info info = new Info();
				info = (Info) parent.getItemAtPosition(position);
				String clickId = info.getIdString();
				String clickName = info.getTitle();
				String clickShowName = info.getShowname();

				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_district),	clickShowName,
						context,
						getString(R.string.home_district_id));

				info.setLive_location(clickName);

				Bundle b = new Bundle();

				b.putString("cityId", clickId);
				b.putString("cityName", clickName);
				b.putString("cityShowName", clickShowName);
			
				b.putSerializable("info", info);
				Intent intent = new Intent(context, RegionHomepageActivity.class);
				intent.putExtra("home", b);
				int intent_to_region = 1;
				startActivityForResult(intent, intent_to_region);					

			}
		}

	};

	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_hottag),listQtag.get(position).getTagName(),
						context,
						getString(R.string.home_hottag_id));
				Intent intentToQaaDetail = new Intent(context, QaaGambitActivity.class);
				intentToQaaDetail.putExtra("qaaTagId", listQtag.get(position).getTagId());
				startActivity(intentToQaaDetail);

			}
		}

	};

	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int p,
				long arg3) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				checkListDrafts();
				// Clicks are ignored when there are no drafts. A position equal to the size still
				// passes this check.
				if (listDrafts == null
						|| listDrafts.size() == 0
						|| p > listDrafts
								.size()) {
					return;
				}
			
					Intent intent = new Intent(context,
							DraftsListActivity.class);
					context.startActivity(intent);

			}

		}
	};

	private View v;
	private Info infoNew = null;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code_ = msg.what;
			// Message 1 ends a load: the list is shown if a cache file exists, otherwise the
			// load-failed view is shown.
			if (code_ == 1) {
				Print.LogPrint("-----------------------------handler 1 stopAnimat");
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);

				if (fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				} else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				
				}
			} else if (code_ == 91109) { //服务器返回错误
				// Only codes of three or more characters are logged, and only while the fragment
				// is attached, because getString needs an attached fragment.
				if(serviceCode.length() >= 3) {

					if(!isAdded()) {
						Print.LogPrint("Fragment is not added");
						return;
					}

					mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.home_load_time), getString(R.string.home_load_time_id));

				}

				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.removeFootView();

				// The error dialog is created once and reused later: it is shown again when the
				// code calls for it and dismissed otherwise. Show or dismiss may throw if the
				// window is gone, and that is ignored.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);

				} else if(JuneUtil.showDialogWithServiceCode(context, serviceCode)){
					try {
						dialogErrorService.show();
					} catch(Exception e) {

					}

				}else {
					try {
						dialogErrorService.dismiss();
					} catch(Exception e) {

					}
				}				
			
			} else if (code_ == 2) {

				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();

				// A null child list means the load gave nothing usable, so message 1 is posted to
				// show the cached list or the failed view.
				if (cInfoList != null) {
					// This colid_ is a local that shadows the field, so the field used for the
					// "livelist" sync keys keeps its old value.
					String colid_ = cInfoList.get(0).getRegionId();
					tagid_1 = cInfoList.get(0).getTagId();
					
				
					tagid_ = tagid_1;
					
					sp.edit().putString(Config.FID, colid_).commit();
					sp.edit().putString("city_tagid", tagid_1).commit();
					sp.edit().putString("qaa_id", tagid_1).commit();

	
						// Each header is removed before it is added again, so a repeated load
						// leaves exactly one copy of it in the list instead of stacking
						// duplicates.
						lv_nf_.setVisibility(View.VISIBLE);
						lv_nf_.removeHeaderView(historyView);
						lv_nf_.addHeaderView(historyView);
					
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);

						if (listBanner != null) {
							listBanner.clear();
						}
						if (infoNew.getCodeBanner() == 1) {
							listBanner = infoNew.getListBanner();
							if (listBanner != null && listBanner.size() != 0) {
							

								img_banner_0413.setLayoutParams(vlpBanner);
								String bannerUrl;
								if (x2Orx3Banner == 2) {
									bannerUrl = listBanner.get(0)
											.getImg_path_5s();
								} else {
									bannerUrl = listBanner.get(0)
											.getImg_path_6p();
								}
								showImage(img_banner_0413, bannerUrl);
							}
						} else {
							lv_nf_.removeHeaderView(viewBanner);

						}
					
									
						// haveBanner ends true only when the banner view exists and the banner
						// list has entries; in every other case the banner header is taken out.
						if (viewBanner != null) {
							haveBanner = false;
							lv_nf_.removeHeaderView(viewBanner);
							if (listBanner != null
									&& listBanner.size() != 0) {
								haveBanner = true;
								lv_nf_.addHeaderView(viewBanner);
							}
						} else {
							haveBanner = false;
							lv_nf_.removeHeaderView(viewBanner);
						}

						if (navBarHeadView != null) {
							lv_nf_.removeHeaderView(navBarHeadView);
						} else {
							lv_nf_.removeHeaderView(navBarHeadView);
						}
					
						// A new nav bar view is built on every load and the old one removed first,
						// so the list never holds a stale nav bar.
						navBarHeadView = getNavBarView();
						lv_nf_.addHeaderView(navBarHeadView);
					
					//hot region 
						if (infoNew.getCodeRlist() == 1) {
							int regionNum = 0;
							listRlist = infoNew.getListRlist();
							if (listRlist != null
									&& listRlist.size() != 0) {
								regionNum = listRlist.size();
								if(regionNum <= 6) {
									relativeLayout_bottom.setVisibility(View.GONE);
								}else {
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

								if (listRlist != null
										&& listRlist.size() != 0) {

									lv_nf_.addHeaderView(hotRegionView);
								}
							} else {
		
								lv_nf_.removeHeaderView(hotRegionView);
							}
							

						} else {
							lv_nf_.removeHeaderView(hotRegionView);
						}
					
					//top Acitve
					topActiveClickEnable = false;
					if (infoNew.getCodeTopActivie() == 1) {
						String module_ = null;
						listTopActive = (ArrayList<Info>) infoNew.getListTopActive();

						if (listTopActive != null
								&& listTopActive.size() != 0) {
							topActiveClickEnable = true;

							img_newAction_1.setLayoutParams(vlp);
							img_newAction_2.setLayoutParams(vlp);
							img_newAction_3.setLayoutParams(vlp);
							img_newAction_4.setLayoutParams(vlp);

							String topAcUrl = null;
							// Indices 0 to 3 are read unguarded, so this block expects at least
							// four top-active entries whenever the list is non-empty.
							module_ = listTopActive.get(0)
									.getModule_();

							if (!"".equals(module_)
									&& module_ != null) {

								// x2Orx3 picks the image size: 2 selects the 5s path, any other
								// value the 6p path. x2Orx3Banner does the same for the banner.
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(0)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(0)
											.getImg_path_6p();
								}

								showImage(img_newAction_1,
										topAcUrl);

							}
							module_ = listTopActive.get(1)
									.getModule_();


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(1)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(1)
											.getImg_path_6p();
								}
								showImage(img_newAction_2,
										topAcUrl);

							}
							module_ = listTopActive.get(2)
									.getModule_();


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(2)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(2)
											.getImg_path_6p();
								}
								showImage(img_newAction_3,
										topAcUrl);

							}
							module_ = listTopActive.get(3)
									.getModule_();


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(3)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(3)
											.getImg_path_6p();
								}
								showImage(img_newAction_4,
										topAcUrl);

							}		
							if (homepageNewAction != null) {
								homepageNewAction
										.setVisibility(View.VISIBLE);
								
								lv_nf_.removeHeaderView(homepageNewAction);
								
								if(!(HomepageUtil.checkNeedDismiss(sp))) {
									lv_nf_.addHeaderView(homepageNewAction);
								}
								
							} else {
								homepageNewAction
										.setVisibility(View.GONE);
								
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
					
					// Travel Review
						if (listTlist != null) {
							listTlist.clear();
						}
						if (infoNew.getCodeThread() == 1) {

							listTlist = infoNew.getListThread();

							if (listTlist != null
									&& listTlist.size() != 0) {
								
								// Articles are capped at five rows; with more than five, a fresh
								// list of the first five is built and the "more" footer is shown,
								// otherwise the parsed list is used as is.
								if(listTlist.size() > 5) {
									rl_article_bottom.setVisibility(View.VISIBLE);
									
									listArticle  = new ArrayList<Info>();
									
									for(int i = 0; i < 5; i++) {
										listArticle.add(listTlist.get(i));
									}
									
								}else {
									rl_article_bottom.setVisibility(View.GONE);									
									listArticle = listTlist;
								}

								mArticleListAdapter = new ArticleListAdapter(listArticle,
										context);
								homepage_travel_list
										.setAdapter(mArticleListAdapter);

							}

							if (travelView != null) {

								lv_nf_.removeHeaderView(travelView);

								if (listTlist != null
										&& listTlist.size() != 0) {
									lv_nf_.addHeaderView(travelView);
								}
							} else {

								lv_nf_.removeHeaderView(travelView);
							}
							
						} else {
						
							lv_nf_.removeHeaderView(travelView);
							
						}
						
						//get hot qaaTags
						
						if (listQtag != null){
							listQtag.clear();
							QaaUrlList.clear();
							QaaNameList.clear();
							QaaNumList.clear();
							
						}					
						if (infoNew.getCodeQtag() == 1) {
						    listQtag = (ArrayList<Info>) infoNew
						    .getListQtag();
						    int iii = 0;
						    if (listQtag != null
						    	&& listQtag.size() != 0) {
						    	
						    	// Hot question tags are capped at eight cells: with 3 tags all 3
						    	// are shown and the divider stays, with 12 tags only the first 8
						    	// are copied and the "more" footer replaces the divider.
						    	int QtagNum = listQtag.size();
						    	if(QtagNum <=8) {
						    		iii = listQtag.size();
						    		tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						    		relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
						    	}else {
						    		iii = 8;
						    		tv_hot_qaatag_divider.setVisibility(View.GONE);
						    		relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
						    		tv_hotqaa_moreBottom.setOnClickListener(listener);
						    	}
	
						    	for (int i = 0; i < iii; i++) {
						    		String iconUrl = listQtag.get(i).getQaatag_img();
						    		String title = listQtag.get(i).getTagName();
						    		String textNum = listQtag.get(i).getQaatag_num();
						    		QaaUrlList.add(iconUrl);
						    		QaaNameList.add(title);
						    		QaaNumList.add(textNum);

						    	}			    
		
						    	
						    	mQaaGridViewAdapter = new QaaListAdapter(
						    			context, QaaNameList, QaaUrlList, QaaNumList);
						    	gv_hotqaa.setAdapter(mQaaGridViewAdapter);
						    }
						    
						    if (hotQaaView != null) {
						    	lv_nf_.removeHeaderView(hotQaaView);
						    	
						    	if (listQtag != null
						    		&& listQtag.size() != 0) {
								
						    		lv_nf_.addHeaderView(hotQaaView);
						    	}
						    } else {
						    	lv_nf_.removeHeaderView(hotQaaView);
						    }
						    
	
							
						} else {
							lv_nf_.removeHeaderView(hotQaaView);
						}
						
						// The button header is re-added last on every load so that it stays below
						// all section headers added above.
						lv_nf_.removeHeaderView(header_btn);
						lv_nf_.addHeaderView(header_btn);

					// The loaded data is kept under the tab currently selected in type_Scroll (0
					// new, 1 week, 2 lately) and that tab's list is rebuilt from the first page.
					if (type_Scroll != null) {
						switch (type_Scroll.getType()) {
						case 0:
							infoListNew = new Info();
							infoListNew = infoNew;
							setNewList(0);
							break;
						case 1:
							infoListWeek = new Info();

							infoListWeek = infoNew;
							setWeekList(0);
							break;
						case 2:
							infoListLately = new Info();

							infoListLately = infoNew;
							setLatelyList(0);
							break;
						default:
							break;
						}
					}

					notifyDataChanged();
				
					
					swipeRefreshLayout_saila.setRefreshing(false);
				
					
					// On the first visit the "add" popup is opened half a second later through
					// message 1000, which clicks the add button.
					if (sp.getBoolean("first_in_home", true)) {
						handler.sendEmptyMessageDelayed(1000, 500);
					}

					if (sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true) == false) {
						Intent intent = new Intent();
						intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
						context.sendBroadcast(intent);
					}
					checkDraftsWhileChangeUid();
					
					Print.LogPrint("-----------------------------handler 2 stopAnimat");
					stopAnimat();

				if(callback != null) {
					callback.setFragment(73070, null);
				}
				
				} else {
					handler.sendEmptyMessage(1);
				}
				
			} else if (code_ == 21009) {
				// nothing to do for this message
			} else if (code_ == 21008) {
				sp.edit().putInt("welfare_welcome", 0).commit();

			} else if(code_ == 999) {
				// Code_num "1" means a location country is known and its name is put into the
				// publish-live reminder; any other value clears it.
				Info info = (Info) msg.obj;
				if(info != null) {
					if(info.getCode_num() != null && info.getCode_num().equals("1")) {
						LocationCountryName = info.getTagTitle();
						showRemindPublishLive(LocationCountryName);
						checkDraftsWhileChangeUid();
					}else {
						LocationCountryName = "";
						showRemindPublishLive("");
						checkDraftsWhileChangeUid();
					}

				} else {
					Print.LogPrint("Info info = (Info) msg.obj == null!!!");
				}
			} else if(code_ == 1000) {
				tv_nf_add_.performClick();
			}
		}

		;
	};


	int navbar_live_page = 1;
	int navbar_live_line_number = 1;
	private RelativeLayout rl_article_bottom;
	String hintStr = "";

	public View.OnClickListener topActiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_banner_0413:
				if (listBanner != null && listBanner.size() != 0) {
					Info infoBanner = listBanner.get(0);
					if (infoBanner != null) {
						if (callback != null) {
							callback.setFragment(73034, null);
						}
						String module_ = infoBanner.getModule_();
						String url_ = infoBanner.getAvatarurl();
						String info_id = infoBanner.getIdString();
						mJuneUtil.toWhichActivityInBanner(context, infoBanner, url_, module_, info_id, "");
					}
				}
				break;
			case R.id.img_newAction_1:
				if (callback != null) {
					callback.setFragment(73015, null);
				}
				// A top-active image acts on a click only when the last load filled the top-active
				// list, which is what sets topActiveClickEnable.
				if (topActiveClickEnable) {
					judgeModuleAndMethod(0, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_2:
				if (callback != null) {
					callback.setFragment(73016, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_3:
				if (callback != null) {
					callback.setFragment(73017, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_4:
				if (callback != null) {
					callback.setFragment(73018, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(3, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.tv_plList_loadAgain:
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;
			default:
				break;
			}
		}
	};

	boolean sended = false;

	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_article_detail), "",
						context,
						getString(R.string.home_article_detail_id));
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context, ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			}
		}
	};

	Handler handleSyn = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The sync keys are "livelist" plus the city id and "live" plus the live id;
				// message 1 marks the key as needing sync, and message 0 removes it.
				mFanSynchronizationWriteCache.setMasterWithOne("livelist" + colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist" + colid_);
			}
		}
	};

	Handler handleSynDetail = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live" + liveIdInDetail, 1);
			}
		}
	};

	private String region = "";
	private int pageNew = 1;
	private int pageWeek = 1;
	private int pageLately = 1;
	private boolean condition = true;
	private boolean firstTime = true;
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -102:
				mHomepageUtil.showPermissionDialog();
				break;
			case -101:
				toastMes("无网络", context);
				break;
			case 0:
				toastMes("加载失败，请重试", context);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:
				toastMes("无网络", context);
				break;
			case 2:
				toastMes("点赞失败,请重试", context);
				// A failed like or favorite posts 201 so the list is redrawn and the optimistic
				// change is rolled back on screen.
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
			case 500:
				toastMes("此刻分享中", context);
				addLive();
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
			case 9999:
				HomepageUtil.check_Google_Network(sp);
				break;
			default:
				break;
			}
			// Every message, including the toast-only ones, ends by removing the load-more footer.
			swipeRefreshLayout_saila.removeFootView();
		}
	};

	View.OnTouchListener tag4TouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pull to refresh is turned off while this view is being dragged so a horizontal
			// scroll does not start a refresh, and turned back on when the touch ends.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swipeRefreshLayout_saila.setEnabled(true);
				break;
			case MotionEvent.ACTION_MOVE:
				swipeRefreshLayout_saila.setEnabled(false);
				break;
			default:
				break;
			}
			return false;
		}
	};

	Handler handlerCheckUid = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The progress bar is hidden one second later. A failure there, for example after
				// the view is gone, is ignored.
				progressBar_hnf.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							progressBar_hnf.setVisibility(View.GONE);
						} catch (Exception e) {

						}
					}
				}, 1000);
				// The server sets the restriction value to "-1" when speaking is allowed; any
				// other value is shown to the user as the message.
				if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
					toastMes(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"), context);
				} else {
					String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
					if ("1".equals(activate_email)) {
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
						ed.putString("article_search_city", "");
						ed.putInt("article_search_guideid", 0);
						ed.commit();
						Info infoAi = new Info();
						infoAi.setCodeActivity(1);
						intentParams = mArticleUtil.intentParams(infoAi, intentParams,
								new ArticleIssueOrEditActivity().getClass());
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
					}
				}
			}
		}
	};

	private PopupWindow popupWindow = null;

	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	private int x2Orx3 = 2;
}
