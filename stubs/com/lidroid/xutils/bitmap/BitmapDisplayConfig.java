package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/** Stand-in for xUtils 2's display settings (the library is not served): the members the old adapters set. */
public class BitmapDisplayConfig {

	private boolean showOriginal;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private BitmapSize bitmapMaxSize;
	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	public boolean isShowOriginal() { return showOriginal; }
	public void setShowOriginal(boolean showOriginal) { this.showOriginal = showOriginal; }
	public Bitmap.Config getBitmapConfig() { return bitmapConfig; }
	public void setBitmapConfig(Bitmap.Config bitmapConfig) { this.bitmapConfig = bitmapConfig; }
	public BitmapSize getBitmapMaxSize() { return bitmapMaxSize; }
	public void setBitmapMaxSize(BitmapSize bitmapMaxSize) { this.bitmapMaxSize = bitmapMaxSize; }
	public Drawable getLoadingDrawable() { return loadingDrawable; }
	public void setLoadingDrawable(Drawable loadingDrawable) { this.loadingDrawable = loadingDrawable; }
	public Drawable getLoadFailedDrawable() { return loadFailedDrawable; }
	public void setLoadFailedDrawable(Drawable loadFailedDrawable) { this.loadFailedDrawable = loadFailedDrawable; }
}
