/*
 * Shows a list of pictures full screen in a swipeable pager, with an "n/total" counter at the top.
 * The static start methods turn the caller's list into ImageInfo objects, clamp the start index
 * and pass both through the Intent. onCreate reads them back, builds the black layout in code and
 * hands the list to an ImagePreviewAdapter. The same imageInfos list also backs the counter and
 * the watermark check, and onDestroy tells the adapter to release its resources.
 */
package com.mvc.widget.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mvc.util.NetworkChecker;
import com.mvc.widget.HackyViewPager;
import com.mvc.widget.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a post's pictures: swipe between them, pinch to zoom, drag down (or tap)
 * to close. The page counter shows "n/total".
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Intent extra keys: IMAGE_INFO carries the ArrayList of ImageInfo as a Serializable, read
     * back with getSerializableExtra; CURRENT_ITEM carries the start page.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    /**
     * The FrameLayout whose black background setBackgroundAlpha fades; null until onCreate sets
     * it.
     */
    private View root;
    private ImagePreviewAdapter adapter;
    private List<ImageInfo> imageInfos;

    /** Opens the preview of the pictures at index; view is the tapped thumbnail (may be null). */
    public static void start(Context context, List<ImageInfo> imageInfos, int index, View view) {
        startPreview(context, imageInfos, index, view);
    }

    /** As start, and also takes plain picture URLs. */
    public static void startPreview(Context context, List<?> images, int index, View view) {
        // With no context or nothing to show, no screen is opened.
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
        // Items that are not ImageInfo become one whose thumbnail and original URLs are both the
        // item's toString(); null items are dropped.
        for (Object item : images) {
            if (item instanceof ImageInfo) {
                infos.add((ImageInfo) item);
            } else if (item != null) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(item.toString());
                info.setOriginUrl(item.toString());
                infos.add(info);
            }
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(IMAGE_INFO, infos);
        // Clamps the index into the list: 5 with three pictures gives 2, and -1 gives 0. If every
        // item was null the list is empty, and 0 is sent.
        intent.putExtra(CURRENT_ITEM, Math.max(0, Math.min(index, infos.size() - 1)));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Serializable extra = getIntent().getSerializableExtra(IMAGE_INFO);
        // A missing or non-list extra yields an empty list, so the counter and isWatermarkEnabled
        // still work on it.
        imageInfos = extra instanceof List ? (List<ImageInfo>) extra : new ArrayList<ImageInfo>();
        final int current = getIntent().getIntExtra(CURRENT_ITEM, 0);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        root = layout;
        HackyViewPager pager = new HackyViewPager(this);
        layout.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        layout.addView(counter, lp);
        setContentView(layout);

        adapter = new ImagePreviewAdapter(this, imageInfos);
        pager.setAdapter(adapter);
        pager.setCurrentItem(current);
        // Positions are 0-based, so page 0 of 3 reads 1/3; with a single picture the counter is
        // hidden.
        counter.setText((current + 1) + "/" + imageInfos.size());
        counter.setVisibility(imageInfos.size() > 1 ? View.VISIBLE : View.GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + imageInfos.size());
            }
        });
    }

    /** Saved pictures get the watermark (only for live posts' pictures). */
    public boolean isWatermarkEnabled() {
        // Decided by the first picture alone; an empty list gives false.
        return !imageInfos.isEmpty() && imageInfos.get(0).isLiveDetail();
    }

    /** Whether the original is shown first (instead of the preview size): on Wi-Fi only. */
    public boolean isOriginalFirst() {
        return "WIFI".equals(NetworkChecker.getNetworkType(this));
    }

    /** Dims the black background while a picture is dragged (1 = opaque). */
    public void setBackgroundAlpha(float alpha) {
        if (root != null) {
            // Alpha is clamped to 0..1 and scaled to 0..255: 0.5 gives 127, and 1.3 gives 255.
            root.getBackground().setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is still null if onCreate never got as far as creating it.
        if (adapter != null) {
            adapter.releaseResources();
        }
    }
}
