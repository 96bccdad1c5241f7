/*
 * Shows one image, named by the "url" argument, in a zoomable PhotoView, with a progress wheel
 * while it loads. newInstance stores the URL in the arguments and onCreate reads it back;
 * onCreateView inflates the layout, keeps the activity as context and wires the attacher;
 * onActivityCreated then configures the global ImageLoader and starts the display, whose listener
 * shows and hides the wheel. A tap on the photo finishes every activity held in
 * PrefKeys.activities. The calls depend on the fragment lifecycle order: the URL, then the views
 * and context, then the load.
 */
package com.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.mvc.util.NetworkChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import unnamed.PrefKeys;
import unnamed.WeakBitmapCache;

public class CoordImageFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private String url = "";
    private PhotoView mImageView;
    private PhotoViewAttacher attacher;
    private ProgressWheel pg_loading;

    private static String TAG = "CoordImageFragment";

    public void onClick(View v) {
        switch (v.getId()) {}
    }

    /**
     * Passes the URL through the arguments Bundle under the "url" key, the same key onCreate
     * reads, so the value is kept when the fragment's state is restored.
     */
    public static CoordImageFragment newInstance(String url) {
        CoordImageFragment f = new CoordImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments url becomes null rather than keeping its "" default.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    public static DisplayImageOptions options;

    /**
     * In-memory images are capped at 480 by 800 pixels, downloads run on three threads, and the
     * disk cache holds at most 2048 files and 52 * 1024 * 1024 = 54,525,952 bytes. The memory
     * cache is a WeakBitmapCache, and the static options field becomes the default display
     * options.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800).imageDownloader(new BaseImageDownloader(context, 15000, 30000)) // connectTimeout
                // (15
                // s),
                // readTimeout
                // (30
                // s)超时时间
                .threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileCount(2048).diskCacheSize(52 * 1024 * 1024).writeDebugLogs()
                .defaultDisplayImageOptions(options).memoryCache(new WeakBitmapCache())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Uses the context saved in onCreateView, so it only has one after the view has been created.
     */
    public boolean checkNetwork() {
        NetworkChecker networkChecker = new NetworkChecker(context);
        return networkChecker.isNetworkAvailable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.coord_image_fragment, container, false);
        context = getActivity();
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        mImageView = (PhotoView) view.findViewById(R.id.coord_image);
        pg_loading = (ProgressWheel) view.findViewById(R.id.pg_loading);
        // The attacher handles zoom and taps for mImageView; onLoadingComplete calls its update()
        // once the bitmap is set.
        attacher = new PhotoViewAttacher(mImageView);
        // 点击图片时关闭所有记录的 Activity
        attacher.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                for (Activity activity : PrefKeys.activities) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These options cache the image in memory and on disk, decode it with a whole-number
        // sample size and use RGB_565, two bytes per pixel instead of four for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The loader is configured again on each onActivityCreated, just before displayImage;
        // context is already set because onCreateView runs first.
        initImageLoader(context);
        ImageLoader.getInstance()
                .displayImage(url, mImageView, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        pg_loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        pg_loading.setVisibility(View.GONE);
                        // update() lets the attacher recompute its zoom state for the newly set
                        // bitmap.
                        attacher.update();
                    }

                    // Failure and cancellation only hide the wheel; the view keeps what it showed
                    // before.
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pg_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        pg_loading.setVisibility(View.GONE);
                    }

                });
    }

}
