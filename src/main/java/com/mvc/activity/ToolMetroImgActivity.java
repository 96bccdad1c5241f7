/*
 * Displays one downloaded metro map, taking the Info passed in the "url" extra. onCreate runs
 * loadArgs, initViews and openFile in that order: loadArgs finds the cached file from the title
 * and the image URL's extension, and openFile needs that file and the views. A PDF goes to an
 * external viewer through ACTION_VIEW, while other files are shown through message 0 in a zoomable
 * SubsamplingScaleImageView. The guide buttons open the line's URL as an in-app article, a forum
 * thread, or a browser page.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.DetailCache;
import com.mvc.util.FileUtils;
import com.mvc.util.VersionUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;

public class ToolMetroImgActivity extends BaseActivity implements
		View.OnClickListener {

	/** 标题栏返回键 Title bar back button **/
	private TextView backButton;
	/** 地图图片 某天/某个景点 的名称 **/
	private TextView titleText;
	/** 查看更多攻略 **/
	private TextView guideButton;

	/**
	 * Set in loadArgs from DetailCache map storage, using the same name ToolMetroActivity2 builds,
	 * so it points at the file downloaded there.
	 */
	private File imageFile;
	private String fileName;
	private String extension;
	private String title;
	private ProgressWheel progressWheel;
	private SubsamplingScaleImageView imageView;
	private Info info;

	String url = "";
	String articleId = "";

	/**
	 * For message 0, the file's existence is checked again when the message is handled, before the
	 * image source is set.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				progressWheel.setVisibility(View.GONE);
				ToastUtil.getInstance().showToast("加载失败,请返回重试");
				break;
			case 0:
				if (imageFile.exists()) {
					progressWheel.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImage(ImageSource.uri(Uri
							.fromFile(imageFile)));
				} else {
					progressWheel.setVisibility(View.GONE);
					ToastUtil.getInstance().showToast( "文件可能已损坏,请重新下载");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 用应用内浏览器打开链接 Open link in the in-app browser
	 */
	private void openInBrowser(Context context, Intent pendingIntent,
			String link) {
		// Reuses the given intent and sends it to FanBrowser with the link in the "url" extra.
		pendingIntent.setClass(context, FanBrowser.class);
		pendingIntent.putExtra("url", link);
		context.startActivity(pendingIntent);
	}

	private void openFile() {
		if (title != null || !"".equals(title)) {
			titleText.setText(title);
		}

		if (imageFile.exists()) {

			// Only the extension decides the route, ignoring case. For a PDF, read permission on
			// the URI is granted when VersionUtil.needsUriGrant() is true. If no app can open it,
			// the exception is caught and a toast is shown.
			if ("pdf".equalsIgnoreCase(extension)) {
				Uri path2 = FileUtils.getFileUri(
						imageFile.getAbsolutePath());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path2, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (VersionUtil.needsUriGrant()) {
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				try {
					startActivity(intent);
				} catch (Exception e) {
					progressWheel.setVisibility(View.GONE);
					ToastUtil.getInstance().showToast("此文件格式暂不支持打开");

				}
			} else {
				showImage();
			}

		} else {
			progressWheel.setVisibility(View.GONE);
			ToastUtil.getInstance().showToast("文件可能已损坏,请重新下载");
		}

	}

	private void showImage() {

		messageHandler.sendEmptyMessage(0);

	}

	private void loadArgs() {
		// This throws if the extra is missing or the image URL is null. A URL with no '.' makes
		// lastIndexOf return -1, so substring takes the whole URL.
		pendingIntent = getIntent();
		info = (Info) pendingIntent.getSerializableExtra("url");
		fileName = info.getTitle()
				+ info.getImageurl().substring(
						info.getImageurl().lastIndexOf("."));
		title = info.getTitle();
		url = info.getUrl();
		DetailCache fileCache = new DetailCache(this);
		imageFile = fileCache.getMapFile("", "", fileName);
		// The text after the last '.', e.g. ".../Line 1.png" gives "png". The check below ignores
		// case.
		extension = imageFile.getAbsolutePath().substring(
				imageFile.getAbsolutePath().lastIndexOf(".") + 1);
	}

	private void initViews() {
		guideButton = (TextView) findViewById(R.id.navbar_metro_gonglue);
		backButton = (TextView) findViewById(R.id.partner_back);
		imageView = (SubsamplingScaleImageView) findViewById(R.id.metro_img);
		// Zoom is capped at 5x, and a double tap zooms over 300 ms around a fixed focus point.
		imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
		imageView.setMaxScale(5F);
		imageView.setDoubleTapZoomDuration(300);
		imageView
				.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_FIXED);
		titleText = (TextView) findViewById(R.id.metro_title_text);
		findViewById(R.id.tv_gonglue).setOnClickListener(this);
		backButton.setOnClickListener(this);
		guideButton.setOnClickListener(this);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.partner_back:
			finish();
			break;
		case R.id.navbar_metro_gonglue:
		case R.id.tv_gonglue:
			// Only the host check uses the lower-cased URL; the id is cut from the original. For
			// example, ".../a/12345.html" gives "12345". A URL without "/a/" or ".html" in that
			// order gives an empty id and a toast.
			if (url.toLowerCase().contains("article.portal.example")) {
				int idStart = url.indexOf("/a/");
				int idEnd = url.indexOf(".html");
				articleId = (idStart >= 0 && idEnd >= idStart + 3) ? url.substring(
						idStart + 3, idEnd) : "";
				if (articleId != null && !"".equals(articleId)) {
					pendingIntent = new Intent(this, ArticleActivity.class);
					info.setCodeActivity(3);
					info.setIdString(articleId);
					pendingIntent.putExtra("info", info);
					startActivity(pendingIntent);
				} else {
					ToastUtil.getInstance().showToast("文章ID为空");
				}
			} else if (url.toLowerCase().contains("forum.portal.example")) {
				// Forum links use the Info's tid rather than parsing the URL.
				String tid = info.getTid();
				pendingIntent = new Intent(this, ArticleActivity.class);
				info.setCodeActivity(3);
				info.setIdString(tid);
				pendingIntent.putExtra("info", info);
				startActivity(pendingIntent);
			} else {
				openInBrowser(this, pendingIntent = new Intent(), url);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navbarmetro_img_layout);
		loadArgs();
		initViews();
		openFile();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {

			progressWheel.setVisibility(View.GONE);
			// Frees the image view's loaded bitmap tiles. Any exception during cleanup is ignored
			// so destruction continues.
			imageView.recycle();
		} catch (Exception e) {

		}
	}

}
