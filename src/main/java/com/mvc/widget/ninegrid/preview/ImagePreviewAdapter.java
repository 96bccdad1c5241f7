/*
 * Pager adapter for a full-screen image preview. Each page inflates a layout holding a zoomable
 * still-image view, a GIF view and a progress wheel, and fills them from its ImageInfo.
 * instantiateItem builds the page URLs from the watermark and original-first flags read at
 * construction, and registers both views in maps keyed by the URL that getCacheKey rebuilds. It
 * then shows a cached Glide file or hands a download to the ChatDetailTarget or PreviewLoadTarget
 * retry chains, which call back into setupImageScale for still images. destroyItem, reloadImage
 * and releaseResources find views through the maps, and getItemPosition returning POSITION_NONE
 * makes every notifyDataSetChanged rebuild all pages.
 */
package com.mvc.widget.ninegrid.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.loader.glide.engine.FileLoadTarget;
import com.mvc.util.HomeUtil;
import com.mvc.util.ImageUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.widget.DetachImageView;
import com.mvc.widget.PhotoViewDragGif;
import com.mvc.widget.ninegrid.ImageInfo;
import com.lorvinix.util.WifiInfoReader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import unnamed.ImageLoadUtils;

public class ImagePreviewAdapter extends PagerAdapter {

    private static final String TAG = "ImagePreview";
    /* 图片地址列表 */
    private List<ImageInfo> imageInfos;
    /**
     * Package-visible because the download targets use it for Glide and setupImageScale. If it is
     * null, instantiateItem returns the container without building a page.
     */
    Activity activity;
    /**
     * Maps each page's cache key (see getCacheKey) to its still-image view. Entries are replaced
     * when a page is rebuilt; releaseResources clears the map and sets it to null.
     */
    private HashMap<String, DetachImageView> detachImageViews = new HashMap<>();
    /**
     * Holds the same keys as detachImageViews, mapped to each page's GIF view.
     */
    private HashMap<String, PhotoViewDragGif> photoViews = new HashMap<>();
    /**
     * The drag distance at which the background alpha and page scale reach zero, used by the drag
     * listener in instantiateItem.
     */
    private float dragDistance = HomeUtil.getScreenHeight();
    /**
     * Together with originalFirst, selects which URL variants instantiateItem and getCacheKey
     * build.
     */
    private Boolean watermarkEnabled = false;
    /**
     * Set once in the constructor to "wifi" or "else" and read only by reportImageError.
     */
    private String networkType = "wifi";
    private Boolean originalFirst = false;

    public ImagePreviewAdapter(Activity activity, @NonNull List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
        this.activity = activity;

        // Both flags keep their false defaults unless the activity is an ImagePreviewActivity.
        if (activity instanceof ImagePreviewActivity) {
            watermarkEnabled = ((ImagePreviewActivity) activity).isWatermarkEnabled();
        }
        if (activity instanceof ImagePreviewActivity) {
            originalFirst = ((ImagePreviewActivity) activity).isOriginalFirst();
        }
        // The network type is sampled only here, so it reflects the connection at the moment the
        // adapter is created.
        if (isWifi()) {
            networkType = "wifi";
        } else {
            networkType = "else";
        }
    }

    /**
     * Both size helpers index ImageUtil.getImageSize, taking index 0 as width and 1 as height.
     */
    private int getImageHeight(String filePath) {
        return ImageUtil.getImageSize(filePath)[1];
    }

    private int getImageWidth(String filePath) {
        return ImageUtil.getImageSize(filePath)[0];
    }

    @Override
    public int getCount() {
        // releaseResources sets the list to null, after which the pager sees no pages.
        if (imageInfos == null) {
            return 0;
        }
        return imageInfos.size();
    }

    /**
     * Builds a new NetworkChecker on the application context on every call.
     */
    public boolean hasNetwork() {
        return new NetworkChecker(FanApplication.getInstance()).isNetworkConnected();
    }

