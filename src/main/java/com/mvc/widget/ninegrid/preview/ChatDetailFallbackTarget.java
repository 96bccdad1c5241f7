/*
 * Second stage of the chat-detail download chain. ChatDetailTarget starts it when its own download
 * fails. It downloads the same URL again into the same page views, and if that also fails it
 * passes the work on to ChatDetailRetryTarget.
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

import java.io.File;

import unnamed.ImageLoadUtils;

class ChatDetailFallbackTarget extends FileLoadTarget {
	/**
	 * The first-stage target whose url, views and adapter every later stage reads, so the whole
	 * chain works on one page.
	 */
	final ChatDetailTarget target;

	ChatDetailFallbackTarget(ChatDetailTarget chatDetailTarget) {
		super();
		target = chatDetailTarget;
	}

	@Override
	public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
		super.onResourceReady(resource, transition);
		String srcPath = resource.getAbsolutePath();
		// GIF files hide the progress wheel here. Still images leave it visible until
		// setupImageScale's ready callback hides it.
		if (ImageUtil.isGifFile(srcPath)) {
			target.photoView.setVisibility(View.GONE);
			target.gifView.setVisibility(View.VISIBLE);
			target.progressView.setVisibility(View.GONE);
			ImageLoadUtils.loadGif(target.adapter.activity, srcPath, target.gifView);
		} else {
			target.photoView.setVisibility(View.VISIBLE);
			target.gifView.setVisibility(View.GONE);
			String srcPathShow = resource.getAbsolutePath();
			target.adapter.setupImageScale(target.photoView,
					target.progressView, srcPathShow);
		}
	}

	/**
	 * On a second failure, the retry stage makes the third and last attempt at the same URL.
	 */
	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		Glide.with(target.adapter.activity)
				.download(target.url)
				.into(new ChatDetailRetryTarget(this));
	}
};
