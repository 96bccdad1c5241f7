/*
 * First stage of the download chain for non-chat pages that have no cached file. instantiateItem
 * downloads defaultPathUrl into it as a file. A GIF goes to gifView; anything else goes to
 * photoView through the adapter's setupImageScale. On failure it starts PreviewFallbackTarget on
 * the same URL, which can start PreviewRetryTarget, giving up to three attempts.
 */
package com.mvc.widget.ninegrid.preview;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.util.ImageUtil;
import com.mvc.widget.DetachImageView;
import com.mvc.widget.PhotoViewDragGif;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;

import unnamed.ImageLoadUtils;

class PreviewLoadTarget extends FileLoadTarget {
	/**
	 * defaultPathUrl from instantiateItem, for example originUrl plus "-1200" when both flags are
	 * false. The later stages download it again.
	 */
	final String url;
	final ProgressWheel progressView;
	final DetachImageView photoView;
	final PhotoViewDragGif gifView;
	final ImagePreviewAdapter adapter;
	PreviewLoadTarget(ImagePreviewAdapter imagePreviewAdapter, String defaultPathUrl, ProgressWheel progressView, DetachImageView photoView, PhotoViewDragGif gifView) {
		super();
		adapter = imagePreviewAdapter;
		url = defaultPathUrl;
		this.progressView = progressView;
		this.photoView = photoView;
		this.gifView = gifView;
	}

	@Override
	public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
		super.onResourceReady(resource, transition);
		String srcPath = resource.getAbsolutePath();
		// Only the GIF branch hides the wheel here. For still images setupImageScale hides it once
		// the view reports ready.
		if (ImageUtil.isGifFile(srcPath)) {
			photoView.setVisibility(View.GONE);
			gifView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			ImageLoadUtils.loadGif(adapter.activity, srcPath, gifView);
		} else {
			photoView.setVisibility(View.VISIBLE);
			gifView.setVisibility(View.GONE);
			String srcPathShow = resource.getAbsolutePath();
			adapter.setupImageScale(photoView,
					progressView, srcPathShow);
		}
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		// The second attempt reuses this target's URL and views by handing it to the fallback
		// stage.
		Glide.with(adapter.activity)
				.download(url)
				.into(new PreviewFallbackTarget(this));
	}
};
