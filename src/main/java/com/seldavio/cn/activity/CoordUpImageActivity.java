/*
 * Lets the user pick photos from the device gallery and upload them one at a time for the item
 * named by the origin and id intent extras. init loads every image path from MediaStore into datas
 * in reverse order and hands the list to CoordGridImageAdapter, whose static map holds the
 * selected paths and is cleared on each creation. Tapping submit copies the map values into
 * listImage and starts oneByone, which rescales image j, saves it and posts it from a background
 * thread in sendPic. Each upload ends by sending UP_IMAGE_SUCCESS or UP_IMAGE_FAIL to mHandler,
 * which advances j and starts the next image until the list is done. flag blocks a second batch
 * while one is running.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordGridImageAdapter;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.PlLiveImageItem;
import com.mvc.util.FormUploader;
import com.mvc.util.ImageUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */
public class CoordUpImageActivity extends BaseActivity implements View.OnClickListener {
	FanApi fanApi = null;
	JuneParse juneParse = null;

	TextView tv_coord_back,tv_submit;
	GridView gv_image_show;

	CoordGridImageAdapter adapter;
	RelativeLayout coord_animat;
	
	/**
	 * Pull-to-refresh is wired up but disabled, because checkCanDoRefresh always returns false.
	 */
	PtrClassicFrameLayout refresh;

	public File file;

	private String user_token = "";

	Bitmap originalBitmap = null;
	String deal_path = "";

	List<PlLiveImageItem> datas;
	
	/**
	 * Index into listImage of the image being uploaded; each batch resets it to 0, and only
	 * mHandler advances it, on the main thread.
	 */
	int j = 0;

	List<String> listImage;

	/**
	 * Set to 1 while a batch uploads and 0 otherwise; onClick ignores submit while it is 1.
	 */
	int flag = 0;

	Info infoUpImg;
	final int UP_IMAGE_SUCCESS = 100;
	final int UP_IMAGE_FAIL = -100;
	String origin="",keyId="";
	
