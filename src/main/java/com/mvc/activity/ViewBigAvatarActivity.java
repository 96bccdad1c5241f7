/*
 * Shows one user's large avatar full screen, built from the "id" extra and loaded with Glide while
 * a progress wheel spins. A tap on the image closes the screen, but a slow drag does not. The
 * download button asks avatarSaver to check permission. This activity is bound to avatarSaver as a
 * BatmanInterface, and a "Granted" value arriving in batmanFuction0 saves the image from
 * avatarUrl.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvabex.app.R;
import com.mvc.callback.BatmanInterface;
import com.mvc.util.FileUtils;
import com.lorvinix.util.BatmanPermissionHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.ImageSaver;

public class ViewBigAvatarActivity extends BaseAppCompatActivity implements BatmanInterface {

    private RelativeLayout container;
    private ProgressWheel progressWheel;
    private ImageView avatarView;
    private com.rey.material.widget.ImageView downloadButton;

    /**
     * Last pointer position; each move event updates it, so the next delta is measured from there.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Distance travelled along each axis since the last down event, summed from absolute per-event
     * deltas: moving right 15 px then left 15 px gives movedX 30.
     */
    private float movedX = 0;
    private float movedY = 0;

    private long downTime = 0;

    /**
     * Set only once onCreate has a usable id; before that the download path is not wired.
     */
    private BatmanPermissionHelper avatarSaver = null;
    private String avatarUrl = "";


    /**
     * The file name takes the current time in milliseconds, so repeated saves get distinct names;
     * any failure is printed and otherwise ignored.
     */
    private void saveAvatar(String url) {
        try {
            ImageSaver.saveImage(url, FileUtils.getSaveDirectory(), "Wayfarer_" + System.currentTimeMillis(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void batmanFuction0(@Nullable Object o, @Nullable Object o1, @Nullable Object o2) {
        if (o != null) {
            String ss = " - - - activity batman Fuction0 = " + o.toString();
            // Only this value, in any letter case, triggers a save; null or any other value does
            // nothing.
            if ("Granted".equalsIgnoreCase(o.toString())) {
                // 有权限
                saveAvatar(avatarUrl);
            }
        }
    }

    @ SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset().transparentStatusBar().init();
        setContentView(R.layout.activity_view_big_avatar);
        Intent intent = getIntent();
        // Without an intent or an id, the layout shows but no listeners are set and nothing loads.
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra("id");
        if (isNull(id)) {
            return;
        }
        // For id 42 this ends in avatar.php?uid=42&size=big.
        String url = "http://bbs." + AppConfig.appIdentifier + ".com/uc_server/avatar.php?uid=" + id + "&size=big";
        avatarUrl = url;

        avatarSaver = new BatmanPermissionHelper(context);
        container = (RelativeLayout) findViewById(R.id.relativeLayoutLTW);
        avatarSaver.bindView(this, container);
        avatarView = (ImageView) findViewById(R.id.img_big_avatar_);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_view_big_avatar_);
        downloadButton = (com.rey.material.widget.ImageView) findViewById(R.id.img_download);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检测权限
                avatarSaver.checkPermissionOnStart();
            }
        });

        // Returning true for ACTION_DOWN is needed for the view to keep receiving the move and up
        // events of that gesture.
        avatarView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();

                    movedX = 0;
                    movedY = 0;

                    downTime = System.currentTimeMillis();

                    break;
                case MotionEvent.ACTION_MOVE:
                    movedX += Math.abs(event.getX() - downX);
                    movedY += Math.abs(event.getY() - downY);

                    downX = event.getX();
                    downY = event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    // Closes unless the press both lasted longer than the tap timeout and moved
                    // over 20 px on either axis. A press shorter than the tap timeout closes
                    // whatever it moved; a half-second press moving 5 px closes; a half-second
                    // drag of 60 px stays.
                    if (!((System.currentTimeMillis() - downTime) > ViewConfiguration.getTapTimeout() && (movedX > 20.f || movedY > 20.f))) {
                        finish();
                        return false;
                    } else {
                        return true;
                    }
            }

            return true;
        });

        // DiskCacheStrategy.NONE skips Glide's disk cache, so each opening fetches the image
        // again.
        Glide.with(ViewBigAvatarActivity.this).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks only hide the wheel and return false, so Glide still goes on
                    // to apply its normal result or failure handling to avatarView.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressWheel.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressWheel.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(avatarView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // avatarView is null when onCreate returned early, hence the check; clearing the
            // listener and the image drops what the view holds.
            if (avatarView != null) {
                avatarView.setOnTouchListener(null);
                avatarView.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
