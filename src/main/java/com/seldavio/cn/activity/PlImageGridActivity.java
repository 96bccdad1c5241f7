/*
 * Shows one image album as a selectable grid, lets the user switch albums from a dropdown popup,
 * and turns the chosen images into re-encoded copies whose paths go into the shared
 * UploadState.imagePaths, up to nine in total. onCreate builds the grid list from the bucket
 * passed in the intent, behind a blank placeholder item. Finishing (compressPics) or a camera
 * result (onActivityResult) copies the adapter's selected paths into list and starts oneByone on a
 * worker thread. oneByone walks list by the index j, saving each image, and finishes the activity
 * after the last one. sendPic uploads a single file, and its results come back through handler,
 * where message 1 advances j the same way.
 */
package com.seldavio.cn.activity;
import com.zenvabex.cn.mvpv.ArticleImageActivity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.seldavio.cn.adapter.PlLiveGridImageAdapter;
import com.seldavio.cn.adapter.PlLiveImageBucketAdapter;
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

public class PlImageGridActivity extends BaseActivity implements View.OnClickListener {
	FanParse fanParse = null;
	/**
	 * Intent extra key for a serializable PlLiveImageBucket; onCreate reads it, and the album
	 * popup writes it when it restarts this activity with another bucket.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	PlLiveAlbumHelper helper;

	LinearLayout ll_finish;
	ImageView iv_down;
	TextView tv_choose;
	TextView tv_cancle;
	TextView tv_number;
	/**
	 * Every bucket from the helper; the popup list shows them, and a clicked row's position
	 * indexes this list directly.
	 */
	List<PlLiveImageBucket> dataBucketList;
	/**
	 * Grid source: the placeholder at index 0, then the bucket's usable images.
	 */
	List<PlLiveImageItem> dataList;
	/**
	 * The bucket's own imageList, so the placeholder inserted into it also changes the bucket
	 * object.
	 */
	List<PlLiveImageItem> dataList1;
	PlLiveGridImageAdapter adapter;
	View chooseView;
	PlLiveImageBucketAdapter imageAdapter;
	RelativeLayout rl_show;
	ListView listview;
	PlLiveImageBucket bucket;
	File file;
	GridView gridView;
	/**
	 * Set to 1 when an upload starts and back to 0 when a sequence reaches its last item.
	 */
	int click_or_not = 0;
	int i = 1;
	Bitmap originalBitmap = null;
	String deal_path = "";
	/**
	 * Paths to process in order, rebuilt from adapter.map before each run.
	 */
	ArrayList<String> list;
	/**
	 * Index into list of the next path for oneByone, shared with handler's upload results.
	 */
	int j = 0;
	/**
	 * Read from the "flag" intent extra (default 0) and passed back unchanged on cancel.
	 */
	int flag = 0;
	Info info;
	/**
	 * Given to the grid adapter: message 0 shows the "more photo" notice and then refreshes the
	 * grid, while message 1 only refreshes it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				showToast(getString(R.string.more_photo));
				adapter.notifyDataSetChanged();
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Receives sendPic results: 1 means a response was parsed, 0 means a parse failure or an
	 * exception.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				j++;
				// A status other than "1" only shows the server message, and the sequence still
				// goes on, so one rejected image does not stop the rest.
				if (!"1".equals(info.getStatus())) {
					showToast(info.getMsgAdminInfo());
				}
				// With three paths, the third message raises j to 3, so the dialog closes and the
				// activity finishes.
				if (j < list.size()) {
					oneByone();
				} else {
					click_or_not = 0;
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					finish();
					overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				}
			} else if (msg.what == 0) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		};
	};
	private TextView tv_edit_commit;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_image_show);
		loadAccountInfo();
		// Created once and reused by toastMes22, so a new message replaces the text of the last
		// one.
		mToast = Toast.makeText(PlImageGridActivity.this, "", Toast.LENGTH_SHORT);

		if (getIntent() != null) {
			flag = getIntent().getIntExtra("flag", 0);
		}

		helper = PlLiveAlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataBucketList = helper.getImagesBucketList(false);
		imageAdapter = new PlLiveImageBucketAdapter(PlImageGridActivity.this, dataBucketList);
		// The bucket extra must be present, because bucket.imageList and bucket.bucketName are
		// read below.
		bucket = (PlLiveImageBucket) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		PlLiveImageItem p = new PlLiveImageItem();
		dataList = new ArrayList<PlLiveImageItem>();
		dataList.add(0, p);
		dataList1 = bucket.imageList;
		// The same blank item heads both lists, and the loop below stops at index 1, so it is
		// never copied twice.
		dataList1.add(0, p);

		// Walks the bucket backwards, so [p, a, b, c] yields [p, c, b, a]. Null, empty and ".gif"
		// paths are skipped, and each copy carries only imagePath.
		for (int j = dataList1.size() - 1; j > 0; j--) {
			PlLiveImageItem piip = new PlLiveImageItem();
			piip.imagePath = dataList1.get(j).imagePath;
			if (piip.imagePath != null && !"".equals(piip.imagePath) && !piip.imagePath.endsWith(".gif")) {
				dataList.add(piip);
			}
		}
		// Must run after dataList is built, since the adapter is created from it.
		initView();

		rl_show = (RelativeLayout) findViewById(R.id.rl_show);
		// Inflated without a parent; its lv_album list becomes the album popup's content.
		chooseView = getLayoutInflater().inflate(R.layout.live_albun_dialog, null);

		ll_finish = (LinearLayout) findViewById(R.id.ll_finish);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_choose = (TextView) findViewById(R.id.tv_choose);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_edit_commit = (TextView) findViewById(R.id.tv_edit_commit);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		listview = (ListView) chooseView.findViewById(R.id.lv_album);
		tv_choose.setText(bucket.bucketName);
		// Counts only paths already saved in UploadState.imagePaths against the limit of nine.
		tv_number.setText("(" + UploadState.imagePaths.size() + "/9)");
		tv_choose.setOnClickListener(this);
		ll_finish.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		iv_down.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_finish:
			compressPics();
			break;
		case R.id.tv_cancle:
			Intent intent = new Intent(PlImageGridActivity.this, ArticleImageActivity.class);
			intent.putExtra("flag", flag);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;
		case R.id.tv_choose:
		case R.id.iv_down:
			// The album title and the arrow both open the album popup under rl_show, and the arrow
			// switches to its up icon.
			iv_down.setBackground(getResources().getDrawable(R.drawable.detail_title_up));
			choosAlbumPop().showAsDropDown(rl_show, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Decodes list[j], saves it with index j into the ".zhibo" folder on external storage, and
	 * records its absolute path. It then increments j and recurses, so recursion depth equals the
	 * number of remaining items. If j already equals list.size(), it only dismisses the dialog.
	 */
	public void oneByone() {
		deal_path = "";
		originalBitmap = null;
		if (j == list.size()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			originalBitmap = ImageUtil.decodeBitmapForDisplay(list.get(j));
			deal_path = ImageUtil.saveBitmapWithIndex(originalBitmap, Environment.getExternalStorageDirectory() + "/.zhibo", j);
			file = new File(deal_path);
			// Cap of nine: with eight stored and two selected, the first fills the ninth slot, and
			// the second is still saved but not recorded.
			if (UploadState.imagePaths.size() < 9) {
				if (flag == 0) {
					UploadState.imagePaths.add(file.getAbsolutePath());
				} else {
					UploadState.imagePaths.add(file.getAbsolutePath());
				}
			}
			j++;
			if (j < list.size()) {
				oneByone();
			} else {
				click_or_not = 0;
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		}
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_image_show);
		// A transparent selector, so tapping a cell shows no default highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new PlLiveGridImageAdapter(PlImageGridActivity.this, dataList, mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new PlLiveGridImageAdapter.TextCallback() {
			public void onListen(int count) {
				// Shows already stored paths plus the adapter's current pick count, for example 3
				// stored and 2 picked gives "(5/9)".
				tv_number.setText("(" + (UploadState.imagePaths.size() + count) + "/9)");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only RESULT_OK (-1) for request code 1. It reads the photo from image.jpg at the
		// external storage root.
		if (resultCode == -1 && requestCode == 1) {
			Bitmap photo = null;
			String path = Environment.getExternalStorageDirectory() + "/image.jpg";
			photo = ImageUtil.decodeBitmapForDisplay(path);
			String deal_path = com.mvc.util.ImageUtil.saveBitmapToDir(photo, Environment.getExternalStorageDirectory() + "/" + "LIVE");
			file = new File(deal_path);
			// The media-scan broadcast makes the copy in the LIVE folder visible to other apps.
			Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			Uri uri = Uri.fromFile(file);
			intent1.setData(uri);
			sendBroadcast(intent1);
			showLoadingDialog(this);
			list = new ArrayList<String>();

			// Selected paths come first and the captured photo is appended last, so it is
			// processed last.
			Collection<String> cst = adapter.map.values();
			Iterator<String> it = cst.iterator();

			while (it.hasNext()) {
				list.add(it.next());
			}

			list.add(file.getAbsolutePath());
			// Resets the index so this run starts at the first path.
			j = 0;
			new Thread(new Runnable() {
				public void run() {
					oneByone();

					// The temporary image.jpg is deleted only after oneByone returns, which is
					// after the whole synchronous recursion.
					File file_del = new File(Environment.getExternalStorageDirectory() + "/image.jpg");
					file_del.delete();
				}
			}).start();
		}
	}

	/**
	 * Uploads one file with id "0", origin "live" and the user id on a worker thread. A status of
	 * "1" stores the returned attachment under the file's absolute path in UploadState.param1. The
	 * results go to handler.
	 */
	public void sendPic(final File file) {
		fanParse = new FanParse(this);
		if (!isNotificationAllowed()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			showToast(getString(R.string.no_network));
		} else {
			click_or_not = 1;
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
									UploadState.param1.put(file.getAbsolutePath(), info.getAttachment());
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

	@SuppressLint("DefaultLocale")
	public static String getFileType(String paramString) {
		String str = "";
		if (paramString == null) {
			return "";
		}
		int i = paramString.lastIndexOf(".");
		if (i != -1) {
			str = paramString.substring(i + 1).toLowerCase();
		}
		return str;
	}

	/**
	 * Builds a new popup on each call and dims the window to 0.3 alpha until dismissal. Picking an
	 * album starts a new instance of this activity with that bucket and finishes this one.
	 */
	public PopupWindow choosAlbumPop() {
		final PopupWindow pop = new PopupWindow(PlImageGridActivity.this.chooseView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// 设置菜单显示的位置
		pop.showAsDropDown(rl_show, 0, 0);
		// 设置背景半透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		// popupwindow消失监听
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		listview.setAdapter(imageAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PlImageGridActivity.this, PlImageGridActivity.class);
				intent.putExtra(PlImageGridActivity.EXTRA_IMAGE_LIST, dataBucketList.get(position));
				PlImageGridActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				pop.dismiss();
				finish();
			}
		});
		return pop;

	}

	/**
	 * 压缩图片
	 */
	private boolean isCompressing = false;
	private Toast mToast = null;

	/**
	 * A second tap while isCompressing is set only repeats the progress reminder. With nothing
	 * selected, the worker finishes the activity without processing anything.
	 */
	private void compressPics() {
		if (isCompressing) {
			handlerRemind.sendEmptyMessage(1);
			return;
		}
		isCompressing = true;
		new Thread(new Runnable() {
			public void run() {
				list = new ArrayList<String>();
				Collection<String> cst = adapter.map.values();
				Iterator<String> it = cst.iterator();

				while (it.hasNext()) {
					list.add(it.next());
				}

				if (list.size() == 0) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					finish();
				} else {
					// The flag is set before the worker starts, and this method never clears it.
					handlerRemind.sendEmptyMessage(1);
					oneByone();
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handlerRemind = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				toastMes22("正在转化图片");
				tv_edit_commit.setText("转化中..");
			} else if (msg.what == 2) {
				tv_edit_commit.setText(getString(R.string.finish));
			} else if (msg.what == 3) {
				toastMes22("图片类型不支持gif格式");
			}
		};
	};

	private void toastMes22(String mes) {
		mToast.setText(mes);
		mToast.show();
	}
}
