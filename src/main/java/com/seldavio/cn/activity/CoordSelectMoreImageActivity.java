/*
 * Shows a grid of images for one coordinate, identified by an id and origin, and lets the user
 * re-sort them or add a new one by camera or by an upload screen. Image lists are fetched on a
 * background thread, from a DES-encrypted cache file when the stored fetch time is recent and from
 * FanApi otherwise. Successful network results are written back to the cache. Each thread reports
 * to the main-thread handler with a message code, and the handler fills the grid, shows the
 * no-result text or dismisses the loading views. onCreate must call init and initUtil before
 * onStart calls getData, because the data methods use the views and helpers they create.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.CoordViewEachImageActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordSelectImageAdapter;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.util.FormUploader;
import com.mvc.util.ImageUtil;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the title bar and on the bottom sheet itself, and grid item clicks.
 */
public class CoordSelectMoreImageActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	FanApi fanApi = null;

	CoordSelectImageAdapter adapter;
	ImageView iv_coord_add, iv_coord_order;
	TextView tv_coord_back, tv_coord_add, tv_coord_order, tv_middle, tv_submit;
	/**
	 * Both default to empty; getIntentData replaces them from a deep-link URI or from intent
	 * extras, and they are sent with every list request and upload.
	 */
	String id = "", origin = "";

	Dialog mDialog = null;
	TextView tv_by_num, tv_by_time, tv_cancle;
	LinearLayout layout;
	LayoutInflater inflater;

	GridView gv_image;
	Info info;
	Info infoUpImg;
	JuneParse juneParse;

	/**
	 * Unix times in seconds: cacheTime is read from prefs under filterKey and currenTime is taken
	 * when getData runs.
	 */
	long cacheTime, currenTime;
	DetailCache mDetailCache;
	CryptoUtils mEncryptCache;
	ImageLoader mImageLoader;
	File fileCache;
	String collectKey;

	List<Info> listAll;
	/**
	 * Parallel to listAll: entry j is listAll[j].getImageurl(), and this list alone feeds the grid
	 * adapter.
	 */
	List<String> listString;
	RelativeLayout coord_animat;

	AnimationDrawable frameAnim, frameAnim1, frameAnim2;
	/**
	 * Sort mode sent to the server and used in the cache file name: "1" is set by the by-number
	 * option, "2" by the by-time option.
	 */
	String order = "1";
	PtrClassicFrameLayout refresh;

	/**
	 * Message codes the upload thread posts to handler; list loads use 100, 201702 and 0 instead.
	 */
	final int UP_IMAGE_SUCCESS = 500,UP_IMAGE_FAIL = -100;
	Info infoItem;
	TextView tv_coord_image_no_result;
	private HomepageUtil mHomepageUtil = null;
	HashMap<String, String> maphome = new HashMap<String, String>();
	private Context context = null;

	/**
	 * The order matters: initUtil builds fanApi, juneParse and the cache helpers that the data
	 * loaders need.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_image);
		context = this;
		mHomepageUtil = new HomepageUtil(context);
		init();
		initUtil();
		getIntentData();
	}

	/**
	 * Runs each time the screen becomes visible, including on return from the image viewer, so the
	 * list is reloaded every time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getData();
	}

	Intent intentCreate;

	/**
	 * Binds the main views and a first copy of the sheet views, which showDialog later replaces
	 * with a freshly inflated copy. It also starts the loading animation that stays up until a
	 * load succeeds or comes back empty.
	 */
	@SuppressLint("InflateParams")
	private void init() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.coord_image_dialog, null);

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_middle = (TextView) findViewById(R.id.tv_middle);
		iv_coord_add = (ImageView) findViewById(R.id.iv_coord_add);
		iv_coord_order = (ImageView) findViewById(R.id.iv_coord_order);
		tv_coord_back = (TextView) findViewById(R.id.tv_coord_back);
		tv_coord_add = (TextView) findViewById(R.id.tv_coord_add);
		tv_coord_order = (TextView) findViewById(R.id.tv_coord_order);
		gv_image = (GridView) findViewById(R.id.gv_image);
		tv_by_num = (TextView) layout.findViewById(R.id.tv_by_num);
		tv_by_time = (TextView) layout.findViewById(R.id.tv_by_time);
		tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		refresh = (PtrClassicFrameLayout) findViewById(R.id.coord_refresh);
		tv_coord_image_no_result = (TextView) findViewById(R.id.tv_coord_image_no_result);

		tv_submit.setVisibility(View.GONE);
		iv_coord_add.setVisibility(View.VISIBLE);
		iv_coord_order.setVisibility(View.VISIBLE);
		tv_middle.setText(getString(R.string.album));

		tv_coord_order.setOnClickListener(this);
		tv_coord_add.setOnClickListener(this);
		gv_image.setOnItemClickListener(this);
		tv_coord_back.setOnClickListener(this);

		// With pull-to-refresh off, refresh starts only when the pull is released, and it always
		// bypasses the cache.
		refresh.setLastUpdateTimeRelateObject(this);
		refresh.setDurationToClose(1000);
		refresh.setDurationToCloseHeader(1000);
		refresh.setPullToRefresh(false);
		refresh.setKeepHeaderWhenRefresh(true);
		refresh.setKeepScreenOn(true);
		// Whether the grid can be pulled down is left to the library's default test.
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 执行下拉刷新的时候需要执行的任务
				getDataFromNet(order);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		showAnimat();
	}

	/**
	 * 方法描述：初始化数据<br/>
	 * */
	private void initUtil() {
		fanApi = new FanApi(this);
		juneParse = new JuneParse(this);
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new CryptoUtils("20141230");
		mImageLoader = ImageLoaderFactory.create(this);
		// The cache path is resolved once, here, with the id and order current at this moment;
		// getIntentData runs after initUtil.
		fileCache = mDetailCache.getCacheFile(id, order, "coord_cache_image");
		listAll = new ArrayList<Info>();
		listString = new ArrayList<String>();
		infoItem = new Info();
		loadAccountInfo();
	}

	/**
	 * 方法描述：接受intent数据<br/>
	 * */
	private void getIntentData() {
		// A VIEW intent with a data URI is treated as a web deep link; any other intent supplies
		// id and origin as extras.
		intentCreate = getIntent();
		if (intentCreate != null) {
			String action_ = intentCreate.getAction();
			boolean isAc = false;
			if ("android.intent.action.VIEW".equals(action_)) {
				Uri uri = intentCreate.getData();
				if (uri != null) {
					isAc = true;
					id = uri.getQueryParameter("info_id");
					origin = uri.getQueryParameter("origin");
					String host_ = uri.getHost();
					Log.i("result2", " host_=" + host_);
					// Records the deep-link launch with HomepageUtil, tagging the event with the
					// URI host.
					mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "坐标图库页面" + host_, context, context.getString(R.string.Web_launch_app_id));
				}
			}
			// Extras are read only when no deep-link URI was used, so a URI's values are never
			// overwritten.
			if (intentCreate != null && !isAc) {
				id = (String) intentCreate.getSerializableExtra("id");
				origin = (String) intentCreate.getSerializableExtra("origin");
			}
		}
	}

	/**
	 * flag records which sheet is open, so the same two sheet rows mean "sort" when flag is 2 and
	 * "add image" when flag is 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coord_back:
			finish();
			break;
		case R.id.tv_coord_order:
			if (mDialog != null)
				mDialog.dismiss();
			showDialog(this, 2, this);
			flag = 2;
			break;
		case R.id.tv_coord_add:
			if (mDialog != null)
				mDialog.dismiss();
			showDialog(this, 1, this);
			flag = 1;
			break;
		// Time row: with flag 2 it sorts by order "2"; with flag 1 it opens the camera once
		// checkUid passes.
		case R.id.tv_by_time:
			if (flag == 2) {
				order = "2";
				getData();
			} else if (flag == 1) {
				if (checkUid()) {
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes to image.jpg in external storage; onActivityResult reads
					// that same path.
					Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, PHOTO_ADD);
				}
			}
			if (mDialog != null)
				mDialog.dismiss();
			break;
		// Number row: with flag 2 it sorts by order "1"; with flag 1 it opens CoordUpImageActivity
		// under request code 100.
		case R.id.tv_by_num:
			if (flag == 2) {
				order = "1";
				getData();
			} else if (flag == 1) {
				if (checkUid()) {
					Intent i1 = new Intent(CoordSelectMoreImageActivity.this, CoordUpImageActivity.class);
					i1.putExtra("origin", origin);
					i1.putExtra("id", id);
					startActivityForResult(i1, 100);
				}
			}
			if (mDialog != null)
				mDialog.dismiss();
			break;
		case R.id.tv_cancle:
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private boolean checkUid() {
		return checkLoginAndRegister(this);
	}

	private static final int PHOTO_ADD = 1;
	private static final int PHOTO_SELECT = 2;
	int flag;

	/**
	 * PHOTO_ADD handles the camera capture; request code 100 with result code 100 from the upload
	 * screen forces a reload from the network.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_ADD) {
			// resultCode is not checked: if image.jpg decodes and the scaled copy saves under
			// .zhibo with index 0, the copy is uploaded and the original deleted.
			Bitmap templeBitmap = ImageUtil.decodeBitmapForDisplay(Environment.getExternalStorageDirectory() + "/image.jpg");
			String deal_path = ImageUtil.saveBitmapWithIndex(templeBitmap, Environment.getExternalStorageDirectory() + "/.zhibo", 0);
			if (deal_path != null && !"".equals(deal_path)) {
				File file = new File(deal_path);
				sendPic(file);
				File f = new File(Environment.getExternalStorageDirectory() + "/image.jpg");
				f.delete();
				// 出现dialog
				showLoadingDialog(this);
			}
		} else if (requestCode == 100 && resultCode == 100) {
			getDataFromNet(order);
		}
	}

	/**
	 * 方法描述：上传图片，最多尝试3次<br/>
	 * 
	 * @param file
	 *            要上传的图片文件
	 */
	private void sendPic(final File file) {
		// Uploads on a worker thread and reports UP_IMAGE_SUCCESS or UP_IMAGE_FAIL to handler;
		// nothing is started when isNotificationAllowed is false.
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", id);
					map.put("origin", origin);
					map.put("uid", userId);
					try {
						map.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String resultPic = "";
					// At most three attempts: the loop always runs three times but calls upload
					// only while the result is empty. If the first call returns "" and the second
					// returns JSON, the third pass makes no call.
					for (int i = 0; i < 3; i++) {
						if (resultPic == null || "".equals(resultPic)) {
							resultPic = FormUploader.upload(file, map);
						}
					}
					if (resultPic != null && !"".equals(resultPic)) {
						infoUpImg = juneParse.parseCoordUpImg(resultPic);
						// A parsed status of "0" counts as failure, and the handler then toasts
						// infoUpImg's admin message.
						if ("0".equals(infoUpImg.getStatus())) {
							handler.sendEmptyMessage(UP_IMAGE_FAIL);
						} else {
							handler.sendEmptyMessage(UP_IMAGE_SUCCESS);
						}
					} else {
						handler.sendEmptyMessage(UP_IMAGE_FAIL);
					}
				}
			}).start();
		}
	}

	String filterKey;

	/**
	 * 方法描述：根据缓存时间从缓存或网络获取数据<br/>
	 * */
	private void getData() {
		// A missing key yields 0, so the difference becomes the whole current epoch time in
		// seconds and the network branch is taken unless that exceeds nothing shorter than the
		// threshold.
		cacheTime = prefs.getLong(filterKey, 0);
		currenTime = System.currentTimeMillis() / 1000;
		if (currenTime - cacheTime < 3L * ChangTime.DAYOFMILLISECOND) {
			getDataFromCache();
		} else {
			getDataFromNet(order);
		}
	}

	/**
	 * 方法描述：网络获取数据<br/>
	 * */
	private void getDataFromNet(final String sortOrder) {
		// Sends 100 when the list has entries, 201702 when it is empty or null, and 0 when the
		// response is empty or has status "0". Only the non-empty case is cached.
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.getCoordinateImages(id, sortOrder, origin, "1");
					if (result != null && !"".equals(result)) {
						info = juneParse.parseCoordMoreImages(result);
						if (info != null && !"0".equals(info.getStatus())) {
							listAll = info.getListInfo();
							if (listAll != null && listAll.size() != 0) {
								doCache(result);
								// A fresh list is built so that entries from an earlier load are
								// not kept.
								listString = new ArrayList<String>();
								for (int j = 0; j < listAll.size(); j++) {
									listString.add(listAll.get(j).getImageurl());
								}
								handler.sendEmptyMessage(100);
							} else {
								handler.sendEmptyMessage(201702);
							}
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}

	/**
	 * 方法描述：缓存获取数据<br/>
	 * */
	private void getDataFromCache() {
		// Falls back to the network when the cache file does not exist.
		if (fileCache.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str = mDetailCache.readFile(fileCache);
					// The cache holds the encrypted raw JSON from doCache, so it is decrypted with
					// the same key before the same parser reads it.
					str = mEncryptCache.desCbcDecrypt("20141230", str);
					if (!"".equals(str) && str != null) {
						info = juneParse.parseCoordMoreImages(str);
						if (!"0".equals(info.getStatus())) {
							listAll = info.getListInfo();
							for (int j = 0; j < listAll.size(); j++) {
								listString.add(listAll.get(j).getImageurl());
							}
							handler.sendEmptyMessage(100);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			getDataFromNet(order);
		}
	}

	/**
	 * 方法描述：加密缓存<br/>
	 * */
	private void doCache(final String json) {
		new Thread() {
			public void run() {
				String str = json;
				str = mEncryptCache.desCbcEncrypt("20141230", str);
				// Removes the old file before saving. The saved time is stored in prefs under
				// filterKey, which getData compares to decide whether the cache is fresh.
				ArticleHtmlUtil.deleteRecursive(fileCache);
				mDetailCache.saveFile(str, id, order, "coord_cache_image");
				prefs.edit().putLong(filterKey, System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}

	/**
	 * flag 1 relabels the two rows with the upload texts; flag 2 keeps the layout's sort labels.
	 * The dialog is stored in mDialog so onClick can dismiss it.
	 */
	@SuppressLint("InflateParams")
	/**
	 * 方法描述：获取dialog<br/>
	 * @param context
	 * @param flag 1：相册  2：排序
	 * */
	public Dialog 
	showDialog(Context context, int flag,
			android.view.View.OnClickListener listenner) {
		// A new layout is inflated on every call, so the row fields always point to the sheet now
		// on screen.
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.coord_image_dialog,
				null);
		tv_by_num = (TextView) layout.findViewById(R.id.tv_by_num);
		tv_by_time = (TextView) layout.findViewById(R.id.tv_by_time);
		tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);

		tv_by_num.setOnClickListener(listenner);
		tv_by_time.setOnClickListener(listenner);
		tv_cancle.setOnClickListener(listenner);
		if (flag == 1) {
			tv_by_num.setText(getString(R.string.upAlbum));
			tv_by_time.setText(getString(R.string.upPhoto));
		}
		// The oversized minimum width, together with BOTTOM gravity, makes the sheet span the
		// screen width along the bottom edge.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		mDialog = dlg;
		dlg.show();
		return dlg;
	}

	Intent intent;

	/**
	 * position indexes listAll, which matches listString because both come from the same load.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		infoItem = listAll.get(position);
		intent = new Intent(this, CoordViewEachImageActivity.class);
		// The whole parsed result goes to the viewer together with the position and the sort
		// order, so the viewer can show the other images too.
		intent.putExtra("info", info);
		intent.putExtra("id", infoItem.getImage());
		intent.putExtra("origin", origin);
		intent.putExtra("order", order);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/**
	 * 方法描述：显示动画<br/>
	 */
	private void showAnimat() {
		// The three frame animations run until stopAnimat, which also hides their container.
		ImageView img1 = (ImageView) this.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) this.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) this.findViewById(R.id.imageView3);

		// 动画文件
		frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop2);

		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);

		// 开始播放动画
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

	private void stopAnimat() {
		frameAnim.stop();
		frameAnim1.stop();
		frameAnim2.stop();
		coord_animat.setVisibility(View.GONE);
	}

	/**
	 * Created on the main thread, so handleMessage can touch views for messages posted by the
	 * worker threads.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 请求成功
			case 100:
				tv_coord_image_no_result.setVisibility(View.GONE);
				adapter = new CoordSelectImageAdapter(CoordSelectMoreImageActivity.this, listString);
				gv_image.setAdapter(adapter);
				refresh.refreshComplete();
				stopAnimat();
				break;
			// After a successful upload, the list is reloaded from the network, not from the
			// cache.
			case 500:
				// 上传图片成功
				if (loadingDialog != null)
					loadingDialog.dismiss();
				getDataFromNet(order);
				showToast("上传完成");
				break;
			// The empty result stops the loading animation and shows the no-result text.
			case 201702:
				refresh.refreshComplete();
				stopAnimat();
				tv_coord_image_no_result.setVisibility(View.VISIBLE);
				break;
			// On a failure only the pull-to-refresh header is closed; the loading animation keeps
			// running.
			case 0:
				refresh.refreshComplete();
				break;
			case UP_IMAGE_FAIL:
				showToast(infoUpImg.getMsgAdminInfo());
				if (loadingDialog != null)
					loadingDialog.dismiss();
				break;
			}
		}
	};
}
