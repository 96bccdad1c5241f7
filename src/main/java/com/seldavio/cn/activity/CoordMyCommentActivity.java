/*
 * Shows the list of comments tied to a user id taken from the launching intent. onCreate prepares
 * helpers and views, starts a three-part frame animation as a loading indicator, reads the uid,
 * then fetches once. A worker thread calls the API, parses the reply into the shared infoList and
 * listItem fields, and posts a code to mHandler. The handler then shows a toast or binds the list
 * on the main thread, and in every case ends the refresh spinner and the animation.
 * Pull-to-refresh repeats the fetch, and tapping a row opens the detail screen for that Info.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordMyTipsAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.JuneUtil;

import java.util.List;

public class CoordMyCommentActivity extends BaseActivity {
	private TextView back, title;
	private CoordMyTipsAdapter adapterComment;

	private ListView commentList;

	private Context context;

	private List<Info> listItem;
	private FanApi fanApi;
	private JuneParse juneParse;
	/**
	 * Written by the worker thread and read by the handler for code 2; it holds the latest parse
	 * result, so a later refresh replaces it.
	 */
	private Info infoList;
	private String uid;
	private Saila coord_refresh;
	private RelativeLayout coord_animat;
	private AnimationDrawable frameAnim, frameAnim1, frameAnim2;

	/**
	 * Codes: 1 is a parse failure or missing list, 2 means the server returned status "0" (its
	 * message is shown), 3 means no network, 4 is an empty list, and 101 binds listItem to a new
	 * adapter.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				toastMes("出错了,请刷新重试");
				break;
			case 2:
				toastMes(infoList.getMsgAdminInfo());
				break;
			case 3:
				toastMes(getString(R.string.no_network));
				break;
			case 4:
				toastMes("没有更多数据");
				break;
			case 101:
				adapterComment = new CoordMyTipsAdapter(context, listItem);
				commentList.setAdapter(adapterComment);
				break;
			}
			// These run after every code, so the spinner, footer and loading animation are cleared
			// on success and on every failure alike.
			coord_refresh.setRefreshing(false);
			coord_refresh.removeFootView();
			stopAnimat();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView adds content, so this line
		// stays ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_comment_list_layout);
		// initUtil must run before showAnimat, which reads resources through context.
		// getIntentData must run before the fetch so uid is set.
		initUtil();
		initView();
		showAnimat();
		getIntentData();
		getDataFromWhere();
	}

	private void initUtil() {
		context = this;
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME,
				Activity.MODE_PRIVATE);
	}

	private void getIntentData() {
		intent = getIntent();
		if (intent != null) {
			uid = intent.getStringExtra("uid");
		}
	}

	private void initView() {
		back = (TextView) findViewById(R.id.coord_back);
		title = (TextView) findViewById(R.id.coord_title_text);
		title.setText("点评");
		commentList = (ListView) findViewById(R.id.cd_comment_list);
		coord_refresh = (Saila) findViewById(R.id.coord_refresh);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's Info is passed whole as an extra, so Info must be Serializable or
				// Parcelable for this putExtra overload to compile.
				Info info = (Info) parent.getAdapter().getItem(position);
				Intent intentDetail = new Intent(context,
						CoordCommentDetailActivity.class);
				intentDetail.putExtra("info", info);
				startActivity(intentDetail);
			}
		});
		// 初始化刷新颜色
		JuneUtil mJuneUtil = new JuneUtil((Activity) CoordMyCommentActivity.this);
		coord_refresh.setColorScheme(mJuneUtil.getRefreshColors());
		// 设置progress背景属性
		coord_refresh.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		coord_refresh.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {

			}
		});
		// *****************************************************顶部刷新接口
		coord_refresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The fetch starts 1000 ms after the pull. The spinner keeps showing until
						// the handler clears it.
						coord_refresh.postDelayed(new Runnable() {
							@Override
							public void run() {
								getDataFromNet();
							}
						}, 1000);
					}
				});
	}

	private void getDataFromWhere() {
		getDataFromNet();
	}

	/**
	 * 从网络获取数据
	 */
	private void getDataFromNet() {
		// Without a network, code 3 is sent straight away, so the toast and cleanup still run on
		// the main thread.
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					String result = fanApi.coordMyComment(uid);
					infoList = juneParse.parseCoordMyTips(result);
					Log.i("Hello", "code = " + (infoList == null ? null : infoList.getCode()));
					if (infoList == null) {
						mHandler.sendEmptyMessage(1);
					} else {
						// The checks run in order: a null parse gives 1, status "0" gives 2, a
						// null list gives 1, a size of 0 gives 4, and otherwise the list is stored
						// and 101 is sent.
						if ("0".equals(infoList.getStatus())) {
							mHandler.sendEmptyMessage(2);
						} else {
							if (infoList.getListInfo() == null) {
								mHandler.sendEmptyMessage(1);
							} else if (infoList.getListInfo().size() == 0) {
								mHandler.sendEmptyMessage(4);
							} else {
								// listItem is assigned before the message is sent, so case 101
								// sees the new list when it builds the adapter.
								listItem = infoList.getListInfo();
								mHandler.sendEmptyMessage(101);
							}
						}
					}

				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}

	private void stopAnimat() {
		frameAnim.stop();
		frameAnim1.stop();
		frameAnim2.stop();
		coord_animat.setVisibility(View.GONE);
	}

	/**
	 * The three animations are loaded from resources and started together. They stay visible in
	 * coord_animat until the first handler message calls stopAnimat.
	 */
	private void showAnimat() {
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

}
