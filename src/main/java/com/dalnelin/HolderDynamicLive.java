/*
 * Binds one feed row for a live post: circular avatar, user name, behavior type, subject, time, an
 * optional location, a tag strip, up to three thumbnails with a total count, and a horizontal
 * page-snapping list built from info's related list. Each constructor runs initViews after the
 * base constructor, and initViews finds the child views once, lays the three thumbnails side by
 * side at the base class's live-picture size, and attaches the click listener. bindData then fills
 * the views, returning early when the same Info is bound again at the same position. The
 * mentionType passed at construction goes to the related-list adapter and picks the analytics
 * label.
 */
package com.dalnelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.LiveRelateCoordHotelAdapter;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.RegionUtil;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.view.decoration.LiveRelateDecoration;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.util.List;

import unnamed.CircleTransform;
import unnamed.PrefKeys;

/**
 * Title. 动态    直播
 * <p>
 * Description.
 * viewHolder引入
 **/

public class HolderDynamicLive extends BaseViewHolder {
    public ImageView headImage, image1, image2, image3;
    public TextView usernameText, typeText, subjectText, timeText, extraText, locationText, picCountText;
    public LiveTextRelativeLayout liveTagLayout;
    /**
     * Layout params for the three thumbnails, created here and sized in initViews; image2 and
     * image3 are placed RIGHT_OF the image before them, so the three form a row.
     */
    public RelativeLayout.LayoutParams image1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams image2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams image3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public RelativeLayout livePicLayout;
    public LinearLayout locationLayout;
    public LinearLayout relateCoordLayout;
    public RecyclerView relateHotelList;
    /**
     * The snap helper from the last full bind, kept so it can be detached before a new one is
     * attached to the same list.
     */
    private PagerSnapHelper relateSnapHelper;
    public RelativeLayout itemLayout;
    /**
     * URLs of the first three entries of imageList, rewritten on each full bind; because they are
     * fields, a value not rewritten keeps what the previous bind stored.
     */
    public String image2Url = "", image3Url = "", image1Url = "";
    /**
     * Total picture count from info, which can exceed imageList's size; this count, not the list
     * size, decides how many thumbnails show.
     */
    public int imgCount = 0;
    public List<Info> imageList = null;
    public int defaultHeight = 340;
    /**
     * Set only by the five-argument constructor and otherwise 0, a value that matches neither
     * analytics branch in bindData.
     */
    private int mentionType;
    /**
     * The item last bound to this holder, checked along with the position tag in bindData.
     */
    private Info boundInfo;

