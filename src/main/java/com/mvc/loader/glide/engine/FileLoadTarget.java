package com.mvc.loader.glide.engine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * A Glide target for a downloaded file (Glide.with(ctx).download(url).into(...)); subclasses
 * use the file in onResourceReady.
 */
public class FileLoadTarget extends SimpleTarget<File> {

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    }
}