    /**
     * Tears the adapter down: it cancels Glide work and recycles every still-image view, drops GIF
     * bitmaps, starts an async disk-cache clear and empties the image list. Afterwards both maps
     * and the list are null and getCount returns 0; destroyItem and reloadImage check for the null
     * maps.
     */
    public void releaseResources() {
        try {
            if (detachImageViews != null && detachImageViews.size() > 0) {
                Set<Map.Entry<String, DetachImageView>> entrySetAll = detachImageViews.entrySet();
                for (Map.Entry<String, DetachImageView> entryAll : entrySetAll) {
                    if (entryAll != null && entryAll.getValue() != null) {
                        try {
                            if (activity != null) {
                                // The Glide request is cleared before recycling, so a pending load
                                // no longer delivers into the recycled view.
                                Glide.with(activity).clear(entryAll.getValue());
                                entryAll.getValue().recycle();
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                detachImageViews.clear();
                detachImageViews = null;
            }

            if (photoViews != null && photoViews.size() > 0) {
                Set<Map.Entry<String, PhotoViewDragGif>> entrySetAllToe = photoViews.entrySet();

                for (Map.Entry<String, PhotoViewDragGif> entryAllToe : entrySetAllToe) {
                    if (entryAllToe != null && entryAllToe.getValue() != null) {
                        // GIF views are only emptied, not recycled. Clearing the map then drops
                        // this adapter's references to them.
                        entryAllToe.getValue().destroyDrawingCache();
                        entryAllToe.getValue().setImageBitmap(null);
                    }
                }
                photoViews.clear();
                photoViews = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This sits in its own try block, so it still runs when the view cleanup throws.
            ImageLoadUtils.clearDiskCacheAsync(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageInfos != null) {
            // The list is the one passed to the constructor, not a copy, so clear() empties the
            // caller's list too.
            imageInfos.clear();
            imageInfos = null;
        }
    }

    /**
     * Fits photoView's zoom limits to the file's proportions, then loads the file from disk. Long
     * pictures get a minimum scale that fills the screen width and a maximum equal to the height
     * scale. Wide pictures start at half the screen-height scale, and narrow ones use width-based
     * scales. Everything else gets the 1x to 5x limits that instantiateItem also sets. The
     * download targets call it for every non-GIF file.
     */
    final void setupImageScale(DetachImageView photoView, ProgressWheel progressWheel, String filePath) {

        // 判断长图，如果是长图采用下面下面的设置
        if (ImageUtil.isLongPicture(filePath)) {
            photoView.setMinimumScaleType(4);
            photoView.setMinScale(ImageUtil.getScaleForScreenWidth(activity, filePath));
            photoView.setMaxScale(ImageUtil.getScaleForHeight(activity, filePath));
            photoView.setDoubleTapZoomScale(ImageUtil.getScaleForHeight(activity, filePath));
        } else {
            boolean isWideImage = ImageUtil.isWidePicture(filePath);
            boolean isSmallImage = ImageUtil.isNarrowPicture(filePath);
            Logger.debug(TAG, "isWideImage = " + isWideImage);
            Logger.debug(TAG, "isSmallImage = " + isSmallImage);
            if (isWideImage) {
                photoView.setMinimumScaleType(1);
                photoView.setMinScale(ImageUtil.getHalfScaleForScreenHeight(filePath));
                photoView.setMaxScale(ImageUtil.getScaleForScreenHeight(filePath));
                photoView.setDoubleTapZoomScale(ImageUtil.getScaleForScreenHeight(filePath));
            } else if (isSmallImage) {
                // 如果图片是小图片，那么最小需要的是图片缩放
                photoView.setMinimumScaleType(3);
                photoView.setMinScale(ImageUtil.getScaleForScreenWidthByImage(filePath));
                photoView.setMaxScale(ImageUtil.getScaleForWidth(filePath));
                photoView.setDoubleTapZoomScale(ImageUtil.getScaleForWidth(filePath));
            } else {
                photoView.setMinimumScaleType(1);
                photoView.setMinScale(1.0f);
                photoView.setMaxScale(5.0f);
                photoView.setDoubleTapZoomScale(3.0f);

            }

        }
        // 保留EXIF方向
        photoView.setOrientation(-1);
        photoView.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))));

        // Of these callbacks only onReady does anything: it hides the progress wheel, which is how
        // a still-image page ends its loading state.
        photoView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
    }

    /**
     * Removes the page and releases the views registered for its position. The key is rebuilt by
     * getCacheKey from the same ImageInfo, so it matches instantiateItem's key. For example, with
     * both flags false, originUrl "a.jpg" gives "a.jpg?imageMogr2/auto-orient/quality/90". Map
     * entries stay in place until instantiateItem replaces them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An asynchronous disk-cache clear starts on every page removal, not only on teardown.
        try {
            ImageLoadUtils.clearDiskCacheAsync(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each step has its own try block, so a failure in one, such as imageInfos already set to
        // null by releaseResources, does not skip the others.
        try {
            String cacheKey = getCacheKey(imageInfos.get(position).getOriginUrl());
            if (detachImageViews != null && detachImageViews.get(cacheKey) != null) {
                detachImageViews.get(cacheKey).destroyDrawingCache();
                detachImageViews.get(cacheKey).recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String cacheKey = getCacheKey(imageInfos.get(position).getOriginUrl());
            if (photoViews != null && photoViews.get(cacheKey) != null) {
                photoViews.get(cacheKey).destroyDrawingCache();
                photoViews.get(cacheKey).setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one page and starts loading its image. The returned view is what isViewFromObject
     * compares against.
     */
    @NonNull
    @Override
    public Object instantiateItem(final @NonNull ViewGroup container, final int position) {

        if (activity == null) {
            return container;
        }
        View view = View.inflate(activity, R.layout.item_photoview, null);
        final ProgressWheel progressView = view.findViewById(R.id.progress_view);
        final FingerDragHelper fingerDragHelper = view.findViewById(R.id.fingerGroup);
        final DetachImageView photoView = view.findViewById(R.id.photo_view);
        final PhotoViewDragGif gifView = view.findViewById(R.id.gif_view);

        ImageInfo info = imageInfos.get(position);
        String originUrl = info.getOriginUrl();

        // 设置是否支持缩放
        photoView.setMinScale(1.0f);
        // These defaults hold until setupImageScale or reloadImage replaces them with limits
        // fitted to the loaded file.
        photoView.setMaxScale(5.0f);
        photoView.setDoubleTapZoomScale(3.0f);
        photoView.setDoubleTapZoomDuration(300);
        photoView.setDoubleTapZoomStyle(1);
        photoView.setMinimumScaleType(1);
        photoView.setOrientation(-1);


        gifView.setZoomTransitionDuration(300);
        gifView.setMinimumScale(1.0f);
        gifView.setMaximumScale(5.0f);
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // A tap on either view closes the whole preview activity.
        photoView.setOnClickListener(view1 -> activity.finish());

        gifView.setOnClickListener(view12 -> activity.finish());
        // While the page is dragged, the background fades and the visible view shrinks by the same
        // factor, 1 - |translationY| / screen height. For example, a 500 px drag on a 2000 px
        // screen gives 0.75.
        fingerDragHelper.setOnAlphaChangeListener((event, translationY) -> {
            float baseAlpha = 1 - Math.abs(translationY) / dragDistance;
            if (activity instanceof ImagePreviewActivity) {
                ((ImagePreviewActivity) activity).setBackgroundAlpha(baseAlpha);
            }


            if (gifView.getVisibility() == View.VISIBLE) {
                gifView.setScaleY(baseAlpha);
                gifView.setScaleX(baseAlpha);
            }

            if (photoView.getVisibility() == View.VISIBLE) {
                photoView.setScaleY(baseAlpha);
                photoView.setScaleX(baseAlpha);

            }
        });
        // With originUrl "a.jpg" and both flags false, the key and chat-detail URL is
        // "a.jpg?imageMogr2/auto-orient/quality/90" and other pages first download "a.jpg-1200".
        // The watermark flag switches these to the "-2048shuiyin" and "-1200shuiyin" forms, and
        // originalFirst replaces both with "a.jpg".
        final String originUrlSmall = originUrl + "?imageMogr2/auto-orient/quality/90";
        String previewTv = originUrl + "-1200";
        String originUrlSmallShuiyin = originUrlSmall;
        String previewTvShuiyin = previewTv;
        String defaultPathUrl;
        if (watermarkEnabled) {
            originUrlSmallShuiyin = originUrl + "-2048shuiyin?imageMogr2/auto-orient/quality/90";
            previewTvShuiyin = originUrl + "-1200shuiyin";
        }
        // Checked after the watermark flag so that originalFirst wins when both are set;
        // getCacheKey tests them in the same order.
        if (originalFirst) {
            originUrlSmallShuiyin = originUrl;
            defaultPathUrl = originUrl;
        } else {
            defaultPathUrl = previewTvShuiyin;
        }
        // Views are registered under the key URL, not defaultPathUrl, because destroyItem and
        // reloadImage look them up by that key.
        photoViews.remove(originUrlSmallShuiyin);
        photoViews.put(originUrlSmallShuiyin, gifView);

        detachImageViews.remove(originUrlSmallShuiyin);
        detachImageViews.put(originUrlSmallShuiyin, photoView);


        // Chat-detail pages skip the cache check and always download the key URL through the
        // three-stage ChatDetailTarget chain.
        if (info.isChatDetail()) {
            progressView.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .download(originUrlSmallShuiyin)
                    .into(new ChatDetailTarget(this, originUrlSmallShuiyin, photoView, gifView, progressView));
        } else {
            final String originUrlSmallShuiyinLoad = originUrlSmallShuiyin;
            progressView.setVisibility(View.VISIBLE);

            // Other pages first look for a file of the key URL already in Glide's cache.
            File imgFile = ImageLoadUtils.getCachedFile(originUrlSmallShuiyinLoad);

            boolean hasOriginCache = (imgFile != null && imgFile.exists());

            // 如果有原图缓存，那么直接加载check文件
            if (hasOriginCache) {
                // Glide 下载设置的原图，取缓存的话已经有真实格式，所以此处用真实格式取gif还是image
                boolean isGif = ImageUtil.isGifFile(imgFile.getAbsolutePath());
                Logger.debug(TAG, "glide有原图缓存，直接加载原图缓存 " + "缓存是否是gif：" + isGif);
                if (isGif) {
                    gifView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    String srcPath = imgFile.getAbsolutePath();
                    // A cached GIF is shown straight from its path, and the wheel is hidden right
                    // away rather than when the first frame is drawn.
                    Glide.with(activity)
                            .asGif()
                            .load(srcPath)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(gifView);
                    progressView.setVisibility(View.GONE);
                } else {
                    // Still images go through download(imgFile) to receive a File in a callback
                    // and then reach setupImageScale, whose onReady hides the wheel.
                    Glide.with(activity)
                            .download(imgFile)
                            .into(new FileLoadTarget() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    super.onResourceReady(resource, transition);
                                    gifView.setVisibility(View.GONE);
                                    photoView.setVisibility(View.VISIBLE);
                                    String srcPath = resource.getAbsolutePath();
                                    setupImageScale(photoView, progressView, srcPath);
                                }
                            });
                }
            } else {
                Logger.debug(TAG, "正常流程加载 defaultPathUrl == " + defaultPathUrl);

                progressView.setVisibility(View.VISIBLE);
                // With no cached file, defaultPathUrl is downloaded through the PreviewLoadTarget
                // chain, which tries it up to three times.
                Glide.with(activity)
                        .download(defaultPathUrl)
                        .into(new PreviewLoadTarget(this, defaultPathUrl, progressView, photoView, gifView));
            }
        }

        container.addView(view);
        return view;
    }

