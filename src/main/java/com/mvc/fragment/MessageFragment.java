/*
 * A message panel that shows badge counts for reminders, notices and fans, plus a hidden review
 * section with its own counts. Counts are fetched on background threads, on each onStart and on
 * pull-to-refresh, and passed back to the UI thread through the handler as numbered messages: 200
 * shows the badges, 201 clears them, 300 stops the refresh spinner and 500 reveals the review
 * section. Click handlers send logged-out users to LoginActivity and everyone else to detail
 * screens, with a "code" extra chosen by whether the matching count is zero. onCreate must run
 * before onCreateView, because the views and listeners read the context and preferences it sets
 * up.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.InformationActivity;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppCleaner;
import com.mvc.util.AppUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.dialog.FanPopupUtil;
import com.mvc.util.log.LogWriter;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.IntentNavigator;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.view.AuditActivity;
import com.lorvinix.view.web.HtmlActivity1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import unnamed.CacheKeys;
import unnamed.DraftsCache;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 消息Fragment
 */
public class MessageFragment extends FanOptimizeBaseFragment{

	private Context context;
	private FragmentCallback callback = null;
	private SQLiteDatabase db;
	private ApiResponseParser fanParse;
	private SharedPreferences sp,spDquan;
	private RelativeLayout relativeLayout_meFragment_title,ll_information,ll_remind,
			relativeLayout_fans,rl_me_invent;
	private TextView tv_red_information,tv_red_remind,tv_red_fans,tvMesfBack;
	private int remindNum = 0;
	private int infoNum = 0;
	private int fansNum = 0;
	private String email_activateInfomation = "0";
	private Intent dcafIntent = null;
	private String numFans = "0";
	private String numConcern = "0";
	private DisplayImageOptions options = null;
	private Intent intentP = null;
	private DraftsCache mUserApi;

