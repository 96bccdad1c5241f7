package com.seldavio.cn.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldavio.cn.view.GDUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The old screens' picture view that loads its picture from a URL (setUrl), through Picasso,
 * and tells its listener when the picture has come.
 */
public class AsyncImageView extends ImageView {

	/** Told when a picture set by setUrl has loaded. */
	public interface OnImageViewLoadListener {
		void onImageViewLoad(AsyncImageView view, Bitmap bitmap);
	}

	private OnImageViewLoadListener listener;
	private String url;
	private final Target target = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			setImageBitmap(bitmap);
			GDUtils.getImageCache(getContext()).put(url, bitmap);
			if (listener != null) {
				listener.onImageViewLoad(AsyncImageView.this, bitmap);
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageViewLoadListener(OnImageViewLoadListener listener) {
		this.listener = listener;
	}

	/** Loads the picture at url into this view; an empty url loads nothing. */
	public void setUrl(String url) {
		if (url != null && url.length() > 0) {
			this.url = url;
			Picasso.with(getContext()).load(url).into(target);
		}
	}
}
