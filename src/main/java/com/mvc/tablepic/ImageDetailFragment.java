/*
 * Shows one image of a swipeable gallery in a zoomable, tiled view, loading a reduced "-1200"
 * variant of the URL first and the full URL when the original-view button is pressed. A load
 * starts in showOrigin, which calls addData; addData fetches the image's width, height and
 * orientation on a background thread through an "?imageInfo" request and posts them to
 * handlerUniversalLong. The handler picks the URL to load, tells the host's ImgInterfaceListener
 * whether to show a thumbnail or a load-start state, records analytics events, and downloads
 * through the shared Universal Image Loader disk cache. GIFs are then shown by Glide in a plain
 * ImageView and other formats by the SubsamplingScaleImageView, with the cached 1200 file as
 * preview when it exists.
 */
package com.mvc.tablepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.util.ImageUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorvinix.model.QiNiuImageResponse;
import com.lorvinix.util.UserSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One gallery page. Arguments from newInstance are read in onCreate, views are bound in
 * onCreateView, and the first load starts in onActivityCreated. mImgInterfaceListener must be set
 * before any load finishes its size query, because several handler branches call it without a null
 * check.
 */
@SuppressLint("NewApi")
public class ImageDetailFragment extends Fragment {
    /**
     * Base URL from the "url" argument. The "?imageInfo" query is always sent for this URL, and it
     * is also the full-size URL stored in mImageUrl_2048.
     */
    private String mImageUrl;
    private Context context = null;
    private SubsamplingScaleImageView mImageView;
    private ProgressWheel progressBar;
    /**
     * This page's index, passed to every listener callback so the host knows which page reported;
     * -1 when no arguments were given.
     */
    private int position = -1;
    /**
     * onActivityCreated compares this with position and sets it to -1 after starting the first
     * load, so a later onActivityCreated on the same instance does not start it again.
     */
    private int pagerPosition = 0;//表示viewpager当前选中的item position
    private int phone_wid = 0;
    private int phone_hei = 0;
    /**
     * mImageUrl with "-1200" appended, the reduced variant used for the first display and as the
     * preview under the full image.
     */
    private String mImageUrl_1200;
    /**
     * Same string as mImageUrl; the full-size image loaded when the original button is pressed.
     */
    private String mImageUrl_2048;

    /**
     * Mapped to the class_ label in onCreate; codes not listed there leave class_ at "-1", which
     * turns off every analytics event in this class.
     */
    private int typeClass = -1;
    private String class_ = "-1";
    private UserSession mUtil = null;
    /**
     * When true, the handler always loads mImageUrl_1200 whatever URL was requested, and reports
     * the thumbnail state instead of a load start.
     */
    private boolean needCompress = false;

    private boolean isPageSelect = false;
    /**
     * True between onStart and onDetach; forDestroy only recycles the view while it is true.
     */
    private boolean isAdded = false;
    /**
     * Set by showOrigin. Progress callbacks are forwarded only while it is true, and the "has
     * original button" events are recorded only while it is false.
     */
    private boolean isClickOriginButton = false;
    /**
     * Despite its name, this view shows GIFs loaded by Glide; every other path keeps it hidden.
     */
    private ImageView img_ddf_fail;