    public HolderDynamicLive(View itemView) {
        super(itemView);
        initViews();
    }
    /**
     * Must run after the base constructor, since it reads context, clickListener, widLivePic and
     * heiLivePic from the base class. Listeners are attached only if clickListener was non-null at
     * construction, so a holder built without one has no click handling on its child views.
     */
    private void initViews() {
        usernameText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_username);
        typeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_type);
        timeText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_time);
        subjectText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_subject);
        headImage = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_head);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_dynamicLiveItem);
        livePicLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_discovery_fragment_livePic);
        //图片区域
        image1 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img1);
        image2 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img2);
        image3 = (ImageView) itemView.findViewById(R.id.img_discovery_fragment_img3);
        picCountText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_picNum);
        relateCoordLayout = (LinearLayout) itemView.findViewById(R.id.ll_relate_coord_hotel);
        relateHotelList = (RecyclerView) itemView.findViewById(R.id.rv_live_relate_coord_hotel);

        image1Params.height = heiLivePic;
        image1Params.width = widLivePic;
        image1.setLayoutParams(image1Params);

        image2Params.height = heiLivePic;
        image2Params.width = widLivePic;
        // getDimension returns pixels as a float and the cast truncates, so a margin of 4.5
        // becomes 4.
        image2Params.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        image2Params.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img1);
        image2.setLayoutParams(image2Params);

        image3Params.height = heiLivePic;
        image3Params.width = widLivePic;
        image3Params.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        image3Params.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img2);
        image3.setLayoutParams(image3Params);

        locationLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_discovery_fragment_liveLocation);
        locationText = (TextView) itemView.findViewById(R.id.tv_discovery_fragment_liveLocation);
        liveTagLayout = (LiveTextRelativeLayout) itemView.findViewById(R.id.tag_discovery_fragment_liveTag);
        if (clickListener != null) {
            usernameText.setOnClickListener(clickListener);
            headImage.setOnClickListener(clickListener);
            timeText.setOnClickListener(clickListener);
            typeText.setOnClickListener(clickListener);
            subjectText.setOnClickListener(clickListener);
            image1.setOnClickListener(clickListener);
            image2.setOnClickListener(clickListener);
            image3.setOnClickListener(clickListener);
            locationLayout.setOnClickListener(clickListener);
            itemLayout.setOnClickListener(clickListener);
        }
    }

    public HolderDynamicLive(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderDynamicLive(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderDynamicLive(View view, Context context, Info info, View.OnClickListener clickListener) {
        super(view, context, info, clickListener);
        initViews();
    }

    /**
     * The only constructor that stores mentionType.
     */
    public HolderDynamicLive(View view, Context context, Info info, View.OnClickListener clickListener, int mentionType) {
        super(view, context, info, clickListener);
        this.mentionType = mentionType;
        initViews();
    }

    @Override
    public void bindData(Info info, int position) {
        // The head image's tag records the position last bound, so binding the same item at the
        // same position again returns without reloading anything. Example: item A bound at 5, then
        // A at 5 again, does nothing; bound at 7, or item B at 5, redoes all of it. The tag must
        // hold an Integer, which every setTag here stores.
        if (boundInfo != info || headImage.getTag()==null||(int)headImage.getTag() != position) {
            boundInfo = info;
            // Every clickable view, plus the related layout and list, carries the row position as
            // its tag, so a click on any of them can be matched to its row.
            headImage.setTag(position);
            usernameText.setTag(position);
            timeText.setTag(position);
            subjectText.setTag(position);
            image1.setTag(position);
            image2.setTag(position);
            image3.setTag(position);
            locationLayout.setTag(position);
            typeText.setTag(position);
            itemLayout.setTag(position);
            relateCoordLayout.setTag(position);
            relateHotelList.setTag(position);

            // When the AVATAR_NO_CACHE preference is 1, the avatar also skips Picasso's disk
            // cache. Both branches skip the memory cache, decode as ARGB_4444, crop to a circle
            // and show a gray circle until the load finishes.
            if (preferences.getInt(PrefKeys.AVATAR_NO_CACHE, 0) == 1) {
                picasso.load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(headImage);
            } else {
                picasso.load(info.getAvatarurl())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(headImage);
            }
            usernameText.setText(info.getUser_name());
            subjectText.setText(info.getSubject());
            timeText.setText(info.getDateOld());
            typeText.setText(info.getTypeBehavior());

            // Hidden for an empty string, the literal "无定位" or null. The null test comes last, but
            // equals on a string literal already returns false for null, so no exception occurs.
            if ("".equals(info.getLive_location())||"无定位".equals(info.getLive_location())||info.getLive_location()==null) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                locationText.setText(info.getLive_location());
            }
            if(info.getListTag() == null || info.getListTag().size() == 0){
                liveTagLayout.setVisibility(View.GONE);
            }else{
                liveTagLayout.setVisibility(View.VISIBLE);
                // The tag strip is identified by idString, falling back to logId when
                // isEmptyOrNull reports idString as empty or null.
                String logId = "";
                if(isEmptyOrNull(info.getIdString())){
                    logId = info.getLogId();
                } else {
                    logId = info.getIdString();
                }
                liveTagLayout.setData(RegionUtil.getInstance().getSavedRegionId(),position, 94,logId,0,false);
                liveTagLayout.setTagText(info.getListTag());
            }

            imageList = info.getListImg();
            if (imageList != null && imageList.size() != 0) {
                livePicLayout.setVisibility(View.VISIBLE);
                // The count label starts hidden and is shown again only in the more-than-three
                // branch.
                picCountText.setVisibility(View.GONE);
                imgCount = info.getImgCount();
                // With fewer than three entries, get throws at the first missing index and the
                // empty catch leaves that URL and any after it unchanged. Example: two entries set
                // image1Url and image2Url, and image3Url keeps its old value; with imgCount 2
                // image3 is then hidden anyway.
                try {
                    image1Url = imageList.get(0).getImg200();
                    image2Url = imageList.get(1).getImg200();
                    image3Url = imageList.get(2).getImg200();
                } catch (Exception e) {
                }
                // Branches on imgCount. Example: imgCount 5 shows all three thumbnails and the
                // label "5"; 3 shows three with no label; 2 hides image3; 1 hides image2 and
                // image3.
                if (imgCount > 3) {
                    //图片超过3张
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    picCountText.setVisibility(View.VISIBLE);
                    if (!"".equals(image1Url) && image1Url != null) {
                        // Each thumbnail is resized to the live-picture size, center-cropped and
                        // decoded as RGB_565, with a light gray drawable while loading and on
                        // error.
                        picasso.load(image1Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image1);
                    }
                    if (!"".equals(image2Url) && image2Url != null) {
                        picasso.load(image2Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image2);
                    }
                    if (!"".equals(image3Url) && image3Url != null) {
                        picasso.load(image3Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image3);
                    }
                    picCountText.setText(imgCount + "");
                } else if (imgCount == 3) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    if (!"".equals(image1Url) && image1Url != null) {
                        picasso.load(image1Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image1);
                    }
                    if (!"".equals(image2Url) && image2Url != null) {
                        picasso.load(image2Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image2);
                    }
                    if (!"".equals(image3Url) && image3Url != null) {
                        picasso.load(image3Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image3);
                    }
                } else if (imgCount == 2) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.GONE);
                    if (!"".equals(image1Url) && image1Url != null) {
                        picasso.load(image1Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image1);
                    }
                    if (!"".equals(image2Url) && image2Url != null) {
                        picasso.load(image2Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image2);
                    }
                } else if (imgCount == 1) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    if (!"".equals(image1Url) && image1Url != null) {
                        picasso.load(image1Url).placeholder(R.drawable.live_pic_light_gray).error(R.drawable.live_pic_light_gray).resize(widLivePic, heiLivePic).centerCrop().config(Bitmap.Config.RGB_565).into(image1);
                    }
                } else {
                    // imgCount of 0 or below hides the whole picture area, even when imageList has
                    // entries.
                    livePicLayout.setVisibility(View.GONE);
                }
            } else {
                livePicLayout.setVisibility(View.GONE);
            }

            List<Info> tempList = info.getRelateCoordHotelList();
            if(tempList != null && tempList.size() > 0){
                relateCoordLayout.setVisibility(View.VISIBLE);

                // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
                // listener, so the listener left by a previous bind is cleared before a new
                // PagerSnapHelper is attached. The old helper is also detached first.
                relateHotelList.setOnFlingListener(null);
                // A new horizontal layout manager and adapter are built on each full bind, so
                // nothing from the list this holder showed before is reused.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                relateHotelList.setLayoutManager(layoutManager);
                //触摸时滑动停靠
                if (relateSnapHelper != null) {
                    relateSnapHelper.attachToRecyclerView(null);
                }
                PagerSnapHelper helper = new PagerSnapHelper();
                helper.attachToRecyclerView(relateHotelList);
                relateSnapHelper = helper;
                LiveRelateCoordHotelAdapter adapter = new LiveRelateCoordHotelAdapter(context, tempList);
                adapter.setConfig(false, mentionType, false);
                relateHotelList.setAdapter(adapter);

                // The decoration is built from the entry count. Decorations already on the list
                // are removed before it is added, so a rebind does not simply stack another one on
                // top.
                LiveRelateDecoration dec = new LiveRelateDecoration(tempList.size());
                int decCount = relateHotelList.getItemDecorationCount();
                if(decCount > 0){
                    for(int i = 0; i < decCount; i++){
                        relateHotelList.removeItemDecorationAt(i);
                    }
                }
                relateHotelList.addItemDecoration(dec);

                // mentionType 101 sends the analytics event labelled "关注列表" and 102 sends "赞过列表".
                // Any other value, including the default 0, sends nothing. The event is sent on
                // every full bind that shows the related list.
                if(mentionType == 101){
                    AnalyticsUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view),
                            context.getString(R.string.Live_mentioned_view_id),"关注列表");
                }else if(mentionType == 102){
                    AnalyticsUtil.trackEventMap(context, context.getString(R.string.Live_mentioned_view),
                            context.getString(R.string.Live_mentioned_view_id),"赞过列表");
                }
            } else  {
                relateCoordLayout.setVisibility(View.GONE);
            }
        }
    }
}
