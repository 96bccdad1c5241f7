/*
 * Registered as a ComponentCallbacks2, it reacts to system memory pressure. A low-memory call
 * hands the application to ImageLoadUtils.clearDiskCacheAsync and then asks AppContextHolder for a
 * garbage collection. Each trim call forwards its level to Glide so Glide can shrink its in-memory
 * caches.
 */
package com.mvc.util;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;

import unnamed.ImageLoadUtils;

/**
 * 响应系统的内存回调, 在内存不足时释放图片缓存并回收内存
 */
public class AppMemoryHelper implements ComponentCallbacks2 {

    private static final String TAG = "AppMemoryHelper";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }


    @Override
    public void onLowMemory() {
        //将磁盘清空
        ImageLoadUtils.clearDiskCacheAsync(FanApplication.getInstance());
        Logger.debug(TAG, "onLowMemory");
        // Any exception from the collection request is printed and swallowed, so the callback
        // always returns normally.
        try {
            //通知虚拟机回收内存
            AppContextHolder.getInstance().runGarbageCollection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTrimMemory(int level) {
        //将缓存的图片置空
        Glide.get(FanApplication.getInstance()).onTrimMemory(level);
        Logger.debug(TAG, "onTrimMemory level = " + level);
    }
}