	/**
	 * Counters for the review section: auditNum counts taps on the hidden trigger, and the other
	 * two hold the counts from the last successful audit-count response.
	 */
	private int auditNum=0,shaidanNum=0,discloseNum=0;//晒单,爆料
	private int cityIndex = 0;
	/**
	 * Starts at 0; the first trigger tap hides the city row and sets this to 1, and every later
	 * tap shows the row.
	 */
	private int cityLimitClick = 0;//点击一次后才显示城市选项
	private LinearLayout linearLayoutMfAudit;
	private RelativeLayout relativeLayoutAuditDisclose,relativeLayoutAuditShaiDan, relativeLayoutCustomCity,relativeLayoutAuditJingYan;//晒单,爆料,经验
	private TextView tvShaiDanRed,tvDiscloseRed,tvCustomCity,tvDividerCity,tvAppReset;
	/**
	 * Shared by several views. The title layout is registered too, but it matches no case, so
	 * clicking it does nothing here.
	 */
	View.OnClickListener meListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_information:
					getUid(sp);
					// uid is read only after getUid(sp); an empty or null uid counts as logged
					// out.
					if("".equals(uid)||uid==null){
						//已经退出登录或从来没登录过,点击进入登录/注册页面
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						email_activateInfomation=sp.getString(PrefKeys.EMAIL_ACTIVATED,"0");
						// A logged-in user whose email flag is anything but "1" is sent to
						// RegisterActivity instead of the notices screen.
						if("1".equals(email_activateInfomation)) {
							//从MessageFragment点击进入通知页面
							AnalyticsUtil.instance.track(R.string.custom_me_information_id, "");
							Intent intent = new Intent(context, InformationActivity.class);
							// The code extra tells InformationActivity whether there are unread
							// notices: 2 when infoNum is 0, 22 otherwise. Reminders below use 1
							// and 11, and the invite row always sends 33.
							if (infoNum==0){
								intent.putExtra("code", 2);//从我进入我的通知
							} else {
								intent.putExtra("code", 22);//有通知
							}
							getActivity().startActivity(intent);
						} else {
							//已登录,但未激活邮箱,点击进入激活页面
							Intent intent = new Intent();
							intent.setClass(context, RegisterActivity.class);
							Info info = new Info();
							info.setCodeActivity(7);
							info.setCodeRegisterFrom(1);
							info.setBool_isPhone(true);
							intent.putExtra("info", info);
							context.startActivity(intent);
						}
					}
					break;
				case R.id.rl_me_invite:
					//从MessageFragment点击进入邀请活动界面
					getUid(sp);
					if("".equals(uid)||uid==null) {
						//已经退出登录或从来没登录过,点击进入登录/注册页面
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {//邀请活动页面
						Intent intent = new Intent(context, InformationActivity.class);
						intent.putExtra("code", 33);
						getActivity().startActivity(intent);
					}
					break;
				case R.id.ll_remind:
					//从MessageFragment点击进入提醒页面
					getUid(sp);
					if("".equals(uid)||uid==null){
						//已经退出登录或从来没登录过,点击进入登录/注册页面
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						AnalyticsUtil.instance.track(R.string.custom_me_remind_id, "");
						Intent intent = new Intent(context, InformationActivity.class);
						if (remindNum==0){
							intent.putExtra("code", 1);
						} else {
							intent.putExtra("code", 11);//有提醒
						}
						getActivity().startActivity(intent);
					}
					break;
				case R.id.relativeLayout_fans:
					//从MessageFragment进入我的关注&粉丝页面
					getUid(sp);
					if("".equals(uid)||uid==null){
						//已经退出登录或从来没登录过,点击进入登录/注册页面
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// Records that the fans entry was opened before navigating.
						sp.edit().putBoolean(PrefKeys.FANS_CLICKED, true).commit();
						// The intent is built once and then reused; each click replaces its "info"
						// extra with current follow and fan numbers.
						if (dcafIntent == null) {
							dcafIntent = new Intent(context, DynamicConcernAndFansActivity.class);
						}
						Info info=new Info();
						info.setCode(2);
						info.setContent(numConcern);
						info.setFollows(numFans);
						info.setUidQlist(uid);
						info.setBooleanPl(true);
						dcafIntent.putExtra("info",info);
						startActivity(dcafIntent);
					}
					break;
				case R.id.tvMesfBack:
					getActivity().finish();
					break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		db=LocalDatabaseUtil.getDatabase(context);
		// Both preference files come from the application context, so the fragment does not hold
		// on to the activity through them.
		sp=context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);
		spDquan=context.getApplicationContext().getSharedPreferences("spdq0708",Context.MODE_PRIVATE);
		// Stores 2 under PAGE_INDEX each time this fragment is created.
		sp.edit().putInt(PrefKeys.PAGE_INDEX,2).commit();
		options = AppUtil.createHeadImageOptions();//每次创建
		mUserApi = new DraftsCache();
	}

	/**
	 * Binds every view and listener. It must run after onCreate, since the listeners use sp,
	 * spDquan and mUserApi. The activity parameter is captured by the anonymous listeners for
	 * navigation.
	 */
	public void init(Context activity, View view) {
		db=LocalDatabaseUtil.getDatabase(getActivity());
		relativeLayout_meFragment_title = (RelativeLayout) view.findViewById(R.id.relativeLayout_meFragment_title);
		ll_information = (RelativeLayout) view.findViewById(R.id.ll_information);
		ll_remind = (RelativeLayout) view.findViewById(R.id.ll_remind);
		relativeLayout_fans = (RelativeLayout) view.findViewById(R.id.relativeLayout_fans);
		tv_red_remind = (TextView) view.findViewById(R.id.tv_red_remind);
		tv_red_information=(TextView) view.findViewById(R.id.tv_red_information);
		tv_red_fans = (TextView) view.findViewById(R.id.tv_red_fans);
		tvMesfBack = (TextView) view.findViewById(R.id.tvMesfBack);
		rl_me_invent = (RelativeLayout) view.findViewById(R.id.rl_me_invite);
		
		relativeLayout_meFragment_title.setOnClickListener(meListener);
		ll_remind.setOnClickListener(meListener);
		ll_information.setOnClickListener(meListener);
		rl_me_invent.setOnClickListener(meListener);
		relativeLayout_fans.setOnClickListener(meListener);
		tvMesfBack.setOnClickListener(meListener);
		//晒单
		linearLayoutMfAudit = (LinearLayout) view.findViewById(R.id.linearLayoutMfAudit);
		tvDiscloseRed = (TextView) view.findViewById(R.id.tvDiscloseRed);
		tvShaiDanRed = (TextView) view.findViewById(R.id.tvShaiDanRed);
		tvCustomCity = (TextView) view.findViewById(R.id.tvCustomCity);
		tvDividerCity = (TextView) view.findViewById(R.id.tvDividerCity);
		tvAppReset = (TextView) view.findViewById(R.id.tvAppReset);
		relativeLayoutCustomCity = (RelativeLayout) view.findViewById(R.id.relativeLayoutCustomCity);
		relativeLayoutAuditDisclose = (RelativeLayout) view.findViewById(R.id.relativeLayoutAuditDisclose);
		relativeLayoutAuditShaiDan = (RelativeLayout) view.findViewById(R.id.relativeLayoutAuditShaiDan);
		relativeLayoutAuditJingYan = (RelativeLayout) view.findViewById(R.id.relativeLayoutAuditJingYan);
		relativeLayoutAuditDisclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FormModel formModel = new FormModel();
				// The type code picks the list AuditActivity opens: 1 for 晒单, 2 for 爆料, 3 for 经验.
				formModel.setTypeOriginal("2");//1晒单2爆料3经验
				AuditActivity auditActivity = new AuditActivity();
				IntentNavigator.Companion.getIntent()
						.navigate(activity, "model",formModel, auditActivity);//爆料列表
			}
		});
		relativeLayoutAuditShaiDan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FormModel formModel = new FormModel();
				formModel.setTypeOriginal("1");//1晒单2爆料
				AuditActivity auditActivity = new AuditActivity();
				IntentNavigator.Companion.getIntent()
						.navigate(activity, "model",formModel, auditActivity);//晒单列表
			}
		});
		relativeLayoutAuditJingYan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FormModel formModel = new FormModel();
				formModel.setTypeOriginal("3");//1晒单2爆料3经验
				AuditActivity auditActivity = new AuditActivity();
				IntentNavigator.Companion.getIntent()
						.navigate(activity, "model",formModel, auditActivity);//经验列表
			}
		});
		view.findViewById(R.id.tvMesfAduit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden trigger. Taps 1 to 3 only raise auditNum to 3. From the fourth tap on,
				// fetchAuditView runs each time the review section is still GONE.
				if (auditNum<3)
					auditNum++;
				else {
					if (View.GONE==linearLayoutMfAudit.getVisibility())
						fetchAuditView();
				}
				if (cityLimitClick<1) {
					cityLimitClick++;
					tvDividerCity.setVisibility(View.GONE);
					relativeLayoutCustomCity.setVisibility(View.GONE);
				}else {
					tvDividerCity.setVisibility(View.VISIBLE);
					relativeLayoutCustomCity.setVisibility(View.VISIBLE);
				}
			}
		});
		relativeLayoutCustomCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The vertical popup offset scales with the device value. For example, a value of
				// 3.0 gives 0.75, so 650 × 0.75 = 487.5 px. A value of 0.5 gives 81.25, which the
				// floor below raises to 100.
				float density = ScreenHelper.Companion.getDeviceInfo(0).getDensity() / 4;
				float popMenuYOff = 650*density;
				if (popMenuYOff<100)	popMenuYOff=100;
				FanPopupUtil gridPopup = new FanPopupUtil();
				gridPopup.setMenuCallback(new FanPopupUtil.PopMenuInterface() {
					@Override public void onMenuSelected(@Nullable Object index, @Nullable Object obj, @Nullable Object select) {
						// Only a selection from the city-change menu that carries a Base0 item is
						// applied; all other callbacks are ignored.
						if (index==FanPopupUtil.Location.XiuGaiChengShi && select instanceof Base0) {
							String sContent = ((Base0) select).getParams1();
							tvCustomCity.setText(sContent);
							// Remembers the chosen position so the next popup opens with it
							// preselected.
							cityIndex = (int) obj;
							// This local sp shadows the field and opens the same "spdq0708" file
							// as spDquan.
							SharedPreferences sp = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							// The same selected text is stored as both province and city, and
							// CGuanLiYuan820 is set to 1.
							editor.putString("provincedq0720", sContent);
							editor.putString("citydq0720", sContent);
							editor.putInt("CGuanLiYuan820", 1);
							// commit writes synchronously, so initDQuanData below reads the new
							// values. The cast assumes the host activity is HomepageActivity2 and
							// throws ClassCastException otherwise.
							editor.commit();//立即刷新城市管理页面
							((HomepageActivity2) getActivity()).initDQuanData();
						}
					}
				});
				gridPopup.showProvinceMenu(activity,tvCustomCity,cityIndex,(int) popMenuYOff, density);
			}
		});
		view.findViewById(R.id.relativeLayoutMfAllDisclose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each "all" row opens the HtmlActivity1 page named by a Type constant, with a
				// fixed Chinese title.
				HtmlActivity1.Companion.start(activity, HtmlActivity1.Type.AllDisclose.name(), "全部爆料");
			}
		});
		view.findViewById(R.id.relativeLayoutMfAllShaiDan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HtmlActivity1.Companion.start(activity, HtmlActivity1.Type.AllShaiDan.name(), "全部晒单");
			}
		});
		view.findViewById(R.id.relativeLayoutMfAllLive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HtmlActivity1.Companion.start(activity, HtmlActivity1.Type.AllLive.name(), "全部此刻");
			}
		});
		tvAppReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears app data for this app's own package name.
				AppCleaner.clearAppData(activity.getApplicationContext().getPackageName());
			}
		});
	}

	private void initSwipeRefresh(View v) {
		AppUtil appUtil = new AppUtil(context);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_meFragment);
		// Set the color scheme of the SwipeRefreshLayout.
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());

		//设置上拉加载的动作监听器
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
			}
		});

		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
				// After the 1000 ms delay, a logged-out user gets only a spinner stop, because no
				// request is made. Otherwise setDataFirst fetches the counts, and its handler
				// messages stop the spinner.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {//延迟1秒开始刷新
					@Override
					public void run() {
						getUid(sp);
						if (uid == null || "".equals(uid)) {
							//未登录,停止刷新
							if (swipeRefreshLayout_saila != null) {
								if (swipeRefreshLayout_saila.isRefreshing()) {
									swipeRefreshLayout_saila.setRefreshing(false);
								}
							}
						} else {
							// Uses the field context rather than the activity captured by the
							// listener.
							setDataFirst(context);
						}
					}
				}, 1000);
			}
        });
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}
	
	public void setData(int type){
		if(type == 1){//加载我的页面数据
			String str_uid = sp.getString(PrefKeys.UID,"");
			"".equals(str_uid);
		}
	}
	
	/**
	 * 第一次登陆获取提醒数据.
	 */
	public void setDataFirst(Context activity){
		Context cxt = activity;
		getUid(sp);
		if("".equals(uid) || uid==null){
			//未登录
			handler.sendEmptyMessage(201);
			handler.sendEmptyMessage(300);
		} else {
			getRemindData(cxt, uid);
			String spMasId = spDquan.getString("masterid0730", "");
			// masterid0730 is written only by a successful audit-count fetch. A user who has seen
			// the review section once therefore gets it refreshed on later starts, and the
			// comparison ignores case.
			if (uid.equalsIgnoreCase(spMasId)) {
				fetchAuditView();//刷新自己信息
			}
		}
	}

	/**
	 * Refreshes the review counts only when the section is already visible, so it never reveals
	 * the section by itself.
	 */
	public void auditNotify() {
		if (linearLayoutMfAudit.getVisibility()== View.VISIBLE)
			fetchAuditView();//刷新自己信息
	}
	/**
	 * Shows the review section with the counts already held, without any network call.
	 */
	public void auditNotify2() {
		handler.sendEmptyMessage(500);
	}
	public void fetchAuditView() {
		// With no network the method returns without posting any message, so the review section
		// stays as it was.
		if (!checkNetwork(context))	return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a new thread and reads the inherited uid field.
				String json = mUserApi.getAuditCounts(uid);
				try {
					JSONObject object=new JSONObject(json);
					String status = object.optString("status");
					String msg = object.optString("msg");
					// Both status and msg must be "1"; any other response changes nothing.
					if ("1".equalsIgnoreCase(status)&&"1".equalsIgnoreCase(msg)) {
						String show_scoop_count = object.optString("show_scoop_count");
						show_scoop_count = StringHelper.Companion.parseDigits(show_scoop_count);
						// If the digits left after parseDigits do not form a valid int,
						// Integer.valueOf throws and the empty catch drops the whole response, so
						// 500 is not posted.
						shaidanNum = Integer.valueOf(show_scoop_count);
						String show_count = object.optString("show_count");
						show_count = StringHelper.Companion.parseDigits(show_count);
						discloseNum = Integer.valueOf(show_count);
						// Saved here so setDataFirst can recognise this user on later refreshes.
						spDquan.edit().putString("masterid0730", uid).commit();
						handler.sendEmptyMessage(500);
					}
				} catch (Exception ex) {
				}
			}
		}).start();
	}
	
	/**
	 * 获取提醒信息
	 * @param activity
	 * @param uid2
	 */
	public void getRemindData(Context activity, final String uid2){
		// Offline is handled like a failed response: badges cleared and spinner stopped.
		if (!checkNetwork(activity)) {
			handler.sendEmptyMessage(201);
			handler.sendEmptyMessage(300);
		} else {
			
			// The parser is created before the task starts because the background thread uses it.
			fanParse=new ApiResponseParser(activity);
			handler.sendEmptyMessage(100);
			ThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// Every branch below posts 300 last, so the spinner stops whatever the
					// outcome.
					String data = mUserApi.getRemindCounts(uid2);
					String log = " remind data="+data;
					if(!"".equals(data) && data != null){
						Info info = fanParse.parseCodeCounts(data);
						// A null parse result and a code of 0 are both treated as errors and clear
						// the badges.
						if(info == null){
							//error_code
							handler.sendEmptyMessage(201);
							handler.sendEmptyMessage(300);
							return;
						}
						if(info.getCode() == 0){
							//status != 1
							handler.sendEmptyMessage(201);
							handler.sendEmptyMessage(300);
						}else{
							// These counts are written on the pool thread and read by
							// handleMessage after message 200 arrives.
							remindNum = info.getCodePost();
							infoNum = info.getCodeThread();
							fansNum = info.getCodeFans();
							
							handler.sendEmptyMessage(200);
							handler.sendEmptyMessage(300);
						}
					}else{
						//count_data is null
						handler.sendEmptyMessage(201);
						handler.sendEmptyMessage(300);
					}
				}
			});
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 200){
				//返回正确提醒数据
				if(remindNum == 0){
					tv_red_remind.setVisibility(View.GONE);
				}else{
					tv_red_remind.setText(remindNum+"");//提醒消息框
					tv_red_remind.setVisibility(View.VISIBLE);
				}
				if(infoNum == 0){
					tv_red_information.setVisibility(View.GONE);
				}else{
					tv_red_information.setText(infoNum+"");//通知消息框
					tv_red_information.setVisibility(View.VISIBLE);
				}
				if(fansNum == 0){
					tv_red_fans.setVisibility(View.GONE);
				}else{
					tv_red_fans.setText(fansNum+"");//粉丝消息框
					tv_red_fans.setVisibility(View.VISIBLE);
				}
			}else if(msg.what == 201){
				//返回信息错误,清空提醒
				infoNum = 0;
				remindNum = 0;
				fansNum = 0;
				tv_red_remind.setText("");//提醒消息框
				tv_red_remind.setVisibility(View.GONE);
				tv_red_information.setText("");//通知消息框
				tv_red_information.setVisibility(View.GONE);
				tv_red_fans.setText("");//粉丝消息框
				tv_red_fans.setVisibility(View.GONE);
			}
			
			// Checked with a separate if rather than else-if, because 300 always arrives as its
			// own message after 200 or 201.
			if(msg.what == 300){
				//停止刷新
				if(swipeRefreshLayout_saila != null){
					if(swipeRefreshLayout_saila.isRefreshing()){
						swipeRefreshLayout_saila.setRefreshing(false);
					}
				}
			}
			if(msg.what == 500){
				//晒单审核
				linearLayoutMfAudit.setVisibility(View.VISIBLE);
				// shaidanNum comes from show_scoop_count and discloseNum from show_count; each
				// badge is hidden when its number is 0.
				if(shaidanNum == 0){
					tvDiscloseRed.setVisibility(View.GONE);
				}else{
					tvDiscloseRed.setVisibility(View.VISIBLE);
					tvDiscloseRed.setText(""+shaidanNum);
				}
				if(discloseNum == 0){
					tvShaiDanRed.setVisibility(View.GONE);
				}else{
					tvShaiDanRed.setVisibility(View.VISIBLE);
					tvShaiDanRed.setText(""+discloseNum);
				}
			}
		}
	};
	
	/**
	 * Hides the three badges like message 201, but leaves the stored counts unchanged.
	 */
	public void cleanRedInfomation(){
		tv_red_remind.setText("");//提醒消息框
		tv_red_remind.setVisibility(View.GONE);
		tv_red_information.setText("");//通知消息框
		tv_red_information.setVisibility(View.GONE);
		tv_red_fans.setText("");//粉丝消息框
		tv_red_fans.setVisibility(View.GONE);
	}

	/**
	 * Stores the callback only; nothing else in this class calls it.
	 */
	public void doMessageFragmentCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, then swipe refresh is set up before init binds the rest.
		// Both use the context set in onCreate.
		View view = inflater.inflate(R.layout.message_fragment, null);
		initSwipeRefresh(view);
		init(context, view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		// Logs a page view for "消息" each time the fragment becomes visible.
		if(!hidden){
			LogWriter.getInstance().writeData("消息","",false,"","");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped while hidden, so a fragment hidden by show/hide is not logged on resume;
		// onHiddenChanged logs it once it is shown.
		if(!isHidden()){
			LogWriter.getInstance().writeData("消息","",false,"","");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs once after the cache has been wiped: the image options and image loader are rebuilt
		// and the flag is reset to "0". The counts are then refreshed on every start.
		if ("1".equals(sp.getString(CacheKeys.beenWipedKey,"0"))) {
			options = AppUtil.createHeadImageOptions();//重新设置
			AppUtil.initImageLoader(context, options);
			sp.edit().putString(CacheKeys.beenWipedKey,"0").commit();//缓存清空过不再进入此
		}
		setDataFirst(context);
	}
	
	/**
	 * Builds and shows a bottom-anchored sheet that closes on cancel or on a touch outside. The
	 * returned dialog lets the caller dismiss it.
	 */
	public Dialog showSelect(Context activity){
		final Dialog dialog = new Dialog(activity, R.style.MMTheme_DataSheet);
		
		LinearLayout layout = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_view_dialog, null);
		
	    View update_photo = layout.findViewById(R.id.update_photo);
	    View large_photo = layout.findViewById(R.id.large_photo);
	    
	    TextView cancel = (TextView) layout.findViewById(R.id.btn_cancle);
	    cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	    // A minimum width larger than any screen makes the layout fill all the width the window
	    // allows.
	    layout.setMinimumWidth(10000);
	    
	    Window win = dialog.getWindow();
	    WindowManager.LayoutParams params = win.getAttributes();
	    params.x = 0;
	    params.y = -1000;
	    // Gravity BOTTOM anchors the sheet to the bottom edge, and the changed attributes are
	    // applied before the content is set and shown.
	    params.gravity = Gravity.BOTTOM;
	    
	    dialog.onWindowAttributesChanged(params);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.setContentView(layout);
	    dialog.show();
	    
		return dialog;
	}
	
	/**
	 * Same bottom sheet as showSelect, built from the choose_dialog layout with its take and get
	 * views.
	 */
	public Dialog updateImage(Context activity){
		final Dialog dialog = new Dialog(activity, R.style.MMTheme_DataSheet);
		
		LinearLayout layout = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_dialog, null);
		
	    View update_photo = layout.findViewById(R.id.take);
	    View large_photo = layout.findViewById(R.id.get);
	    
	    TextView cancel = (TextView) layout.findViewById(R.id.btn_cancle);
	    cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
	    layout.setMinimumWidth(10000);
				    
	    Window win = dialog.getWindow();
	    WindowManager.LayoutParams params = win.getAttributes();
	    params.x = 0;
	    params.y = -1000;
	    params.gravity = Gravity.BOTTOM;
	    dialog.onWindowAttributesChanged(params);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.setContentView(layout);
	    dialog.show();
	    
		return dialog;
	}
}
