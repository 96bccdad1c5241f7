/*
 * Shows a swipeable full-screen gallery of album images. Over each page it shows the poster's
 * avatar, name and date, with actions to save the image, open the poster's profile, comment, and
 * favor it. onCreate fills albumList from the launching intent and loads details for the selected
 * image, and each page change swaps imageId, originUrl and cacheFile before reloading. Details
 * come from the network when it is up, else from an encrypted per-image cache file. Worker threads
 * write shared fields and post to handler, which applies them on the main thread: 1 for details, 2
 * for a save result, 3 for a favor result.
 */
package com.mvc.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.fragment.CoordImageFragment;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.ImageUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.permission.Action;
import com.mvc.util.permission.PermissionRequester;
import com.mvc.util.permission.Rationale;
import com.mvc.util.permission.RequestExecutor;
import com.mvc.util.permission.Setting;
import com.mvc.widget.HackyViewPager;
import com.lorvinix.model.AlbumModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.PersionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CircleTransform;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class CoordViewEachImageActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Bundle key for the pager's current page, written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private HackyViewPager viewPager;
	private CoordImagePagerAdapter pagerAdapter;
	private TextView timeView;
	/**
	 * Image currently shown; page changes reassign it, and network threads compare against it to
	 * discard responses for an image no longer on screen.
	 */
	private String imageId = "";
	private String order = "";
	/**
	 * Starting page from the intent's "position" extra, replaced by saved state after recreation.
	 */
	private int position = 0;
	private Intent commentIntent;
	private ImageView downloadButton;
	private Bitmap imageBitmap;
	private String fileName = "";
	private String saveResultMessage = "";
	private GuideApi coordService;
	private Info coordInfo;
	private ImageView userHeadView;
	private TextView userNameView;
	private CoordParser infoParser;
	private ResponseParser favorInfoParser;
	private Info favorInfo;
	private Drawable praiseDrawable, praisedDrawable;
	private String originUrl = "";
	private DetailCache fileCache;
	private CryptoUtils cipher;
	private SQLiteDatabase database;
	/**
	 * Encrypted cache file for the current imageId and order pair; recomputed on every page
	 * change.
	 */
	private File cacheFile;
	private String coordKeyId = "";
	private AlbumModel albumInfo;
	private String origin = "";
	private String userName5 = "";
	private String avatarUrl = "";
	private String dateline = "";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Intent profileIntent = null;
	private String uid = "";
	private SharedPreferences preferences3;
	private ArrayList<Info> infoList6;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views set by worker threads' results.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Status "0" only shows the server's message; otherwise the fetched poster fields
				// replace those from the intent or album entry.
				if ("0".equals(coordInfo.getStatus())) {

					ToastUtil.getInstance().showShortToastBottom(
							coordInfo.getMsgAdminInfo());

				} else {
					userName5 = coordInfo.getUser_name();
					avatarUrl = coordInfo.getAvatarurl();
					dateline = coordInfo.getDateline();
					uid = coordInfo.getUid();
					updateUserInfo();
				}

				break;
			case 2:
				if ("图片已成功保存至相册中！".equals(saveResultMessage)) {
					ToastUtil.getInstance().showShortToastBottom(
							saveResultMessage);
				} else
					ToastUtil.getInstance().showShortToastBottom(
							saveResultMessage);
				break;
			case 3:
				// Tags "1" and "4" mark the image favored, "2" and "3" unfavored; any other tag
				// leaves coordInfo unchanged.
				if ("0".equals(favorInfo.getStatus())) {
					ToastUtil.getInstance().showShortToastBottom(
							favorInfo.getMsgAdminInfo());
				} else if ("1".equals(favorInfo.getStatusTag())
						|| "4".equals(favorInfo.getStatusTag())) {
					if (coordInfo != null) coordInfo.setFavored("1");

				} else if ("2".equals(favorInfo.getStatusTag())
						|| "3".equals(favorInfo.getStatusTag())) {
					if (coordInfo != null) coordInfo.setFavored("0");

				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Runs on a worker thread; the file name is the URL's last path segment, so ".../a/x.jpg"
	 * saves as "x.jpg". The bitmap is read from the image loader's disk cache, and any exception
	 * or null bitmap sets the failure message. Message 2 is sent in every case except an empty
	 * originUrl, which returns before it.
	 */
	private Runnable saveImageTask = new Runnable() {
		public void run() {
			try {

				if (originUrl.length() == 0)
					return;

				fileName = originUrl.substring(originUrl.lastIndexOf('/') + 1);
				String imagePath = ImageLoader.getInstance().getDiskCache().get(originUrl).getPath();
				imageBitmap = ImageUtil.decodeBitmapForDisplay(imagePath);
				if (imageBitmap != null) {
					ImageUtil.saveBitmapToDcim(imageBitmap, fileName,
							CoordViewEachImageActivity.this);
					saveResultMessage = "图片已成功保存至相册中！";
				} else
					saveResultMessage = "图片保存失败！,请检查sd卡状态";
			} catch (Exception e) {
				saveResultMessage = "图片保存失败！,请检查sd卡状态";

				e.printStackTrace();
			}
			handler.sendEmptyMessage(2);
		}
	};

	/**
	 * getUid fills the inherited userId. With no user it opens the login screen; with the
	 * phone-activated preference "1" it returns true; otherwise it opens registration flagged for
	 * phone activation. Only the true path lets the caller continue.
	 */
	private boolean checkLogin() {
		getUid();
		if (userId == null || "".equals(userId)) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		} else if ("1".equals(preferences3.getString(PrefKeys.PHONE_ACTIVATED, ""))) {// 是否激活手机
			return true;
		} else {

			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			Info info = new Info();
			info.setCodeActivity(7);
			info.setCodeRegisterFrom(1);
			info.setBool_isPhone(true);
			intent.putExtra("info", info);
			startActivity(intent);
			return false;
		}

	}

	/**
	 * Encrypts the raw response under the same fixed key that loadFromCache decrypts with, deletes
	 * the old cache file, then writes under the same name arguments getLookFile uses, so later
	 * reads find it. Called from worker threads.
	 */
	private void saveCoordCache(String result) {
		String key_time = "20141230";
		String encrypti = cipher.desCbcEncrypt(key_time, result);
		ArticleHtmlUtil.deleteRecursive(cacheFile);
		fileCache.writeLookFile(encrypti, imageId + "_", order,
				"coord_cache_image");
	}

	private void startSaveImage() {
		Thread thread = new Thread(saveImageTask);
		thread.start();
	}

	/**
	 * Network unavailable means cached data only; there is no fallback from a failed network
	 * request to the cache.
	 */
	private void loadCoordData() {
		if (!checkNetwork()) {
			loadFromCache();
		} else {
			loadFromNetwork();
		}
	}

	/**
	 * Does nothing when no cache file exists. The decrypted text is written back through
	 * saveCoordCache before parsing, and message 1 is posted only when parsing yields an Info.
	 */
	private void loadFromCache() {
		if (cacheFile.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fileCache
							.readFirstLine(cacheFile);
					String key_time = "20141230";
					String decryti = cipher.desCbcDecrypt(key_time, result);
					if (!"".equals(decryti) && decryti != null) {
						saveCoordCache(decryti);
						coordInfo = infoParser.parseImageDetail(decryti);
						if (coordInfo != null) {
							handler.sendEmptyMessage(1);

						}
					}
				}
			}).start();
		}
	}

	/**
	 * imageId is captured in id because a swipe can change it before the response arrives. The
	 * first equals check keeps a stale response out of the cache, and the second covers a swipe
	 * during parsing, so only the visible image's details reach coordInfo.
	 */
	private void loadFromNetwork() {
		getUid();
		if (checkNetwork() == true) {
			final String id = imageId;
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = coordService.getImage(id, userId, order);
					if (!"".equals(result) && result != null && TextUtils.equals(id, imageId)) {
						saveCoordCache(result);
						Info parsed = infoParser.parseImageDetail(result);
						if (parsed != null && TextUtils.equals(id, imageId)) {
							coordInfo = parsed;
							handler.sendEmptyMessage(1);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Must run after initViews: updateUserInfo needs the header views and the adapter needs
	 * viewPager. It also creates fileCache, cipher and cacheFile, which loadCoordData depends on.
	 * The album's child list is copied into albumList, and a missing or empty list leaves the
	 * pager with zero pages.
	 */
	private void initData() {
		praiseDrawable = getResources().getDrawable(R.drawable.btnpraise);
		praisedDrawable = getResources().getDrawable(R.drawable.btn_praiseed);
		coordService = new GuideApi(this);
		infoParser = new CoordParser();
		favorInfoParser = new ResponseParser();
		imageId = getIntent().getStringExtra("id");
		order = getIntent().getStringExtra("order");
		origin = getIntent().getStringExtra("origin");
		position = getIntent().getIntExtra("position", 0);
		userName5 = getIntent().getStringExtra("username");
		avatarUrl = getIntent().getStringExtra("avatarurl");
		dateline = getIntent().getStringExtra("cTime");
		uid = getIntent().getStringExtra("uid");
		albumInfo = (AlbumModel) getIntent().getSerializableExtra("info");
		if (albumInfo != null && albumInfo.getList() != null && albumInfo.getList().size() != 0) {
			for (int i = 0; i < albumInfo.getList().size(); i++) {
				AlbumModel model = albumInfo.getList().get(i);
				albumList.add(model);
			}
		}

		updateUserInfo();
		if (userName5 == null || "null".equalsIgnoreCase(userName5)) {
			userName5 = "-";
		}
		if (albumInfo != null) {
			coordKeyId = albumInfo.getCoord_keyid();
		}
		preferences3 = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		database = LocalDatabaseUtil.getDatabase(this);
		fileCache = new DetailCache(this);
		// Same fixed key string that saveCoordCache and loadFromCache pass to the encrypt and
		// decrypt calls.
		cipher = new CryptoUtils("20141230");
		cacheFile = fileCache.getLookFile(imageId + "_", order,
				"coord_cache_image");

		pagerAdapter = new CoordImagePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CoordPageChangeListener());
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);

	}

	/**
	 * Avatar, name and date all route to the profile action in onClick, and the comment and zan
	 * views to their own cases.
	 */
	private void initViews() {
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		downloadButton = (ImageView) findViewById(R.id.img_coord_big_image_down);
		userHeadView = (ImageView) findViewById(R.id.img_coord_big_image_userHead);
		userNameView = (TextView) findViewById(R.id.tv_coord_big_image_userName);
		timeView = (TextView) findViewById(R.id.tv_coord_big_image_time);
		downloadButton.setOnClickListener(this);
		userHeadView.setOnClickListener(this);
		userNameView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		findViewById(R.id.tv_comment).setOnClickListener(this);
		findViewById(R.id.tv_zan).setOnClickListener(this);
	}

	/**
	 * Normalises missing values before display: a null or "null" name shows "-", and a missing
	 * avatar loads the default circular head. The dateline field is overwritten with the formatted
	 * text: "1500000000" seconds becomes "1500000000000" ms and is then formatted as yyyy-MM-dd in
	 * the device time zone.
	 */
	private void updateUserInfo() {
		if (userName5 == null || "null".equalsIgnoreCase(userName5)) {
			userName5 = "-";
		}
		if (avatarUrl == null || "null".equalsIgnoreCase(avatarUrl) || "".equalsIgnoreCase(avatarUrl))
			Picasso.with(this).load(R.drawable.change_head_circle).transform(new CircleTransform()).into(userHeadView);
		else
			Picasso.with(this)
					.load(avatarUrl)
					.transform(new CircleTransform()).error(R.drawable.change_head_circle)
					.into(userHeadView);
		if (dateline != null && !"null".equalsIgnoreCase(dateline) && !"".equalsIgnoreCase(dateline)) {
			// dateline is in seconds; convert to milliseconds
			dateline = dateline + "000";
			try {
				long times1 = Long.valueOf(dateline);
				dateline = dateFormat.format(Long.valueOf(times1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		userNameView.setText(userName5);
		timeView.setText(dateline);
	}

	/**
	 * Sends the "favorImg" request for the current imageId and user, parses the reply into
	 * favorInfo, and lets handler case 3 update the favored flag.
	 */
	private void loadFavorStatus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = coordService.favorSth(imageId,
						"favorImg", userId);
				favorInfo = favorInfoParser.parseStatusTag(result);
				handler.sendEmptyMessage(3);
			}

		}).start();
	}

	/**
	 * Builds a new checker per call; loadCoordData, loadFromNetwork and the zan action each query
	 * it separately.
	 */
	@Override
	public boolean checkNetwork() {
		NetworkChecker networkChecker = new NetworkChecker(this);
		return networkChecker.isNetworkAvailable();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the comment screen; result code 1 returns a 1-based "position" string, so
		// "3" removes albumList index 2. A new adapter is attached and the pager moves to that
		// index, now holding the following image.
		if (requestCode == 1) {
			if (resultCode == 1) {
				if (data != null) {
					resultPosition = data.getStringExtra("position");
					int id =Integer.parseInt(resultPosition);
					albumList.remove(id-1);
					pagerAdapter = new CoordImagePagerAdapter(getSupportFragmentManager());
					viewPager.setAdapter(pagerAdapter);
					pagerAdapter.notifyDataSetChanged();
					viewPager.setCurrentItem(id-1);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_coord_big_image_down: {
			// Requests storage read and write. The rationale dialog is non-cancelable and
			// continues the request only on agree. If denial is permanent, a second dialog offers
			// the system settings screen; a grant starts the save thread.
			PermissionRequester.with(this)
					.runtime()
					.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE)
					.rationale(new Rationale<List<String>>() {
						@Override
						public void showRationale(Context context, List<String> data,
								final RequestExecutor executor) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									CoordViewEachImageActivity.this,
									R.style.SplashDialog);
							builder.setTitle("保存图片必须授予存储权限")
									.setPositiveButton("同意",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													executor.execute();
												}
											}).setCancelable(false).show();
						}
					})
					.onDenied(new Action<List<String>>() {
						@Override
						public void onAction(List<String> permissions) {
							if (PermissionRequester.hasAlwaysDeniedPermission(
									CoordViewEachImageActivity.this,
									permissions)) {
								final Setting setting = PermissionRequester
										.with(CoordViewEachImageActivity.this)
										.runtime().setting();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										CoordViewEachImageActivity.this,
										R.style.SplashDialog);
								builder.setTitle("保存图片必须授予存储权限")
										.setPositiveButton(
												"同意",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														setting.start();
													}
												})
										.setNegativeButton(
												"拒绝",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														ToastUtil
																.getInstance()
																.showShortToastBottom(
																		"您拒绝了存储权限，保存失败！");
													}
												}).setCancelable(false).show();
							}
						}
					}).onGranted(new Action<List<String>>() {
						@Override
						public void onAction(List<String> data) {
							startSaveImage();
						}
					}).start();
		}
			break;
		// All three header views open the profile of the poster in uid, which is refreshed when
		// fetched details arrive.
		case R.id.img_coord_big_image_userHead:
		case R.id.tv_coord_big_image_userName:
		case R.id.tv_coord_big_image_time:
			if (profileIntent == null){
				profileIntent = new Intent();
			}
			profileIntent.setClass(CoordViewEachImageActivity.this, PersionActivity.class);
			profileIntent.putExtra("uid", uid);
			startActivity(profileIntent);
			break;
		case R.id.tv_comment:

			// Commenting needs loaded details, and a "0" status only shows the server's message.
			// coordKeyId is attached before coordInfo is passed on, and the result returns through
			// onActivityResult with request code 1.
			if (coordInfo == null) {
				return;
			}
			if ("0".equals(coordInfo.getStatus())) {
				ToastUtil.getInstance().showShortToastBottom(
						coordInfo.getMsgAdminInfo());
				return;
			}
			commentIntent = new Intent(this, CoordImageCommentActivity.class);
			coordInfo.setCoord_keyid(coordKeyId);
			commentIntent.putExtra("info", coordInfo);
			commentIntent.putExtra("order", order);
			commentIntent.putExtra("origin", origin);
			startActivityForResult(commentIntent, 1);
			break;
		// Needs network, then login; checkLogin itself opens the login or registration screen when
		// it returns false.
		case R.id.tv_zan:
			if (!checkNetwork()) {
				ToastUtil.getInstance().showNoNetworkToast();
				return;
			}
			if (!checkLogin()) {
			} else {
				loadFavorStatus();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Pager data source, read by the adapter, the page listener and onCreate; onActivityResult
	 * removes entries from it.
	 */
	private List<AlbumModel> albumList = new ArrayList<AlbumModel>();
	private String resultPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		immersionBar.reset().transparentStatusBar().init();
		setContentView(R.layout.coord_each_image);
		initViews();
		initData();
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}
		viewPager.setCurrentItem(position);
		if (position >= 0 && position < albumList.size()) {
			originUrl = albumList.get(position).getOrigin();
		}
		PrefKeys.activities.add(this);
		loadCoordData();
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
		super.onSaveInstanceState(outState);
	}

	private AlbumModel currentAlbum = null;
	/**
	 * Only onPageSelected acts; the scroll callbacks are empty.
	 */
	final class CoordPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int pageIndex) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			viewPager.setCurrentItem(position);
			// Switches imageId, cacheFile and originUrl to the selected entry and takes the header
			// from it, then reloads. A pending network thread for the previous page then drops its
			// result because imageId no longer matches.
			imageId = albumList.get(position).getImage();
			cacheFile = fileCache.getLookFile(imageId + "_", order,
					"coord_cache_image");
			Logger.logMessage(currentActivityName + "--->" + imageId);
			originUrl = albumList.get(position).getOrigin();
			Logger.logMessage(currentActivityName + "--->" + originUrl);

			currentAlbum = albumList.get(position);
			if (currentAlbum != null) {
				userName5 = currentAlbum.getUserName();
				avatarUrl = currentAlbum.getAvatar();
				dateline = currentAlbum.getDateline();
			} else {
				userName5 = "--";
				avatarUrl = "--";
				dateline = "--";
			}
			updateUserInfo();
			loadCoordData();

		}
	}

	/**
	 * Creates one CoordImageFragment per entry's origin URL. Returning POSITION_NONE makes the
	 * pager rebuild every page on a data change, so a removed entry cannot leave a stale page
	 * behind.
	 */
	class CoordImagePagerAdapter extends FragmentStatePagerAdapter {

		public CoordImagePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			int count = 0;
			try {
				count = albumList.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public Fragment getItem(int position) {

			if (albumList == null && albumList.size() <= 0) {
				return null;
			}
			String url = albumList.get(position).getOrigin();
			Logger.logMessage(currentActivityName + "getItem--->" + url);
			return CoordImageFragment.newInstance(url);
		}
	}

	/**
	 * Back finishes every activity registered in PrefKeys.activities, this one included, before
	 * the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (Activity activity : PrefKeys.activities) {
				activity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
