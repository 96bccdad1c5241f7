/*
 * Lays out up to maxSize image cells, loads each thumbnail through a loader shared by every grid,
 * and sends taps to the current adapter. setAdapter copies the pictures, works out rows and
 * columns, and attaches cached or new image views. onMeasure then sizes the square cells, and
 * onLayout places them row by row and starts each load. When a video URL is set, dispatchDraw
 * paints a play mark over the first cell, and a tap there opens the video.
 */
package com.mvc.widget.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid: one picture shows large, four as 2 x 2, others in rows of
 * three. The pictures load through the app-wide {@link ImageLoader}; a tap goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    /** Loads one picture into a grid cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    /**
     * Static, so one setImageLoader call serves every grid. While it is null, layout places the
     * cells without loading any pictures.
     */
    private static ImageLoader imageLoader;

    /**
     * Read only inside setAdapter, so a change takes effect at the next setAdapter call.
     */
    private int maxSize = 9;
    private final int gridSpacing;
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;
    /**
     * Image views are kept by index across setAdapter calls. Each view's click listener holds its
     * fixed index but reads the adapter field at tap time, so reused views report to the newest
     * adapter.
     */
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ImageInfo> imageInfo;
    private NineGridViewAdapter adapter;
    private String videoUrl;
    private final android.graphics.Paint playPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * A post's video: the first cell shows a play mark and a tap on it plays the video (in the
     * system's player); empty for a post without video.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        invalidate();
    }

    private boolean hasVideo() {
        // Null, empty, or the text null in any letter case all count as no video.
        return videoUrl != null && videoUrl.length() > 0 && !"null".equalsIgnoreCase(videoUrl);
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // Drawn after the children, so the mark sits on top of the first picture. The radius is a
        // sixth of that cell's shorter side; a 300 by 300 cell gives a radius of 50.
        super.dispatchDraw(canvas);
        if (!hasVideo() || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        float cx = (first.getLeft() + first.getRight()) / 2f;
        float cy = (first.getTop() + first.getBottom()) / 2f;
        float r = Math.min(first.getWidth(), first.getHeight()) / 6f;
        playPaint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, r, playPaint);
        android.graphics.Path triangle = new android.graphics.Path();
        triangle.moveTo(cx - r * 0.35f, cy - r * 0.5f);
        triangle.lineTo(cx - r * 0.35f, cy + r * 0.5f);
        triangle.lineTo(cx + r * 0.55f, cy);
        triangle.close();
        playPaint.setColor(Color.WHITE);
        canvas.drawPath(triangle, playPaint);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> list = adapter == null ? null : adapter.getImageInfo();
        // A null adapter or an empty list hides the grid entirely.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), maxSize);
        // Keeps its own list of the first count entries, so later changes to the adapter's list do
        // not alter the layout until setAdapter runs again.
        imageInfo = new ArrayList<ImageInfo>(list.subList(0, count));
        // Rows are count divided by three, rounded up, with three columns; 5 pictures give 2 rows
        // and 7 give 3. Four pictures become 2 by 2, and one or two pictures become a single row
        // with that many columns.
        rowCount = count / 3 + (count % 3 == 0 ? 0 : 1);
        columnCount = 3;
        if (count == 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (count < 3) {
            rowCount = 1;
            columnCount = count;
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // Indexes run upward from 0 and the cache grows by one for each new view, so a new
            // view always lands in the cache at index i.
            ImageView iv = i < imageViews.size() ? imageViews.get(i) : makeImageView(i);
            addView(iv);
        }
        requestLayout();
    }

    private ImageView makeImageView(final int position) {
        ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0 && hasVideo()) {
                    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(android.net.Uri.parse(videoUrl), "video/*");
                    try {
                        getContext().startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        adapter.onImageItemClick(getContext(), NineGridView.this, position, adapter.getImageInfo());
                    }
                    return;
                }
                // Passes the adapter's full list, not the copy cut to maxSize. The index means the
                // same in both, because the copy is a prefix of the full list.
                adapter.onImageItemClick(getContext(), NineGridView.this, position, adapter.getImageInfo());
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int total = width - getPaddingLeft() - getPaddingRight();
        if (imageInfo != null && !imageInfo.isEmpty()) {
            // One picture takes two thirds of the inner width; otherwise three cells and two gaps
            // fill it. With a 600 px inner width and 6 px spacing, a cell is (600 - 12) / 3 = 196
            // px, and a single picture is 400 px.
            if (imageInfo.size() == 1) {
                gridWidth = total * 2 / 3;
                gridHeight = gridWidth;
            } else {
                gridWidth = (total - gridSpacing * 2) / 3;
                gridHeight = gridWidth;
            }
            // The measured size shrinks to the cells actually used: four pictures give 2 x 196 + 6
            // = 398 px square, plus padding. With no pictures the height is 0.
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfo == null) {
            return;
        }
        // Cells fill row by row. Index 4 with three columns is row 1, column 1, so with 196 px
        // cells and 6 px gaps it starts at 202, 202 inside the padding.
        for (int i = 0; i < getChildCount() && i < imageInfo.size(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridWidth + gridSpacing) * column + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * row + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
            // Loading runs on every layout pass, so the loader is asked again whenever the grid is
            // laid out.
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), child, imageInfo.get(i).getThumbnailUrl());
            }
        }
    }
}
