/*
 * Shows the metro map list for the saved destination and lets the user open or delete downloaded
 * map images. A worker thread fetches the list through GuideApi and parses it with ResponseParser,
 * then posts a result code to messageHandler, which fills the list on the UI thread. Every exit
 * path hides the loading overlay, ends the pull-to-refresh and clears the shared
 * PrefKeys.isRefreshing flag. initViews must run before refresh, because it sets the token, the
 * parser and the views that the fetch uses. A tap opens ToolMetroImgActivity, and a long press
 * opens a VerticalDialog whose onDelete callback removes the local file.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.MetroAdapter;
import com.mvc.dowmload.MultiThreadManager2;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.VerticalDialog;
import com.mvc.util.Logger;
import com.mvc.util.FileUtils;
import com.mvc.util.DetailCache;
import com.mvc.view.MListView;
import com.lorvinix.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

@SuppressLint("HandlerLeak")
public class ToolMetroActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener,	AdapterView.OnItemClickListener,VerticalDialog.DeleteListener {
	private PtrClassicFrameLayout refreshLayout;
	private MListView listView;
	private TextView backButton;
	private TextView titleView;

	private ResponseParser infoParser;
	private MetroAdapter adapter;
    private Info info;
	private List<Info> infoList;
	private GuideApi networkRequest;
	private Context context;
	private RelativeLayout animLayout;
	private AnimationDrawable popAnim, popAnim1, popAnim2;
	private SQLiteDatabase database = null;
	private SharedPreferences prefs;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so these
	 * branches run on the UI thread. The codes are 0 for a parsed list, -1 for an empty response
	 * and -2 for a parse or status failure.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				stopAnimation();
				// An empty or missing list keeps whatever adapter is already set and shows no
				// message.
				if (infoList == null || infoList.size() == 0) {
					refreshLayout.refreshComplete();
					PrefKeys.isRefreshing = false;
					return;
				}
				// The hint is shown only until the "first_in_metro" flag has been written as
				// false; commit writes it synchronously.
				if (prefs.getBoolean("first_in_metro", true)) {
					ToastUtil.getInstance().showToast("长按可删除已下载的地图");
					prefs.edit().putBoolean("first_in_metro", false).commit();
				}
				// Created anew with each non-empty list.
				adapter = new MetroAdapter(ToolMetroActivity.this, infoList);

				listView.setAdapter(adapter);
				refreshLayout.refreshComplete();
				PrefKeys.isRefreshing = false;
				break;
			}
			case -1: {
				stopAnimation();
				ToastUtil.getInstance().showToast("请求失败，请重试");
				refreshLayout.refreshComplete();
				PrefKeys.isRefreshing = false;
				break;
			}
			case -2: {
				stopAnimation();
				ToastUtil.getInstance().showToast("数据错误");
				refreshLayout.refreshComplete();
				PrefKeys.isRefreshing = false;
				break;
			}
			}
		}

	};
	private String token;
	private String cityName;

	private void refresh() {
		fetchMetroList();
	}

	private void fetchMetroList() {
		// With no stored destination id, no request is made and the refresh UI is simply closed.
		if (token == null || "".equals(token)) {
			stopAnimation();
			refreshLayout.refreshComplete();
			PrefKeys.isRefreshing = false;
			return;
		}
		// When this check fails, no thread starts and a network-error toast is shown instead.
		if (isNotificationAllowed()) {
			new Thread() {
				@Override
				public void run() {
					// This runs off the UI thread; info and infoList are written here and read by
					// the handler only after the message is posted.
					String strResponse = networkRequest.getMetroList(token);
					if (strResponse == null || "".equals(strResponse)) {
						messageHandler.sendEmptyMessage(-1);
					} else {
						info = infoParser.parseThreadList2(strResponse);
						if (info == null) {
							messageHandler.sendEmptyMessage(-2);
							return;
						}
						// A status of "0" is reported the same way as a parse failure.
						if ("0".equals(info.getStatus())) {
							messageHandler.sendEmptyMessage(-2);
							return;
						}
						// retry parsing up to two more times before giving up
						if(info.getCode()==-1){
							info = infoParser.parseThreadList2(strResponse);
							if(info.getCode()==-1){
								info = infoParser.parseThreadList2(strResponse);
								if(info.getCode()==-1){
									messageHandler.sendEmptyMessage(-2);
									return;
								}
							}
						}

						// This is reached only once an attempt returns a code other than -1.
						infoList = info.getListInfo();
						messageHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			ToastUtil.getInstance().showNetworkError();
			PrefKeys.isRefreshing = false;
			refreshLayout.refreshComplete();
		}
	}

	private void initViews() {
		PrefKeys.isRefreshing = false;
		networkRequest = new GuideApi(this);
		infoParser = new ResponseParser(this);
		context = ToolMetroActivity.this;
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// The token defaults to an empty string, which makes fetchMetroList return before any
		// request.
		token = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		cityName = prefs.getString("city_name", "");
		database = LocalDatabaseUtil.getDatabase(context);
		
		refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.ptrRefresh_metro);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setDurationToClose(1000);
		refreshLayout.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts on release rather than as soon as the pull
		// threshold is crossed.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		refreshLayout.setKeepScreenOn(true);
		listView = (MListView) this.findViewById(R.id.navbar_metro_list);

		backButton = (TextView) this.findViewById(R.id.partner_back);
		titleView = (TextView) this.findViewById(R.id.metro_title);

		refreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout arg0, View arg1,
					View arg2) {
				// A pull is allowed only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(arg0, arg1, arg2);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout arg0) {
				// The fetch starts 1000 ms after the header begins refreshing, and the shared flag
				// is set just before it.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						PrefKeys.isRefreshing = true;
						refresh();
					}
				}, 1000L);
			}
		});

		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		if (cityName != null && !"".equals(cityName))
			titleView.setText(cityName + "地铁线路");
		// The overlay stays up from creation until the first result message or early return calls
		// stopAnimation.
		startAnimation();
	}

	private void startAnimation() {
		animLayout = (RelativeLayout) findViewById(R.id.rl_animat);
		ImageView im1 = (ImageView) findViewById(R.id.imageView1);
		ImageView im2 = (ImageView) findViewById(R.id.imageView2);
		ImageView im3 = (ImageView) findViewById(R.id.imageView3);

		animLayout.setVisibility(View.VISIBLE);
		// swallow touches while the loading overlay is shown
		animLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		popAnim = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop);
		popAnim1 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop1);
		popAnim2 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop2);
		im1.setImageDrawable(popAnim);
		im2.setImageDrawable(popAnim1);
		im3.setImageDrawable(popAnim2);
		popAnim.start();
		popAnim1.start();
		popAnim2.start();
	}

	private void stopAnimation() {
		// The visibility check means only the first of several stop calls does any work.
		if (null != animLayout && animLayout.getVisibility() == View.VISIBLE) {
			popAnim.stop();
			popAnim1.stop();
			popAnim2.stop();
			animLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDelete(View defaultView,int p) {
		try {
			// Children are indexed from the first visible row, so position 7 with row 5 first
			// visible gives child 2. An off-screen row leaves view null, and the exception is
			// swallowed so that deletion still goes ahead.
			View view = listView.getChildAt(p - listView.getFirstVisiblePosition());
			ImageView imgView= (ImageView) view.findViewById(R.id.navbar_img);
			Bundle bundle2 =(Bundle) imgView.getTag(R.id.navbar_img);
			// The row's image view carries a Bundle tag whose "m" entry holds the download manager
			// for that map.
			MultiThreadManager2 pool2 = (MultiThreadManager2) bundle2.get("m");
			pool2.setExist(true);
		} catch (Exception e) {
		}
		
		Info info1=(Info) adapter.getItem(p);
		// The local name is the title plus the extension of the image URL. For example, title
		// "Line1" with URL "maps/l1.png" gives "Line1.png", stored under the key "pdfLine1.png".
		String deleteFileName = info1.getTitle() + info1.getImageurl().substring(info1.getImageurl().lastIndexOf("."));

		String deleteFileKey = "pdf" + deleteFileName;
		// Resetting the recorded length to 0 keeps onItemClick from opening the map until it is
		// downloaded again.
		LocalDatabaseUtil.updateDownloadedLength(database, deleteFileKey, 0L);
		File file = new DetailCache(context).getMapFile("", "", deleteFileName);
		if (file.exists()) {
			file.delete();
		}
		// Redrawing lets the adapter show the new download state of each row.
		adapter.notifyDataSetChanged();	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navbarmetro_layout);
		
		initViews();
		
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PrefKeys.isRefreshing = true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Info info1= (Info) adapter.getItem(arg2);
		String fileName = info1.getTitle() + info1.getImageurl().substring(info1.getImageurl().lastIndexOf("."));
		String fullName = "pdf" + fileName;
		// The same "pdf" plus title plus extension key that onDelete resets is used here.
		long downloadPdfBytes = LocalDatabaseUtil.getDownloadedLength(
				database, fullName);
		// A file size that is not a plain integer counts as 0, as in MetroAdapter.
		long current_pdf_lenght = 0;
		try {
			current_pdf_lenght = Long.valueOf(info1.getFilesize());
		} catch (Exception e) {
		}

		// The map opens only when the file exists, is non-empty and the recorded length reaches
		// the declared size. For example, size "2048" with 1024 bytes recorded does nothing, while
		// an unparseable size counts as 0 and lets any recorded length pass.
		if (FileUtils.fileExists(fileName)
				&& FileUtils.fileSize(fileName) != 0) {
			if (downloadPdfBytes >= current_pdf_lenght) {
				Intent intent = new Intent(context,
						ToolMetroImgActivity.class);
				intent.putExtra("url", info1);
				context.startActivity(intent);
			}
		} else {
			// When the file is missing, only a log line is written and the user sees nothing.
			Logger.logMessage("地铁图片不存在。。。");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
		Info info1 = (Info) adapter.getItem(arg2);
		// Returning false leaves the event unconsumed, so the dialog appears only for a URL with a
		// dot, which onDelete needs to take the extension.
		if (info1 == null || isNullOrEmpty(info1.getImageurl())
				|| !info1.getImageurl().contains(".")) {
			return false;
		}
		VerticalDialog dialog = new VerticalDialog(context);
		// The position stored here comes back as p in onDelete.
		dialog.setPosition(arg2);
		dialog.setOnDeleteListener(this);
		dialog.show();
		return true;
	}

}
