/*
 * Last stage of the chat-detail download chain, created by ChatDetailFallbackTarget after the same
 * URL has failed twice. On success it shows the file exactly as the earlier stages do. On failure
 * it ends the chain by hiding the progress wheel and showing a centred long toast.
 */
package com.mvc.widget.ninegrid.preview;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.util.ImageUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;

import unnamed.ImageLoadUtils;

class ChatDetailRetryTarget extends FileLoadTarget {
	/**
	 * The page views and activity are reached through fallback.target, the ChatDetailTarget that
	 * began the chain.
	 */
	final ChatDetailFallbackTarget fallback;
	ChatDetailRetryTarget(ChatDetailFallbackTarget chatDetailFallbackTarget) {
		super();
		fallback = chatDetailFallbackTarget;
	}

	@Override
	public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
		super.onResourceReady(resource, transition);
		String srcPath = resource.getAbsolutePath();
		// As in the earlier stages, only the GIF branch hides the wheel directly. For still images
		// setupImageScale hides it when the view is ready.
		if (ImageUtil.isGifFile(srcPath)) {
			fallback.target.photoView.setVisibility(View.GONE);
			fallback.target.gifView.setVisibility(View.VISIBLE);
			fallback.target.progressView.setVisibility(View.GONE);
			ImageLoadUtils.loadGif(fallback.target.adapter.activity, srcPath, fallback.target.gifView);
		} else {
			fallback.target.photoView.setVisibility(View.VISIBLE);
			fallback.target.gifView.setVisibility(View.GONE);
			String srcPathShow = resource.getAbsolutePath();
			fallback.target.adapter.setupImageScale(fallback.target.photoView,
					fallback.target.progressView, srcPathShow);
		}
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		// No earlier stage hides the wheel on failure, so without this it would stay on screen
		// after the last attempt.
		fallback.target.progressView.setVisibility(View.GONE);
		// A failure to show the toast is only printed, so it cannot break the Glide callback.
		try {
			ToastUtil.getInstance().showToastCenter("加载失败: ", Toast.LENGTH_LONG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