    /**
     * On its first successful call it fills webindicator and networkInfo, then keeps them for
     * later calls. networkInfo joins the DHCP "ip" field and the DNS servers with ";". Any
     * exception is swallowed.
     */
    public void reportImageError() {
        try {
            if (webindicator == null) {
                webindicator = new WifiInfoReader();
            }
            if (networkInfo == null) {
                networkInfo = webindicator.getDhcpField("ip") + ";" + webindicator.getDnsServers();
            }
            Properties mpros = new Properties();
            mpros.put("img3无法解析", networkInfo);
            mpros.put("解析网络", networkType);
        } catch (Exception ex) {
        }
    }

    /**
     * True only when NetworkChecker.getNetworkType returns "WIFI" in any letter case.
     */
    public boolean isWifi() {
        new NetworkChecker(FanApplication.getInstance());
        String netType = NetworkChecker.getNetworkType(FanApplication.getInstance());
        if ("WIFI".equalsIgnoreCase(netType))
            return true;
        return false;
    }

    /**
     * Both are null until reportImageError fills them.
     */
    public WifiInfoReader webindicator = null;
    public String networkInfo = null;

    /**
     * 重新加载图片
     */
    public void reloadImage(final String originUrl) {
        // The argument must be a map key as built by getCacheKey. If either map is null or lacks a
        // view for it, all pages are rebuilt through notifyDataSetChanged instead.
        if (detachImageViews != null && photoViews != null) {
            if (detachImageViews.get(originUrl) != null && photoViews.get(originUrl) != null) {
                final DetachImageView photoView = detachImageViews.get(originUrl);
                final PhotoViewDragGif gifView = photoViews.get(originUrl);
                // Downloads the given URL itself. A GIF goes to the GIF view; a still image is
                // shown with a low-resolution preview layer when one is cached.
                Glide.with(activity)
                        .download(originUrl)
                        .into(new FileLoadTarget() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                super.onResourceReady(resource, transition);
                                String srcPath = resource.getAbsolutePath();
                                if (ImageUtil.isGifFile(srcPath)) {
                                    gifView.setVisibility(View.VISIBLE);
                                    photoView.setVisibility(View.GONE);
                                    ImageLoadUtils.loadGif(activity, srcPath, gifView);
                                } else {
                                    gifView.setVisibility(View.GONE);
                                    photoView.setVisibility(View.VISIBLE);
                                    String originUrlSmall;
                                    // Derives the preview URL from the key. For example,
                                    // "a.jpg?imageMogr2/auto-orient/quality/90" becomes
                                    // "a.jpg-1200", and a URL without that suffix, such as
                                    // "a.jpg", also becomes "a.jpg-1200".
                                    if (originUrl.contains("?imageMogr2/auto-orient/quality/90")) {
                                        originUrlSmall = originUrl.replace("?imageMogr2/auto-orient/quality/90", "-1200");
                                    } else {
                                        originUrlSmall = originUrl + "-1200";
                                    }

                                    try {
                                        File smallFile = ImageLoadUtils.getCachedFile(originUrlSmall);
                                        if (smallFile != null && smallFile.exists()) {
                                            String srcSmallPath = smallFile.getAbsolutePath();
                                            // The preview bitmap is rotated by the original file's
                                            // rotation so both layers line up. Each source is then
                                            // given the dimensions of its own file.
                                            int degree = ImageUtil.getRotationDegrees(srcPath);
                                            Bitmap previewBitmap = ImageUtil.decodeBitmapWithDegree(srcSmallPath, degree);
                                            ImageSource subSamplingPreviewSource = ImageSource.bitmap(previewBitmap);
                                            int widSmall = getImageWidth(srcSmallPath);
                                            int heiSmall = getImageHeight(srcSmallPath);
                                            subSamplingPreviewSource.dimensions(widSmall, heiSmall);
                                            Logger.debug(TAG, "widSmall heiSmall == " + widSmall + "," + heiSmall);

                                            // 原图显示
                                            ImageSource subSamplingOriginSource = ImageSource.uri(Uri.fromFile(resource));
                                            int widOrigin = getImageWidth(srcPath);
                                            int heiOrigin = getImageHeight(srcPath);
                                            subSamplingOriginSource.dimensions(widOrigin, heiOrigin);
                                            Logger.debug(TAG, "widOrigin heiOrigin == " + widOrigin + "," + heiOrigin);
                                            // 判断长图，如果是长图采用下面下面的设置
                                            if (ImageUtil.isLongPicture(srcSmallPath)) {
                                                photoView.setMinimumScaleType(4);
                                                photoView.setMinScale(ImageUtil.getScaleForScreenWidth(activity, srcSmallPath));
                                                photoView.setMaxScale(ImageUtil.getScaleForHeight(activity, srcSmallPath));
                                                photoView.setDoubleTapZoomScale(ImageUtil.getScaleForHeight(activity, srcSmallPath));
                                            } else {
                                                boolean isWideImage = ImageUtil.isWidePicture(srcSmallPath);
                                                boolean isSmallImage = ImageUtil.isNarrowPicture(srcSmallPath);
                                                Logger.debug(TAG, "isWideImage = " + isWideImage);
                                                Logger.debug(TAG, "isSmallImage = " + isSmallImage);
                                                if (isWideImage) {
                                                    photoView.setMinimumScaleType(1);
                                                    photoView.setMinScale(ImageUtil.getHalfScaleForScreenHeight(srcSmallPath));
                                                    photoView.setMaxScale(ImageUtil.getScaleForScreenHeight(srcSmallPath));
                                                    photoView.setDoubleTapZoomScale(ImageUtil.getScaleForScreenHeight(srcSmallPath));
                                                } else if (isSmallImage) {
                                                    // 如果图片是小图片，那么最小需要的是图片缩放
                                                    photoView.setMinimumScaleType(3);
                                                    photoView.setMinScale(ImageUtil.getScaleForScreenWidthByImage(srcSmallPath));
                                                    photoView.setMaxScale(ImageUtil.getScaleForWidth(srcSmallPath));
                                                    photoView.setDoubleTapZoomScale(ImageUtil.getScaleForWidth(srcSmallPath));
                                                } else {
                                                    photoView.setMinimumScaleType(1);
                                                    photoView.setMinScale(1.0f);
                                                    photoView.setMaxScale(5.0f);
                                                    photoView.setDoubleTapZoomScale(3.0f);

                                                }

                                            }
                                            // 保留EXIF方向
                                            photoView.setOrientation(-1);
                                            // The view draws the preview bitmap first and then the
                                            // original file from its URI.
                                            photoView.setImage(subSamplingOriginSource, subSamplingPreviewSource);
                                        } else {
                                            // With no cached preview, only the scale type is set,
                                            // so the zoom limits stay as last set on this view.
                                            if (ImageUtil.isLongPicture(srcPath)) {
                                                photoView.setMinimumScaleType(4);
                                            } else {
                                                photoView.setMinimumScaleType(1);
                                            }
                                            photoView.setOrientation(-1);
                                            photoView.setImage(ImageSource.uri(Uri.fromFile(resource.getAbsoluteFile())));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        // Any failure while decoding or configuring rebuilds all
                                        // pages, because getItemPosition returns POSITION_NONE.
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });

            } else {
                Logger.debug(TAG, "hash map get == null");
                notifyDataSetChanged();
            }

        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Ignores null or empty messages and calls made without a network. Spaces are removed before
     * matching, so "Unable to resolve host images.cdn.example: No address associated with
     * hostname" contains both searched parts and leads to reportImageError.
     */
    public void handleLoadError(String error) {
        if (error == null || "".equalsIgnoreCase(error)) {
            return;
        }
        if (!hasNetwork()) {
            return;
        }
        try {
            String errortxt = error.replace(" ", "");
            if (errortxt.contains("images.cdn.example") && errortxt.contains("Noaddressassociatedwithhostname")) {
                reportImageError();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


    /**
     * Every page counts as changed, so notifyDataSetChanged destroys and re-creates all pages;
     * reloadImage relies on this to recover.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the same cache-key URL that instantiateItem uses to register a page's views.
     */
    private String getCacheKey(String originUrl) {
        // originalFirst is tested before watermarkEnabled, matching the order in which
        // instantiateItem overwrites the URL.
        if (originalFirst) {
            return originUrl;
        }
        if (watermarkEnabled) {
            return originUrl + "-2048shuiyin?imageMogr2/auto-orient/quality/90";
        }
        return originUrl + "?imageMogr2/auto-orient/quality/90";
    }


}