	List<PlLiveImageItem> datasIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_image);
		fanApi = new FanApi(this);
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		init();
		juneParse = new JuneParse(this);
		if(getIntent() != null){
			origin = getIntent().getStringExtra("origin");
			keyId = getIntent().getStringExtra("id");
		}
		loadAccountInfo();
		// The adapter's selection map is static and outlives activity instances, so clearing it
		// here drops selections from an earlier visit.
		if(CoordGridImageAdapter.map != null){CoordGridImageAdapter.map.clear();}
	}

	private void init() {
		tv_coord_back = (TextView) findViewById(R.id.tv_coord_back);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		refresh = (PtrClassicFrameLayout) findViewById(R.id.coord_refresh);
		
		coord_animat.setVisibility(View.GONE);

		tv_coord_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

		gv_image_show = (GridView) findViewById(R.id.gv_image);
		// getPhoto must run before the adapter is built, because getPhoto creates datas.
		getPhoto();
		adapter = new CoordGridImageAdapter(this, datas,mHandler);
		gv_image_show.setAdapter(adapter);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// do nothing
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header) {
				return false;
			}
		});
	}

	public void getPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// getData returns the content URI given to the constructor; the intent is never started
		// and only carries that URI into the query.
		Uri uri = intent.getData();
		
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		
		datas = new ArrayList<PlLiveImageItem>();
		datasIndex = new ArrayList<PlLiveImageItem>();
  
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			PlLiveImageItem i = new PlLiveImageItem();
			i.imagePath = path;
			datasIndex.add(i);
		}
		cursor.close();
		
		// 倒序排列，最新的图片在前
		for(int j=datasIndex.size()-1;j>=0;j--){
			PlLiveImageItem k = new PlLiveImageItem();
			k.imagePath = datasIndex.get(j).imagePath;
			datas.add(k);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Messages 1 and 0 come from the adapter, which was given mHandler; 0 also shows the
			// more_photo toast.
			case 1: // 图片处理完毕显示告诉gridView
				adapter.notifyDataSetChanged();
				break;
			case 0:
				Toast.makeText(CoordUpImageActivity.this,getResources().getString(R.string.more_photo), 1).show();
				adapter.notifyDataSetChanged();
				break;
			case UP_IMAGE_SUCCESS:
				
				// Starting the next upload only from this callback keeps uploads strictly one
				// after another.
				j++;
				if (j < listImage.size()) {
					oneByone();
				} else {
					showToast("上传完成");
					// After the last image succeeds, the caller receives result code 100.
					setResult(UP_IMAGE_SUCCESS);
					finish();
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					flag=0;
				}
				break;
			case UP_IMAGE_FAIL:
				// Shows the status text when it is not "0" and otherwise the admin message;
				// infoUpImg is set only when a response was parsed.
				if (infoUpImg != null) {
					if (!"0".equals(infoUpImg.getStatus())) {
						showToast(infoUpImg.getStatus());
					} else {
						showToast(infoUpImg.getMsgAdminInfo());
					}
				}
				// A failed image still advances j, so one failure does not stop the batch; after
				// the last image the dialog closes but, unlike the success path, the activity
				// stays open.
				j++;
				if (j < listImage.size()) {
					oneByone();
				} else {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					flag=0;
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coord_back:
			finish();
			break;
		case R.id.tv_submit:
			if (flag !=1 ) {
				flag=1;
				showLoadingDialog(this);
				showToast("正在上传");
				listImage = new ArrayList<String>();
				// The selected paths are copied out of the shared static map, so the batch works
				// from its own list.
				Collection<String> values = CoordGridImageAdapter.map.values();
				Iterator<String> it = values.iterator();
				while (it.hasNext()) {
					listImage.add(it.next());
				}
				// With nothing selected, the dialog closes and flag is cleared, so submit can be
				// pressed again.
				if(listImage.size() == 0){
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					flag=0;
				}else{
				j = 0;
				oneByone();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void oneByone() {
		deal_path = "";
		originalBitmap = null;
		// Each image is decoded and rescaled, then saved under .zhibo in external storage with j
		// in its name, so images in one batch get separate files.
		originalBitmap = ImageUtil.decodeBitmapForDisplay(listImage.get(j));
		deal_path = ImageUtil.saveBitmapWithIndex(originalBitmap,	Environment.getExternalStorageDirectory()+"/.zhibo", j);
		file = new File(deal_path);
		sendPic(file);
	}

	private void sendPic(final File picFile) {
		// With no network, a failure is posted so the batch still advances and finishes.
		if (isNotificationAllowed()) {
			// The token is fetched on the calling thread before the worker starts, and the worker
			// sends it as ATK.
			user_token = fanApi.refreshToken();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", keyId);
					map.put("origin", origin);
					map.put("uid", userId);
					map.put("ATK", user_token);
					try {
						map.put("version", getPackageManager().getPackageInfo(getPackageName(),0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String resultPic = "";
					// Up to three attempts: the loop uploads only while the result is still null
					// or empty, so a first-try success skips the other passes.
					for (int i = 0; i < 3; i++) {
						if (resultPic == null || "".equals(resultPic)) {
							resultPic = FormUploader.upload(picFile, map);
						}
					}
					
					if(resultPic == null||"".equals(resultPic)){
						mHandler.sendEmptyMessage(UP_IMAGE_FAIL);
					}else {
						// When processLoginStatus returns true for the response, a fresh token is
						// fetched and the upload is repeated once with the new ATK.
						boolean isD = fanApi.hasHostConfig();
						if (fanApi.processLoginStatus(resultPic, isD, 1)) {
							user_token = fanApi.refreshToken();
							map.put("ATK", user_token);
							resultPic = FormUploader.upload(picFile, map);
						}
						if(resultPic == null||"".equals(resultPic)){
							mHandler.sendEmptyMessage(UP_IMAGE_FAIL);
						}else {
							infoUpImg = juneParse.parseCoordUpImg(resultPic);
							// Only status "1" counts as success; any other status, null included,
							// takes the failure path.
							if(!"1".equals(infoUpImg.getStatus())){
								mHandler.sendEmptyMessage(UP_IMAGE_FAIL);
							}else {
								mHandler.sendEmptyMessage(UP_IMAGE_SUCCESS);
							}
						}
					}
				}
			}).start();
		} else {
			mHandler.sendEmptyMessage(UP_IMAGE_FAIL);
		}
	}

	@SuppressLint("DefaultLocale")
	public static String getFileType(String fileName) {
		if (fileName == null) {
			return "";
		} else {
			int typeIndex = fileName.lastIndexOf(".");
			if (typeIndex != -1) {
				return fileName.substring(typeIndex + 1).toLowerCase();
			} else {
				return "";
			}
		}
	}
}
