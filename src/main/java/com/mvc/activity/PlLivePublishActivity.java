package com.seldavio.cn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlLiveGridAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.ChooseAreaFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.service.PlLiveAddService;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FileUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlLiveBimp;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.FanGridView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlLivePublishActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_live;// 文字描述
	private static Context context = null;
	private FanGridView gridview; // 选择的图片展示方框
	private PlLiveGridAdapter adapter; // 设置照片

	private String nameList = "";
	private String addressList = "";
	private String currentLat = "";
	private String currentLng = "";
	private int currentInCN = 0;// 0:位置未知;1:国内;2:国外
	private List<Info> infoRegionList = null;
	private List<Info> infoFcList = null;
	private String fid = "";
	private String content = "";
	private Info info = null;

	private boolean isCurrentFid = false;// 是否是当前板块
	private boolean isInGetRegion = false;// 是否包含这个板块
	private String getRegionID = "";
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private String judgeName = "";
	private String gpsCountryShort_name = "";// 坐标反向解析，国家短名字
	private String gpsCountryLong_name = "";// 坐标反向解析，国家长名字
	private String gpsProvince = "";// 坐标反向解析，省名字
	private String gpsCityName = "";// 坐标反向解析，城市名字

	private TextView tv_address;
	private TextView tv_prompt;
	private LinearLayout ll_location;
	private RelativeLayout rl_submit;
	private ImageView iv_location;
	private TextView tv_commit;
	private TextView tv_cancle;
	private InputMethodManager inputManager;
	private String all = "";
	private int count;
	private File fileArea = null;
	private InputStream inStreamRaw = null;
	private DetailCache mDetailCache = null;
	private String resultArea = "";
	private String googleUrl = "";
	private int request = 0;
	private boolean isGps = false;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	private List<Info> listTag;
	private String liveTagID;
	private LinearLayout live_hint;
	private LinearLayout live_tag;
	private TextView live_tag_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_publish);
		context = this;
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mHomepageUtil = new HomepageUtil(PlLivePublishActivity.this);
		mDetailCache = new DetailCache(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(PlLivePublishActivity.this);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		// Selected image paths live in shared static state, so any selection left from an earlier
		// screen is cleared here.
		PlLiveBimp.drr.clear();
		intent = getIntent();
		if (intent != null) {
			request = intent.getIntExtra("request", 0);
			if (request == 2002) {
				tagId = intent.getStringExtra("tagid");
				tagName = intent.getStringExtra("tagname");
			}
		}
		// 首先请求板块列表数据
		getRegionListData(0);
		init();
		getUid();
		fid = sp.getString("city_colid", "");
		// The publish log is restarted for each visit to this screen. saveAddLiveLog appends to it
		// in preferences on every step.
		sp.edit().putString("add_live_log", "").commit();
		sp.edit().putBoolean("noneed21", false).commit();
		// Resets the shared search keys so values from a previous location are not reused before
		// geocoding writes new ones.
		sp.edit().putString(Config.LIVE_UPLOAD_IMG, "1").commit();
		sp.edit().putString("search_lat", "").commit();
		sp.edit().putString("search_lng", "").commit();
		sp.edit().putString("search_no1_name", "").commit();

		// With no network the address shows the failure text. setAddress then treats it as having
		// no real address, and submission is blocked later by the choose_position check or by the
		// empty all.
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
			iv_location.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.location));
			tv_address.setText(getResources().getString(
					R.string.live_location_fail));
			tv_address.setTextColor(getResources().getColor(R.color.futi_gray));
		} else {
			iv_location.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.locationing));
			tv_address.setText(getResources().getString(
					R.string.choose_position));
			// setAddress ignores the label texts, so this call only sets the colour when the
			// current text is still a placeholder.
			setAddress(tv_address.getText().toString());
			getSPLatLng();
		}
	}

	/**
	 * 调用百度取值，更改坐标系
	 */
	public void setLocation() {
		currentLat = sp.getString("locationservices_lat", "");
		currentLng = sp.getString("locationservices_lng", "");
		currentInCN = sp.getInt("locationservices_incn", 0);
		if (!checkNetwork()) {
			setAddress(getResources().getString(R.string.live_location_fail));
			toastMes(getString(R.string.no_network));
		} else {
			// 1 means located in China: the Google CN detail is fetched in parallel, and the
			// coordinates are converted before the Baidu-based lookup. Both 0 (unknown) and 2
			// (abroad) take the Google geocoding path.
			if (currentInCN == 1) {
				sp.edit().putString("google_cn_detail", "").commit();
				requestDetailFromGoogleCN();
				changeCoordToBaidu2(currentLat, currentLng);
			} else {
				Print.LogPrint("定位在国外...");
				// The flag decides between the .com endpoint and the .cn endpoint. If the .com
				// request fails or returns empty, message 100 falls back to the .cn endpoint.
				if (sp.getBoolean("can_connect_google", false)) {
					googleUrl = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_API_KEY&latlng=";
					saveAddLiveLog(">>>可以访问谷歌");
					requestGoogleCOMGeoApi(googleUrl);
				} else {
					googleUrl = "http://maps.google.cn/maps/api/geocode/json?latlng=";
					saveAddLiveLog(">>>不能访问谷歌");
					requestGoogleCNGeoApi(googleUrl);
				}
			}
		}
	}

	private Info infoCoord = null;
	/**
	 * Scale factor for the sine and cosine terms in changeCoordToBaidu2: pi times 3000 divided by
	 * 180, i.e. about 52.36.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	private String changedBaiduLat = "";
	private String changedBaiduLng = "";

	public void getSPLatLng() {
		currentLat = sp.getString("locationservices_lat", "");
		currentLng = sp.getString("locationservices_lng", "");
		currentInCN = sp.getInt("locationservices_incn", 0);
		saveAddLiveLog(">>>准备分享此刻中...");
		saveAddLiveLog(">>>judgeGps:lat,lng:  " + currentLat + "," + currentLng);
		saveAddLiveLog(">>>judgeGps:  是否在国内(1：国内；2：国外；0：未知):  "
				+ "" + currentInCN);
		setLocation();
	}

	private void init() {
		live_hint = (LinearLayout) findViewById(R.id.live_tag_hint);
		live_tag = (LinearLayout) findViewById(R.id.live_tag_ly);
		live_tag_text = (TextView) findViewById(R.id.live_tag_txt);
		gridview = (FanGridView) findViewById(R.id.gv_image);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_commit = (TextView) findViewById(R.id.tv_edit_commit);
		tv_cancle = (TextView) findViewById(R.id.tv_edit_cancle);
		et_live = (EditText) findViewById(R.id.et_live);
		iv_location = (ImageView) findViewById(R.id.iv_location);
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
		inputManager = (InputMethodManager) et_live.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		tv_prompt.setVisibility(View.GONE);
		live_hint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The tag screen gets the current tags and returns them with request and result
				// code 10086.
				if (listTag == null)
					listTag = new ArrayList<>();
				Intent intent = new Intent(context, PlLiveAddTagActivity.class);
				Info info = new Info();
				info.setListInfo(listTag);
				intent.putExtra("info", info);
				startActivityForResult(intent, 10086);
			}
		});
		live_tag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listTag == null)
					listTag = new ArrayList<>();
				Intent intent = new Intent(context, PlLiveAddTagActivity.class);
				Info info = new Info();
				info.setListInfo(listTag);
				intent.putExtra("info", info);
				startActivityForResult(intent, 10086);
			}
		});
		if (request == 2002) {
			if (listTag == null)
				listTag = new ArrayList<>();
			Info infoTag = new Info();
			infoTag.setLive_ht_id(tagId);
			infoTag.setLive_ht_name(tagName.replace("#", ""));
			live_tag_text.setText(tagName.replace("#", "# "));
			live_hint.setVisibility(View.GONE);
			live_tag.setVisibility(View.VISIBLE);
			listTag.add(infoTag);
		}
		ll_location.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		adapter = new PlLiveGridAdapter(this);
		rl_submit.setOnClickListener(this);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The grid shows one extra cell after the selected images. A position equal to
				// bmp.size() is that cell and opens the image picker; any smaller position opens
				// the photo viewer at that index.
				if (arg2 == PlLiveBimp.bmp.size()) {
					Intent i = new Intent(context, PlLiveImageActivity.class);
					i.putExtra("flag", 0);
					startActivity(i);
				} else {
					Intent intent = new Intent(context, PlLivePhotoActivity.class);
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击选择位置
		case R.id.ll_location: {
			saveAddLiveLog(">>>点击了选择位置");
			Intent i = new Intent(context, PlLiveChoosePositionActivity.class);
			Info info1 = new Info();
			info1.setLat(currentLat);
			info1.setLng(currentLng);
			if (currentInCN == 1) {
				info1.setBooleanInCN(true);
			} else {
				info1.setBooleanInCN(false);
			}
			if (!"".equalsIgnoreCase(gpsCityName)
					&& !" ".equalsIgnoreCase(gpsCityName)) {
				info1.setCityName(gpsCityName);
			} else if (!"".equalsIgnoreCase(gpsProvince)
					&& !" ".equalsIgnoreCase(gpsProvince)) {
				info1.setCityName(gpsProvince);
			} else {// gpsCountryLong_name
				info1.setCityName(gpsCountryLong_name);
			}
			info1.setNameList(nameList);
			info1.setNameAddressList(addressList);
			i.putExtra("info", info1);
			startActivityForResult(i, 1);
			break;
		}
		// 点击取消
		case R.id.tv_edit_cancle:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							getString(R.string.custom_live_publish_cancel),
							"",
							PlLivePublishActivity.this,
							getString(R.string.custom_live_publish_cancel_id));
			// drr is created at class load and only cleared, never set to null, so this check is
			// true and the confirm dialog always appears.
			if ((et_live.getText().toString() != null && !"".equals(et_live
					.getText().toString())) || PlLiveBimp.drr != null) {
				showAlert(PlLivePublishActivity.this);
			} else {
				finish();
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(
							getWindow().getDecorView().getWindowToken(), 0);
				}
			}
			// The keyboard is hidden on every path, including when the dialog is shown.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tv_cancle.getWindowToken(), 0);
			break;
		// 点击提交
		case R.id.tv_edit_commit:
		case R.id.rl_submit:
			saveAddLiveLog(">>>准备完毕...\n\n");
			saveAddLiveLog(">>>此刻正在装填...");
			if (!checkNetwork()) {
				handler.sendEmptyMessage(-101);
				return;
			}
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_live_publish), "",
					PlLivePublishActivity.this,
					getString(R.string.custom_live_publish_id));
			// The placeholder text means no position has been chosen, so a dialog is shown instead
			// of submitting.
			if (getString(R.string.choose_position).equals(
					tv_address.getText().toString())) {
				getFinishDialog(PlLivePublishActivity.this);
			} else {
				if (checkContentStatus()) {
					// 保存本次所点击的位置，
					SharedPreferences.Editor ed = sp.edit();
					// Coordinates and the full address are saved before the upload is handed off,
					// stored as "lat,lng".
					ed.putString(
							Config.LIVE_FAILED_LAT_LNG,
							new StringBuilder().append(currentLat).append(",")
									.append(currentLng).toString());
					ed.putString(Config.LIVE_FAILED_ADDRESS, all);
					ed.commit();
					String liveContent = et_live.getText().toString();
					FanEmojiUtil mFanEmojiUtil = new FanEmojiUtil(
							PlLivePublishActivity.this);
					liveContent = mFanEmojiUtil.sendEmoji(liveContent);
					Info info = new Info();
					// uid is refreshed right before building the post so the current login is
					// used.
					getUid();
					info.setUid(uid);
					info.setFid(fid);
					info.setLat(currentLat);
					info.setLng(currentLng);
					info.setContent(liveContent);
					saveAddLiveLog(">>>liveContent:  " + liveContent);
					info.setAddress(all);
					info.setDetail_Address(sp.getString("detail_address", ""));
					if (currentInCN == 1) {
						info.setShort_anme(gpsProvince);
					} else {
						info.setShort_anme(gpsCountryShort_name);
					}
					saveAddLiveLog(">>>shortName:  " + info.getShort_anme());
					info.setCode(1);
					// A tag list chosen on the tag screen takes precedence over the tag passed in
					// with request 2002.
					if (liveTagID != null && !"".equals(liveTagID))
						info.setLivetags(liveTagID);
					else if(tagId != null && !"".equals(tagId)){
						info.setLivetags(tagId);
					}
					// Image paths are joined with commas. The first path is also stored as the
					// cover image, and the status starts at "(1/n)".
					StringBuffer live_pic = new StringBuffer();
					if (PlLiveBimp.drr != null && !(PlLiveBimp.drr.size() == 0)) {
						info.setPartner_num(PlLiveBimp.drr.size());
						info.setImage(PlLiveBimp.drr.get(0));
						for (int i = 0; i < PlLiveBimp.drr.size(); i++) {
							live_pic.append(PlLiveBimp.drr.get(i));
							if (i != PlLiveBimp.drr.size() - 1) {
								live_pic.append(",");
							}
						}
						info.setPic_name(live_pic.toString());
						saveAddLiveLog(">>>此刻图片路径:  " + live_pic.toString());
						info.setStatus(getString(R.string.live_ing) + "..."
								+ "(" + 1 + "/" + PlLiveBimp.drr.size() + ")");
					} else {
						info.setStatus(getString(R.string.live_ing));
					}
					// Static image state is cleared only after the paths have been copied into
					// info.
					PlLiveBimp.clearAll();
					handleSyn.sendEmptyMessage(1);
					Intent intent = new Intent();
					intent.putExtra("live", info);
					saveAddLiveLog(">>>此刻装填完毕...");
					// Requests 2001 and 2002 upload through the bound service. Any other caller
					// receives the post as result 10011 and is expected to send it itself.
					if (request == 2001 || request == 2002) {
						Print.LogPrint("connectService 连接发送此刻服务...");
						addInfo = info;
						connectService();
					} else {
						Print.LogPrint("国家首页 10011 setResult...");
						setResult(10011, intent);
					}
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	public Boolean checkContentStatus() {
		Boolean valid = true;
		content = et_live.getText().toString();
		// Only an empty text box blocks submission; whitespace counts as content.
		if ("".equals(content) || content == null) {
			valid = false;
			if (dialog != null) {
				dialog.dismiss();
			}
			toastMes("请至少输入一个字符");
		} else if ("".equals(all) || all == null) {
			// all is set to "..." on failure, so a second tap passes this check.
			all = "...";
			toastMes("定位失败，请退出重试！");
			valid = false;
		}
		return valid;
	}

	@Override
	protected void onRestart() {
		loadingImgToGV();
		super.onRestart();
	}

	// 此方法为对已选择图片的缩放，防止拿到超大图片展示是出现OOM错误
	private void loadingImgToGV() {
		// 这里显示的逻辑是，如果加载未完，一张一张的显示
		// 如果加载完毕，则显示最后一位
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (PlLiveBimp.drr != null) {
					// PlLiveBimp.max counts how many paths in drr already have a bitmap in bmp.
					// The loop decodes the rest one at a time and posts message 1 after each one
					// so the grid refreshes progressively. If revitionImageSize throws
					// IOException, max is not advanced and the same path is retried.
					while (PlLiveBimp.max != PlLiveBimp.drr.size()) {
						try {
							String path = PlLiveBimp.drr.get(PlLiveBimp.max);
							Bitmap bm = PlLiveBimp.revitionImageSize(path);
							PlLiveBimp.bmp.add(bm);
							// The cached file is named after the part of the path between the last
							// "/" and the last ".". For "/sdcard/DCIM/a.jpg" the name is "a". A
							// path without a "." makes substring throw.
							String newStr = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							FileUtils.saveBitmap(bm, "" + newStr);
							PlLiveBimp.max++;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// A final refresh is sent even when nothing needed decoding, so the grid
					// always redraws after onRestart.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 获得全球板块列表数据，提取出国家板块列表
	 * 
	 * @param code
	 *            当code为1时，加载完成后重新判断所在板块
	 */
	private void getRegionListData(final int code) {
		// The cached file is looked up on the calling thread. The read itself happens on the
		// worker thread and fills resultArea, which judgeInGetRegion reads later.
		fileArea = getFileOfDetailCache("list_areas_160801");
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (fileArea != null && fileArea.exists()) {
					try {
						resultArea = mDetailCache.getContentFromFile(fileArea);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Used when no cache file exists: the bundled raw resource is read first. The
					// network request is only reached if opening that resource returned null.
					inStreamRaw = null;
					inStreamRaw = context.getResources()
							.openRawResource(R.raw.list_areas_new);
					if (inStreamRaw != null) {
						resultArea = ChooseAreaFragment
								.getString_(inStreamRaw);
					} else {
						resultArea = fanApi.getRegionList();
					}
				}
				// Only code 1 triggers region matching afterwards. The initial load in onCreate
				// passes 0 because nothing has been located yet.
				if (code == 1) {
					handler.sendEmptyMessage(404);
				}
			}
		}).start();
	}

	/**
	 * 监听back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ((et_live.getText().toString() != null && !""
					.equals(et_live.getText().toString()))
					|| PlLiveBimp.drr != null) {
				try {
					showAlert(PlLivePublishActivity.this);
				} catch (Exception e) {
				}
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	/**
	 * 对话框
	 */
	private static Dialog showAlert(final Context context) {
		// Choosing "是" finishes the activity and clears all static image state. "否" just closes
		// the dialog.
		final TwoButtonDialog mDialog = new TwoButtonDialog(context);
		mDialog.setHint("是否返回？");
		mDialog.setRightBtnText("否");
		mDialog.setLeftBtnText("是");
		mDialog.setListener(new TwoButtonDialog.TwoDialogListener() {
			/**
			 * 这里是对话框里面右边按钮的点击事件
			 */
			@Override
			public void rightBtnClick(View view) {
				mDialog.dismiss();
			}

			/**
			 * 这里是对话框里面左边边按钮的点击事件
			 */
			@Override
			public void leftBtnClick(View view) {
				mDialog.dismiss();
				((Activity) context).finish();
				PlLiveBimp.drr.clear();
				PlLiveBimp.max = 0;
				if (PlLiveBimp.bmp != null) {
					PlLiveBimp.bmp.clear();
				}
			}
		});
		mDialog.show();
		return mDialog;
	}

	private String tagName;
	private String tagId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Print.LogPrint("publish--->" + requestCode + ", " + resultCode);
		if (data != null) {
			if (requestCode == 1 && resultCode == 1) {
				handler.sendEmptyMessage(21);
				// The result replaces the instance field info. 21 is sent first, so board
				// selection uses the location state from before this result.
				info = new Info();
				info = (Info) data.getSerializableExtra("info");
				if (info == null) {
					toastMes("未知错误, 请重新选择");
				} else {
					nameList = info.getNameList();
					addressList = info.getNameAddressList();
					tv_address.setText(nameList);
					sp.edit()
							.putString("uesr_choose_address",
									info.getNameList()).commit();
					tv_address.setTextColor(getResources().getColor(
							R.color.blue_27a0c9));
					// Prefixes the picked place with the most specific known area, city then
					// province then country, joined with " · ". The prefix is left out when it
					// equals the picked name.
					if ("".equals(gpsCityName)) {
						// 没有省级名字
						if ("".equals(gpsProvince)) {
							// 连国家名字都没有
							if ("".equals(gpsCountryLong_name)) {
								tv_address.setText(info.getNameList());
							} else {
								// 只保留国家名字
								if (gpsCountryLong_name
										.equals(info.getNameList())) {
									tv_address.setText(info.getNameList());
								} else {
									tv_address.setText(gpsCountryLong_name
											+ " · " + info.getNameList());
								}
							}
						} else {
							// 保留省名
							if (gpsProvince.equals(info.getNameList())) {
								tv_address.setText(info.getNameList());
							} else {
								tv_address.setText(gpsProvince + " · "
										+ info.getNameList());
							}
						}
					} else {
						if (gpsCityName.equals(info.getNameList())) {
							tv_address.setText(info.getNameList());
						} else {
							tv_address.setText(gpsCityName + " · "
									+ info.getNameList());
						}
					}
					// Line count is only known after layout, so it is read in a posted runnable
					// and then handed to handler1 as message 99.
					tv_address.post(new Runnable() {
						@Override
						public void run() {
							count = tv_address.getLineCount();
							handler1.sendEmptyMessage(99);
						}
					});
				}
			} else if (requestCode == 10086 && resultCode == 10086) {
				Info infoTag = (Info) data.getSerializableExtra("info");
				if (infoTag != null && infoTag.getListInfo() != null
						&& infoTag.getListInfo().size() != 0) {
					listTag = infoTag.getListInfo();
					String text = "";
					String tagid = "";
					for (int i = 0; i < listTag.size(); i++) {
						// The display text is each name after "# ", separated by three spaces. IDs
						// are joined with "|", e.g. "3|7|12".
						text += "# " + listTag.get(i).getLive_ht_name() + "   ";
						if (i == listTag.size() - 1) {
							tagid += listTag.get(i).getLive_ht_id();
						} else {
							tagid += listTag.get(i).getLive_ht_id() + "|";
						}
					}
					liveTagID = tagid;
					if ("".equals(text)) {
						live_hint.setVisibility(View.VISIBLE);
						live_tag.setVisibility(View.GONE);
						live_tag_text.setText("");
					} else {
						live_hint.setVisibility(View.GONE);
						live_tag.setVisibility(View.VISIBLE);
						live_tag_text.setText(text);
					}
				} else {
					live_hint.setVisibility(View.VISIBLE);
					live_tag.setVisibility(View.GONE);
					live_tag_text.setText("");
				}
			}
		}
	}

	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
			case 99:
				if (count > 1) {
					int sign = tv_address.getLayout().getLineEnd(0);
					// all must be set on both branches because checkContentStatus rejects
					// submission while it is empty.
					all = tv_address.getText().toString();
					// Keeps the first laid-out line minus three characters and appends "...", so
					// the cut text still fits on one line. The full text stays in all, which is
					// what gets submitted and saved. This assumes the first line ends after at
					// least three characters; a shorter first line gives a negative end index and
					// subSequence throws.
					String substring = all.subSequence(0, sign - 3) + "...";
					tv_address.setText(substring);
				} else {
					all = tv_address.getText().toString();
				}
				break;
			case 1:
			default:
				break;
			}
		}
	};

	/**
	 * showdialog
	 * 
	 * @param context
	 */
	public static Dialog getFinishDialog(final Context context) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.choose_position_dialog, null);

		LinearLayout lin = (LinearLayout) layout
				.findViewById(R.id.linearLayout_clear_ok);
		lin.setVisibility(View.VISIBLE);
		TextView tv_clear_ensure = (TextView) layout
				.findViewById(R.id.tv_clear_ensure);
		tv_clear_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});

		// A very large minimum width makes the dialog content fill the window width.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 17;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -101:
				toastMes("无网络");
				break;
			case 0:
				if (dialog != null) {
					dialog.dismiss();
				}
				toastMes("网络原因提交失败，请点击重试");
				break;
			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				adapter.notifyDataSetChanged();
				break;
			case 11:
				/**
				 * GPS定位纠偏接口百度
				 */
				if (infoCoord != null) {
					// Each corrected value is only taken when non-empty. If the conversion is
					// missing, the raw coordinates are used, and the Baidu lookup still runs.
					if (!"".equals(infoCoord.getLat())
							&& infoCoord.getLat() != null) {
						changedBaiduLat = infoCoord.getLat();
					}
					if (!"".equals(infoCoord.getLng())
							&& infoCoord.getLng() != null) {
						changedBaiduLng = infoCoord.getLng();
					}
					saveAddLiveLog(">>>changeCoordToBaidu2:  经纬度纠偏成功");
					Print.LogPrint("经纬度纠偏成功，转换之后的经纬度是："
							+ changedBaiduLat + "," + changedBaiduLng);
				} else {
					changedBaiduLat = currentLat;
					changedBaiduLng = currentLng;
					saveAddLiveLog(">>>changeCoordToBaidu2:  经纬度纠偏失败");
				}
				requestBaiduGeoApi(changedBaiduLat, changedBaiduLng);
				break;
			// Sent after a position is picked. It chooses the board the post goes to: the saved
			// current board, the matched region, or the fallback ID when nothing matched. The
			// fallback ID is also used, with a network warning, when a region ID exists but the
			// location did not match. When currentInCN is 0 fid is left unchanged.
			case 21:
				if (currentInCN == 1) {
					if (isCurrentFid) {
						fid = sp.getString("city_colid", "");
						tv_prompt.setText("");
						tv_prompt.setVisibility(View.GONE);
						sp.edit().putBoolean("tv_prompt_isVisible", false)
								.commit();
						Print.LogPrint("在国内，是当前版块，ID是 ：" + fid);
						saveAddLiveLog(">>>handler 21:  当前定位在国内，并且是选择的版块");
					} else {
						if (isInGetRegion) {
							fid = getRegionID;
							tv_prompt.setText("当前定位在\"" + gpsCityName
									+ "\"，本条此刻将会发布到\"" + gpsProvince
									+ "\"的此刻主页中");
							tv_prompt.setVisibility(View.VISIBLE);
							sp.edit()
									.putBoolean("tv_prompt_isVisible", true)
									.commit();
							Print.LogPrint("在国内，不是当前版块，ID是 ：" + fid);
							saveAddLiveLog(">>>handler 21:  当前定位在国内，但不是选择的版块");
						} else {
							if ("".equals(getRegionID)) {
								fid = "100290";
								tv_prompt.setVisibility(View.GONE);
								sp.edit()
										.putBoolean("tv_prompt_isVisible",
												false).commit();
								saveAddLiveLog(">>>handler 21:  当前定位在国内，不在板块里，发布到南极");
								Print.LogPrint("在国内，不在版块里，发布到南极，ID是："
										+ fid);
							} else {
								toastMes("网络异常，请返回重试");
								fid = "100290";
								tv_prompt.setVisibility(View.GONE);
								sp.edit()
										.putBoolean("tv_prompt_isVisible",
												false).commit();
								saveAddLiveLog(">>>handler 21:  当前定位在国内，不在板块里，发布到南极");
							}
						}
					}
				} else if (currentInCN == 2) {
					if (isCurrentFid) {
						fid = sp.getString("city_colid", "");
						tv_prompt.setText("");
						tv_prompt.setVisibility(View.GONE);
						sp.edit().putBoolean("tv_prompt_isVisible", false)
								.commit();
						Print.LogPrint("在国外，是当前版块，ID是：" + fid);
						saveAddLiveLog(">>>handler 21:  当前定位在国外，并且是选择的版块");
					} else {
						if (isInGetRegion) {
							fid = getRegionID;
							if ("".equals(gpsCityName)) {
								if (!TextUtils.isEmpty(gpsProvince)) {
									tv_prompt.setText("当前定位在\"" + gpsProvince
											+ "\"，本条此刻将会发布到\""
											+ gpsCountryLong_name + "\"的此刻主页中");
								} else {
									tv_prompt.setText("当前定位在\""
											+ gpsCountryLong_name
											+ "\"，本条此刻将会发布到\""
											+ gpsCountryLong_name + "\"的此刻主页中");
								}
							} else {
								tv_prompt.setText("当前定位在\"" + gpsCityName
										+ "\"，本条此刻将会发布到\""
										+ gpsCountryLong_name + "\"的此刻主页中");
							}
							tv_prompt.setVisibility(View.VISIBLE);
							sp.edit()
									.putBoolean("tv_prompt_isVisible", true)
									.commit();
							Print.LogPrint("在国外，不是当前版块，ID是：" + fid);
							saveAddLiveLog(">>>handler 21:  当前定位在国外，但不是选择的版块");
						} else {
							if ("".equals(getRegionID)) {
								fid = "100290";
								tv_prompt.setVisibility(View.GONE);
								sp.edit()
										.putBoolean("tv_prompt_isVisible",
												false).commit();
								saveAddLiveLog(">>>handler 21:  当前定位在国外，不在板块里，发布到南极");
								Print.LogPrint("在国外，不在版块里，发布到南极，ID是：" + fid);
							} else {
								toastMes("网络异常，请返回重试");
								fid = "100290";
								tv_prompt.setVisibility(View.GONE);
								sp.edit()
										.putBoolean("tv_prompt_isVisible",
												false).commit();
								saveAddLiveLog(">>>handler 21:  当前定位在国外，不在板块里，发布到南极");
								Print.LogPrint("在国外，不在版块里，发布到南极，ID是：" + fid);
							}
						}
					}
				}
				// Records that board selection has run for this screen; onCreate resets it to
				// false.
				sp.edit().putBoolean("noneed21", true).commit();
				break;
			case 41:
				googleUrl = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_API_KEY&latlng=";
				requestGoogleCOMGeoApi(googleUrl);
				break;
			case 100:
				googleUrl = "http://maps.google.cn/maps/api/geocode/json?latlng=";
				requestGoogleCNGeoApi(googleUrl);
				break;
			case 101:
				/**
				 * google cn结果为空，执行纠偏
				 */
				changeCoordToBaidu2(currentLat, currentLng);
				break;
			case 404:
				judgeInGetRegion(judgeName);
				break;
			}
		}
	};

	/**
	 * 解析谷歌com接口
	 * 
	 * @param response
	 */
	private void parseGoogleComGeoCode(String response) {
		String detailAddress = "";
		if (!"".equals(response) && response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				String status = obj.optString("status");
				if ("OK".equalsIgnoreCase(status)) {
					JSONArray results = obj.optJSONArray("results");
					// Only the first result is used. If results is missing, results.optJSONObject
					// throws NullPointerException, which the JSONException handler does not catch.
					JSONObject detailObj = results.optJSONObject(0);
					JSONArray detailArray = null;
					String type_ = "";
					String googleCnShortName = "";
					detailArray = detailObj.optJSONArray("address_components");
					if (detailArray != null && !(detailArray.length() == 0)) {
						for (int i = 0; i < detailArray.length(); i++) {
							detailObj = detailArray.optJSONObject(i);
							String longName = detailObj.optString("long_name");
							detailAddress += "," + longName;
							JSONArray types = detailObj.optJSONArray("types");
							if (types != null && types.length() > 0) {
								type_ = types.optString(0);
								if ("country".equalsIgnoreCase(type_)) {
									googleCnShortName = detailObj
											.optString("short_name");
								}
							}
						}
						// Removes the leading comma added by the loop. The country short name is
						// appended last, e.g. "Shibuya,Tokyo,Japan,JP". If no component has type
						// country, the string ends in a bare comma.
						detailAddress = detailAddress.substring(1);
						detailAddress += "," + googleCnShortName;
					}
					if (results.length() > 0) {
						JSONArray address_componentsArray_google;
						String gpsCityName2 = "";
						String gpsProvince2 = "";
						String gpsCountryShort_name2 = "";
						String gpsCountryLong_name2 = "";
						address_componentsArray_google = results.optJSONObject(
								0).optJSONArray("address_components");
						if (address_componentsArray_google != null
								&& !(address_componentsArray_google.length() == 0)) {
							for (int i = 0; i < address_componentsArray_google
									.length(); i++) {
								JSONObject detailObj_ = address_componentsArray_google
										.optJSONObject(i);
								String type_google = detailObj_
										.optJSONArray("types").getString(0);
								if ("locality".equalsIgnoreCase(type_google)) {
									gpsCityName2 = detailObj_
											.optString("long_name");
								} else if ("administrative_area_level_1"
										.equalsIgnoreCase(type_google)) {
									gpsProvince2 = detailObj_
											.optString("long_name");
								} else if ("country"
										.equalsIgnoreCase(type_google)) {
									gpsCountryShort_name2 = detailObj_
											.optString("short_name");
									gpsCountryLong_name2 = detailObj_
											.optString("long_name");
								}
							}
						}
						// The four name fields are replaced together. A lookup that lacks one
						// level clears that level instead of keeping an older value.
						gpsCityName = gpsCityName2;
						gpsProvince = gpsProvince2;
						gpsCountryShort_name = gpsCountryShort_name2;
						gpsCountryLong_name = gpsCountryLong_name2;

						// Abroad, the region list is matched by the country short code. The Baidu
						// path matches by province name instead.
						judgeName = gpsCountryShort_name;
						judgeInGetRegion(judgeName);
						sp.edit().putString("search_lat", currentLat).commit();
						sp.edit().putString("search_lng", currentLng).commit();
						sp.edit()
								.putString("searchbaidu_lat", changedBaiduLat)
								.commit();
						sp.edit()
								.putString("searchbaidu_lng", changedBaiduLng)
								.commit();
						// search_no1_name holds the province when there is one, otherwise the
						// country name.
						if ("".equalsIgnoreCase(gpsProvince)) {
							sp.edit()
									.putString("search_no1_name",
											gpsCountryLong_name).commit();
						} else {
							sp.edit()
									.putString("search_no1_name", gpsProvince)
									.commit();
						}
						sp.edit().putString("detail_address", detailAddress)
								.commit();
						saveAddLiveLog(">>>parseGoogleGeoCode： 解析成功，谷歌comdetail是:  "
								+ detailAddress);
					}
				} else {
					// optString returns "" rather than null for a missing key, so this default
					// only covers an explicit null.
					if (status == null) {
						status = "102";
					}
					// For located-in-China requests a rate limit is silently ignored. Otherwise
					// message 41 retries the .com endpoint, which repeats for as long as the limit
					// persists. Statuses other than OK or the rate limit are dropped without
					// action.
					if (status.equalsIgnoreCase("over_query_limit")) {
						if (currentInCN == 1) {
							return;
						} else {
							saveAddLiveLog(">>>parseGoogleGeoCode:  谷歌com超过次数限制");
							handler.sendEmptyMessage(41);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mHomepageUtil.setCustomIncidentParamsNew(maphome,
						getString(R.string.custom_location), "jsonExcep:"
								+ e.getMessage(), PlLivePublishActivity.this,
						getString(R.string.custom_location_id));
			}
		}
	}

	private ServiceConnection _connection = new ServiceConnection() {
		// Uploading starts only once the service is bound. addInfo must be set before
		// connectService is called.
		public void onServiceConnected(ComponentName className, IBinder service) {
			//得到服务的实例，调用服务的方法
			mBoundService = ((PlLiveAddService.LocalBinder) service).getService();
			//调用添加服务
			mBoundService.addLive(addInfo);
		}

		public void onServiceDisconnected(ComponentName className) {
		}
	};
	private PlLiveAddService mBoundService;
	private Info addInfo;
	public void connectService(){
		Intent intentService = new Intent(PlLivePublishActivity.this,PlLiveAddService.class);
		bindService(intentService, _connection, Activity.BIND_AUTO_CREATE);
	}

	Handler handleSyn = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Marks the list cache for the chosen board as needing a refresh. The key is
				// "livelist" plus fid.
				mFanSynchronizationWriteCache.setMasterWithOne("livelist" + fid,
						1);
			}
		};
	};

	/**
	 * 调用百度，设置地址
	 */
	private void setAddress(String describe_) {
		String currentText = tv_address.getText().toString();
		boolean hasText = false;
		// The current text counts as real only if it is none of the three label strings. A real
		// address is never overwritten.
		if (!("".equals(currentText) || currentText == null
				|| getResources().getString(R.string.live_location_fail)
						.equals(currentText)
				|| getResources().getString(R.string.dingwei).equals(
						currentText) || getResources().getString(
				R.string.choose_position).equals(currentText))) {
			hasText = true;
		}

		if (hasText) {

		} else if ("".equals(describe_) || describe_ == null) {

		} else {
			if (getResources().getString(R.string.live_location_fail).equals(
					describe_)) {
				tv_address.setTextColor(getResources()
						.getColor(R.color.futi_gray));
			} else if (getResources().getString(R.string.dingwei).equals(
					describe_)) {
				tv_address.setTextColor(getResources()
						.getColor(R.color.futi_gray));
			} else if (getResources().getString(R.string.choose_position)
					.equals(describe_)) {
				tv_address.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));
			} else {
				tv_address.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));
			}
			tv_address.setText(describe_);
		}
	}

	// 获取谷歌国外接口
	private void requestGoogleCOMGeoApi(final String googleUrl) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(googleUrl);
					stringBuilder.append(currentLat).append(",");
					stringBuilder.append(currentLng);
					stringBuilder.append("&sensor=true");
					String result = mHomepageUtil.resultByGet(stringBuilder
							.toString());
					if (!TextUtils.isEmpty(result)) {
						saveAddLiveLog(">>>requestGoogleGeoApi:  请求谷歌com成功，正在解析");
						// This runs on a worker thread, and parseGoogleComGeoCode writes the
						// location fields and calls judgeInGetRegion from there.
						parseGoogleComGeoCode(result);
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHomepageUtil.setCustomIncidentParamsNew(maphome,
							getString(R.string.custom_location), "google catch:"
									+ e.getMessage(),
							PlLivePublishActivity.this,
							getString(R.string.custom_location_id));
					handler.sendEmptyMessage(100);
				}
			}
		}).start();
	}

	// 获取谷歌国内接口
	private void requestGoogleCNGeoApi(final String googleUrl) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(googleUrl);
					stringBuilder.append(currentLat).append(",");
					stringBuilder.append(currentLng);
					stringBuilder.append("&sensor=true");
					String result = mHomepageUtil.resultByGet(stringBuilder
							.toString());
					if (!TextUtils.isEmpty(result)) {
						parseGoogleComGeoCode(result);
					} else {
						// An empty or failed .cn result falls back to coordinate conversion
						// (message 101), which ends in the Baidu-based lookup.
						handler.sendEmptyMessage(101);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHomepageUtil.setCustomIncidentParamsNew(maphome,
							getString(R.string.custom_location), "google catch:"
									+ e.getMessage(),
							PlLivePublishActivity.this,
							getString(R.string.custom_location_id));
					handler.sendEmptyMessage(101);
				}
			}
		}).start();
	}

	// 读取百度定位得到的省市，判断所在板块并保存搜索参数
	private void requestBaiduGeoApi(String currentLat, String currentLng) {
		// Province and city come from preferences written by the location service, not from a
		// network call. The parameters are only written to search_lat and search_lng.
		gpsProvince = sp.getString("locationservices_province", "");
		gpsCityName = sp.getString("locationservices_city", "");
		judgeName = gpsProvince;
		judgeInGetRegion(judgeName);
		saveAddLiveLog(">>>requestBaiduGeoApi:  是否是当前板块:  "
				+ isCurrentFid);
		sp.edit().putString("search_lat", currentLat).commit();
		sp.edit().putString("search_lng", currentLng).commit();
		sp.edit()
				.putString("searchbaidu_lat", changedBaiduLat)
				.commit();
		sp.edit()
				.putString("searchbaidu_lng", changedBaiduLng)
				.commit();
		if ("".equalsIgnoreCase(gpsProvince)) {
			sp.edit()
					.putString("search_no1_name",
							gpsCountryLong_name).commit();
		} else {
			sp.edit()
					.putString("search_no1_name", gpsProvince)
					.commit();
		}
		String detailAddress = sp.getString("bd_detail", "");
		sp.edit().putString("detail_address", detailAddress)
				.commit();
		saveAddLiveLog(">>>requestBaiduGeoApi: 百度detail:  "
				+ detailAddress);
	}

	/**
	 * 百度地图坐标转化
	 * 
	 * @param currentLat_
	 * @param currentLng_
	 */
	private void changeCoordToBaidu2(String currentLat_, String currentLng_) {
		// Throws NumberFormatException if either stored coordinate is empty or not numeric. The
		// caller reads both from preferences, where the default is "". The formula treats the
		// point as a vector (x = longitude, y = latitude). It nudges its length by
		// 0.00002·sin(y·x_pi) and its angle by 0.000003·cos(x·x_pi), then adds fixed offsets of
		// 0.006 to latitude and 0.0065 to longitude. For a point near lat 39.9, lng 116.4 the
		// result moves by roughly those offsets, close to one hundredth of a degree.
		double x = Double.valueOf(currentLng_);
		double y = Double.valueOf(currentLat_);
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lat = z * Math.sin(theta) + 0.006;
		double bd_lon = z * Math.cos(theta) + 0.0065;
		String bdlat = bd_lat + "";
		String bdlon = bd_lon + "";
		infoCoord = new Info();
		infoCoord.setLat(bdlat);
		infoCoord.setLng(bdlon);
		handler.sendEmptyMessage(11);
	}

	/**
	 * 读取保存在sd卡中的文件
	 * 
	 * @param fileName
	 * @return
	 */
	private File getFileOfDetailCache(String fileName) {
		fileArea = null;
		String s = fileName + ".txt";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// External storage is used when mounted, otherwise the local path. The file is only
			// named here, not created.
			fileArea = new File(Config.FILE_DETAIL_PATH_SDCARD + s);
		} else {
			fileArea = new File(Config.FILE_DETAIL_PATH_LOCAL + s);
		}
		return fileArea;
	}

	/**
	 * 判断定位是否在国内板块内
	 * 
	 * @param shortname
	 */
	private void judgeInGetRegion(String shortname) {
		if (!HomepageUtil.isNullString_(resultArea)) {
			// fid is reset to the saved current board before matching, so the comparison below is
			// always against that board.
			fid = sp.getString("city_colid", "");
			// These three province names are turned into the short codes used in the region list.
			// The country name fields are overwritten as well, so later prompts show the shorter
			// names.
			if ("香港特别行政区".equals(shortname)) {
				shortname = "HK";
				gpsCountryShort_name = "HK";
				gpsCountryLong_name = "香港";
			} else if ("澳门特别行政区".equals(shortname)) {
				shortname = "MO";
				gpsCountryShort_name = "MO";
				gpsCountryLong_name = "澳门";
			} else if ("台湾省".equals(shortname)) {
				shortname = "TW";
				gpsCountryShort_name = "TW";
				gpsCountryLong_name = "台湾";
			}
			infoRegionList = new ArrayList<Info>();
			infoFcList = new ArrayList<Info>();
			infoRegionList = fanParse.parseAreaAndCity2(resultArea);
			// The scan starts at index 1, so the first entry returned by parseAreaAndCity2 is
			// never matched against shortname.
			for (int i = 1; i < infoRegionList.size(); i++) {
				infoFcList = infoRegionList.get(i).getListInfo();
				if (infoFcList == null || infoFcList.size() <= 0) {
					continue;
				} else {
					for (int j = 0; j < infoFcList.size(); j++) {
						if (shortname.equalsIgnoreCase(infoFcList.get(j)
								.getShort_anme())) {
							isInGetRegion = true;
							if (fid.equalsIgnoreCase(infoFcList.get(j)
									.getRegionId())) {
								Print.LogPrint("在getregion中，是当前板块");
								isCurrentFid = true;
							} else {
								getRegionID = infoFcList.get(j).getRegionId();
								Print.LogPrint("在getregion中，不是当前板块；ID是："
										+ getRegionID);
								isCurrentFid = false;
							}
							// Stops at the first region whose short name matches. isInGetRegion
							// and isCurrentFid then reflect that match. getRegionID is only
							// updated when the match is not the current board.
							return;
						}
					}
				}
			}
			// Only reached when no region matched. isCurrentFid and getRegionID keep whatever a
			// previous call left in them.
			isInGetRegion = false;
		} else {
			// Region data is not loaded yet. This reloads it with code 1, so handler message 404
			// calls this method again with judgeName once resultArea is filled.
			getRegionListData(1);
		}
	}

	/**
	 * 通过google方式获取国内的地址
	 */
	private void requestDetailFromGoogleCN() {
		if (checkNetwork()) {
			currentLat = sp.getString("locationservices_lat", "");
			currentLng = sp.getString("locationservices_lng", "");
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder
								.append("http://maps.google.cn/maps/api/geocode/json?latlng=");
						stringBuilder.append(currentLat).append(",");
						stringBuilder.append(currentLng);
						stringBuilder.append("&sensor=true");
						String result = mHomepageUtil
								.resultByGet(stringBuilder.toString());
						if (!TextUtils.isEmpty(result)) {
							saveAddLiveLog(">>>showLocation:  谷歌cn请求成功，正在解析");
							Print.LogPrint(">>>showLocation:  谷歌cn请求成功，正在解析");
							parseGoogleCNGeoCode(result);
						} else {
							saveAddLiveLog(">>>showLocation:  谷歌cn请求失败");
							Print.LogPrint(">>>showLocation:  谷歌cn请求失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 解析google cn 获得的详细地址，未包含国家缩写
	 * 
	 * @param response
	 */
	private void parseGoogleCNGeoCode(String response) {
		String googleCNDetail = "";
		if (!"".equals(response) && response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				String status = obj.optString("status");
				if ("OK".equalsIgnoreCase(status)) {
					JSONArray results = obj.optJSONArray("results");
					JSONObject detailObj = results.optJSONObject(0);
					JSONArray detailArray = null;
					String type_ = "";
					String googleCnShortName = "";
					detailArray = detailObj.optJSONArray("address_components");
					if (detailArray != null && !(detailArray.length() == 0)) {
						for (int i = 0; i < detailArray.length(); i++) {
							detailObj = detailArray.optJSONObject(i);
							String longName = detailObj.optString("long_name");
							googleCNDetail += "," + longName;
							JSONArray types = detailObj.optJSONArray("types");
							if (types != null && types.length() > 0) {
								type_ = types.optString(0);
								if ("country".equalsIgnoreCase(type_)) {
									googleCnShortName = detailObj
											.optString("short_name");
								}
							}
						}
						googleCNDetail = googleCNDetail.substring(1);
						googleCNDetail += "," + googleCnShortName;
						sp.edit().putString("google_cn_detail", googleCNDetail)
								.commit();
						Print.LogPrint("谷歌 cn detail --- " + googleCNDetail);
						saveAddLiveLog(">>>parseGoogleCNGeoCode:  googleCNDetail:  "
								+ googleCNDetail);
					}
				} else {
					if (status == null) {
						status = "102";
					}
					if (status.equalsIgnoreCase("over_query_limit")) {
						saveAddLiveLog(">>>parseGoogleCNGeoCode:  谷歌cn超过请求次数限制");
						Print.LogPrint(">>>parseGoogleCNGeoCode:  谷歌cn超过请求次数限制");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void saveAddLiveLog(String message) {
		Print.LogPrint("Publish--->" + message);
		// The whole log is rewritten into preferences on each call, so it grows for the life of
		// the screen.
		String log = sp.getString("add_live_log", "");
		log += "\n\n" + message;
		sp.edit().putString("add_live_log", log).commit();
	}
}
