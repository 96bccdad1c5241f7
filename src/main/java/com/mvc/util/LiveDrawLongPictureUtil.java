/*
 * Renders a published post into one tall image and hands the cached file's path to a listener.
 * setData runs on the shared thread pool: it may download the post's picture, lays out name, text
 * and footer with drawPicture, saves the bitmap, then deliver posts the outcome to the main
 * thread. The listener field is the only state shared between the two threads; it is read at
 * delivery, so setListener must come before the result arrives and removeListener silences it.
 */
package com.mvc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bumptech.glide.Glide;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.live.DrawLongPictureListener;

import unnamed.UserSession;

/**
 * 此刻发布成功后的长图：把这条此刻的作者、正文和图片画进一张与屏幕同宽的长图，存入缓存目录
 * (ImageUtil.saveLongPictureToCache)。Drawing runs off the UI thread; the listener is called on the
 * UI thread with the saved file's path and the post's picture URL ("" when it has none), or
 * onFail when nothing could be saved.
 */
public class LiveDrawLongPictureUtil {
    private static final String TAG = "LiveDrawLongPictureUtil";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DrawLongPictureListener listener;

    public LiveDrawLongPictureUtil(Context context) {
        // Only the application context is kept, so the queued task holds no reference to a
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(DrawLongPictureListener listener) {
        this.listener = listener;
    }

    /**
     * Later results are dropped, so a destroyed caller is no longer called back.
     */
    public void removeListener() {
        listener = null;
    }

    /**
     * 绘制长图
     *
     * @param info      此刻
     * @param drawImage whether the post's picture (info.getImage()) is downloaded and drawn below the text
     */
    public void setData(final Info info, final boolean drawImage) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // url is "" unless a picture was requested and present; that same value is what
                // onSuccess receives.
                String url = drawImage && !HomeUtil.isBlank(info.getImage()) ? info.getImage() : "";
                Bitmap picture = null;
                if (!HomeUtil.isBlank(url)) {
                    try {
                        // Blocks until the download ends, which Glide allows only off the main
                        // thread; a failure leaves picture null and the image is drawn with text
                        // alone.
                        picture = Glide.with(context).asBitmap().load(url).submit().get();
                    } catch (Exception e) {
                        // The picture is left out; the text is still drawn.
                        Logger.debug(TAG, "长图：图片下载失败 " + e);
                    }
                }
                String localPath = null;
                // Any exception or OutOfMemoryError while drawing or saving leaves localPath null,
                // which deliver reports as onFail.
                try {
                    Bitmap bitmap = drawPicture(info, picture);
                    localPath = ImageUtil.saveLongPictureToCache(bitmap, context);
                    bitmap.recycle();
                } catch (Exception | OutOfMemoryError e) {
                    Logger.debug(TAG, "长图：绘制或保存失败 " + e);
                }
                deliver(url, localPath);
            }
        });
    }

    private void deliver(final String url, final String localPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reading listener here, on the main thread, means a removeListener that runs
                // first drops this result.
                DrawLongPictureListener current = listener;
                if (current == null) {
                    return;
                }
                if (localPath == null) {
                    current.onFail();
                } else {
                    current.onSuccess(localPath, url);
                }
            }
        });
    }

    /**
     * Author name, text, picture scaled to the text width, and the app line, on white.
     */
    private Bitmap drawPicture(Info info, Bitmap picture) {
        int width = HomeUtil.getScreenWidth();
        int padding = HomeUtil.dpToPx(16);
        int gap = HomeUtil.dpToPx(12);
        // Example: a 1080 px screen at density 3 gives padding 48, gap 36 and contentWidth 984.
        int contentWidth = width - padding * 2;

        String userName = info.getUser_name();
        if (HomeUtil.isBlank(userName)) {
            userName = UserSession.getInstance().getUserName();
        }
        String content = info.getDetail_content();
        if (HomeUtil.isBlank(content)) {
            content = info.getContent();
        }
        // Emoji tags are decoded before layout so the measured height matches the drawn text.
        content = HomeUtil.isBlank(content) ? "" : new EmojiCodec(FanApplication.getInstance()).decodeEmojiTags(content);

        StaticLayout nameLayout = textLayout(userName == null ? "" : userName, 17, 0xFF1A1A1A, true, contentWidth);
        StaticLayout contentLayout = textLayout(content, 15, 0xFF383838, false, contentWidth);
        StaticLayout footerLayout = textLayout("来自海鸥APP", 12, 0xFF999999, false, contentWidth);

        // Scales the picture to contentWidth keeping its aspect: 600×400 becomes 984×656. The
        // float cast avoids integer division before the multiply.
        int pictureHeight = picture == null ? 0 : (int) ((float) picture.getHeight() * contentWidth / picture.getWidth());
        // The sum follows exactly the drawing order below; a step added there without a term here
        // would be clipped off the bottom.
        int height = padding + nameLayout.getHeight() + gap + contentLayout.getHeight()
                + (picture == null ? 0 : gap + pictureHeight) + gap + footerLayout.getHeight() + padding;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int y = padding;
        y = drawText(canvas, nameLayout, padding, y) + gap;
        y = drawText(canvas, contentLayout, padding, y);
        if (picture != null) {
            y += gap;
            canvas.drawBitmap(picture, null, new Rect(padding, y, padding + contentWidth, y + pictureHeight),
                    new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            y += pictureHeight;
        }
        drawText(canvas, footerLayout, padding, y + gap);
        return bitmap;
    }

    private StaticLayout textLayout(String text, int sizeDp, int color, boolean bold, int width) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(HomeUtil.dpToPx(sizeDp));
        paint.setFakeBoldText(bold);
        // Line spacing multiplier 1.2 with includepad false; getHeight of this layout is what the
        // canvas height is built from.
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
    }

    /**
     * Returns the y below the drawn text.
     */
    private int drawText(Canvas canvas, StaticLayout layout, int x, int y) {
        // save and restore undo the translate so the next layout is placed from the canvas origin.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }
}
