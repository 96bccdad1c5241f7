/*
 * Lets the user pick pictures from one album bucket, then scales and saves each chosen picture on
 * a worker thread and records its saved path and size in the shared UploadState lists before
 * returning RESULT_OK. onCreate builds the grid from the bucket passed in the intent. The finish
 * button runs compressPics, which fills list from the adapter's selection map and drives oneByone,
 * a recursive walk that uses j as its cursor. Worker threads reach the UI only through
 * handlerRemind, mHandler and handler, which run on the main thread. Choosing another album
 * restarts this activity with that bucket, and a camera result or an upload reply from sendPic
 * feeds the same oneByone cursor.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.seldavio.cn.adapter.PlLiveGridImageAdapter;
import com.seldavio.cn.adapter.PlLiveImageBucketAdapter;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.PlLiveAlbumHelper;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlLiveImageBucket;
import com.seldavio.cn.util.PlLiveImageItem;
import com.mvc.util.FormUploader;
import com.mvc.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新闻图片选择
 */
public class ArticleImageGridActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the PlLiveImageBucket to show; it is read in onCreate and set again
	 * when the album popup restarts this activity.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	GridView gridView;
	PlLiveGridImageAdapter adapter;
	PlLiveAlbumHelper helper;
	PlLiveImageBucket bucket;
	int i = 1;
	private Bitmap originalBitmap = null;
	private Bitmap originalBitmapUpload = null;
	/**
	 * Path of the scaled copy saved for the current picture; oneByone clears it per picture and
	 * passes it to the second save.
	 */
	private String deal_path = "";
	private String deal_path_upload = "";
	/**
	 * Cursor into list for oneByone; it is reset to 0 before each run and advanced either by
	 * oneByone on the worker thread or by handler on the main thread.
	 */
	int j = 0;
	/**
	 * Paths to process, rebuilt from adapter.map values at the start of each run, in that map's
	 * iteration order.
	 */
	ArrayList<String> list;
	/**
	 * Taken from the intent extra "flag", 0 when absent; oneByone branches on it before recording
	 * a picture.
	 */
	int flag = 0;
	private FanParse fanParse = null;
	Info info;
	private SharedPreferences sp = null;
	/**
	 * Screen width stored under "phone_wid", 0 if missing; oneByone decodes at this width minus
	 * ArticleConfig.PIC_DELTA_WID.
	 */
	private int phoneWid = 0;
	/**
	 * True while a compression run is in progress; set by compressPics and cleared by oneByone
	 * where a run stops.
	 */
	private boolean isCompressing = false;
	/**
	 * One Toast reused by toastMes22, so a new message replaces the shown text instead of queueing
	 * another toast.
	 */
	private Toast mToast = null;	
	private Context mContext = null;
	
	/** 高清图的宽度 */
	private int pressPicWid = 0;
	/** 高清图的高度 */
	private int pressPicHei = 0;

	@Override
	@SuppressLint({ "InflateParams", "ShowToast" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.article_image_choose);
		loadAccountInfo();
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE);
		phoneWid = sp.getInt("phone_wid", 0);
		if (getIntent() != null)
			flag = getIntent().getIntExtra("flag", 0);
		helper = PlLiveAlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataBucketList = helper.getImagesBucketList(false);
		imageAdapter = new PlLiveImageBucketAdapter(ArticleImageGridActivity.this,
				dataBucketList);
		bucket = (PlLiveImageBucket) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		// Without a bucket the method returns before initView, so the grid, the buttons and their
		// listeners are never set up.
		if (null == bucket)
			return;
		// A blank item sits at position 0 of both lists; the copy loop stops above index 0 so the
		// blank is not copied again.
		PlLiveImageItem null_ = new PlLiveImageItem();
		dataList = new ArrayList<PlLiveImageItem>();
		dataList.add(0, null_);
		dataList1 = bucket.imageList;
		dataList1.add(0, null_);
		// Copies paths from the end of the list down to index 1, which reverses the order and
		// skips null, empty and .gif paths. Example: imageList [a, b.gif, c] gives dataList1
		// [blank, a, b.gif, c] and dataList [blank, c, a].
		for (int j = dataList1.size() - 1; j > 0; j--) {
			PlLiveImageItem k = new PlLiveImageItem();
			k.imagePath = dataList1.get(j).imagePath;
			if (k.imagePath == null || k.imagePath.equals("") || k.imagePath.endsWith(".gif"))
				continue;
			dataList.add(k);
		}
		initView();
		
		rl_show = (RelativeLayout) findViewById(R.id.rl_show);
		chooseView = getLayoutInflater().inflate(R.layout.live_albun_dialog,
				null);
		ll_finish = (LinearLayout) findViewById(R.id.ll_finish);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_choose = (TextView) findViewById(R.id.tv_choose);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_eia_commit = (TextView) findViewById(R.id.tv_eia_commit);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		listview = (ListView) chooseView.findViewById(R.id.lv_album);
		tv_choose.setText(bucket.bucketName);
		// Shows how many paths UploadState already holds out of the limit of nine.
		tv_number.setText("(" + UploadState.imagePaths.size() + "/9)");
		tv_choose.setOnClickListener(listener);
		ll_finish.setOnClickListener(listener);
		tv_cancle.setOnClickListener(listener);
		iv_down.setOnClickListener(listener);
	}

	TextView tv_cancle;
	TextView tv_choose;
	ImageView iv_down;
	TextView tv_number;
	TextView tv_eia_commit;

	/**
	 * Dismisses a loading dialog that is still showing so its window is not left attached to the
	 * destroyed activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Given to PlLiveGridImageAdapter in initView: message 0 shows the nine-picture notice with
	 * duration 1 (Toast.LENGTH_LONG) and refreshes the grid, and message 1 only refreshes it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ArticleImageGridActivity.this,getResources().getString(R.string.article_add_pic_9), 1).show();
				adapter.notifyDataSetChanged();
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			
			}

		};
	};

	/**
	 * Handles list[j] and then calls itself, so a run of n pictures nests n calls on the calling
	 * thread. Each picture is decoded twice, as a copy scaled to the screen width and as a display
	 * copy. Both are saved under ArticleConfig.PIC_FILE, and the scaled copy's path, width and
	 * height are appended together, so the three UploadState lists stay index-aligned.
	 */
	public void oneByone() {
		deal_path = "";
		originalBitmap = null;
		originalBitmapUpload = null;

		// Reached when the cursor is already at the end, as when handler calls after the last
		// upload; only the UI state is reset and no result is set.
		if (j == list.size()) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			Log.i("result2", "  onebyone :j=list.size()");
			isCompressing = false;
			handlerRemind.sendEmptyMessage(2);
			return;
		}
		
		originalBitmap = ImageUtil.decodeBitmapWithWidth(list.get(j), phoneWid - ArticleConfig.PIC_DELTA_WID);
		originalBitmapUpload = ImageUtil.decodeBitmapForDisplay(list.get(j));		
		// The recorded width and height come from the scaled bitmap, not from the display copy.
		pressPicWid = originalBitmap.getWidth();
		pressPicHei = originalBitmap.getHeight();
		Log.i("result2", " 33wid wid wid=" + originalBitmap.getWidth());
		Log.i("result2", " 44wid wid wid=" + originalBitmapUpload.getWidth());
		// A gif ends the whole run at this picture: j is not advanced and later pictures are
		// skipped, while earlier ones are already recorded; messages 2 and 3 restore the button
		// text and show the gif notice.
		if (getFileType(list.get(j)).equals("gif")) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			isCompressing = false;
			handlerRemind.sendEmptyMessage(2);
			handlerRemind.sendEmptyMessage(3);
		} else {
			deal_path = ImageUtil.saveBitmapToPath(false,
					originalBitmap,
					Environment.getExternalStorageDirectory()
							+ ArticleConfig.PIC_FILE, "", j);
			// The display copy is saved after the scaled copy, and deal_path is passed in with it.
			deal_path_upload = ImageUtil.saveBitmapToPath(true,
					originalBitmapUpload,
					Environment.getExternalStorageDirectory()
							+ ArticleConfig.PIC_FILE, deal_path, j);
			
			file = new File(deal_path);
			// Once UploadState holds nine paths, later pictures are still saved to disk but are no
			// longer recorded.
			if (UploadState.imagePaths.size() < 9) {
				
				if (flag == 0) {
					if (originalBitmap.getWidth() > 300 && originalBitmap.getHeight() > 300) {
						UploadState.imagePaths.add(file.getAbsolutePath());
						UploadState.picWidths.add(pressPicWid );
						UploadState.picHeights.add(pressPicHei);
					} 
					else{
						UploadState.imagePaths.add(file.getAbsolutePath());
						UploadState.picWidths.add(pressPicWid );
						UploadState.picHeights.add(pressPicHei);
					}
				} else {
					UploadState.imagePaths.add(file.getAbsolutePath());
					UploadState.picWidths.add(pressPicWid );
					UploadState.picHeights.add(pressPicHei);
				}
							
			}
			j++;
			// Only the last step stores 1 under ARTICLE_ISSUE_CHOOSE_PIC, sets RESULT_OK (-1) with
			// info and finishes the activity.
			if (j < list.size()) {
				oneByone();
			} else {
				handlerRemind.sendEmptyMessage(2);
				if (loadingDialog != null)
					loadingDialog.dismiss();
				sp.edit().putInt(ArticleConfig.ARTICLE_ISSUE_CHOOSE_PIC, 1).commit();
				Intent inte = new Intent();
				inte.putExtra("info", info);
				setResult(-1, inte);
				finish();
				isCompressing = false;
			}
		}
	}


	
	View.OnClickListener listener = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancle:
				finish();
				break;
			case R.id.tv_choose:
			case R.id.iv_down:
				// Turns the arrow to its up state before the album popup opens.
				iv_down.setBackground(getResources().getDrawable(
						R.drawable.detail_title_up));
				choosAlbumPop().showAsDropDown(rl_show, 0, 0);
				break;
			case R.id.ll_finish:
				compressPics();
				break;
			}
		}
	};

	/**
	 * Binds dataList to the grid through PlLiveGridImageAdapter and passes mHandler so the adapter
	 * can post messages back.
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_image_show);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PlLiveGridImageAdapter(ArticleImageGridActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new PlLiveGridImageAdapter.TextCallback() {
			// count comes from the adapter and is added to the paths UploadState already holds; 3
			// stored plus a count of 2 shows "(5/9)".
			public void onListen(int count) {
				tv_number
						.setText("(" + (UploadState.imagePaths.size() + count) + "/9)");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A tap only redraws the grid; the selected paths are read later from adapter.map
				// by compressPics.
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Request code compared in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	List<PlLiveImageItem> dataList;
	List<PlLiveImageItem> dataList1;
	File file;
	List<PlLiveImageBucket> dataBucketList;
	PlLiveImageBucketAdapter imageAdapter;
	View chooseView;
	ListView listview;
	RelativeLayout rl_show;
	LinearLayout ll_finish;

	/**
	 * For a camera result with RESULT_OK (-1), /image.jpg is saved again under /LIVE and appended
	 * after the grid's selections. oneByone then runs on a new thread, and the temporary
	 * /image.jpg is deleted only after that run returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -1 && requestCode == TAKE_PICTURE) {

			Bitmap templeBitmap = ImageUtil.decodeBitmapForDisplay(Environment
					.getExternalStorageDirectory() + "/image.jpg");
			String deal_path = com.mvc.util.ImageUtil.saveBitmapToDir(
					templeBitmap, Environment.getExternalStorageDirectory()
							+ "/LIVE");
			file = new File(deal_path);

			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			// The media-scan broadcast makes the saved file visible to gallery apps.
			sendBroadcast(intent);
			showLoadingDialog(this);
			list = new ArrayList<String>();
			// 获取到了list
			Collection<String> c = adapter.map.values();
			Iterator<String> it = c.iterator();
			while (it.hasNext()) {
				list.add(it.next());
			}
			list.add(file.getAbsolutePath());
			j = 0;
			new Thread(new Runnable() {
				@Override
				public void run() {
					oneByone();
					new File(Environment.getExternalStorageDirectory() + "/image.jpg")
							.delete();
				}
			}).start();
		}
	}

	/**
	 * Uploads one file with id 0, origin "live" and the user's uid, then posts 1 to handler after
	 * a parsed reply, or 0 on a parse failure or an exception. A status of "1" stores the
	 * attachment in UploadState.param1 under the file's absolute path.
	 */
	public void sendPic(final File file) {
		fanParse = new FanParse(this);
		// When isNotificationAllowed is false no thread starts, and the network notice is shown
		// instead.
		if (!isNotificationAllowed()) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			showToast(getString(R.string.no_network));
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Map<String, String> param = new HashMap<String, String>();
					param.put("id", "0");
					param.put("origin", "live");
					param.put("uid", userId);
					try {
						Log.i("resultpic", "上传顺序---" + file.getAbsolutePath());
						String resultPic = FormUploader.upload(file, param);
						if (resultPic != null) {
							Log.i("resultpic", "aid--" + resultPic);
							info = new Info();
							info = fanParse.liveUploadImage(resultPic);
							if (info == null) {
								handler.sendEmptyMessage(0);
							} else {
								info.setPic_name(file.getAbsolutePath());
								if ("1".equals(info.getStatus())) {
									UploadState.param1.put(file.getAbsolutePath(),
											info.getAttachment());
									Log.i("resultpic", "ppp---" + info.getAttachment());

								}
								handler.sendEmptyMessage(1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}
	/**
	 * Returns the lowercased text after the last dot, or an empty string for a null name or one
	 * without a dot; "/sd/a.JPG" gives "jpg".
	 */
	@SuppressLint("DefaultLocale")
	public static String getFileType(String fileName) {
		String typeName = "";
		int typeIndex = -1;
		if (fileName != null) {
			typeIndex = fileName.lastIndexOf(".");
			if (typeIndex != -1) {
				typeName = fileName.substring(typeIndex + 1).toLowerCase();
			}
		}
		return typeName;
	}
	
	/**
	 * Main-thread side of sendPic. Message 1 advances j, shows the server message unless the
	 * status is "1", and then either continues with oneByone or closes the screen. Message 0 only
	 * dismisses the loading dialog and leaves j unchanged.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				j++;
				if (!"1".equals(info.getStatus())) {
					showToast(info.getMsgAdminInfo());
				}
				if (j < list.size()) {
					oneByone();
				} else {
					if (loadingDialog != null)
						loadingDialog.dismiss();
					finish();
					overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				}
			} else if (msg.what == 0) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
			}
		};
	};

	
	/**
	 * Builds a new PopupWindow over chooseView and shows it under rl_show, dimming the window to
	 * alpha 0.3 until it is dismissed. chooseView and listview are shared between calls, so their
	 * adapter and click listener are set again each time.
	 */
	public PopupWindow choosAlbumPop() {
		final PopupWindow pop = new PopupWindow(chooseView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setTouchable(true);
		pop.setFocusable(true);
		// Setting a background drawable lets outside touches and the back key dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.showAsDropDown(rl_show, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		listview.setAdapter(imageAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an album starts this activity with that bucket and finishes the current
				// one, so onCreate rebuilds the grid.
				Intent intent = new Intent(ArticleImageGridActivity.this, ArticleImageGridActivity.class);
				intent.putExtra(EXTRA_IMAGE_LIST,
						dataBucketList.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
				pop.dismiss();
				finish();
			}
		});

		return pop;
	}

	/** 在后台线程中压缩选中的图片 */
	private void compressPics() {
		// A second tap while a run is in progress only repeats the notice, so two runs never share
		// list and j at once. The flag is set here, before the worker starts; oneByone clears it
		// on every exit path.
		if (isCompressing) {
			Log.i("result4", "  ll_finish  1");
			handlerRemind.sendEmptyMessage(1);
		} else {
			isCompressing = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("result4", "  ll_finish  2");
					// list and j are reset on the worker thread, before oneByone reads them.
					list = new ArrayList<String>();
					j = 0;
					// 获取到了list
					Collection<String> c = adapter.map.values();
					Iterator<String> it = c.iterator();
					while (it.hasNext()) {
						list.add(it.next());
					}
					// With nothing selected the screen closes without setting a result.
					if (list.size() == 0) {
						if (loadingDialog != null)
							loadingDialog.dismiss();
						finish();
					} else {
						handlerRemind.sendEmptyMessage(1);
						oneByone();
					}
				}
			}).start();
		}
	}

	/**
	 * Main-thread receiver for progress sent from worker threads: 1 shows the converting notice
	 * and sets the button text to "转化中..", 2 restores the finish text, and 3 shows the gif notice.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerRemind = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				toastMes22("正在转化图片");
				tv_eia_commit.setText("转化中..");
			} else if (msg.what == 2)
				tv_eia_commit.setText(getString(R.string.finish));
			else if (msg.what == 3)
				toastMes22("图片类型不支持gif格式");
				
		}
	};
	
	private void toastMes22(String str) {
		mToast.setText(str);
		mToast.show();
	}

}
