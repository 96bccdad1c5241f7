/*
 * Shows the metro line maps for the city id saved in shared preferences and lets the user open or
 * delete downloaded maps. onCreate builds the views, covers the screen with a loading overlay,
 * then loads the list on a worker thread: from a DES-CBC encrypted cache file when it exists,
 * otherwise from GuideApi. Both paths parse with ResponseParser, store the result in infoList and
 * report to messageHandler, which runs on the main thread and updates the list. Message 0 means a
 * list is ready, -1 means an empty network response and -2 means bad or missing data. The static
 * PrefKeys.isLoading flag is cleared when a load ends with no list, cleared when a list is shown,
 * and set on refresh and on destroy.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.MetroAdapter;
import com.mvc.dowmload.MultiThreadManager2;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.FileUtils;
import com.mvc.util.Logger;
import com.mvc.util.VerticalDialog;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class ToolMetroActivity2 extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, VerticalDialog.DeleteListener {

	ListView listView;
	/**
	 * Written by the worker threads and read by messageHandler after their message arrives.
	 */
	List<Info> infoList;
	/** 主程序数据适配器 **/
	MetroAdapter adapter;
	SharedPreferences prefs;
	GuideApi remoteLoader;
	Info currentInfo;
	ResponseParser parser;
	DetailCache fileCache;
	CryptoUtils crypto;

	String cityId;
	String cityName;
	/**
	 * Comes from cityId, so it names a different cache file for each city.
	 */
	File metroCacheFile;
	Context context;

	TextView backButton;
	TextView titleText;

	AnimationDrawable animPop;// 动画
	AnimationDrawable animPop1;// 动画1
	AnimationDrawable animPop2;// 动画2
	RelativeLayout animLayout;// 加载动画
	Saila refreshLayout;
	public boolean loading = false;
	private SQLiteDatabase database = null;

	/**
	 * Clears the overlay and the refresh spinner for every outcome. When an error arrives while an
	 * older list is still shown, that list and its adapter stay and PrefKeys.isLoading is left as
	 * it was.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -2:
				stopLoadingAnim();
				refreshLayout.setRefreshing(false);
				ToastUtil.getInstance().showToast("数据错误");
				if (infoList == null || infoList.size() == 0) {
					PrefKeys.isLoading = false;
					return;
				}
				break;
			case -1:
				stopLoadingAnim();
				refreshLayout.setRefreshing(false);
				ToastUtil.getInstance().showToast("请求失败，请重试");
				if (infoList == null || infoList.size() == 0) {
					PrefKeys.isLoading = false;
					return;
				}
				break;
			case 0:

				stopLoadingAnim();
				refreshLayout.setRefreshing(false);
				// A parse that yields no items returns here, so the list is not replaced with an
				// empty one.
				if (infoList == null || infoList.size() == 0) {
					PrefKeys.isLoading = false;
					return;
				}
				// The long-press hint is shown only once, because the flag is committed as false
				// right after it.
				if (prefs.getBoolean("first_in_metro", true)) {
					ToastUtil.getInstance().showToast("长按可删除已下载的地图");
					prefs.edit().putBoolean("first_in_metro", false).commit();
				}
				// Built for each result so the latest list is shown.
				adapter = new MetroAdapter(ToolMetroActivity2.this,
						infoList);

				listView.setAdapter(adapter);
				PrefKeys.isLoading = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navbarmetro_layout2);

		initViews();
		loadLocalData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PrefKeys.isLoading = true;
	}

	/**
	 * The order of steps matters: context must be set before initRefresh and startLoadingAnim read
	 * it, and cityId must be read before metroCacheFile is built from it.
	 */
	private void initViews() {
		PrefKeys.isLoading = false;
		remoteLoader = new GuideApi(this);
		parser = new ResponseParser(this);
		context=this;
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		cityId = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		cityName = prefs.getString("city_name", "");
		fileCache = new DetailCache(this);
		crypto = new CryptoUtils("CACHEKEY");
		metroCacheFile = fileCache.getLookFile(cityId, "metro", "navbar");
		database = LocalDatabaseUtil.getDatabase(this);

		refreshLayout = (Saila) findViewById(R.id.swipe_metro);
		initRefresh();

		listView = (ListView) findViewById(R.id.navbar_metro_list);
		backButton = (TextView) findViewById(R.id.partner_back);
		titleText = (TextView) findViewById(R.id.metro_title);

		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);

		if (cityName != null && !"".equals(cityName)) {
			titleText.setText(cityName + "地铁线路");
		}
		startLoadingAnim();
	}

	/**
	 * The touch listener returns true, so touches on the overlay are consumed and the list below
	 * can't be used while loading.
	 */
	private void startLoadingAnim() {

		animLayout = (RelativeLayout) findViewById(R.id.rl_animat);
		ImageView animPopImageView = (ImageView) findViewById(R.id.imageView1);
		ImageView animPopImageView1 = (ImageView) findViewById(R.id.imageView2);
		ImageView animPopImageView2 = (ImageView) findViewById(R.id.imageView3);
		animLayout.setVisibility(View.VISIBLE);
		animLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		animPop = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
		animPop1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		animPop2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		animPopImageView.setImageDrawable(animPop);
		animPopImageView1.setImageDrawable(animPop1);
		animPopImageView2.setImageDrawable(animPop2);
		animPop.start();
		animPop1.start();
		animPop2.start();

	}

	/**
	 * The visibility check makes a second call harmless, since each result message calls this.
	 */
	private void stopLoadingAnim() {
		if (animLayout != null && animLayout.getVisibility() == View.VISIBLE) {
			animPop.stop();
			animPop1.stop();
			animPop2.stop();
			animLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only in onCreate. A cache that fails to decrypt or parse is not replaced by a network
	 * fetch here, but a pull to refresh goes to loadRemoteData.
	 */
	private void loadLocalData() {
		if (metroCacheFile.exists()) {
			new Thread() {
				@Override
				public void run() {
					String encryptText = fileCache.readFirstLine(metroCacheFile);
					String decryptText = crypto.desCbcDecrypt("CACHEKEY",
							encryptText);
					// Failures in this thread send -2 so the handler hides the loading overlay.
					if (decryptText == null || "".equals(decryptText)) {
						messageHandler.sendEmptyMessage(-2);
						return;
					}
					// The cache file is rewritten with the decrypted text before it is parsed, so
					// it is rewritten even when parsing then fails.
					saveCache(decryptText);

					currentInfo = parser.parseMetroInfo(decryptText);
					if (currentInfo == null) {
						messageHandler.sendEmptyMessage(-2);
						return;
					}
					if ("0".equals(currentInfo.getStatus())) {
						messageHandler.sendEmptyMessage(-2);
						return;
					}
					// A code of -1 makes the same text be parsed up to two more times, and it
					// fails with -2 only when all three parses give -1.
					if (currentInfo.getCode() == -1) {
						currentInfo = parser.parseMetroInfo(decryptText);
						if (currentInfo.getCode() == -1) {
							currentInfo = parser.parseMetroInfo(decryptText);
							if (currentInfo.getCode() == -1) {
								messageHandler.sendEmptyMessage(-2);
								return;
							}
						}
					}
					infoList = currentInfo.getListInfo();
					messageHandler.sendEmptyMessage(0);
				}
			}.start();
		} else {
			loadRemoteData();
		}
	}

	/**
	 * Runs on its own thread: it encrypts with the same key that loadLocalData decrypts with. It
	 * deletes the old file first, then writes to the location that getLookFile returns for this
	 * city, so the next launch reads the new data.
	 */
	private void saveCache(String response) {
		final String response_ = response;
		new Thread() {
			@Override
			public void run() {
				String _encryptText = crypto.desCbcEncrypt("CACHEKEY",
						response_);
				ArticleHtmlUtil.deleteRecursive(metroCacheFile);
				fileCache.writeLookFile(_encryptText, cityId, "metro", "navbar");
			}
		}.start();
	}

	private void loadRemoteData() {
		// Without a city id nothing is fetched and -2 is sent.
		if (cityId == null || "".equals(cityId)) {
			messageHandler.sendEmptyMessage(-2);
			return;
		}
		// When this is false, only a network error toast is shown and no message is sent.
		if (isNotificationAllowed()) {
			new Thread() {
				@Override
				public void run() {
					String response = remoteLoader.getMetroList(cityId);
					if (response != null && !"".equals(response)) {

						currentInfo = parser.parseMetroInfo(response);
						if (currentInfo == null) {
							messageHandler.sendEmptyMessage(-2);
							return;
						}
						if ("0".equals(currentInfo.getStatus())) {
							messageHandler.sendEmptyMessage(-2);
							return;
						}
						if (currentInfo.getCode() == -1) {
							currentInfo = parser.parseMetroInfo(response);
							if (currentInfo.getCode() == -1) {
								currentInfo = parser.parseMetroInfo(response);
								if (currentInfo.getCode() == -1) {
									messageHandler.sendEmptyMessage(-2);
									return;
								}
							}
						}
						// A network response is cached only after it parses with a status other
						// than "0" and a code other than -1.
						saveCache(response);
						infoList = currentInfo.getListInfo();
						messageHandler.sendEmptyMessage(0);

					} else {
						messageHandler.sendEmptyMessage(-1);
					}
				}
			}.start();

		} else {
			ToastUtil.getInstance().showNetworkError();
			PrefKeys.isLoading = false;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Info info = (Info) adapter.getItem(position);
		if (info == null || isNullOrEmpty(info.getImageurl())
				|| !info.getImageurl().contains(".")) {
			return;
		}
		String fileName = info.getTitle()
				+ info.getImageurl()
						.substring(info.getImageurl().lastIndexOf("."));
		String dbKey = "pdf" + fileName;

		long downloadedSize = LocalDatabaseUtil.getDownloadedLength(database,
				dbKey);
		// A file size that is not a plain number counts as 0, as in MetroAdapter.
		long size = 0;
		try {
			size = Long.valueOf(info.getFilesize());
		} catch (Exception e) {
		}
		Logger.logMessage("FileUtils.getFileSize(fileName)" + fileName + ":"
				+ FileUtils.getFileSize(fileName));
		Logger.logMessage("size：" + size);

		// The viewer opens only if the file exists, is not empty, and its recorded downloaded
		// length has reached the listed size. ToolMetroImgActivity reads the Info from the "url"
		// extra.
		if (!FileUtils.exists(fileName)
				|| FileUtils.getFileSize(fileName) == 0) {

			Logger.logMessage("地铁图片不存在。。。");
			return;
		}
		/** 此时文件已经存在，下载完毕 **/
		if (downloadedSize >= size) {
			Intent intent = new Intent(context, ToolMetroImgActivity.class);
			intent.putExtra("url", info);
			context.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A row whose map has no recorded download length gets no dialog, and the long press is
		// not consumed.
		Info info = (Info) parent.getItemAtPosition(position);
		if (info == null || isNullOrEmpty(info.getImageurl())
				|| !info.getImageurl().contains(".")) {
			Logger.logMessage("不显示长按选项...");
			return false;
		}
		String fileName = info.getTitle()
				+ info.getImageurl()
						.substring(info.getImageurl().lastIndexOf("."));
		
		String dbKey = "pdf" + fileName;
		long downloadedSize = LocalDatabaseUtil.getDownloadedLength(database,
				dbKey);
		if (downloadedSize == 0) {
			Logger.logMessage("不显示长按选项...");
			return false;
		}
		VerticalDialog dialog = new VerticalDialog(context);
		dialog.setPosition(position);
		dialog.setOnDeleteListener(ToolMetroActivity2.this);
		dialog.show();

		return true;
	}

	@Override
	public void onDelete(View v, int position) {
		try {
			
			// getChildAt counts only visible rows, so the position is made relative to the first
			// visible one. Any failure here, such as the row being scrolled off or having no tag,
			// is swallowed so the reset below still runs.
			View view = listView.getChildAt(position
					- listView.getFirstVisiblePosition());
			View imageView = view.findViewById(R.id.navbar_img);
			Bundle bundle = (Bundle) imageView.getTag(R.id.navbar_img);
			MultiThreadManager2 manager = (MultiThreadManager2) bundle.get("m");
			manager.setExist(true);
		} catch (Exception e) {

		}
		Info info = (Info) adapter.getItem(position);
		String fileName = info.getTitle()
				+ info.getImageurl()
						.substring(info.getImageurl().lastIndexOf("."));
		String dbKey = "pdf" + fileName;
		// Setting the recorded length to 0 makes onItemClick and onItemLongClick treat the map as
		// not downloaded.
		LocalDatabaseUtil.updateDownloadedLength(database, dbKey, 0L);

		// This is the same map file location that ToolMetroImgActivity opens.
		File cacheFile = new DetailCache(context).getMapFile("", "", fileName);
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		// Rebinds the visible rows so they show the new download state.
		adapter.notifyDataSetChanged();
	}

	private void initRefresh() {
		AppUtil appUtil = new AppUtil(context);
		refreshLayout.setColorScheme(appUtil.getRefreshColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A zero delay still runs the load on a later turn of the main thread's message
				// loop. The spinner is stopped by the result message that messageHandler handles.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						PrefKeys.isLoading = true;
						loadRemoteData();
					}
				}, 0L);
			}
		});
		refreshLayout.setEnabled(true);
	}
}
