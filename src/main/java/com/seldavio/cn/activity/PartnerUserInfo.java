/*
 * Collects a gender and an avatar for the user, then submits the gender and moves on to
 * PartnerUpdateMine. initView reads the "gender" and "icon" extras to preset the gender text and
 * the imgCode avatar flag, then wires every click to onClick. onClick opens either a photo-source
 * popup or a gender popup through the shared popupWindow field. A camera or gallery result is
 * handed to ClipPictureActivity, and its return sets imgCode. On done, pullData checks both
 * choices and sendData posts the profile from a worker thread, with mHandler reporting the outcome
 * on the main thread.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;
import com.mvc.activity.PartnerUpdateMine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.cropImage.ClipPictureActivity;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.ImageUtil;
import com.seldavio.cn.view.GDUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找牌友 首次进入完善个人信息
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class PartnerUserInfo extends BaseActivity implements View.OnClickListener,
		PopupWindow.OnDismissListener {
	FanApi fanApi = null;
	/**
	 * Shared by both popups: each open replaces it, cancel sets it to null, and wipeCacheHead
	 * checks it for null before dismissing.
	 */
	PopupWindow popupWindow;
	FanParse fanParse = null;

	/**
	 * 返回键
	 */
	TextView back;

	/**
	 * 完成按钮
	 */
	TextView done;

	/**
	 * 用户头像
	 */
	ImageView icon;

	/**
	 * 性别
	 */
	TextView sex;

	/**
	 * 用户性别 弹出框
	 */
	TextView gender;

	/**
	 * Set to this in initView so the onClick cases can cast it to Activity to start the camera or
	 * gallery.
	 */
	Context context = null;

	/** 修改头像部分 **/

	/**
	 * 头像外层layout
	 */
	RelativeLayout relativeLayout_changePic;

	/**
	 * 照相
	 */
	TextView camera;// 照相

	/**
	 * 相册
	 */
	TextView pic;// 相册

	/**
	 * 取消
	 */
	TextView cancel;// 取消

	/**
	 * 弹出框
	 */
	View pop;

	/**
	 * 弹出框
	 */
	View genderView;

	/**
	 * Captured once in initView; its alpha is set to 0.7 while a popup shows and reset to 1 in
	 * onDismiss.
	 */
	WindowManager.LayoutParams lp;

	/**
	 * Message codes that sendData's worker thread posts to mHandler.
	 */
	static final int DONE = 100;

	static final int FAILE = 200;

	static final int NONET = 300;

	int qq_sina = 0;

	Info info = null;

	/**
	 * Set to 1 when an avatar exists, either from the "icon" extra being "1" or from a crop
	 * result; 0 blocks submission in pullData.
	 */
	int imgCode = 0;

	ArrayList<Info> uidList;

	String uGender;

	String uIcon;

	/**
	 * Built in pullData before sendData runs, so the DONE case always has a target to start.
	 */
	Intent intentAdd;

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may show toasts and start activities.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NONET:
				showToast("无网络,请检查网络");
				break;

			case DONE:
				showToast("提交成功");

				startActivity(intentAdd);
				finish();
				break;

			case FAILE:
				showToast("提交失败,请重试");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 弹出框
	 */
	TextView boy;
	TextView girl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.partner_userinfo);

		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	private void initView() {

		pendingIntent = getIntent();

		if (pendingIntent != null) {
			uGender = pendingIntent.getStringExtra("gender");

			uIcon = pendingIntent.getStringExtra("icon");
		}

		context = this;

		lp = getWindow().getAttributes();

		fanApi = new FanApi(this);

		fanParse = new FanParse(this);

		loadAccountInfo();

		pop = LayoutInflater.from(this).inflate(R.layout.choose_dialog, null);

		genderView = LayoutInflater.from(this).inflate(
				R.layout.info_gender_pop, null);

		back = (TextView) findViewById(R.id.partner_back);

		done = (TextView) findViewById(R.id.partner_done);

		icon = (ImageView) findViewById(R.id.partner_usericon);

		sex = (TextView) findViewById(R.id.partner_gender);

		gender = (TextView) findViewById(R.id.partner_usergender);

		// "1" maps to male and "2" to female; any other value leaves the text as the layout sets
		// it.
		if ("1".equals(uGender)) {
			sex.setText("男");
		}

		if ("2".equals(uGender)) {
			sex.setText("女");
		}

		if ("1".equals(uIcon)) {
			loadAccountInfo();

			imgCode = 1;

		} else {

			imgCode = 0;
		}

		relativeLayout_changePic = (RelativeLayout) findViewById(R.id.relativeLayout_changePic);

		camera = (TextView) pop.findViewById(R.id.take);

		pic = (TextView) pop.findViewById(R.id.get);

		cancel = (TextView) pop.findViewById(R.id.btn_cancle);

		// Reuses a generic dialog layout's hint and click views as the two gender options.
		boy = (TextView) genderView.findViewById(R.id.simpledialog_hint);

		girl = (TextView) genderView.findViewById(R.id.simpledialog_click);

		boy.setText("男");
		boy.setTextColor(getResources().getColor(R.color.black));
		girl.setText("女");
		girl.setTextColor(getResources().getColor(R.color.black));

		relativeLayout_changePic.setOnClickListener(this);
		back.setOnClickListener(this);
		done.setOnClickListener(this);
		camera.setOnClickListener(this);
		pic.setOnClickListener(this);
		cancel.setOnClickListener(this);
		gender.setOnClickListener(this);
		boy.setOnClickListener(this);
		girl.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.take:
			// 拍照，照片保存为 image.jpg
			Intent openCameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to image.jpg at the external storage root, and
			// request code 2 reads it back in onActivityResult.
			Uri imageUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "image.jpg"));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			((Activity) context).startActivityForResult(openCameraIntent, 2);
			break;

		case R.id.get:
			// 打开浏览相册
			Intent getImage = new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity) context).startActivityForResult(getImage, 1);// 启动新Activity并装回显示
			break;

		case R.id.btn_cancle:
			popupWindow.dismiss();

			popupWindow = null;
			break;

		// Copies the chosen option's text into sex; pullData later turns that text into the gender
		// code.
		case R.id.simpledialog_hint:

			popupWindow.dismiss();

			sex.setText(boy.getText().toString());

			break;

		case R.id.simpledialog_click:

			popupWindow.dismiss();

			sex.setText(girl.getText().toString());

			break;

		case R.id.partner_back:

			setResult(RESULT_OK);
			finish();

			break;

		case R.id.partner_usergender:

			// A fresh popup is made on every open; focusable, outside-touchable and a background
			// drawable together let a touch outside close it, which then calls onDismiss.
			popupWindow = new PopupWindow(genderView);

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			// Dims the activity behind the popup; onDismiss undoes this on every dismissal path.
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);

			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(genderView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			popupWindow.setOnDismissListener(this);

			break;

		case R.id.partner_done:

			pullData();

			break;

		case R.id.relativeLayout_changePic:

			popupWindow = new PopupWindow(pop);

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);

			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(pop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			popupWindow.setOnDismissListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Turns the displayed gender into a code, for example "女" becomes "2", and stops with a prompt
	 * if neither label is shown. Submission also needs imgCode to be 1.
	 */
	private void pullData() {

		String gender = sex.getText().toString();

		if ("男".equals(gender)) {
			gender = "1";
		} else if ("女".equals(gender)) {
			gender = "2";
		} else {
			showToast("请选择性别");
			return;
		}

		if (imgCode == 0) {
			showToast("请选择头像");
		} else {

			intentAdd = new Intent(this, PartnerUpdateMine.class);

			sendData(userId, gender);

		}

	}

	/**
	 * The request runs on a new thread, and results come back only as messages to mHandler. If
	 * result isn't valid JSON or lacks "status", status stays "" and FAILE is sent; {"status":"1"}
	 * sends DONE.
	 */
	private void sendData(final String uid, final String gender) {
		showToast("正在提交");

		new Thread() {

			@Override
			public void run() {
				// When this returns false, NONET is posted and updateUserProfile is never called.
				if (!isNotificationAllowed()) {
					mHandler.sendEmptyMessage(NONET);
				} else {
					String result = fanApi.updateUserProfile(uid, gender);

					String status = "";
					try {
						JSONObject jo = new JSONObject(result);
						status = jo.getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if ("1".equals(status)) {
						mHandler.sendEmptyMessage(DONE);

					} else {
						mHandler.sendEmptyMessage(FAILE);

					}

				}
			}
		}.start();
	};

	Handler handlerPic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				break;
			case 1:
				break;
			}
		}
	};

	Bitmap mm;

	/**
	 * Reads the avatar URL from prefs under "avatar_url" (default ""), keeps the cached bitmap in
	 * mm, then removes that URL's entry from the image cache with both removeBitmap and remove.
	 */
	public void wipeCacheHead(Context context) {
		final String url = prefs.getString("avatar_url", "");
		mm = GDUtils.getImageCache(context).get(url);
		GDUtils.getImageCache(context).removeBitmap(url);
		GDUtils.getImageCache(context).remove(url);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}

		Toast.makeText(context, "头像上传成功！", Toast.LENGTH_SHORT).show();
	}

	Uri originalUri;

	@SuppressLint("ShowToast")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Camera and gallery results arrive with RESULT_OK (-1). The crop screen is also started
		// with request code 1, so its result is told apart only by resultCode 1 in the else
		// branch.
		if (resultCode == RESULT_OK) {

			// A new pick clears the avatar flag until the crop screen returns with resultCode 1.
			imgCode = 0;
			// 当请求代码匹配的时候
			if (requestCode == 1) {
				// 获取选择照片的来源
				originalUri = intent.getData();

				// 从Uri中取出 图片路径
				// 媒体库查询语句，写一个投影
				String[] pojo = { MediaStore.Images.Media.DATA };// 查询关键字
				// Projecting the DATA column makes the query return the picked image's file path.
				Cursor cursor = managedQuery(originalUri, pojo, null, null, null);
				if (cursor == null) {
					Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					return;
				} else {
					cursor.moveToFirst();// 有结果集

					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					String path = cursor.getString(colunm_index);// 关键字查询结果
					// Both photo sources end in ClipPictureActivity with request code 1, passing
					// the image path and userId.
					Intent intent1 = new Intent(this, ClipPictureActivity.class);
					intent1.putExtra("path", path);
					intent1.putExtra("uid", userId);

					startActivityForResult(intent1, 1);

				}
			} else if (requestCode == 2) {

				// 读取拍照保存的图片并缩小，旋转后交给裁剪页面
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500;
				// RGB_565 then uses 2 bytes per pixel, about 6 MB.
				bmpFactoryOptions.inSampleSize = 2;
				bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;

				Bitmap templeBitmap = BitmapFactory
						.decodeFile(
								Environment.getExternalStorageDirectory()
										+ File.separator + "image.jpg",
								bmpFactoryOptions);

				// decodeFile gives null if image.jpg is missing or can't be decoded; in that case
				// no crop screen opens.
				if (templeBitmap != null) {

					// Rotates by the degrees ImageUtil.getRotationDegrees returns for the same
					// file, and the rotated copy saved under myImage is what gets cropped.
					templeBitmap = ImageUtil.rotateBitmapByDegree(
							templeBitmap,
							ImageUtil.getRotationDegrees(Environment
									.getExternalStorageDirectory()
									+ File.separator + "image.jpg"));
					String imgPath = ImageUtil
							.saveBitmapToDir(
									templeBitmap,
									Environment.getExternalStorageDirectory()
											+ File.separator + "myImage");

					Intent intent1 = new Intent(this, ClipPictureActivity.class);
					intent1.putExtra("path", imgPath);
					intent1.putExtra("uid", userId);

					startActivityForResult(intent1, 1);

				}

			}
		} else if (requestCode == 1 && resultCode == 1) {
			if (intent != null) {
				imgCode = 1;

				String icon = intent.getStringExtra("path");

				wipeCacheHead(this);

				String temp = getIntent().getStringExtra("crop");
				if ("crop".equals(temp)) {
				}
			}

		}
	}

	/**
	 * Repeats pullData step for step, so a change to the gender mapping or the avatar check in one
	 * is not carried to the other.
	 */
	private void pull1Data() {

		String gender = sex.getText().toString();

		if ("男".equals(gender)) {
			gender = "1";
		} else if ("女".equals(gender)) {
			gender = "2";
		} else {
			showToast("请选择性别");
			return;
		}

		if (imgCode == 0) {
			showToast("请选择头像");
		} else {

			intentAdd = new Intent(this, PartnerUpdateMine.class);

			sendData(userId, gender);
		}

	}

	/**
	 * Does the same cache removal, popup dismissal and toast as wipeCacheHead.
	 */
	public void wtipeCacheHead(Context context) {
		final String url = prefs.getString("avatar_url", "");
		mm = GDUtils.getImageCache(context).get(url);
		GDUtils.getImageCache(context).removeBitmap(url);
		GDUtils.getImageCache(context).remove(url);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}
		Toast.makeText(context, "头像上传成功！", Toast.LENGTH_SHORT).show();
	}
}