    /**
     * Configures the process-wide ImageLoader singleton. It reads the static options field, so
     * onCreate builds options before calling this. The disk cache holds 50 MiB, files are named by
     * URL hash code, and downloads use a single thread.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280)
                .diskCacheExtraOptions(0, 0, null)
                .threadPoolSize(1)
                .threadPriority(3)
                .memoryCacheSize(1024)
                .diskCacheSize(52428800)
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(false))
                .build();

        // Initialize ImageLoader
        ImageLoader.getInstance().init(config);
    }


    /**
     * Packs everything into the argument Bundle so the values survive fragment recreation; the
     * keys must match the reads in onCreate.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int position_, int pagerPosition_, int phone_wid_, int phone_hei_, int typeClass_, boolean needCompress_) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("position", position_);
        args.putInt("pagerPosition", pagerPosition_);
        args.putInt("phoneWid", phone_wid_);
        args.putInt("phoneHei", phone_hei_);
        args.putInt("typeClass", typeClass_);
        args.putBoolean("needCompress", needCompress_);
        f.setArguments(args);

        return f;
    }

    /**
     * url is the image to load once the size query returns. With justOriginButton true the spinner
     * is left alone and the handler only updates listener and analytics state without loading. The
     * size query always targets mImageUrl, so both variants are judged by the full image's
     * dimensions.
     */
    public void addData(final String url, final boolean justOriginButton) {
        if (!justOriginButton) {
            progressBar.setVisibility(View.VISIBLE);
            if (!progressBar.isSpinning()) {
                progressBar.spin();
            }
        }
        // OkHttp's execute blocks, so the query runs on a new thread and its result is passed back
        // in a Message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Zero means unknown; the handler skips all size-based decisions when either side
                // is zero but still loads the URL.
                int wid = 0;
                int hei = 0;
                int orientation = 0;
                try {
                    // Each of connect, read and write gives up after 5 seconds, which lands in the
                    // catch below.
                    OkHttpClient client = new OkHttpClient().newBuilder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS).build();
                    Request.Builder builder_request = new Request.Builder();
                    Request request_ = builder_request.url(mImageUrl + "?imageInfo").build();

                    // Execute request
                    Response response = client.newCall(request_).execute();//网络请求

                    if (response != null && response.isSuccessful()) {


                        // The body is parsed only when it is non-empty and not the literal "null";
                        // Gson maps the JSON onto width, height and EXIF orientation.
                        String body = response.body().string();
                        if (body != null && !"".equalsIgnoreCase(body) && !"null".equalsIgnoreCase(body)) {
                            QiNiuImageResponse imageResponse = new Gson().fromJson(body, QiNiuImageResponse.class);
                            wid = imageResponse.getWidth_();

                            hei = imageResponse.getHeight_();
                            orientation = imageResponse.exifOrientation_();
                        }
                    }
                    response.close();
                    String log_40 = " imageInfo?  w =" + wid + " h=" + hei + " o=" + orientation + " p=" + position + " pagerPosition=" + pagerPosition;

                } catch (Exception res_e) {
                    String log_41 = " res e =" + res_e.toString();
                    // Any failure, such as a timeout or malformed JSON, resets all three values to
                    // zero, so the load still goes ahead with unknown size.
                    wid = 0;
                    hei = 0;
                    orientation = 0;
                }
                // The requested URL and flag travel in the Bundle with the sizes because the
                // handler has no other link to this call; what is set to 1 but the handler does
                // not check it.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("wid", wid);
                bundle.putInt("hei", hei);
                bundle.putInt("orientation", orientation);
                bundle.putString("imgurl", url);
                bundle.putBoolean("justOriginButton", justOriginButton);
                message.setData(bundle);
                message.what = 1;
                handlerUniversalLong.sendMessage(message);

            }
        }).start();
    }

    /**
     * Handler() without arguments binds to the Looper of the thread that creates the fragment, so
     * the view and listener calls below run there. Order of work: classify by size, possibly
     * switch to a cached original, apply the tall-image scale, apply needCompress, then either
     * stop for a button-only refresh or start the download.
     */
    Handler handlerUniversalLong = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Resets the scale type on each message so a tall-image setting from a previous
                // load does not carry over.
                mImageView.setMinimumScaleType(3);

                int wid = msg.getData().getInt("wid");
                int hei = msg.getData().getInt("hei");
                int orientation = msg.getData().getInt("orientation");
                String imgurl = msg.getData().getString("imgurl");
                boolean justOriginButton = msg.getData().getBoolean("justOriginButton");

                if (wid != 0 && hei != 0) {
                    // Either side at or under 1200 counts as small: 1080x4000 takes this branch
                    // and the host shows no original button, while 3000x2000 goes to the else
                    // branch.
                    if (wid <= 1200 || hei <= 1200) {
                        mImgInterfaceListener.notifyShowThumbnail(position, "", "");
                        //记载添加原图按钮统计
                        if (!"-1".equalsIgnoreCase(class_) && !"此刻".equalsIgnoreCase(class_)) {
                            // Labelled classes record a "no original button" event; the label set
                            // for typeClass 38 records under the live-picture ids instead, and
                            // "-1" records nothing.
                            mUtil.recordEventWithParam(context, context.getString(R.string.Article_pic_detail), context.getString(R.string.Article_pic_detail), class_ + "无原图按钮次数");
                        } else {
                            if ("此刻".equalsIgnoreCase(class_)) {
                                mUtil.recordEventWithParam(context, context.getString(R.string.Live_pic_detail_), context.getString(R.string.Live_pic_detail_id), "无查看原图按钮次数");
                            }
                        }
                    } else {
                        // When the full image is already in the disk cache it is loaded instead of
                        // the requested URL, and the host is told to show the thumbnail state
                        // because nothing remains to download.
                        if (ImageLoader.getInstance().getDiskCache().get(mImageUrl_2048) != null && ImageLoader.getInstance().getDiskCache().get(mImageUrl_2048).getPath() != null) {
                            String log_cache = " 111 cache path =" + ImageLoader.getInstance().getDiskCache().get(mImageUrl_2048).getPath();
                            imgurl = mImageUrl_2048;
                            mImgInterfaceListener.notifyShowThumbnail(position, "", "");
                        } else {
                            if (mImageUrl_2048.equalsIgnoreCase(imgurl)) {
                                if (needCompress) {
                                    // With needCompress the full image is never fetched, so the
                                    // host shows the thumbnail state.
                                    mImgInterfaceListener.notifyShowThumbnail(position, "", "");
                                } else {
                                    // Tells the host to show the original-button state; the
                                    // analytics event below counts it only before the button has
                                    // been pressed.
                                    mImgInterfaceListener.notifyLoadStart(position, "", "");
                                    //记载添加原图按钮统计
                                    if (!"-1".equalsIgnoreCase(class_) && !isClickOriginButton) {
                                        if ("此刻".equalsIgnoreCase(class_)) {
                                            mUtil.recordEventWithParam(context, context.getString(R.string.Live_pic_detail_), context.getString(R.string.Live_pic_detail_id), "有查看原图按钮次数");
                                        } else {
                                            mUtil.recordEventWithParam(context, context.getString(R.string.Article_pic_detail), context.getString(R.string.Article_pic_detail), class_ + "有原图按钮次数");
                                        }
                                    }
                                }
                            } else {

                                if (needCompress) {
                                    // Same rule as the branch above: needCompress means thumbnail
                                    // state, otherwise load-start state plus the "has original
                                    // button" event.
                                    mImgInterfaceListener.notifyShowThumbnail(position, "", "");
                                } else {
                                    mImgInterfaceListener.notifyLoadStart(position, "", "");
                                    //记载添加原图按钮统计
                                    if (!"-1".equalsIgnoreCase(class_) && !isClickOriginButton) {
                                        if ("此刻".equalsIgnoreCase(class_)) {
                                            mUtil.recordEventWithParam(context, context.getString(R.string.Live_pic_detail_), context.getString(R.string.Live_pic_detail_id), "有查看原图按钮次数");
                                        } else {
                                            mUtil.recordEventWithParam(context, context.getString(R.string.Article_pic_detail), context.getString(R.string.Article_pic_detail), class_ + "有原图按钮次数");
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Integer division, reached only with both sides non-zero: 1000x3000 gives 3
                    // and switches the scale type, 1000x2999 gives 2 and does not.
                    if (hei / wid >= 3) {
                        mImageView.setMinimumScaleType(4);
                    }
                }

                if (needCompress) {
                    // This override comes after the cached-original choice, so needCompress wins
                    // even when the full image is cached.
                    imgurl = mImageUrl_1200;
                }

                // 仅刷新原图按钮状态，不重新加载图片
                if (justOriginButton) {
                    // A button-only refresh ends here, so showOrigin(false) on an image already on
                    // screen updates the host without downloading again.
                    return;
                }
                // The image is requested at its reported size, or at 0x0 when the query failed;
                // results go to the disk cache, which the completion callback reads back.
                ImageLoader.getInstance().loadImage(imgurl, new ImageSize(wid, hei), options,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Shows the spinner and hides the GIF view while a download runs.
                                if (!progressBar.isSpinning()) {
                                    progressBar.spin();
                                }
                                progressBar.setVisibility(View.VISIBLE);
                                img_ddf_fail.setVisibility(View.GONE);
                                String log = " onLoadingStarted=" + imageUri;
                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {
                                // Maps the failure type to a user-facing message and sends it to
                                // the host in notifyLoadFailed's second argument; a type not
                                // listed leaves it null.
                                String message = null;
                                switch (failReason.getType()) {
                                    case IO_ERROR:
                                        message = "下载错误";
                                        break;
                                    case DECODING_ERROR:
                                        message = "图片无法显示";
                                        break;
                                    case NETWORK_DENIED:
                                        message = "网络有问题，无法下载";
                                        break;
                                    case OUT_OF_MEMORY:
                                        message = "图片太大无法显示";
                                        break;
                                    case UNKNOWN:
                                        message = "未知的错误?";
                                        break;

                                }
                                if (progressBar.isSpinning()) {
                                    progressBar.stopSpinning();
                                }
                                progressBar.setVisibility(View.GONE);
                                img_ddf_fail.setVisibility(View.GONE);
                                if (mImgInterfaceListener != null) {
                                    mImgInterfaceListener.notifyLoadFailed(position, message, "");
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                // Keeps the spinner running after the download, since decoding and
                                // tiling still happen in the view; onImageLoaded or the GIF timer
                                // hides it.
                                if (!progressBar.isSpinning()) {
                                    progressBar.spin();
                                }
                                progressBar.setVisibility(View.VISIBLE);
                                String url_ = " load 1 onLoadingComplete=" + imageUri;
                                if (mImgInterfaceListener != null) {
                                    mImgInterfaceListener.notifyLoadComplete(position, "", "");
                                }
                                // The cached file is preferred so the view can decode tiles from
                                // disk instead of holding the whole bitmap; the else branch uses
                                // the in-memory bitmap.
                                if (ImageLoader.getInstance().getDiskCache().get(imageUri) != null && ImageLoader.getInstance().getDiskCache().get(imageUri).getPath() != null) {

                                    String pathCacheImage = ImageLoader.getInstance().getDiskCache().get(imageUri).getPath();

                                    // inJustDecodeBounds reads only the header, giving the MIME
                                    // type without allocating pixels.
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(pathCacheImage, opts);
                                    String mimetype = opts.outMimeType;

                                    img_ddf_fail.setBackgroundResource(android.R.color.black);
                                    // GIFs bypass the tiled view: Glide plays the cached file in
                                    // img_ddf_fail, and after 1000 ms the spinner is hidden and
                                    // that view is shown.
                                    if ("image/gif".equalsIgnoreCase(mimetype)) {
                                        Glide.with(context)
                                                .asGif()
                                                .load(ImageLoader.getInstance().getDiskCache().get(imageUri))
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .into(img_ddf_fail);
                                        img_ddf_fail.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressBar.isSpinning()) {
                                                    progressBar.stopSpinning();
                                                }
                                                progressBar.setVisibility(View.GONE);
                                                img_ddf_fail.setVisibility(View.VISIBLE);
                                            }
                                        }, 1000);
                                    } else {
                                        // The tiled view decodes the raw cached file, so its EXIF
                                        // rotation is applied here; getDegree yields 0, 90, 180 or
                                        // 270.
                                        mImageView.setOrientation(getDegree(ImageLoader.getInstance().getDiskCache().get(imageUri).getPath()));

                                        //判断当前正在加载的大图与已有的大图是否相同
                                        //如果相同，图片呈现，不需要参考1200,因为真实大图为不需要压缩的大图
                                        //如果不同，同时该大图需要压缩，需要已有的1200图片进行参考，因此这里需要进行判断
                                        if (ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200) != null && ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200).getPath() != null && !mImageUrl_1200.equalsIgnoreCase(imageUri)) {

                                            // When the cached 1200 file exists and is not the file
                                            // just loaded, it is rotated by the full image's EXIF
                                            // angle and shown as a preview while tiles of the full
                                            // image load. Any exception, including the view
                                            // rejecting the preview, falls back to the full image
                                            // alone.
                                            try {
                                                String temPath_1200 = ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200).getPath();
                                                Bitmap previewBitmap = ImageUtil.loadRotatedBitmap(temPath_1200, getDegree(ImageLoader.getInstance().getDiskCache().get(imageUri).getPath()));
                                                ImageSource imageSourceLow_Res = ImageSource.bitmap(previewBitmap);
                                                // SubsamplingScaleImageView uses a preview only when
                                                // the main source carries dimensions, so both
                                                // sources get the queried width and height.
                                                imageSourceLow_Res.dimensions(wid, hei);
                                                ImageSource imageSourceHigh_Res = ImageSource.uri(Uri.fromFile(ImageLoader.getInstance().getDiskCache().get(imageUri)));
                                                imageSourceHigh_Res.dimensions(wid, hei);
                                                mImageView.setImage(imageSourceHigh_Res, imageSourceLow_Res);
                                            } catch (Exception e_w) {
                                                ImageSource imageSourceHigh_Res = ImageSource.uri(Uri.fromFile(ImageLoader.getInstance().getDiskCache().get(imageUri)));
                                                mImageView.setImage(imageSourceHigh_Res);
                                            }
                                        } else {
                                            // No distinct cached 1200 file, for example when the
                                            // 1200 image itself was loaded, so the full file is
                                            // the only source.
                                            ImageSource imageSourceHigh_Res = ImageSource.uri(Uri.fromFile(ImageLoader.getInstance().getDiskCache().get(imageUri)));
                                            mImageView.setImage(imageSourceHigh_Res);
                                        }

                                        // Replaced on every load, so only the latest image's
                                        // events reach this page.
                                        mImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                                            @Override
                                            public void onReady() {
                                            }

                                            @Override
                                            public void onImageLoaded() {
                                                // The image is on screen: hide the spinner and the
                                                // GIF view.
                                                if (progressBar.isSpinning()) {
                                                    progressBar.stopSpinning();
                                                }
                                                progressBar.setVisibility(View.GONE);
                                                img_ddf_fail.setVisibility(View.GONE);

                                                //情况临时分片图片
                                                if (ImageLoader.getInstance().getDiskCache().get(mImageUrl_2048) != null && ImageLoader.getInstance().getDiskCache().get(mImageUrl_2048).getPath() != null && ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200) != null && ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200).getPath() != null && !mImageUrl_1200.equalsIgnoreCase(mImageUrl_2048)) {
                                                    // Only when both variants are cached and differ is
                                                    // the 1200 file handed to the host as a temporary
                                                    // file.
                                                    mImgInterfaceListener.notifyTempFileReady(ImageLoader.getInstance().getDiskCache().get(mImageUrl_1200));
                                                }
                                            }

                                            @Override
                                            public void onPreviewLoadError(Exception e) {

                                            }

                                            @Override
                                            public void onPreviewReleased() {

                                            }

                                            @Override
                                            public void onImageLoadError(Exception e) {

                                            }

                                            @Override
                                            public void onTileLoadError(Exception e) {

                                            }


                                        });


                                    }


                                } else {

                                    // Without a disk-cache entry the decoded bitmap is shown
                                    // directly; options asks the loader to apply EXIF rotation to
                                    // it, and it is not tiled.
                                    if (loadedImage != null) {
                                        ImageSource imageSourceHigh_Res = ImageSource.bitmap(loadedImage);
                                        mImageView.setImage(imageSourceHigh_Res);
                                    }
                                    if (progressBar.isSpinning()) {
                                        progressBar.stopSpinning();
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    img_ddf_fail.setVisibility(View.GONE);
                                }


                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                // A cancelled load hides the spinner and GIF view without
                                // notifying the host.
                                String log_cancel = "  onLoadingCancelled = " + position;
                                if (progressBar.isSpinning()) {
                                    progressBar.stopSpinning();
                                }
                                progressBar.setVisibility(View.GONE);
                                img_ddf_fail.setVisibility(View.GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view,
                                                         int current, int total) {
                                // Forwarded only after the original button is pressed, so the
                                // first 1200 load shows no progress. Example: current 512000 of
                                // total 2048000 gives 25. notifyLoadStart is repeated on each
                                // update.
                                if (mImgInterfaceListener != null && isClickOriginButton) {//此处判断，初始不加载大图
                                    int mCurrent = current * 100 / total;
                                    mImgInterfaceListener.notifyLoadStart(position, "", "");
                                    mImgInterfaceListener.notifyProgress(mCurrent, position, "", "");
                                }
                            }
                        });

            }
        }
    };

    /**
     * Full-size URL for the host, for example when it saves the original.
     */
    public String getImage_Origin() {

        return mImageUrl_2048;
    }

    /**
     * Reduced "-1200" URL.
     */
    public String getImage_Tem() {

        return mImageUrl_1200;
    }

    /**
     * Stores the pager selection state reported by the host.
     */
    public void isSelected(boolean isSelect) {
        isPageSelect = isSelect;

    }

    //原图按钮点击或初次加载
    public void showOrigin(boolean click) {

        // Pressing the button loads the full image with a spinner and records a click event for
        // labelled classes. Otherwise the 1200 image is loaded, and if an image is already shown
        // only the button state is refreshed.
        isClickOriginButton = click;
        if (click) {
            addData(mImageUrl_2048, false);
            if (!"-1".equalsIgnoreCase(class_) && !"此刻".equalsIgnoreCase(class_)) {
                mUtil.recordEventWithParam(context, context.getString(R.string.Article_pic_origin_click), context.getString(R.string.Article_pic_origin_click), class_ + "查看原图");
            } else {
                if ("此刻".equalsIgnoreCase(class_)) {
                    mUtil.recordEvent(
                            context,
                            context.getString(R.string.Live_pic_origin_click_),
                            context.getString(R.string.Live_pic_origin_click_id));
                }
            }
        } else {
            if (mImageView.hasImage()) {//如果图片呈现在屏幕上，使用1200大图进行展示
                addData(mImageUrl_1200, true);
            } else {
                addData(mImageUrl_1200, false);
            }

        }
    }

    /**
     * Reads the arguments, derives the URL variants and class label, then builds the shared
     * options before initImageLoader reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mImageUrl = args.getString("url");
            position = args.getInt("position");
            pagerPosition = args.getInt("pagerPosition");
            phone_wid = args.getInt("phoneWid");
            phone_hei = args.getInt("phoneHei");
            typeClass = args.getInt("typeClass");
            needCompress = args.getBoolean("needCompress");

            // Codes 33 and 35 share one label; 38 gets the label the analytics branches treat as
            // live pictures.
            if (typeClass == 2) {
                class_ = "文章";
            } else if (typeClass == 37) {
                class_ = "问答";
            } else if (typeClass == 33) {
                class_ = "点评";
            } else if (typeClass == 35) {
                class_ = "点评";
            } else if (typeClass == 38) {
                class_ = "此刻";
            }
            // For example ".../a.jpg" becomes ".../a.jpg-1200".
            mImageUrl_1200 = mImageUrl + "-1200";
            mImageUrl_2048 = mImageUrl;
        } else {
            mImageUrl = null;
            mImageUrl_1200 = null;
            mImageUrl_2048 = null;
            position = -1;
            pagerPosition = 0;
        }

        // The host activity, used for resource strings, analytics and Glide; it is null if this
        // runs without an activity.
        context = getActivity();
        mUtil = new UserSession();

        // NONE_SAFE with ARGB_8888 keeps full size and colour; considerExifParams lets the loader
        // rotate bitmaps it decodes itself.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
        initImageLoader(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the three views, starts the spinner at once, and sets zoom limits of scale 3 and a
        // 300 ms double-tap animation.
        final View v = inflater.inflate(R.layout.d1_image_detail_fragment,
                container, false);
        mImageView = (SubsamplingScaleImageView) v.findViewById(R.id.image);
        img_ddf_fail = (ImageView) v.findViewById(R.id.img_ddf_fail);
        progressBar = (ProgressWheel) v.findViewById(R.id.loading);
        if (!progressBar.isSpinning()) {
            progressBar.spin();
        }
        progressBar.setSpinSpeed(1);
        mImageView.setMinimumScaleType(3);
        mImageView.setMaxScale(3);
        mImageView.setDoubleTapZoomDuration(300);
        mImageView.setDoubleTapZoomStyle(1);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A tap on the image closes the gallery activity; an exception, such as
                    // getActivity returning null after detach, is ignored.
                    getActivity().finish();
                } catch (Exception e_finish) {
                }
            }
        });
        return v;
    }

    /**
     * Called by the host to free the view's tiles; it acts only between onStart and onDetach and
     * only when an image is set.
     */
    public void forDestroy() {
        String forRecycled = " for destroy =" + mImageUrl;
        if (isAdded) {
            if (mImageView != null && mImageView.hasImage()) {
                forRecycled = " for destroy 2 =" + mImageUrl;
                mImageView.recycle();
                mImageView.destroyDrawingCache();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        isAdded = true;
    }

    /**
     * Clears isAdded first so a later forDestroy does nothing, then frees the view, the loader's
     * memory cache, the spinner and the GIF drawable.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        isAdded = false;

        if (mImageView != null && mImageView.hasImage()) {
            mImageView.recycle();
            mImageView.destroyDrawingCache();
        }

        // The loader is a singleton, so this clears the memory cache for every page; other pages
        // reload from the disk cache.
        ImageLoader.getInstance().clearMemoryCache();

        if (progressBar != null && progressBar.isSpinning()) {
            progressBar.stopSpinning();
        }

        if (img_ddf_fail != null) {
            img_ddf_fail.setImageDrawable(null);
        }

    }

    /**
     * Static and shared by all pages; each onCreate rebuilds it with the same settings, and
     * initImageLoader requires it to be set first.
     */
    public static DisplayImageOptions options = null;

    /**
     * Maps an EXIF orientation code to a clockwise angle; mirrored, transposed and unknown codes
     * give 0.
     */
    public int getDegree2(int degress) {
        int angle;
        switch (degress) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;//图片向右旋转90度
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;//图片向右旋转180度
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;//图片向右旋转270度
                break;
            default:
                angle = 0;
                break;
        }
        return angle;
    }

    /**
     * Reads the orientation tag from the file at imagePath and maps it like getDegree2; a missing
     * tag or unreadable file gives 0.
     */
    public int getDegree(String imagePath) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (Exception exp) {
        }
        return degree;
    }

    /**
     * Writes the integer verbatim into the file's Orientation tag and saves in place, so getDegree
     * later reads it as an EXIF code: 6 reads back as 90 degrees. Failures are ignored.
     */
    public void newExif_(String final_path, int degree) {
        try {
            ExifInterface newEhf = new ExifInterface(final_path);
            newEhf.setAttribute("Orientation", degree + "");
            newEhf.saveAttributes();
        } catch (Exception e_) {
        }

    }

    /**
     * Public and set through setImgInterfaceListener; the host receives all load events through
     * it.
     */
    public ImgInterfaceListener mImgInterfaceListener = null;

    public void setImgInterfaceListener(ImgInterfaceListener imgListener_) {
        mImgInterfaceListener = imgListener_;
    }

    /**
     * WindowManager.removeView throws if mImageView was not added through that window manager, so
     * the view must have been added that way first.
     */
    public void removeView() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(mImageView);
    }

    /**
     * Load-start, thumbnail and the size-based decisions come from the handler; progress, failure,
     * completion and the temp file come from loader and view callbacks.
     */
    public interface ImgInterfaceListener {
        void notifyLoadStart(int position, String imgUrl, String func);

        void notifyProgress(int progress, int position, String imgUrl, String func);

        void notifyLoadFailed(int position, String imgUrl, String func);

        void notifyLoadComplete(int position, String imgUrl, String func);

        void notifyTempFileReady(File tempFile);

        void notifyShowThumbnail(int position, String imgUrl, String func);
    }

    /**
     * Only the page whose position equals the pager's selected index at creation starts loading
     * itself; other pages wait for the host to call showOrigin.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pagerPosition == position) {
            pagerPosition = -1;
            showOrigin(false);
        }
    }

}
