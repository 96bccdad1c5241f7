/*
 * Static one-call wrappers around Glide. Each method starts a request through Glide.with(context),
 * applies one kind of option and hands the result to an ImageView or a caller's target. The
 * options are priority, size, placeholders, cache policy, transition, thumbnail, crop, GIF or
 * bitmap decoding, or a listener. Loading is asynchronous and follows the lifecycle Glide derives
 * from the given Context. The two clear methods act on Glide's shared caches and have opposite
 * threading rules.
 */
package com.seldavio.cn.loader;

import android.content.Context;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mvc.util.LogUtils;

/**
 * Glide 图片加载封装工具类
 */
public class GlideUtils {
    /**
     * 默认加载  
     * @param context 上下文
     * @param imgPath 图片路径(支持http,sd卡,raw,assets路径加载支持)
     * @param mImageView 加载图片的ImageView
     */
    public static void loadImage(Context context,String imgPath ,ImageView mImageView) {
        // Nothing beyond Glide's defaults is set: normal priority, the default disk strategy, and
        // a transformation chosen from the ImageView's scale type.
        Glide.with(context)
        .load(imgPath)
        .into(mImageView);
    }
    
    /**立即加载   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageIMMEDIATE(Context context,String imgPath ,ImageView mImageView) {
        // IMMEDIATE is Glide's highest priority; priority only orders waiting requests and does
        // not cancel others.
        Glide.with(context)
        .load(imgPath)
        .priority(Priority.IMMEDIATE)
        .into(mImageView);
    }
    
    /**高优先级加载   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageHIGH(Context context,String imgPath ,ImageView mImageView) {
        // HIGH ranks between IMMEDIATE and NORMAL.
        Glide.with(context)
        .load(imgPath)
        .priority(Priority.HIGH)
        .into(mImageView);
    }
    
    /**默认加载   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageNORMAL(Context context,String imgPath ,ImageView mImageView) {
        // NORMAL is the priority Glide uses when none is set, so this loads like loadImage.
        Glide.with(context)
        .load(imgPath)
        .priority(Priority.NORMAL)
        .into(mImageView);
    }
    
    /**低优先级加载   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageLOW(Context context,String imgPath ,ImageView mImageView) {
        // LOW lets other waiting requests start first.
        Glide.with(context)
        .load(imgPath)
        .priority(Priority.LOW)
        .into(mImageView);
    }

    /**自定义图片尺寸   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageWithSize(Context context,String imgPath,int width,int height ,ImageView mImageView) {
        // Requests a width×height pixel target, e.g. (200, 100), instead of waiting for the
        // ImageView to be measured.
        Glide.with(context)
        .load(imgPath)
        .override(width, height)
        .into(mImageView);  
    }
    
    /**加载中和加载失败默认图自定义   context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageLoadFail(Context context,String imgPath,ImageView mImageView,int lodingImage,int errorImageView) {
        // Both ints are drawable resource ids: the first shows while loading, and the second
        // replaces it when the load fails.
        Glide.with(context)
        .load(imgPath)
        .placeholder(lodingImage)
        .error(errorImageView)
        .into(mImageView);
    }  

    /**加载中和加载失败默认图,图片尺寸自定义 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageLoadFailsize(Context context,String imgPath,int width, int height, ImageView mImageView,int lodingImage,int errorImageView) {

        // Combines a fixed target size with the loading and failure drawables.
        Glide.with(context)
        .load(imgPath)
        .override(width, height)
        .placeholder(lodingImage)    
        .error(errorImageView)
        .into(mImageView);
    }
    
    
    /**跳过缓存  context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageSkipCache(Context context,String imgPath,ImageView mImageView) {
        // Only the memory cache is bypassed; the disk cache still serves and stores the image.
        Glide.with(context)
        .load(imgPath)
        .skipMemoryCache(true)
        .into(mImageView);
    }

    /**指定优先级(NORMAL) context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImagePriority(Context context,String imgPath,ImageView mImageView) {
        // Same NORMAL priority as loadImageNORMAL.
        Glide.with(context)
        .load(imgPath)
        .priority(Priority.NORMAL)
        .into(mImageView);
    }
    
    /**自定义磁盘缓存策略  context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageDiskCache(Context context,String imgPath,ImageView mImageView) {
        // ALL stores both the original data and the decoded, transformed result on disk.
        Glide.with(context)
        .load(imgPath)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(mImageView);
    }
    
    /**动画相关 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageAnim(Context context,String imgPath,int anim,ImageView mImageView) {
        // anim is an animation resource id, played as the transition when the image appears.
        Glide.with(context)
        .load(imgPath)
        .transition(GenericTransitionOptions.with(anim))
        .into(mImageView);
    }
    
    /**缩略图相关  context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageThumbnail(Context context,String imgPath,ImageView mImageView) {
        // A copy at 0.1 of the target size shows first until the full image is ready, e.g. a
        // 500-pixel-wide view first gets 50 pixels.
        Glide.with(context)
        .load(imgPath)
        .thumbnail(0.1f)
        .into(mImageView);
    }
    

    
    /**裁剪相关 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageCrop(Context context,String imgPath,ImageView mImageView) {
        // centerCrop scales the image to fill the view and cuts off the overflow.
        Glide.with(context)
        .load(imgPath)
        .centerCrop()
        .into(mImageView);
    }
   
    
    /**动态Gif 相关 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageDynamicGif(Context context,String imgPath,ImageView mImageView) {
        // asGif comes before load; a source that is not a GIF then fails instead of showing a
        // still image.
        Glide.with(context)
        .asGif()
        .load(imgPath)
        .into(mImageView);
    }

    
    /**静态Gif 相关 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageStaticGif(Context context,String imgPath,ImageView mImageView) {
        // asBitmap decodes a single frame, so an animated GIF shows as a still picture.
        Glide.with(context)
        .asBitmap()
        .load(imgPath)
        .into(mImageView);
    }
    
    /**监听图片加载状态 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageListener(Context context,String imgPath,ImageView mImageView,RequestListener<Drawable> requstlistener) {
        // Returning true from the listener's onLoadFailed or onResourceReady stops Glide from
        // updating the ImageView itself.
        Glide.with(context)
        .load(imgPath)
        .listener(requstlistener)
        .into(mImageView);
    }
    
    
    /**加载到内存使用 context:上下文  ,imgPath:图片路径(支持http,sd卡,raw,assets路径加载支持),mImageView:加载图片的ImageView*/
    public static void loadImageContent(Context context,String imgPath,SimpleTarget<Drawable> simpleTarget) {
        // The center-cropped Drawable goes to simpleTarget rather than a view, so the target
        // decides the requested size.
        Glide.with(context)
        .load(imgPath)
        .centerCrop()
        .into(simpleTarget);
    }
    
    /**清除图片硬盘中的缓存数据 context:上下文*/
    public static void clearDiskCache(Context context) {
        // Glide requires this call on a background thread and throws on the main thread.
        Glide.get(context).clearDiskCache();
        LogUtils.print("------glide clearDiskCache------");
    }
    
    /**清除图片的内存中的缓存数据 context:上下文*/
    public static void clearMemory(Context context) {
        // Unlike the disk clear, this must run on the main thread.
        Glide.get(context).clearMemory();
        LogUtils.print("------glide clearMemory------");
    }
    
}
