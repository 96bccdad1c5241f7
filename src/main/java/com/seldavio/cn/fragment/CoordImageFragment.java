/*
 * Shows one image, fetched by URL through Universal Image Loader, in a view with tap handling,
 * with a spinner while it loads. newInstance stores the URL in the fragment arguments, and
 * onCreate reads it back. onCreateView inflates the layout and builds helper objects from the host
 * activity. onActivityCreated configures the loader and starts the display. Tapping the photo
 * finishes every activity in Config.activityList.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.cropImage.PhotoViewAttacher;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.PlUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

@SuppressLint("NewApi")
public class CoordImageFragment extends Fragment implements View.OnClickListener{
	/**
	 * url belongs to each instance and is read from its own arguments in onCreate; a missing
	 * argument bundle sets it to null.
	 */
	String url = "";
	ProgressBar pg_loading;
	ImageView mImageView;
	PhotoViewAttacher attacher;
	Bitmap bm;
	/**
	 * The URL goes into the arguments bundle so it survives the framework recreating the fragment
	 * through the empty constructor.
	 */
	public static CoordImageFragment newInstance(String param1) {
		CoordImageFragment fragment = new CoordImageFragment();
		Bundle args = new Bundle();
		args.putString("url", param1);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs this public no-argument constructor to recreate the fragment.
	 */
	public CoordImageFragment() {
	}

	SharedPreferences sp1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString("url");
		} else {
			url = null;
		}
	}

	String resultWeather = "";
	Info info = null;
	String result = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.coord_image_fragment, container, false);
		// onCreateView runs while the fragment is attached, so getActivity() gives a context here;
		// every helper below shares it.
		context = this.getActivity();
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mDetailUtil = new DetailUtil(context);
		mDetailCache = new DetailCache(context);
		plUtil = new PlUtil(context);
		mEncryptCache = new EncryptCache("20141230");
		initView(view);
		return view;
	}

	/**
	 * Every id falls through to default, so clicks sent to this listener do nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		default:
			break;
		}
	}

	Context context;
	JuneParse juneParse;
	PlUtil plUtil;
	EncryptCache mEncryptCache;
	File file;
	Info infoHistory;

	private void initView(View view2) {

		mImageView = (ImageView) view2.findViewById(R.id.coord_image);
		pg_loading=(ProgressBar) view2.findViewById(R.id.pg_loading);
		// The attacher is kept in a field so the load listener can call update() once the image
		// arrives.
		attacher=new PhotoViewAttacher(mImageView);
		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				// Finishes each tracked activity, not only the host, so one tap can close several
				// screens.
				for (Activity activity : Config.activityList) {	
				activity.finish();
				}
				
			}
		});
	}

	FanApi fanApi;
	DetailUtil mDetailUtil;
	DetailCache mDetailCache;
	static List<Info> listAll;
	public static DisplayImageOptions options;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This local options shadows the static field of the same name, and the display call below
		// uses it: memory and disk caching, an integer subsampling factor, and RGB_565 bitmaps at
		// 2 bytes per pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 创建配置过得DisplayImageOption对象

		initImageLoader(context);
		ImageLoader.getInstance().displayImage(url, mImageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						pg_loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// A failed load only hides the spinner; no retry is made here.
						pg_loading.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Hides the spinner, lets the attacher refresh for the new drawable, and
						// keeps the bitmap in bm.
						pg_loading.setVisibility(View.GONE);
						attacher.update();
						bm=loadedImage;
					}
				});

	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		boolean haveNet = network.isConnectedOrNot();
		return haveNet;
	}

	/**
	 * Builds the loader configuration, using the static options field, which this class never
	 * assigns, as the default display options.
	 */
	public static void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				Config.FILE_DETAIL_PATH_SDCARD
						+ "imageloader/Cache");// 自定义缓存路径

		// Settings: a cache directory under Config.FILE_DETAIL_PATH_SDCARD plus
		// "imageloader/Cache", 15 s connect and 30 s read timeouts, and three loader threads at
		// NORM_PRIORITY - 2 = 3. The memory cache is weak-reference, limited to 2,097,152 bytes
		// (2*1024*1024) and to images of at most 480 by 800 pixels. The disk size is 52,428,800
		// bytes (50*1024*1024).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.imageDownloader(
						new BaseImageDownloader(context, 15 * 1000, 30 * 1000)) // connectTimeout
																				// (15
																				// s),
																				// readTimeout
																				// (30
																				// s)超时时间
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.writeDebugLogs().defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache()).build(); // 创建配置过得ImageLoader

		// The loader is a singleton that keeps its first configuration, so later calls from
		// repeated onActivityCreated do not replace it.
		ImageLoader.getInstance().init(config);
	}

	String name = "";
	String mSaveMessage = "";
}
