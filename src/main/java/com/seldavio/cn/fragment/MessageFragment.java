package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.DynamicConcernAndFansActivity;
import com.seldavio.cn.activity.InformationActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.Saila.OnLoadListener;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.JuneUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MessageFragment extends FanOptimizeBaseFragment {

	private Context context;
	private RelativeLayout ll_information, relativeLayout_fans;
	private RelativeLayout ll_remind;
	private RelativeLayout rl_me_invent;
	private RelativeLayout relativeLayout_meFragment_title;

	private String count_zan = "";// 赞
	private String count_thread = "";// 回帖
	private String count_post = "";// 发帖
	private String count_favorite = "";// 收藏
	private String count_zaned = "";// 被赞
	private String yuebans = "";// 约伴

	private TextView tv_red_remind, tv_red_information,tv_red_fans;

	private FragmentCallback callback = null;

	private int remindNum = 0;
	private int infoNum = 0;
	private int fansNum = 0; //粉丝数
	private String email_activateInfomation = "0";

	private Intent dcafIntent = null; //动态关注粉丝群intent

	private String numFans = "0";
	private String numConcern = "0";

	private FanApi fanApi;
	private FanParse fanParse;

	private SharedPreferences sp;
	private SQLiteDatabase db;

	private DisplayImageOptions options = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		db = FanDBOperator.initializeDB(context);
		sp = context.getApplicationContext().getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// IMG_CACHE_CODE is written on every create, replacing any earlier value with 2.
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		options = JuneUtil.getOptionsCircleNoCache();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated with a null parent, so the root's layout params come from the
		// fragment container rather than the XML.
		View v = inflater.inflate(R.layout.message_fragment, null);
		initSwipeRefresh(v);
		init(context, v);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the value "1" triggers a reinit. The flag is reset to "0" right away, so the image
		// loader is rebuilt once per wipe, not on every start.
		String beenWiped = sp.getString(Config.BEEN_WIPEED, "0");
		//如果清理过缓存，则初始化imageloader
		if("1".equals(beenWiped)){
			options = JuneUtil.getOptionsCircleNoCache();
			JuneUtil.initImageLoader(context, options);
			sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
		}
		// Counts are reloaded on every onStart, so the badges refresh each time the fragment
		// becomes visible again.
		setDataFirst(context);
	}

	public void init(Context context, View v) {

		// The database is fetched again here, after onCreate has already fetched it.
		db = FanDBOperator.initializeDB(getActivity());

		relativeLayout_meFragment_title = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_meFragment_title);
		ll_information = (RelativeLayout) v.findViewById(R.id.ll_information);
		ll_remind = (RelativeLayout) v.findViewById(R.id.ll_remind);
		relativeLayout_fans = (RelativeLayout) v.findViewById(R.id.relativeLayout_fans);

		tv_red_remind = (TextView) v.findViewById(R.id.tv_red_remind);
		tv_red_information = (TextView) v.findViewById(R.id.tv_red_information);
		tv_red_fans = (TextView) v.findViewById(R.id.tv_red_fans);

		rl_me_invent = (RelativeLayout) v.findViewById(R.id.rl_me_invite);

		relativeLayout_meFragment_title
				.setOnClickListener(meListener);
		ll_remind.setOnClickListener(meListener);
		ll_information.setOnClickListener(meListener);
		rl_me_invent.setOnClickListener(meListener);
		relativeLayout_fans.setOnClickListener(meListener);

	}

	OnClickListener meListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ll_remind:
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					if (callback != null) {
						callback.setFragment(73005,
								null);
					}
					sp.edit().putInt("info_red", 0).commit();
					Intent intentRemind = new Intent(context,
							InformationActivity.class);
					// The code tells InformationActivity whether there were unread reminders: 1
					// for none, 11 for some. The information entry below uses 2 and 22 the same
					// way.
					if (remindNum == 0) {
						intentRemind.putExtra("code", 1);
					} else {
						intentRemind.putExtra("code", 11);
					}
					getActivity().startActivity(intentRemind);
				} else {
					// The 9093 marker is stored before opening the login screen. Every branch here
					// writes the same value.
					sp.edit().putInt("login_back", 9093)
							.commit();
					Intent intent = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.ll_information:
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					// Information opens only when the stored activation flag is exactly "1". Any
					// other value, including the default "0", sends the user to ActivateEmail
					// instead.
					email_activateInfomation = sp.getString(Config.EMAIL_ACTIVATE, "0");
					if("1".equals(email_activateInfomation)){
						if (callback != null) {
							callback.setFragment(
									73006,
									null);
						}
						sp.edit().putInt("info_red", 0).commit();
						Intent intentInformation = new Intent(context,
								InformationActivity.class);
						if (infoNum == 0) {
							intentInformation.putExtra("code", 2);
						} else {
							intentInformation.putExtra("code", 22);
						}
						getActivity().startActivity(intentInformation);
					}else{
						Intent inte  = new Intent(context,
								ActivateEmail.class);
						getActivity().startActivity(inte);
					}
				} else {
					sp.edit().putInt("login_back", 9093)
							.commit();
					Intent intent = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.rl_me_invite:
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					sp.edit().putInt("info_red", 0).commit();
					Intent intentInvent = new Intent(context,
							InformationActivity.class);
					intentInvent.putExtra("code", 33);
					getActivity().startActivity(intentInvent);
				} else {
					sp.edit().putInt("login_back", 9093)
							.commit();
					Intent intent = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intent);
				}
				break;

			case R.id.relativeLayout_fans:
				getUid(db, sp);
				if (!"".equals(uid) && uid != null) {
					
					// IS_ME is set before the fans screen starts, so that screen sees it when it
					// opens.
					sp.edit().putBoolean(Config.IS_ME, true).commit();
					
					// One intent is reused across clicks. Its "info" extra is overwritten each
					// time, so the latest concern and fan numbers are sent.
					if(dcafIntent == null){
						dcafIntent = new Intent(context, DynamicConcernAndFansActivity.class);
					}

					Info info = new Info();
					info.setCode(2);
					info.setContent(numConcern);
					info.setFollows(numFans);
					info.setUidQlist(uid);
					info.setBooleanPl(true);
					
					dcafIntent.putExtra("info", info);
					startActivity(dcafIntent);
					
				} else {
					sp.edit().putInt("login_back", 9093)
							.commit();
					Intent intent = new Intent(context,
							LoginAndRegisterActivity.class);
					context.startActivity(intent);
				}
				break;

			default:
				break;
			}

		}

	};

	public void doMessageFragmentCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the fragment,
	 * normally the main thread. That lets the worker thread touch views only through these
	 * messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// 100 marks the request start and needs nothing. 200 shows the non-zero counts. 201
			// zeroes the counts and hides all badges. 300 is checked separately so it can follow
			// either 200 or 201.
			if (msg.what == 100) {
				// 请求开始，无需处理
			} else if (msg.what == 200) {

				if (remindNum == 0) {
					tv_red_remind.setVisibility(View.GONE);
				} else {
					tv_red_remind.setText(remindNum + "");
					tv_red_remind.setVisibility(View.VISIBLE);
				}
				if(infoNum == 0){
					tv_red_information.setVisibility(View.GONE);
				}else{
					tv_red_information.setText(infoNum+"");
					tv_red_information.setVisibility(View.VISIBLE);
				}
				if(fansNum == 0){
					tv_red_fans.setVisibility(View.GONE);
				}else{
					tv_red_fans.setText(fansNum + "");
					tv_red_fans.setVisibility(View.VISIBLE);
				}

			} else if (msg.what == 201) {
				infoNum = 0;
				remindNum = 0;
				fansNum = 0;
				tv_red_remind.setText("");
				tv_red_remind.setVisibility(View.GONE);
				tv_red_information.setText("");
				tv_red_information.setVisibility(View.GONE);
				tv_red_fans.setText("");
				tv_red_fans.setVisibility(View.GONE);
			}

			if (msg.what == 300) {
				if (swipeRefreshLayout_saila != null && swipeRefreshLayout_saila.isRefreshing()) {
					swipeRefreshLayout_saila.setRefreshing(false);
				}
			}

		}
	};

	public void setDataFirst(Context context) {

		getUid(db, sp);

		// No logged-in user: the badges are cleared and the spinner is stopped without any
		// request.
		if ("".equals(uid) || uid == null) {
			handler.sendEmptyMessage(201);
			handler.sendEmptyMessage(300);
		} else {
			getRemindData(context, uid);
		}
	}

	public void getRemindData(Context context, final String uid) {

		// Without a network, the badges are cleared just as for a failed request, so stale counts
		// are not left showing.
		if (checkNetwork(context)) {

			fanApi = new FanApi(context);
			fanParse = new FanParse(context);

			handler.sendEmptyMessage(100);
			new Thread(new Runnable() {

				@Override
				public void run() {

					String result = "";

					// Up to three tries. Once a call returns a non-empty result, the later rounds
					// skip the request, so one success ends the network calls. A null result
					// counts as empty and is retried.
					for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
						if ("".equals(result) || result == null) {
							result = fanApi.remindNumApi(uid);
						}
					}

					Log.i("result2", " remind data=" + result);

					// Every branch of this worker ends by sending 300, so the pull-to-refresh
					// spinner always stops, whether the request succeeds, fails or parses to null.
					if (!"".equals(result) && result != null) {

						Info infoRemind = fanParse.remindNumParse(result);
						if (infoRemind == null) {
							handler.sendEmptyMessage(201);
							handler.sendEmptyMessage(300);
						} else {
							// A code of 0 means nothing is pending. The stored "info_red" is
							// cleared and every badge is reset, as on failure.
							if (infoRemind.getCode() == 0) {
								sp.edit().putInt("info_red", 0)
										.commit();
								handler.sendEmptyMessage(201);
								handler.sendEmptyMessage(300);
							} else {
								// The raw code is kept in "info_red". The badge counts come from
								// separate fields of the same parse result.
								sp.edit()
										.putInt("info_red",
												infoRemind.getCode()).commit();
								// These fields are written on the worker thread. The handler reads
								// them on the UI thread only after message 200 is posted below, so
								// assign them before sending 200.
								remindNum = infoRemind.getCodePost();
								infoNum = infoRemind.getCodeThread();
								
								fansNum = infoRemind.getCodeFans();
								 
								handler.sendEmptyMessage(200);
								handler.sendEmptyMessage(300);
							}
						}
					} else {
						handler.sendEmptyMessage(201);
						handler.sendEmptyMessage(300);
					}
				}
			}).start();

		} else {
			handler.sendEmptyMessage(201);
			handler.sendEmptyMessage(300);
		}

	}

	public Dialog showSelect(Context context) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.photo_view_dialog, null);

		View btn_my_head = layout.findViewById(R.id.update_photo);
		View btn_local_head = layout.findViewById(R.id.large_photo);

		TextView btn_cancle = (TextView) layout.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});

		// A huge minimum width makes the sheet fill the window's width. With bottom gravity and y
		// = -1000, it sits against the bottom edge.
		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow(); // 得到Dialog的窗口
		WindowManager.LayoutParams lp = w.getAttributes(); // 得到属性
		lp.x = 0; // 设置x坐标
		lp.y = -1000; // 设置y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public void setData(final int newOrLoginData) {

		if (newOrLoginData == 1) {

			String HEAD_IMG_ME_URL = sp.getString(Config.HEAD_IMG_ME_URL, "");
			if (!"".equals(HEAD_IMG_ME_URL)) {
			}
		}

		// The delayed stop is scheduled only when at least one count string is non-empty. When all
		// six are empty, nothing happens and the spinner keeps its state.
		if ("".equals(count_thread) && "".equals(count_zan)
				&& "".equals(count_post) && "".equals(count_favorite)
				&& "".equals(count_zaned) && "".equals(yuebans)) {

		} else {
			if (swipeRefreshLayout_saila != null) {
				if (swipeRefreshLayout_saila.isRefreshing()) {
					// The one-second delay keeps the spinner visible briefly before message 300
					// stops it.
					swipeRefreshLayout_saila.postDelayed(new Runnable() {

						@Override
						public void run() {
							handler.sendEmptyMessage(300);
						}
					}, 1000);
				}
			}
		}

	}

	public Dialog updateImage(Context context) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.choose_dialog, null);

		View btn_take = layout.findViewById(R.id.take);
		View btn_get = layout.findViewById(R.id.get);

		TextView btn_cancle = (TextView) layout.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View views) {
				dlg.dismiss();
			}
		});

		// Same full-width bottom sheet setup as in showSelect.
		layout.setMinimumWidth(10000);

		Window w = dlg.getWindow(); // 得到Dialog的窗口
		WindowManager.LayoutParams lp = w.getAttributes(); // 得到属性
		lp.x = 0; // 设置x坐标
		lp.y = -1000; // 设置y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	/**
	 * 下拉刷新
	 */
	private void initSwipeRefresh(View v) {
		JuneUtil mJuneUtil = new JuneUtil(context);

		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.swipeRefreshLayout_meFragment);
		// 设置刷新圈的色彩
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		// 设置刷新圈的背景颜色
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		// 滑动到底部时被调用
		swipeRefreshLayout_saila.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoad() {
			}

		});

		// 刷新时被调用
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The one-second delay lets the refresh animation show before the uid
						// check. A logged-out user only gets the spinner stopped. A logged-in user
						// notifies the callback with 73001 and then reloads the counts.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {

								getUid(db, sp);
								if (uid == null || "".equals(uid)) {
									if (swipeRefreshLayout_saila != null
											&& swipeRefreshLayout_saila.isRefreshing()) {
										swipeRefreshLayout_saila
												.setRefreshing(false);
									}
								} else {

									if (callback != null) {
										callback.setFragment(
												73001,
												null);
									}
									setDataFirst(context);
								}
							}
						}, 1000);
					}
				});
		// 设置不可以自动加载
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * This hides the badges without zeroing remindNum, infoNum or fansNum. Clicks on remind and
	 * information still choose their code from the old counts until message 201 or a new request
	 * resets them.
	 */
	public void cleanRedInfomation() {
		tv_red_remind.setText("");
		tv_red_remind.setVisibility(View.GONE);
		tv_red_information.setText("");
		tv_red_information.setVisibility(View.GONE);
		tv_red_fans.setText("");
		tv_red_fans.setVisibility(View.GONE);
	}

}
