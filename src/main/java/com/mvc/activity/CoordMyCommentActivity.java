/*
 * Loads the tips the user given by the "uid" extra has written and shows them in a refreshable
 * list. onCreate sets up services and views, starts three loading animations, reads the uid and
 * then calls loadComments. loadComments fetches and parses on a worker thread, which reports back
 * to handler on the UI thread with a message code. The handler fills the list or shows a toast,
 * then always ends the refresh state and the animations. A pull-to-refresh repeats the load after
 * a delay, and tapping a row opens CoordDianPingDetailActivity for that Info.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.CoordMyTipsAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.CoordDianPingDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class CoordMyCommentActivity extends BaseActivity {
	private Context context;
	private GuideApi commentApi;
	private ResponseParser infoParser;
	private AnimationDrawable popAnim;
	private AnimationDrawable popAnim1;
	private AnimationDrawable popAnim2;

	private TextView backButton;
	private TextView titleText;
	private ListView commentList;
	private Saila refreshLayout2;
	private RelativeLayout animLayout;
	
	private String userId2;
	/**
	 * Written by the worker thread just before it sends code 101, and read by handleMessage when
	 * that message arrives.
	 */
	private List<Info> infoList5;
	private CoordMyTipsAdapter adapter;

	/**
	 * Created on the first row click and reused after that; each click overwrites its "info" extra
	 * with the new row.
	 */
	private Intent detailIntent = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				showToast("出错了,请刷新重试");
				break;

			case 2:
				// msg.obj is the Info the worker thread sent with 2, so this
				// shows that response's message.
				showToast(((Info) msg.obj).getMsgAdminInfo());
				break;

			case 3:
				ToastUtil.getInstance().showNoNetworkToast();
				break;
				
			case 4:
				// An empty adapter replaces the old one, so a refresh that returns no rows also
				// clears rows from an earlier load.
				List<Info> emptyList = new ArrayList<Info>();
				adapter = new CoordMyTipsAdapter(context, emptyList);
				commentList.setAdapter(adapter);
				showToast("没有数据");
				break;
				
			case 101:
				adapter = new CoordMyTipsAdapter(context, infoList5);
				commentList.setAdapter(adapter);
				break;

			default:
				break;
			}
			// Reached for every code, including unknown ones, so the spinner and footer are
			// cleared whatever the outcome.
			refreshLayout2.setRefreshing(false);
			refreshLayout2.removeFootView();

			// Needs the drawables that startAnimations created, which onCreate sets up before any
			// load can finish.
			stopAnimations();
		}
	};

	private void loadComments() {
		if (!isNotificationAllowed()) {
			handler.sendEmptyMessage(3);
			return;
		}

		// The request and the parsing run off the UI thread, and results reach the views only
		// through handler messages.
		new Thread() {
			public void run() {
				String jsonInfo = commentApi.getMyTips(userId2);
				Info info = infoParser.parseCoordList(jsonInfo);

				if (null == info) {
					handler.sendEmptyMessage(1);
					return;
				}
				String show = "code = " + info.getCode();

				// A status of "0" is checked before the list, so that response's message is shown
				// even if it carries rows.
				if ("0".equals(info.getStatus())) {
					handler.obtainMessage(2, info).sendToTarget();
					return;
				}

				if (null == info.getListInfo()) {
					handler.sendEmptyMessage(1);
					return;
				}
				
				if (0 == info.getListInfo().size()) {
					handler.sendEmptyMessage(4);
					return;
				}
				
				// Reached only with a non-empty list, for example three rows, which code 101 then
				// binds to a new adapter.
				infoList5 = info.getListInfo();
				handler.sendEmptyMessage(101);
			}
		}.start();
	}

	private void startLoading() {
		loadComments();
	}

	private void readIntentExtras() {
		pendingIntent = getIntent();
		if (null == pendingIntent) {
			return;
		}
		userId2 = pendingIntent.getStringExtra("uid");
	}

	private void initServices() {
		context = this;
		commentApi = new GuideApi(context);
		infoParser = new ResponseParser(context);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.coord_back);
		titleText = (TextView) findViewById(R.id.coord_title_text);
		titleText.setText("点评");
		commentList = (ListView) findViewById(R.id.cd_comment_list);
		refreshLayout2 = (Saila) findViewById(R.id.coord_refresh);
		animLayout = (RelativeLayout) findViewById(R.id.coord_animat);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from whichever adapter is set at the time, so a click after an
				// empty reload finds that adapter's item.
				Info target = (Info) parent.getAdapter().getItem(position);
				if (null == target) {
					return;
				}
				
				if (null == detailIntent) {
					detailIntent = new Intent();
				}
				detailIntent.setClass(context, CoordDianPingDetailActivity.class);
				detailIntent.putExtra("info", target);
				startActivity(detailIntent);
			}
		});

		AppUtil theAppUtil = new AppUtil(CoordMyCommentActivity.this);
		refreshLayout2.setColorScheme(theAppUtil.getBlueColors());
		refreshLayout2.setProgressBackgroundColorSchemeColor(theAppUtil.getWhiteColor());
		
		// A no-op, because one request loads the whole list.
		refreshLayout2.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// do nothing
			}
		});

		refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 1000 ms before loadComments; the spinner stays on until the handler's
				// message clears it.
				refreshLayout2.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadComments();
					}
				}, 1000);
			}
		});
	}

	private void startAnimations() {
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
		ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);

		popAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		popAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		popAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);

		imageView1.setImageDrawable(popAnim);
		imageView2.setImageDrawable(popAnim1);
		imageView3.setImageDrawable(popAnim2);
		popAnim.start();
		popAnim1.start();
		popAnim2.start();
	}

	private void stopAnimations() {
		popAnim.stop();
		popAnim1.stop();
		popAnim2.stop();
		animLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_comment_list_layout);
		initServices();
		// initServices comes first because the listeners and startAnimations use context.
		// readIntentExtras must come before startLoading so userId2 is set; without an intent,
		// userId2 stays null.
		initViews();
		startAnimations();
		readIntentExtras();
		startLoading();
	}
}
