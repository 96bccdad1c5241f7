/*
 * Shows a banner row as either an image loaded from a URL or an ad inside adContainer, chosen by
 * the percentage value in Info. bindData first records the network type and asks
 * BlackAlphaController whether banners may show. It skips rebinding when the divider already
 * carries this column's id, unless a full refresh is requested, and then sizes and loads the image
 * or sets up a BannerAdHelper. The holder is the helper's callback, and onAdShow reports the
 * stored position to the listener set by setAdapterListener. setBannerConfig is meant to run
 * before bindData, because columnId and bannerCode drive the visibility check, the rebind guard
 * and the divider.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.BaseRecyclerViewAdapter1023;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.NetworkChecker;
import com.mvc.util.ad.BaseAdUtil;
import com.mvc.util.ad.BannerAdHelper;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.map.BlackAlphaController;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HolderBanner extends BaseViewHolder implements BaseAdUtil.BaseAdInterface{
    
    public ImageView bannerImage;
    public TextView divider;
    public RelativeLayout adContainer;

    
    BannerAdHelper adHelper = null;
    public LayoutParams bannerLayoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Stays -1 until setBannerConfig sets it. With any value other than 20, the divider is always
     * shown.
     */
    private int bannerCode = -1;
    /**
     * Used as the column id for the visibility check and the rebind guard until setBannerConfig
     * replaces it.
     */
    private String columnId = "colid111";
    private String networkType = "wifi";
    /**
     * Remembers the bound position for the ad-shown callback, which fires after bindData has
     * returned.
     */
    private int position3 = 0;
    BaseRecyclerViewAdapter1023.AdapterInterface adapterListener = null;

    /**
     * Kept in a field so the asynchronous error callback can report which URL failed.
     */
    String imagePath = "";
    private HashMap<String, String> eventParams = null;

    public HolderBanner(View view) {
        super(view);
        initViews();
    }

    public HolderBanner(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderBanner(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderBanner(View view, Context context, Info info, OnClickListener listener) {
        super(view, context, info, listener);
        initViews();
    }

    private void initViews() {
        // Sets the starting aspect ratio that bindData compares against, so a later Info with 0.31
        // does not rebuild the layout.
        this.percentage = 0.31f;
        bannerImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_banner);
        divider = (TextView) itemView.findViewById(R.id.tv_dis_banner_divider);
        adContainer = (RelativeLayout)itemView.findViewById(R.id.relativeLayout3AdContainer);
        bannerLayoutParams.height = heiBanner;
        bannerLayoutParams.width = widBanner;
        bannerImage.setLayoutParams(bannerLayoutParams);

        if (this.clickListener != null) {
            this.bannerImage.setOnClickListener(clickListener);
        }

    }

    /**
     * Creates a new NetworkChecker on each call and treats only a type equal to "WIFI", ignoring
     * case, as Wi-Fi.
     */
    public boolean isWifi() {
        NetworkChecker networkChecker = new NetworkChecker(FanApplication.getInstance());
        if("WIFI".equalsIgnoreCase(networkChecker.getNetworkType(FanApplication.getInstance()))){
            return true;
        }
        return false;
    }

    public void bindData(Info info, int position,boolean isNotifyDataSetChanged) {

        if(isWifi()){
            networkType = "wifi";
        }else {
            networkType = "else";
        }
        boolean isShow = true;
        // If the controller throws, isShow stays true and the banner is shown by default.
        try {
            BlackAlphaController controller = new BlackAlphaController(this.context);
            isShow = controller.shouldShowTopNav("banner",columnId);
        } catch (Exception e) {

        }
        if(!isShow){
            bannerImage.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            return;
        }
        // The divider's tag holds the column id of the last bind, set below. A repeat bind for the
        // same column returns early and keeps the loaded image or ad, unless
        // isNotifyDataSetChanged is true.
        if (!isNotifyDataSetChanged && divider.getTag() != null && columnId.equals(divider.getTag())) {
            return;  // already bound for this column
        }
        bannerImage.setTag(Integer.valueOf(position));
        divider.setTag(columnId);
        // With no banner the image is hidden, but flow continues to the divider rules at the end.
        boolean checkTest = info.getWithBanner();
        if (checkTest) {

            float temp_pp = info.getPercentage_();
            // Any percentage except -3909 and -4909 takes the image path. The image itself is
            // loaded only when codeBanner is 130.
            if (-3909 !=temp_pp && -4909 != temp_pp) {
                String logMsg= "  handler banner tem_pp:"+ temp_pp;
            if (130 == info.getCodeBanner()) {

                // Layout params are rebuilt only when the ratio changes. A ratio strictly between
                // 0 and 1 is used; anything else falls back to 0.31. With widBanner 1080: 0.25
                // gives a height of 270, and 1.5 gives 1080*0.31 = 334.8, truncated to 334.
                if (percentage != info.getPercentage_()) {
                    this.percentage = info.getPercentage_();
                    RelativeLayout.LayoutParams bannerLayoutParams =
                            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);

                    if (0f < percentage && percentage < 1f) {
                        heiBanner = (int) (widBanner * percentage);
                    } else {
                        heiBanner = (int) (widBanner * 0.31f);
                    }

                    bannerLayoutParams.height = heiBanner;
                    bannerLayoutParams.width = widBanner;
                    bannerImage.setLayoutParams(bannerLayoutParams);
                }
                imagePath = info.getImg_path_6p();
                // Both network and memory policies skip the caches, so every bind fetches the
                // image afresh. RGB_565 uses half the memory per pixel of ARGB_8888.
                picasso
                        .load(info.getImg_path_6p())
                        .config(Bitmap.Config.RGB_565)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .error(R.drawable.live_pic_light_gray).into(bannerImage,new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // Failures are reported only while the network is available, so offline
                        // errors are not counted. Exceptions are swallowed so that reporting
                        // cannot break the callback.
                        try {
                            if (isNetworkAvailable()) {
                                trackEventWithValue("banner_display_error", "banner_display_error", imagePath);
                                AnalyticsUtil.instance.logEvent(R.string.cs3,"banner网络解析",networkType);
                            }
                        }catch (Exception ex){}
                    }
                });

            }

                bannerImage.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            } else {
                if(-3909 ==temp_pp || -4909 == temp_pp){
                    String logMsg = "  handler banner tem_pp:" + temp_pp + ",," + adHelper;
                    // Every ad bind drops the previous helper reference and builds a new one with
                    // this holder as its callback.
                    adHelper = null;
                    position3 = position;
                    adContainer.setVisibility(View.VISIBLE);
                    adHelper = new BannerAdHelper(context,adContainer,  null);
                    adHelper.setAdInterface(this);
                    if(-3909 ==temp_pp ) {
                        adHelper.showChuanshanjiaBanner(0,"YOUR_AD_SLOT_ID","信息流top");
                    }else if(-4909 == temp_pp){
                        adHelper.showChuanshanjiaBanner(0,"YOUR_AD_SLOT_ID","D圈top");
                    }
                    // The ad height is the width divided by 6.4, rounded. For example, 1080/6.4 =
                    // 168.75, and adding 0.5 and truncating gives 169.
                    heiBanner = (int)((float)widBanner/6.4f + 0.5);

                    RelativeLayout.LayoutParams bannerLayoutParams =
                            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                    bannerLayoutParams.height = heiBanner;
                    bannerLayoutParams.width = widBanner;
                    bannerImage.setLayoutParams(bannerLayoutParams);
                    // INVISIBLE rather than GONE, so the image still takes up the ad-sized space
                    // in the layout.
                    bannerImage.setVisibility(View.INVISIBLE);
                }
                // Returns before the divider rules, so the ad path leaves the divider's visibility
                // as it was.
                return;
            }
        } else {
            bannerImage.setVisibility(View.GONE);
        }

        // With bannerCode 20, the divider is hidden only when codeBanner is 130; any other
        // codeBanner leaves its current visibility. With any other bannerCode it is shown.
        if (20 == bannerCode) {
            if (130 == info.getCodeBanner()) {
                divider.setVisibility(View.GONE);
            }

        } else {
            divider.setVisibility(View.VISIBLE);
        }

    }

    public void setAdapterListener(BaseRecyclerViewAdapter1023.AdapterInterface adapterListener){
        this.adapterListener = adapterListener;
    }

    public void setBannerConfig(int bannerCode, String columnId) {
        this.bannerCode = bannerCode;
        this.columnId = columnId;

        if(columnId != null && !"".equals(columnId)){

        }


    }



    @Override
    public void onAdReady() {
        return;
    }

    @Override
    public void onAdShow() {
        // The stored position is passed as both arguments. Nothing is sent when no adapter
        // listener has been set.
        if(adapterListener != null) {
            adapterListener.adapterInterface0("HolderBanner", position3, position3);
        }
    }

    @Override
    public void onAdClose() {
        return;
    }


    @Override
    public void trackEventWithValue(String key, String event,String value) {
        if (null != eventParams) {
            eventParams.clear();
        } else {
            eventParams = new HashMap<String, String>();
        }
        eventParams.put(key,value);
        MobclickAgent.onEvent(context, event, eventParams);
    }





}
