/*
 * Shows one image from a coordinate album with its comment list, and lets the user like it,
 * comment on it, report it or delete it, or report or delete a single comment. onCreate binds
 * views, reads the image fields from the launch Intent, builds the helpers, shows the image and
 * starts a background comment load. Every network call runs on a new worker thread, stores its
 * parsed result in a field and posts a code to mainHandler, which reads that field and updates the
 * UI on the thread that created the handler. cacheHandler sets or clears a sync flag keyed by TAG
 * plus imageId, and comment loads read that flag. A loading overlay stays up until both the image
 * info and the comment list are ready.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.CoordImageCommentAdapter;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.mvc.parse.ResponseParser;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshBase.Mode;
import com.mvc.pull.PullToRefreshBase.OnRefreshListener2;
import com.mvc.pull.PullToRefreshScrollView;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.FanListView;
import com.mvc.util.SyncStatusStore;
import com.lorvinix.model.AlbumModel;
import com.lorvinix.util.ToastUtil;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

/**
 * Also acts as the comment adapter's ShowDialog callback, so each comment row's action lands in
 * onCommentAction.
 */
public class CoordImageCommentActivity extends BaseActivity implements
		OnClickListener, CoordImageCommentAdapter.ShowDialog {
	/**
	 * Prefix for the sync-flag key; imageId is appended to it, so each image has its own flag.
	 */
	private static String TAG = "CoordImageCommentActivity";

	private RelativeLayout animationLayout;

	private ImageView moreButton;
	private CubeImageView detailImageView;
	private PullToRefreshScrollView refreshScrollView;
	private FanListView commentListView; // 评论列表
	private ViewGroup.LayoutParams imageLayoutParams;
	private LinearLayout commentLayout; // 评论布局
	private TextView countView, nameView, backView, imgCountView;
	private TextView reportView1, reportView2, reportView3, reportView4;
	private TextView reportCancelView;
	private Dialog reportDialog; // 举报对话框
	private LinearLayout reportLayout = null;
	private Dialog bottomDialog;
	private Info reportInfo, deleteInfo, commentInfo;
	private TextView praiseText;
	private ImageView praiseIcon;
	private Drawable unpraisedDrawable, praisedDrawable; // 赞，已赞
	private LinearLayout praiseLayout;

	private ImageLoader imageLoader; // 加载图片
	/**
	 * Parses album JSON, whether it comes from the network or from the decrypted cache file.
	 */
	CoordParser albumParser = null;
	public GuideApi apiClient = null;

	private Info favorInfo;
	/**
	 * Passed to the per-image viewer as "id" when an album reload finishes.
	 */
	private String nextId = "";
	/**
	 * orderIndex and totalCount are numeric strings from the Intent: the one-based position of
	 * this image and the album size.
	 */
	private String orderIndex, totalCount, cacheTimeKey;
	private List<AlbumModel> albumList;
	private List<String> imageUrls;
	private String originUrl;
	/**
	 * All of these come from the Intent's Info; uid is the image owner, compared with userId to
	 * decide whether Delete is offered.
	 */
	private String imageId = "", coordKeyId = "", logId = "", uid = "",
			imagePath, comType = "", imageWidth = "", imageHeight = "";
	private String totalAll = "";
	/**
	 * Holds the per-image sync flag that cacheHandler sets and clears.
	 */
	private SyncStatusStore cacheStore = null;
	private int commentCount = 0;
	private int actionType = 0; // 操作类型：0 图片，1 评论
	private String commentTag = "";
	private String sourceId = "";
	private String targetType = "";
	private String targetId = "";
	/**
	 * Index in commentInfo's list that is removed once a comment delete succeeds.
	 */
	private int commentPosition = 0; // 评论位置
	private Intent viewImageIntent, launchIntent;
	/**
	 * Set on the worker thread just before getImageComments and handed to it.
	 */
	private boolean hasCache = false;
	private Info intentInfo;
	private AlbumModel albumModel;
	private DetailCache cacheFileHelper;
	private CryptoUtils apiSigner;
	/**
	 * Encrypted album cache file for the current targetId and order; recomputed in
	 * checkCacheAndLoad before each reload.
	 */
	private File cacheFile7;
	private CoordImageCommentAdapter commentAdapter;
	private String extraKey, origin, favored = "";
	private int pageNo = 0;
	private long currentTimeSeconds;
	/**
	 * Epoch seconds of the last cache write, read from prefs; it is 0 when nothing is stored.
	 */
	private long cacheTime = 0;
	private String order;

	/**
	 * Created on the main thread while the activity is constructed, so every handleMessage here
	 * runs on the UI thread and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// Comments arrived. The adapter is rebuilt only when the list is non-empty, so an
			// empty reply leaves the old rows in place but still ends the pull-to-refresh.
			case 1:

				totalAll = commentInfo.getTotal_all(); // 获取所有评论个数
				if (!"".equals(totalAll) && totalAll != null) {
					// Keeps a numeric copy so deletes can decrement it. A null or empty total
					// leaves the previous count.
					commentCount = Integer.parseInt(totalAll);
				}

				imgCountView.setText("(" + totalAll + ")");

				if (commentInfo.getListInfo() != null
						&& commentInfo.getListInfo().size() != 0) {

					commentAdapter = new CoordImageCommentAdapter(
							CoordImageCommentActivity.this,
							commentInfo.getListInfo(),
							CoordImageCommentActivity.this);
					commentListView.setAdapter(commentAdapter);
				}

				refreshScrollView.onRefreshComplete();

				// The overlay is hidden only after both this flag and infoReady from showImageInfo
				// are true.
				listReady = true;
				if (infoReady && listReady) { // 初始化完成
					stopAnimations();
				}
				break;

			case 3: // 赞
				// Status "0" means the request failed and shows the server message. Otherwise tag
				// 1 or 4 shows the liked state and tag 2 or 3 shows the unliked state.
				if ("0".equals(favorInfo.getStatus())) {
					ToastUtil.getInstance().showShortToastBottom(
							favorInfo.getMsgAdminInfo());
				} else if ("1".equals(favorInfo.getStatusTag())
						|| "4".equals(favorInfo.getStatusTag())) {
					praiseIcon.setBackgroundDrawable(praisedDrawable);
					praiseText.setText("已赞");

				} else if ("2".equals(favorInfo.getStatusTag())
						|| "3".equals(favorInfo.getStatusTag())) {
					praiseIcon.setBackgroundDrawable(unpraisedDrawable);
					praiseText.setText("赞");
				}

				break;

			case 5: // 举报

				showToast(reportInfo.getMsgAdminInfo());
				break;

			// actionType says which delete finished: 1 for a comment chosen through
			// onCommentAction, 0 for the image chosen through the more button.
			case 4: // 删除评论或图片
				if ("0".equals(deleteInfo.getStatus())) {
					showToast(deleteInfo.getMsgAdminInfo());
				} else if (actionType == 1) {// 删除评论

					if (commentAdapter != null) {
						// Removes by index, so commentPosition must still match the adapter's row.
						// The count below never goes under 0.
						commentInfo.getListInfo().remove(commentPosition); // 删除指定位置的评论
						commentAdapter.notifyDataSetChanged(); // 刷新

						if (commentCount != 0) {
							commentCount = commentCount - 1;
						}

						imgCountView.setText("(" + commentCount + ")");
						actionType = 0;
					}

				} else {// 删除图片

					showToast("删除成功");

					// When the album had a single image there is nothing left to show; otherwise
					// the album is reloaded and reopened through message 100.
					if ("1".equals(totalCount)) {
						finish();
					} else {
						checkCacheAndLoad();
					}
				}

				break;
			// The album is loaded. Opens the per-image viewer with the parsed model and closes
			// this screen.
			case 100:
				
				viewImageIntent = new Intent(CoordImageCommentActivity.this,
						CoordViewEachImageActivity.class);
				
				viewImageIntent.putExtra("info", albumModel);// 传Json
				viewImageIntent.putExtra("id", nextId);
				viewImageIntent.putExtra("origin", origin);
				viewImageIntent.putExtra("order", order);

				if ("2".equals(totalCount)) {
					viewImageIntent.putExtra("position", 0);
				} else {
					// Converts the one-based order to a zero-based position; orderIndex "3" gives
					// position 2. A two-image album always opens at 0.
					viewImageIntent.putExtra("position", Integer.parseInt(orderIndex) - 1);
				}

				startActivity(viewImageIntent);
				finish();
				break;
			
			default:
				break;
			}
		}
	};

	/**
	 * Message 1 follows report, delete and like and marks the flag as synced. Message 0 follows
	 * each comment load and clears it.
	 */
	Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1: // 缓存数据

				cacheStore.markSync(TAG + imageId, 1); // 标记已经同步成功
				break;

			case 0: // 不缓存

				cacheStore.clearSync(TAG + imageId); // 刷新网络数据
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Fetches the comments on a worker thread. The cache flag is read before the request and
	 * cleared after it, then message 1 draws the list. Both pull directions and a successful
	 * comment write call this.
	 */
	private void loadComments() {
		new Thread(new Runnable() {
			@Override
			public void run() {


				hasCache = cacheStore.isSyncValid(TAG + imageId); // 是否刷新网络数据
				String api_response = apiClient.getImageComments(imageId, hasCache);
				commentInfo = parseTask.parsePostList2(api_response);
				cacheHandler.sendEmptyMessage(0);
				mainHandler.sendEmptyMessage(1);

			}
		}).start();
	}

	/**
	 * Chooses between the encrypted local copy and the network. The cache is used while under
	 * three times DateUtils.daySeconds has passed since the last write, with both times in epoch
	 * seconds. A stored time of 0 makes the elapsed value the whole current epoch time.
	 */
	private void checkCacheAndLoad() {
		cacheFile7 = cacheFileHelper.getLookFile(targetId, order,
				"coord_cache_image");
		cacheTime = super.prefs.getLong(cacheTimeKey, 0);
		currentTimeSeconds = System.currentTimeMillis() / 1000;

		if ((currentTimeSeconds - cacheTime) < DateUtils.daySeconds * 3L) {

			loadFromLocalCache();

		} else {

			loadFromNetwork(order);
		}
	}

	private void loadFromLocalCache() {

		// If the file is missing the request falls through to the network, even when the timestamp
		// is recent.
		if (cacheFile7.exists()) {

			new Thread(new Runnable() {
				@Override
				public void run() {

					String cachedText = cacheFileHelper.readFirstLine(cacheFile7);
					// Decrypts with the same fixed key string that cacheImageData encrypts with.
					// Empty or null text sends message 0, which mainHandler passes to its default
					// branch, so nothing happens.
					String plainText = apiSigner.desCbcDecrypt(
							"20141230", cachedText);

					if (!"".equals(plainText) && plainText != null) {

						albumModel = albumParser.parseAlbumPosts(plainText);
						if ("0".equals(albumModel.getStatus())) {
							mainHandler.sendEmptyMessage(0);
							return;
						}
						albumList = albumModel.getList();
						for (int j = 0; j < albumList.size(); j++) {
							// Appends to the existing imageUrls list, where the network path
							// replaces it.
							imageUrls.add(albumList.get(j).getImageurl());
						}
						
						mainHandler.sendEmptyMessage(100);
						
					} else {
						mainHandler.sendEmptyMessage(0);
					}

				}
			}).start();

		} else {

			loadFromNetwork(order);
		}
	}

	/**
	 * Runs only when isNotificationAllowed() is true; otherwise no request is made and no message
	 * is posted. pageIndex is sent as a string.
	 */
	private void loadFromNetwork(final String orderParam) {
		if (isNotificationAllowed()) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					String api_response = apiClient.getCoordinateImages(coordKeyId,
							orderParam, origin, pageIndex + "");

					if (api_response != null && !"".equals(api_response)) {

						albumModel = albumParser.parseAlbumPosts(api_response);
						if ("0".equals(albumModel.getStatus())) {

							mainHandler.sendEmptyMessage(0);
							return;
						}

						// The raw response is cached only after its status is checked, so a status
						// "0" reply never replaces the stored album.
						cacheImageData(api_response); // 缓存

						albumList = albumModel.getList();
						imageUrls = new ArrayList<String>();
						
						for (int j = 0; j < albumList.size(); j++) {
							imageUrls.add(albumList.get(j).getImageurl());
						}

						
						mainHandler.sendEmptyMessage(100);
					} else {
						mainHandler.sendEmptyMessage(0);
					}
				}
			}).start();

		}
	}

	/**
	 * Encrypts the response, deletes the old file, writes the new one, then records the write
	 * time. Because the time is stored last, the three-day window only starts once the file
	 * exists. commit() writes the preference synchronously on this worker thread.
	 */
	private void cacheImageData( final String response) {
		new Thread() {
			@Override
			public void run() {
				
				String plainText = response;
				String encrypted = apiSigner.desCbcEncrypt(
						"20141230", plainText);
			    ArticleHtmlUtil.deleteRecursive(cacheFile7);
			    cacheFileHelper.writeLookFile(encrypted, targetId, order, "coord_cache_image");
				prefs.edit()
						.putLong(cacheTimeKey,
								System.currentTimeMillis() / 1000).commit();

			}

		}.start();

	}

	@SuppressWarnings("deprecation")
	private void initFromIntent() {

		// Screen width in pixels; the image is always stretched or shrunk to this width.
		int scrWidth = getWindowManager().getDefaultDisplay().getWidth();

		int tempW, tempH;

		launchIntent = getIntent();

		if (launchIntent == null) {
			return;
		}

		if (launchIntent != null) {
			intentInfo = (Info) launchIntent.getSerializableExtra("info");
			
			if (intentInfo != null) {
				originUrl = intentInfo.getOrigin_();
				imagePath = intentInfo.getImagePath();
				orderIndex = intentInfo.getTheOrder();
				totalCount = intentInfo.getTotal_all();
				imageId = intentInfo.getImage();
				coordKeyId = intentInfo.getCoord_keyid();

				logId = intentInfo.getLogId();
				comType = intentInfo.getComtype();
				uid = intentInfo.getUid();
				imageWidth = intentInfo.getImageWidth();
				imageHeight = intentInfo.getImageHeight();
				favored = intentInfo.getFavored();
				nextId = intentInfo.getNextid();
				// order and origin are separate Intent extras rather than Info fields. They end up
				// in the cache file name and in the album request.
				order = launchIntent.getStringExtra("order");
				origin = launchIntent.getStringExtra("origin");
			}
		}

		// Integer.parseInt throws NumberFormatException if the width or height is null, empty or
		// not a number.
		tempW = Integer.parseInt(imageWidth);

		tempH = Integer.parseInt(imageHeight);

		if (tempW > scrWidth) {
			// Keeps the aspect ratio with integer math. A 1080x720 image on a 720-wide screen
			// gives 720*720/1080 = 480. When the widths are equal the height is kept.
			tempH = (scrWidth * tempH) / tempW;
		} else if (tempW < scrWidth) {
			tempH = (scrWidth * tempH) / tempW;
		}

		imageLayoutParams = new LinearLayout.LayoutParams(scrWidth, tempH);
		detailImageView.setLayoutParams(imageLayoutParams);

	}

	/**
	 * Must run after initFromIntent, because the cache file name uses order. targetId is still
	 * empty at this point.
	 */
	private void initHelpers() {

		albumParser = new CoordParser();
		apiClient = new GuideApi(this);
		parseTask = new ResponseParser(this);

		unpraisedDrawable = getResources().getDrawable(R.drawable.coord);
		praisedDrawable = getResources().getDrawable(R.drawable.coorded);

		// Loads the signed-in account fields, such as userId, that the like, report and delete
		// requests send.
		loadAccountInfo(); // 初始化

		imageLoader = ImageLoaderFactory.create(this);
		cacheStore = new SyncStatusStore(this); // 同步状态

		cacheFileHelper = new DetailCache(this); // 使用缓存文件
		apiSigner = new CryptoUtils("20141230"); // 密钥

		imageLoader = ImageLoaderFactory.create(this);

		cacheFile7 = cacheFileHelper.getLookFile(targetId, order,
				"coord_cache_image");

		albumList = new ArrayList<AlbumModel>();
		imageUrls = new ArrayList<String>();

	}

	@SuppressLint("InflateParams")
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		detailImageView = (CubeImageView) findViewById(R.id.iv_detail);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_all);

		countView = (TextView) findViewById(R.id.tv_count);
		nameView = (TextView) findViewById(R.id.tv_name);
		moreButton = (ImageView) findViewById(R.id.btn_more);

		commentListView = (FanListView) findViewById(R.id.lv_comment);

		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		backView = (TextView) findViewById(R.id.tv_coord_back);
		imgCountView = (TextView) findViewById(R.id.tv_img_count);
		praiseLayout = (LinearLayout) findViewById(R.id.ll_praise);
		praiseIcon = (ImageView) findViewById(R.id.iv_zan);

		// The report-reason layout is inflated once and reused by every bottom dialog.
		reportLayout = (LinearLayout) inflater.inflate(
				R.layout.report_detail_dialog, null);

		reportView1 = (TextView) reportLayout.findViewById(R.id.tv_reort_1);
		reportView2 = (TextView) reportLayout.findViewById(R.id.tv_reort_2);
		reportView3 = (TextView) reportLayout.findViewById(R.id.tv_reort_3);
		reportView4 = (TextView) reportLayout.findViewById(R.id.tv_reort_4);
		reportCancelView = (TextView) reportLayout
				.findViewById(R.id.tv_reort_cancle);

		animationLayout = (RelativeLayout) findViewById(R.id.coord_animat);
		praiseText = (TextView) findViewById(R.id.tv_zan);

		commentLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		backView.setOnClickListener(this);

		reportView1.setOnClickListener(this);
		reportView2.setOnClickListener(this);
		reportView3.setOnClickListener(this);
		reportView4.setOnClickListener(this);
		reportCancelView.setOnClickListener(this);

		refreshScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshScrollView.setPullToRefreshOverScrollEnabled(true);
		// Both pull directions only reload the comments; neither one pages.
		refreshScrollView.setMode(Mode.BOTH);
		refreshScrollView.setScrollingWhileRefreshingEnabled(true);

		refreshScrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getCurrentTimeText());

						loadComments();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						loadComments();
					}
				});

		startAnimations();

	}

	/**
	 * Reports whatever targetType and targetId were set last: the image from the more button, or a
	 * comment from onCommentAction.
	 */
	private void reportComment(final String reason) {
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String api_response = apiClient.report(userId, targetType,
							targetId, reason);
					reportInfo = parseTask.parseStatusOnly(api_response);
					cacheHandler.sendEmptyMessage(1);
					mainHandler.sendEmptyMessage(5);
				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}

	private void showImageInfo() {
		// Shows position over total, for example "3/10". favored "1" starts the like button in its
		// liked state.
		countView.setText(orderIndex + "/" + totalCount);
		nameView.setText(imagePath);

		detailImageView.loadImage(imageLoader, originUrl);

		if ("1".equals(favored)) {
			praiseIcon.setBackgroundDrawable(praisedDrawable);
			praiseText.setText("已赞");
		} else {

			praiseIcon.setBackgroundDrawable(unpraisedDrawable);
			praiseText.setText("赞");
		}

		// The image is not loaded before this flag is set, so the overlay can hide before the
		// picture appears.
		infoReady = true;
	}

	private AnimationDrawable animation1, animation2, animation3;

	/**
	 * Starts three frame animations on the loading overlay. stopAnimations expects these fields to
	 * be set, so this must run first.
	 */
	private void startAnimations() {
		ImageView animationImage = (ImageView) findViewById(R.id.imageView1);
		ImageView animationImage1 = (ImageView) findViewById(R.id.imageView2);
		ImageView animationImage2 = (ImageView) findViewById(R.id.imageView3);

		animation1 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop); // 通过XML文件
		animation2 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop1);
		animation3 = (AnimationDrawable) getResources().getDrawable(R.drawable.animpop2);

		animationImage.setImageDrawable(animation1);
		animationImage1.setImageDrawable(animation2);
		animationImage2.setImageDrawable(animation3);

		animation1.start();
		animation2.start();
		animation3.start();
	}

	private void stopAnimations() {
		animation1.stop();
		animation2.stop();
		animation3.stop();
		animationLayout.setVisibility(View.GONE);
	}

	private boolean listReady = false, infoReady = false;

	private boolean checkUid() {
		return checkLoginAndRegister(this);
	}

	/**
	 * The delete target comes from the last menu opened. The result is handled by message 4 using
	 * actionType and commentPosition.
	 */
	private void delete() {
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String api_response = apiClient.deleteById(userId, targetType,
							targetId);
					deleteInfo = parseTask.parseStatusMessage2(api_response);
					cacheHandler.sendEmptyMessage(1);
					mainHandler.sendEmptyMessage(4);
				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}

	/**
	 * 点赞图片
	 */
	private void favorImage() {
		// Unlike report and delete, this does no network check itself; onClick checks before
		// calling it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String api_response = apiClient.favorSth(imageId, "favorImg", userId);
				favorInfo = parseTask.parseStatusTag(api_response);
				cacheHandler.sendEmptyMessage(1);
				mainHandler.sendEmptyMessage(3);
			}
		}).start();
	}

	/**
	 * Called by the adapter for a comment row. commentTag is compared with userId to decide
	 * whether Delete replaces Report, and sourceId becomes the delete or report target.
	 */
	@Override
	public void onCommentAction(String commentTag, String sourceId,
			int currentAction, int currentPosition) {
		this.commentTag = commentTag;
		this.sourceId = sourceId;
		targetType = "comments";
		targetId = sourceId;
		commentPosition = currentPosition;
		actionType = currentAction;
		if (checkUid()) {
			createCommentMenu(this, currentAction);
		}
	}

	/**
	 * 显示举报菜单
	 */
	@SuppressLint("InflateParams")
	public Dialog createCommentMenu(Context context, int action) {
		// Builds a fresh menu each time. Delete is shown instead of Report only when the signed-in
		// user owns the target: uid for the image (action 0) or commentTag for a comment (action
		// 1).
		final Dialog menuDialog = new Dialog(context,
				R.style.MMTheme_DataSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout menuLayout = (LinearLayout) inflater.inflate(
				R.layout.report_dialog, null);
		LinearLayout delLayout = (LinearLayout) menuLayout
				.findViewById(R.id.ll_report_detail);
		TextView viewTop = (TextView) menuLayout.findViewById(R.id.tv_del);
		LinearLayout viewLayout = (LinearLayout) menuLayout
				.findViewById(R.id.ll_del);
		TextView viewLine = (TextView) menuLayout.findViewById(R.id.tv_line);
		TextView reportLine = (TextView) menuLayout.findViewById(R.id.report_line);

		viewLine.setVisibility(View.VISIBLE);
		// Reloads the account so the owner checks below use the current userId.
		loadAccountInfo();
		if (action == 0) {
			if (uid.equals(userId)) {
				viewLayout.setVisibility(View.VISIBLE);
				delLayout.setVisibility(View.GONE);
				reportLine.setVisibility(View.GONE);
			}
		} else if (action == 1) {
			if (commentTag.equals(userId)) {
				viewLayout.setVisibility(View.VISIBLE);
				delLayout.setVisibility(View.GONE);
				reportLine.setVisibility(View.GONE);
			}
		}

		delLayout.setOnClickListener(new OnClickListener() { // 举报
					@Override
					public void onClick(View view) {

						if (reportDialog != null) {
							reportDialog.dismiss();
						}

						// The first click creates the dialog, and createBottomDialog shows it as
						// it is built. Later clicks reshow the same dialog.
						if (bottomDialog != null) {
							bottomDialog.show();
						} else {
							bottomDialog = createBottomDialog(
									CoordImageCommentActivity.this,
									reportLayout);
						}

					}
				});

		viewLayout.setOnClickListener(new OnClickListener() { // 删除
					@Override
					public void onClick(View view3) {

						delete();

						if (reportDialog != null || reportDialog.isShowing()) {
							reportDialog.dismiss();
						}
					}
				});

		viewTop.setOnClickListener(new OnClickListener() { // 取消
					@Override
					public void onClick(View view) {
						menuDialog.dismiss();
					}
				});

		// A minimum width far larger than any screen makes the content fill the dialog's width.
		// Bottom gravity pins the sheet to the bottom edge.
		menuLayout.setMinimumWidth(10000);

		Window window = menuDialog.getWindow();
		LayoutParams windowParams = window.getAttributes();
		windowParams.x = 0;
		windowParams.y = -1000;
		windowParams.gravity = Gravity.BOTTOM;

		menuDialog.onWindowAttributesChanged(windowParams);
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.setContentView(menuLayout);
		menuDialog.show();
		// Stores the newest menu so the Report and Delete handlers can dismiss it.
		reportDialog = menuDialog;

		return menuDialog;
	}

	public Dialog createBottomDialog(Context context, LinearLayout menuLayout) {
		// This local hides the field of the same name; the caller assigns the returned dialog to
		// that field.
		final Dialog bottomDialog = new Dialog(context,
				R.style.MMTheme_DataSheet);
		menuLayout.setMinimumWidth(10000);

		Window window = bottomDialog.getWindow();
		LayoutParams windowParams = window.getAttributes();
		windowParams.x = 0;
		windowParams.y = -1000;
		windowParams.gravity = Gravity.BOTTOM;

		bottomDialog.onWindowAttributesChanged(windowParams);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.setContentView(menuLayout);
		bottomDialog.show();

		return bottomDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the comment-writing screen; result 1 means a comment was posted, so the
		// list is reloaded.
		if (requestCode == 1 && resultCode == 1) {
			loadComments();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ll_praise: // 赞

			// Without network a toast is shown and the login check is skipped.
			if (!isNotificationAllowed()) {
				ToastUtil.getInstance().showNoNetworkToast();
				return;
			}
			if (checkUid()) {
				favorImage();
			}

			break;

		case R.id.ll_comment:
			if (checkUid()) {
				viewImageIntent = new Intent(this,
						CoordImageWriteCommentActivity.class);
				// logId, imageId and comType are sent so the written comment is attached to this
				// image.
				viewImageIntent.putExtra("key_id", logId);
				viewImageIntent.putExtra("imgId", imageId);
				viewImageIntent.putExtra("comtype", comType);
				startActivityForResult(viewImageIntent, 1);
			}
			break;

		case R.id.btn_more: // 举报帖子
			// Points the shared report and delete target at the image itself before the menu
			// opens.
			targetType = "attachments";
			targetId = imageId;
			actionType = 0;
			if (checkUid()) {
				createCommentMenu(this, 0);
			}
			break;

		case R.id.tv_reort_1:
			reportComment(getString(R.string.tv_reason_inform1));
			if (bottomDialog != null) {
				bottomDialog.dismiss();
			}

			break;
		case R.id.tv_reort_2:
			reportComment(getString(R.string.tv_reason_inform2));
			if (bottomDialog != null) {
				bottomDialog.dismiss();
			}
			break;
		case R.id.tv_reort_3:
			reportComment(getString(R.string.tv_reason_inform3));
			if (bottomDialog != null) {
				bottomDialog.dismiss();
			}
			break;

		case R.id.tv_reort_4:

			// The fourth reason opens a free-text report screen with the same target type and id
			// instead of sending a fixed reason.
			Intent otherIntent = new Intent(this, EditReportActivity.class);
			Info otherInfo = new Info();
			otherInfo.setTag(targetType);
			otherInfo.setIdString(targetId);
			otherIntent.putExtra("info", otherInfo);
			startActivity(otherIntent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			if (bottomDialog != null) {
				bottomDialog.dismiss();
			}

			break;

		case R.id.tv_coord_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters. The views exist before the Intent sizes the image, the Intent sets
		// order before the helpers build the cache file, and the image loader exists before
		// showImageInfo uses it.
		super.onCreate(savedInstanceState);
		immersionBar.statusBarColor(R.color.blue_27a0c9).statusBarDarkFont(false, 0.2f).init();
		setContentView(R.layout.coord_image_comment);
		initViews();
		initFromIntent();
		initHelpers();
		showImageInfo();
		loadComments();
	}

}
