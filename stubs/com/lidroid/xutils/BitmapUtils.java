package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Stand-in for xUtils 2's BitmapUtils (the library is not served): the members the old adapters
 * call. It hands the loading to Glide, with the display config's size, colour format and
 * drawables; Glide keeps its own disk cache, so the cache folder is only kept.
 */
public class BitmapUtils {

	private final Context context;
	private final String diskCachePath;

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context;
		this.diskCachePath = diskCachePath;
	}

	public void display(ImageView container, String uri, BitmapDisplayConfig config) {
		RequestOptions options = new RequestOptions()
				.format(config.getBitmapConfig() == android.graphics.Bitmap.Config.RGB_565
						? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
				.placeholder(config.getLoadingDrawable()).error(config.getLoadFailedDrawable());
		if (!config.isShowOriginal() && config.getBitmapMaxSize() != null) {
			options = options.override(config.getBitmapMaxSize().getWidth(), config.getBitmapMaxSize().getHeight());
		}
		Glide.with(context).load(uri).apply(options).into(container);
	}
}
