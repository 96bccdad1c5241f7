/*
 * Banner row holder: on construction it sizes the banner from the width and aspect ratio carried
 * by Info, and bindItem re-lays it out when a row brings a different ratio. For banner code 131,
 * bindItem posts the image path to a Handler, which loads it through Picasso at the banner size.
 * For other codes, pending loads are dropped and the image is cleared.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderAD extends BaseViewHolder {
    /**
     * Holds the banner size computed in initViews; bindItem builds new params instead when the
     * ratio changes.
     */
    public RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public ImageView imageBanner;
    public TextView dividerView;

    public HolderAD(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderAD(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderAD(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderAD(View itemView, Context context, Info info, View.OnClickListener listener) {
        super(itemView, context, info, listener);
        initViews();
    }

    private void initViews() {
        imageBanner = (ImageView)itemView.findViewById(R.id.img_discovery_fragment_banner);
        dividerView = (TextView)itemView.findViewById(R.id.tv_dis_banner_divider);
        // A ratio strictly between 0 and 1 is taken as height over width, so width 1080 with ratio
        // 0.5 gives 540. Otherwise the height is width*504/1242, so 1080 gives 438. Multiplying
        // before dividing keeps the integer result above 0. Setting percentage to 0 marks that the
        // default ratio is in use.
        if (0 < this.percentage && this.percentage < 1) {
            heiBanner = (int) (widBanner * this.percentage);
        } else {
            heiBanner = widBanner * 504 / 1242;
            this.percentage = 0;
        }
        bannerParams.height = heiBanner;
        bannerParams.width = widBanner;
        imageBanner.setLayoutParams(bannerParams);
        if (null != clickListener) {
            imageBanner.setOnClickListener(clickListener);
        }
    }

    public void bindItem(final Info msg, final int position) {
        this.position = position;
        // Float comparison; layout params are rebuilt only when the row's ratio differs from the
        // one last applied.
        if (this.percentage != msg.getPercentage_()) {
            this.percentage = msg.getPercentage_();
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (0 < this.percentage && this.percentage < 1) {
                heiBanner = (int) (widBanner * this.percentage);
            } else {
                heiBanner = widBanner * 504 / 1242;
            }
            bannerParams.height = heiBanner;
            bannerParams.width = widBanner;
            imageBanner.setLayoutParams(bannerParams);
        }

        imageBanner.setTag(position);
        dividerView.setTag(position);

        // Code 131 sends the 6p image path to imageHandler. Any other code removes pending
        // messages, cancels Picasso and clears the drawable, so a recycled holder shows no stale
        // banner.
        if (msg.getWithBanner()) {
            if (131 == msg.getCodeBanner()) {
                Message imageMessage = new Message();
                imageMessage.obj = msg.getImg_path_6p();
                imageHandler.sendMessage(imageMessage);
            } else {
                imageHandler.removeCallbacksAndMessages(null);
                picasso.cancelRequest(imageBanner);
                imageBanner.setImageDrawable(null);
            }
            imageBanner.setVisibility(View.VISIBLE);
        } else {
            imageBanner.setVisibility(View.GONE);
        }

        // The divider is made visible only for list type 20 combined with banner code 131.
        if (20 == viewType2 && 131 == msg.getCodeBanner()) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    private int viewType2 = -1;

    public void setType(int type) {
        this.viewType2 = type;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the holder.
     * handleMessage loads the path at banner size in RGB_565, tagged with imageTag so Picasso can
     * pause or cancel requests by that tag.
     */
    Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imgUL = (String) msg.obj;
            picasso.load(imgUL)
                    .config(Bitmap.Config.RGB_565)
                    .resize(widBanner, heiBanner)
                    .centerCrop()
                    .error(R.drawable.live_pic_light_gray)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .tag(imageTag)
                    .into(imageBanner);
        }

    };
}
