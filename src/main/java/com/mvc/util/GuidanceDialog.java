/*
 * Shows a full-screen guide dialog, with a transparent background, in one of two layouts. A caller
 * first picks the content with showScrollDownGuidance or showHorizontalGuidance, which also store
 * the dim level, and then calls show to apply the background, size and dim to the window. When the
 * scroll-down guide is acknowledged, it records that in the given preferences. If it is hosted by
 * HomepageActivity2, it then asks that activity to show its ad dialog.
 */
package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvirix.ArticleConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvabex.app.R;
import com.mvc.activity.HomepageActivity2;

/**
 * 用于展示指导dialog
 */
public class GuidanceDialog extends Dialog {

    View rootView = null;

    Context context = null;

    /**
     * show reads this value, so one of the show...Guidance methods must set it first. Until then
     * the default of 1 gives a fully dark backdrop.
     */
    float dimAmount = 1f;

    public GuidanceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    public void showScrollDownGuidance(float dimAmount, SharedPreferences sharedPreferences) {
        this.dimAmount = dimAmount;
        View view = LayoutInflater.from(context).inflate(R.layout.scroll_down_guidance_layout, null, false);
        ImageView imgSdglGif = view.findViewById(R.id.img_sdgl_gif);
        // Glide plays the guide as an animated GIF from the drawable and caches the decoded
        // resource on disk.
        Glide.with(context).asGif().load(R.drawable.s_d_gif_1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgSdglGif);
        view.findViewById(R.id.tv_sdgl_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is stored before the dialog closes and
                // the ad dialog opens.
                sharedPreferences.edit().putInt(ArticleConstants.scrollRecord, 1).commit();
                cancel();
                if (context != null)
                    if (context instanceof HomepageActivity2) {
                        HomepageActivity2 homepageActivity2 = (HomepageActivity2) context;
                        homepageActivity2.showAdDialog();
                    }

            }
        });
        this.setContentView(view);
    }

    public void showHorizontalGuidance(float dimAmount, SharedPreferences sharedPreferences) {
        this.dimAmount = dimAmount;
        View view = LayoutInflater.from(context).inflate(R.layout.scroll_horizontal_guidance_layout, null, false);
        view.findViewById(R.id.tv_sdgl_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        this.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // Color 0 is fully transparent, which hides the default dialog frame so only the inflated
        // layout and the dim are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // MATCH_PARENT on both axes makes the guide cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setDimAmount(dimAmount);
    }
}
